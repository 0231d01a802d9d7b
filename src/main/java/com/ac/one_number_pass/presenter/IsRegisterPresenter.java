/*
 * Supplies the phone number and receives a register-or-login decision and toasts.
 */
package com.ac.one_number_pass.presenter;

public interface IsRegisterPresenter {
    String getPhone();
    void registerOrLogin(boolean isRegister);
    void showToast(String msg);
    void finishActivity();
}
