/*
 * Supplies the account and show flag to ShowMobileModel and receives its results.
 */
package com.ac.one_number_pass.presenter;

public interface ShowMobilePresenter {
    String getIsShowNo1Mobile();
    String getAccout();
    void showPhoneSuccess();
    void showToast(String msg);

}
