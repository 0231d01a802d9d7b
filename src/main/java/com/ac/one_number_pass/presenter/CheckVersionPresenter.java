/*
 * Receives version data when an app update applies, and shows toast messages.
 */
package com.ac.one_number_pass.presenter;

import com.ac.one_number_pass.data.entity.CheckAppVersionEntity;

public interface CheckVersionPresenter {
    void appUpdate(CheckAppVersionEntity.DataBean dataBean);
    void showToast(String msg);
}
