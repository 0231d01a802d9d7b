/*
 * Receives the FAQ data list as user guide content, and shows toasts.
 */
package com.ac.one_number_pass.presenter;

import com.ac.one_number_pass.data.entity.FAQEntity;

import java.util.List;

public interface GetFAQPresenter {
    void setUserGuide(List<FAQEntity.DataBean> faqList);

    void showToast(String msg);
}
