/*
 * Receives the ticket data list through setMyCallBillList and shows toast messages.
 */
package com.ac.one_number_pass.presenter;

import com.ac.one_number_pass.data.entity.MyTicketEntity;

import java.util.List;

public interface GetTicketPresenter {
    void setMyCallBillList(List<MyTicketEntity.DataBean> callBillEntity);

    void showToast(String msg);
}
