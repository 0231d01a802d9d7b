/*
 * Receives the country code list and the query rate data entry, shows messages, and can finish the
 * activity.
 */
package com.ac.one_number_pass.presenter;

import com.ac.one_number_pass.data.entity.CountryCodeEntity;
import com.ac.one_number_pass.data.entity.QueryRateEntity;

import java.util.List;

public interface SelectCountryPresenter {
    void setCountryCode(List<CountryCodeEntity.DataEntity> countryCodeEntity);

    void queryRateSuccess(QueryRateEntity.DataBean dataBean);

    void showMsg(String msg);

    void finishActivity();

}
