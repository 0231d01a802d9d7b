/*
 * Receives advertisement and bulletin entities, each through its own callback, and shows toast
 * messages.
 */
package com.ac.one_number_pass.presenter;

import com.ac.one_number_pass.data.entity.AdEntity;
import com.ac.one_number_pass.data.entity.BulletinEntity;

public interface GetAdPresenter {
    void getAd(AdEntity adEntity);
    void getBulletin(BulletinEntity bulletinEntity);

    void showToast(String msg);
}
