/*
 * Receives the whole call phone rate entity and shows toast messages when needed.
 */
package com.ac.one_number_pass.presenter;

import com.ac.one_number_pass.data.entity.CallPhoneRateEntity;

public interface GetCallPhoneRatePresenter {
    void getCallPhoneRate(CallPhoneRateEntity callPhoneRateEntity);

    void showToast(String msg);
}
