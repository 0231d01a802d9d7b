/*
 * Receives a single call info data entry and shows toast messages.
 */
package com.ac.one_number_pass.presenter;

import com.ac.one_number_pass.data.entity.CallInfoEntity;

public interface GetCallInfoPresenter {
    void setCallInfo(CallInfoEntity.DataBean dataBean);

    void showToast(String msg);
}
