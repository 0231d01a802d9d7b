/*
 * Receives the common rate data list on success and shows toast messages.
 */
package com.ac.one_number_pass.presenter;

import com.ac.one_number_pass.data.entity.CommonRateEntity;

import java.util.List;

public interface GetCommonRatePresenter {
    void getRateSuccess(List<CommonRateEntity.DataBean> rateData);

    void showToast(String msg);
}
