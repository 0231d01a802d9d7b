/*
 * Receives the first share entry from ShareModel, shows its toasts, and can finish the activity.
 */
package com.ac.one_number_pass.presenter;

import com.ac.one_number_pass.data.entity.ShareInfoEntity;

public interface SharePresenter {
    void shareInfo(ShareInfoEntity.DataEntity shareInfoEntity);
    void showToast(String msg);
    void finishActivity();
}
