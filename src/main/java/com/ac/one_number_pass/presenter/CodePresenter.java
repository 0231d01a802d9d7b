/*
 * Supplies the phone and SMS code, then receives countdown, next-step, toast and finish calls.
 */
package com.ac.one_number_pass.presenter;

public interface CodePresenter {
    String getPhone();
    String getSmsCode();
    void moveToNext();
    void finishActivity();
    void startCountdown();
    void showToast(String msg);
}
