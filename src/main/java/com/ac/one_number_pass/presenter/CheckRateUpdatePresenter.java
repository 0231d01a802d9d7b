/*
 * Receives whether a rate update exists and shows toast messages.
 */
package com.ac.one_number_pass.presenter;

public interface CheckRateUpdatePresenter {
    void rateUpdate(boolean isUpdate);
    void showToast(String msg);
}
