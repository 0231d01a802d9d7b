/*
 * Supplies the version code and update flag, then receives update data, messages, network-error
 * notice and finish requests.
 */
package com.ac.one_number_pass.presenter;

import com.ac.one_number_pass.data.entity.CheckAppVersionEntity;

public interface MainPresenter {
    void appUpdate(CheckAppVersionEntity.DataBean dataBean);
    void showMsg(String msg);
    void networkError();
    String getVersionCode();
    boolean isUpdate();
    void finishActivity();
}
