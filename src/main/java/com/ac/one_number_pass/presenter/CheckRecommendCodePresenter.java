/*
 * Notified when a recommend code exists, and shows toast messages.
 */
package com.ac.one_number_pass.presenter;

public interface CheckRecommendCodePresenter {
    void recommmendCodeExist();
    void showToast(String msg);
}
