/*
 * Lists call rates. Once ButterKnife has bound the views, init sets up a vertical RecyclerView
 * with dividers and a CommRateAdapter, then asks GetCommonRateModel to load the rates. The
 * activity is the model's presenter: results come back through getRateSuccess, which hands the
 * list to the adapter, and messages come through showToast.
 */
package com.ac.one_number_pass.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ac.one_number_pass.R;
import com.ac.one_number_pass.data.entity.CommonRateEntity;
import com.ac.one_number_pass.model.GetCommonRateModel;
import com.ac.one_number_pass.presenter.GetCommonRatePresenter;
import com.ac.one_number_pass.util.CustomTools;
import com.ac.one_number_pass.view.activity.base.BaseActivity;
import com.ac.one_number_pass.view.adapter.CommRateAdapter;

import java.util.List;

public class CommonRateActivity extends BaseActivity implements GetCommonRatePresenter{

    RecyclerView rv;
    TextView title;
    ImageView back;
    private GetCommonRateModel getCommonRateModel;
    private CommRateAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_rate);
        ButterKnife.bind(this);
        init();
        // The binder attaches no click handler to back, so the listener is set here.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void init() {
        title.setText("接听费率");
        back.setVisibility(View.VISIBLE);
        getCommonRateModel = new GetCommonRateModel(this,this);
        adapter = new CommRateAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(linearLayoutManager);
        rv.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        // The adapter is attached before the request is made, so getRateSuccess always finds an
        // adapter to fill, even if results arrive quickly.
        rv.setAdapter(adapter);
        getCommonRateModel.getCommonRate();
    }

    @Override
    public void getRateSuccess(List<CommonRateEntity.DataBean> data) {
        adapter.setDate(data);
    }

    @Override
    public void showToast(String s) {
        CustomTools.showToast(this,s);
    }
}
