/*
 * Supplies the new phone number and receives change success, toasts and finish.
 */
package com.ac.one_number_pass.presenter;

public interface ChangePhonePresenter {
    String getNewPhone();
    void changePhoneSuccess();
    void showToast(String msg);
    void finishActivity();

}
