/*
 * Supplies the phone and password, then receives a first-login flag with the login entity, toasts
 * and finish.
 */
package com.ac.one_number_pass.presenter;

import com.ac.one_number_pass.data.entity.LoginEntity;

public interface LoginPresenter {
    String getPhone();
    String getPassWord();
    void loginSuccess(boolean isFirst,LoginEntity loginEntity);
    void showToast(String msg);
    void finishActivity();
}
