/*
 * Receives SystemMessageModel's message list, or a toast when the list is missing or the request
 * fails.
 */
package com.ac.one_number_pass.presenter;

import com.ac.one_number_pass.data.entity.SystemMessageEntity;

import java.util.List;

public interface SystemMessagePresenter {
    void setMessageList(List<SystemMessageEntity.DataBean> messageList);
     void showToast(String msg);
}
