/*
 * Supplies a short mobile number and receives lock, unlock and toast results.
 */
package com.ac.one_number_pass.presenter;

public interface SelectPhonePresenter {
    String getShortMobile();
    void lockPhoneSuccess();
    void unLockSuccess();
    void showToast(String msg);

}
