/*
 * Supplies the phone, password and code, then receives a login switch, registration result with
 * login entity, toasts and finish.
 */
package com.ac.one_number_pass.presenter;

import com.ac.one_number_pass.data.entity.LoginEntity;

public interface PWPresenter {
    String getPhone();
    String getPassWord();
    String getCode();

    void toLogin();
    void registerSuccuess(LoginEntity loginEntity);
    void showToast(String msg);
    void finishActivity();

}
