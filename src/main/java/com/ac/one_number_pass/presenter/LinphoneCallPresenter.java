/*
 * Receives account info data for the call screen and shows toast messages.
 */
package com.ac.one_number_pass.presenter;

import com.ac.one_number_pass.data.entity.AccountInfoEntity;

public interface LinphoneCallPresenter {
    void setAccountInfo(AccountInfoEntity.DataBean dataBean);

    void showToast(String msg);
}
