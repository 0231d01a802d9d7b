/*
 * Notified when the default switch phone is set, and shows toasts.
 */
package com.ac.one_number_pass.presenter;

public interface SetDefaultSwitchPhonePresenter {
    void setDefaultSwitchPhoneSuccess();
    void showToast(String msg);
}
