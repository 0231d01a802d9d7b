/*
 * Receives the rent amount list's data entries for display, and shows toast messages when needed.
 */
package com.ac.one_number_pass.presenter;

import com.ac.one_number_pass.data.entity.RentAmountEntity;

import java.util.List;

public interface GetRentAmountListPresenter {
    void setRentAmountList(List<RentAmountEntity.DataBean> rentAmountList);

    void showToast(String msg);
}
