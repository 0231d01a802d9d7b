/*
 * Receives the whole balance log entity and shows toast messages when needed.
 */
package com.ac.one_number_pass.presenter;

import com.ac.one_number_pass.data.entity.BalanceLogEntity;

public interface GetRechangeLogPresenter {
    void getRechange(BalanceLogEntity balanceLogEntity);

    void showToast(String msg);
}
