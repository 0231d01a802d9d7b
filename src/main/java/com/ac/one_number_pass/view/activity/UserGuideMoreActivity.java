/*
 * Shows a second help list. init sets up the toolbar, attaches a UserGuideAdapter to the
 * RecyclerView and calls GetFAQModel.getFAQForMore. Entries come back through setUserGuide, and
 * messages come back through showToast. Unlike the hot-entry screen it has its own layout and
 * title, and it has no more row.
 */
package com.ac.one_number_pass.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ac.one_number_pass.R;
import com.ac.one_number_pass.data.entity.FAQEntity;
import com.ac.one_number_pass.model.GetFAQModel;
import com.ac.one_number_pass.presenter.GetFAQPresenter;
import com.ac.one_number_pass.util.CustomTools;
import com.ac.one_number_pass.view.activity.base.BaseActivity;
import com.ac.one_number_pass.view.adapter.UserGuideAdapter;

import java.util.List;

public class UserGuideMoreActivity extends BaseActivity implements GetFAQPresenter {

    ImageView back;
    TextView title;
    RecyclerView rv;
    private UserGuideAdapter adapter;
    private GetFAQModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_guide_more);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        back.setVisibility(View.VISIBLE);
        title.setText("帮助中心-更多");

        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new UserGuideAdapter(this);
        rv.setAdapter(adapter);

        // The model is created and queried only after the adapter is in place, so setUserGuide has
        // an adapter to fill.
        model = new GetFAQModel(this, this);
        model.getFAQForMore();
    }

    @Override
    public void showToast(String message) {
        CustomTools.showToast(this, message);
    }

    public void onClick(View v) {

        // Only the back button is wired to this method, so the switch has a single case.
        switch (v.getId()) {
            case R.id.toolBar_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void setUserGuide(List<FAQEntity.DataBean> list) {
        adapter.setList(list);
    }
}
