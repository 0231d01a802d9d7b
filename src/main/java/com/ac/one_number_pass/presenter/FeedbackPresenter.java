/*
 * Supplies the feedback type, content, email and path list, then receives the success, toast and
 * finish calls that follow.
 */
package com.ac.one_number_pass.presenter;

import java.util.List;

public interface FeedbackPresenter {
    String getFeedbackType();
    String getFeedbackContent();
    String getEmail();
    List<String> getPath();

    void feedbackSuccess();
    void showToast(String msg);
    void finishActivity();

}
