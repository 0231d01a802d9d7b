/*
 * Receives the call charge list's data entries for display, and shows toast messages when needed.
 */
package com.ac.one_number_pass.presenter;

import com.ac.one_number_pass.data.entity.CallChargeListEntity;

import java.util.List;

public interface GetCallChargeListPresenter {
    void setCallChargeList(List<CallChargeListEntity.DataBean> callChargeListEntity);

    void showToast(String msg);
}
