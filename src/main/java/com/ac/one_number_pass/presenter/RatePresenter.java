/*
 * Receives rate lists from several requests: letter search results, common rates to split, and
 * refreshed call-in and call-out lists. A load-more callback takes both out and in lists together,
 * and toasts are also shown.
 */
package com.ac.one_number_pass.presenter;

import com.ac.one_number_pass.data.entity.CommonRateEntity;
import com.ac.one_number_pass.data.entity.RateEntity;

import java.util.List;

public interface RatePresenter {
    void getSearchRateByLetter(List<RateEntity.DataBean> rates);

    void separateRate(List<CommonRateEntity.DataBean> rateData);

    void refreshCallInRate(List<RateEntity.DataBean> inRates);

    void refreshCallOutRate(List<RateEntity.DataBean> callOutData);

    void getLoadMoreRateList(List<RateEntity.DataBean> outRates, List<RateEntity.DataBean> inRates);

    void showToast(String msg);
}
