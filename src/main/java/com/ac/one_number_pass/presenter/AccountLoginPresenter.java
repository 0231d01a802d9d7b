/*
 * Receives the login entity for checking and shows toast messages.
 */
package com.ac.one_number_pass.presenter;

import com.ac.one_number_pass.data.entity.LoginEntity;

public interface AccountLoginPresenter {
    void checkAccountInfo(LoginEntity loginEntity);
    void showToast(String msg);
}
