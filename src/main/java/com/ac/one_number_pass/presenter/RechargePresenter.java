/*
 * Supplies the rent, number and fare amounts, the chosen number, days, months, total and pay type
 * for a recharge. It then receives account info, payment strings for zfb or wx, deduction success,
 * toasts and finish.
 */
package com.ac.one_number_pass.presenter;

import com.ac.one_number_pass.data.entity.AccountInfoEntity;

public interface RechargePresenter {
    String getRentAmount();
    String getPhoneNumAmount();
    String getChoosePhoneNum();
    String getPhoneFareAmount();
    String getPhoneFareDays();
    String getRentMonth();
    String getTotalMount();
    int getPayType();

    void getAccountInfo(AccountInfoEntity.DataBean dataBean);

    void zfbRecharge(String str);

    void wxRecharge(String str);

    void deductSuccess();//扣款成功

    void showToast(String msg);

    void finishActivity();
}
