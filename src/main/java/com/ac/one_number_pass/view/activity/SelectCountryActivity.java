/*
 * Shows a searchable country list with a letter index bar and returns the chosen country to the
 * caller. onCreate binds views and creates the model, then initView sets up the adapter and
 * listeners before asking the model for country codes. The model answers through setCountryCode,
 * which sorts the list by pinyin and records where each index letter starts. Search text narrows
 * either the list on screen or the full list. On a pick, the "action" extra decides whether the
 * name is returned at once or a rate is queried first and returned through queryRateSuccess.
 */
package com.ac.one_number_pass.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ac.one_number_pass.R;
import com.ac.one_number_pass.app.MyApplication;
import com.ac.one_number_pass.data.entity.CountryCodeEntity;
import com.ac.one_number_pass.data.entity.QueryRateEntity;
import com.ac.one_number_pass.model.SelectCountryModel;
import com.ac.one_number_pass.presenter.SelectCountryPresenter;
import com.ac.one_number_pass.util.CustomTools;
import com.ac.one_number_pass.util.DebugUtil;
import com.ac.one_number_pass.util.PingYinUtil;
import com.ac.one_number_pass.view.activity.base.BaseActivity;
import com.ac.one_number_pass.view.adapter.CountryAdapter;
import com.ac.one_number_pass.view.myview.IndexListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class SelectCountryActivity extends BaseActivity implements IndexListView.OnTouchingIndexChangedListener, SelectCountryPresenter, CountryAdapter.ItemClickListenter {

    /**
     * SelectPhoneNumActivity checks for this request code when a result comes back from this
     * screen.
     */
    public static final int SELECT_COUNTRY_SETRESULECODE = 2;
    ImageView back;
    TextView tvTitle;
    ListView lvCountry;
    EditText ed_search;
    ImageView ivClean;
    TextView tv_index;
    IndexListView ci_lv_index;

    private int action;
    private CountryAdapter countryAdapter;
    /**
     * Maps an index letter to the position of the first country under it in the sorted full list;
     * letters without countries have no entry.
     */
    private HashMap<String, Integer> alphaIndexer;
    private Handler handler;
    private IndexThread indexThread;
    private SelectCountryModel selectCountryModel;
    private MyApplication app;
    /**
     * Holds the full loaded list, unfiltered, so a shortened or replaced search can start over
     * from it, while the adapter holds the filtered list.
     */
    private List<CountryCodeEntity.DataEntity> countryCodeList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_country);
        // Views must be bound before init and initView run, and init must create the model before
        // initView calls loadCountryCode.
        ButterKnife.bind(this);
        tvTitle.setText("选择国家/地区");
        init();
        initView();
    }

    private void initView() {
        back.setVisibility(View.VISIBLE);
        // The value is -1 when the caller passed no action. Only action 1 shows the index bar from
        // the start, and action 0 later limits the list in setCountryCode.
        action = getIntent().getIntExtra("action", -1);
        if (action == 1) {
            ci_lv_index.setVisibility(View.VISIBLE);
        }
        countryAdapter = new CountryAdapter(this);
        countryAdapter.setItemClickListenter(this);
        lvCountry.setAdapter(countryAdapter);
        alphaIndexer = new HashMap<>();
        handler = new Handler();
        indexThread = new IndexThread();
        ci_lv_index.setOnTouchingIndexChangedListener(this);
        // Typing that extends the previous text, for example from "A" to "AB", filters the list
        // already shown. Deleting or replacing text, such as going back to "A", filters the full
        // list again so the removed matches can return.
        ed_search.addTextChangedListener(new TextWatcher() {
            private String startText = null;
            private String endText = null;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                startText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                endText = s.toString();
                if (!endText.equals(startText)) {
                    if (endText.startsWith(startText)) {
                        setSearch(endText, true);
                    } else {
                        setSearch(endText, false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // This call comes last because setCountryCode writes into the adapter and alphaIndexer
        // created above.
        selectCountryModel.loadCountryCode();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolBar_back:
                onBackPressed();
                break;
            case R.id.iv_clean:
                ed_search.setText("");
                break;
        }
    }

    /**
     * The branch comes from PingYinUtil.getWordType. Code 0 shows the whole source list, codes 1
     * and 3 keep names containing the text, and code 2 keeps names whose pinyin starts with the
     * text's pinyin or whose first-letter spelling contains the text, ignoring case. The index bar
     * shows only for code 0, because alphaIndexer positions refer to the unfiltered order.
     */
    public void setSearch(String search, boolean flag) {
        List<CountryCodeEntity.DataEntity> tempList;
        if (flag) {
            tempList = countryAdapter.getCountryList();
        } else {
            tempList = countryCodeList;
        }
        List<CountryCodeEntity.DataEntity> newtList = new ArrayList<>();
        int typeCode = PingYinUtil.getWordType(search);
        ci_lv_index.setVisibility(typeCode == 0 ? View.VISIBLE : View.INVISIBLE);
        switch (typeCode) {
            case 0:
                newtList = tempList;
                break;
            case 1:
                for (int i = 0; i < tempList.size(); i++) {
                    String cnName = tempList.get(i).getCnName();
                    if (cnName.contains(search)) {
                        newtList.add(tempList.get(i));
                    }
                }
                break;
            case 2:
                String pinYinSearch = PingYinUtil.getPingYin(search).toUpperCase();
                for (int i = 0; i < tempList.size(); i++) {
                    String cnName = tempList.get(i).getCnName();
                    String pinYin = PingYinUtil.getPingYin(cnName).toUpperCase();
                    if (pinYin.startsWith(pinYinSearch) || PingYinUtil.getFirstSpell(cnName).toUpperCase().contains(search.toUpperCase())) {
                        newtList.add(tempList.get(i));
                    }
                }
                break;
            case 3:
                for (int i = 0; i < tempList.size(); i++) {
                    String cnName = tempList.get(i).getCnName();
                    if (cnName.contains(search)) {
                        newtList.add(tempList.get(i));
                    }
                }
                break;
        }
        // The result replaces the adapter's list, which becomes the source for the next narrowing
        // search.
        countryAdapter.setCountryCodeList(newtList);
    }

    private void init() {
        selectCountryModel = new SelectCountryModel(this, this);
        app = MyApplication.getInstance();
    }

    @Override
    public void onTouchingIndexChanged(String s) {
        // A letter with no country has no entry, so touching it leaves the list where it is.
        if (alphaIndexer.get(s) != null) {
            int position = alphaIndexer.get(s);
            lvCountry.setSelection(position);
            showIndex(s);
        }
    }

    private void showIndex(String s) {
        tv_index.setText(s);
        tv_index.setVisibility(View.VISIBLE);
        // Removing the pending hide first restarts the 300 ms timer, so the letter overlay stays
        // visible while the finger keeps moving and hides 300 ms after the last change.
        handler.removeCallbacks(indexThread);
        handler.postDelayed(indexThread, 300);
    }

    private class IndexThread implements Runnable {
        @Override
        public void run() {
            tv_index.setVisibility(View.GONE);
        }
    }

    @Override
    public void setCountryCode(List<CountryCodeEntity.DataEntity> dataEntityList) {
        // Missing or empty data leaves the list and the index unchanged.
        if (dataEntityList == null || dataEntityList.size() == 0) {
            return;
        }
        if (action == 0) {
            //只保留中国、香港、美国
            for (CountryCodeEntity.DataEntity dataEntity : dataEntityList) {
                if (dataEntity.getCnName().equals("中国") || dataEntity.getCnName().equals("香港") || dataEntity.getCnName().equals("美国")) {
                    countryCodeList.add(dataEntity);
                }
            }
        } else {
            countryCodeList = dataEntityList;
        }
        // Pinyin is stored on each entry so that the sort and the index below can read it.
        for (CountryCodeEntity.DataEntity dataEntity : countryCodeList) {
            dataEntity.setPinYin(PingYinUtil.getPingYin(dataEntity.getCnName()));
        }
        // Entries are ordered by their stored pinyin, and a pair whose comparison throws is
        // treated as equal.
        Collections.sort(countryCodeList, new Comparator<CountryCodeEntity.DataEntity>() {
            @Override
            public int compare(CountryCodeEntity.DataEntity o1, CountryCodeEntity.DataEntity o2) {
                try {
                    return o1.getPinYin().compareTo(o2.getPinYin());
                } catch (Exception e) {
                    return 0;
                }
            }
        });
        // Records the first position of each index letter. If getAlpha yields "A", "A", "B" for
        // positions 0, 1 and 2, the map becomes A to 0 and B to 2. Position 0 is always recorded,
        // and its " " placeholder is never compared.
        for (int i = 0; i < countryCodeList.size(); i++) {
            String currentStr = PingYinUtil.getAlpha(countryCodeList.get(i).getPinYin());
            String previousStr = (i - 1) >= 0 ? PingYinUtil.getAlpha(countryCodeList.get(i - 1).getPinYin()) : " ";
            if (i > 0) {
                if (!previousStr.equals(currentStr)) {
                    alphaIndexer.put(currentStr, i);
                }
            } else {
                alphaIndexer.put(currentStr, i);
            }
        }
        countryAdapter.setCountryCodeList(countryCodeList);
    }

    @Override
    public void showMsg(String msg) {
        CustomTools.showToast( this, msg);
    }

    @Override
    public void queryRateSuccess(QueryRateEntity.DataBean data) {
        Intent intent = new Intent();
        // The rate is formatted with dataReserve2 and stored in the application under
        // "dialCountryRate". It is returned together with the country name that selectItem saved
        // under "dialcountry" before starting the query.
        String rate = CustomTools.dataReserve2(data.getNextMoney());
        app.setValue("dialCountryRate",rate);
        intent.putExtra("rate", rate);
        intent.putExtra("selectCountry", app.getValue("dialcountry"));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void selectItem(CountryCodeEntity.DataEntity dataEntity) {
        DebugUtil.debug(dataEntity.getAbbr());
        // For any action other than 0, the name and abbreviation are saved before the rate request
        // so that queryRateSuccess can read the name back. Action 0 returns the name at once, with
        // no rate.
        if (action != 0) {
            app.setValue("dialcountry", dataEntity.getCnName());
            app.setValue("dialcountryabbr", dataEntity.getAbbr());
            selectCountryModel.getRate(dataEntity.getAbbr(), true, "1");
        } else {
            Intent intent = new Intent();
            intent.putExtra("selectCountry", dataEntity.getCnName());
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
