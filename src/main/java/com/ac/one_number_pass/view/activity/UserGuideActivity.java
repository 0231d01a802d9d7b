/*
 * Shows a list of hot help entries. init sets up the toolbar and the RecyclerView with its
 * adapter, then asks GetFAQModel for hot entries. Results arrive in setUserGuide and are handed to
 * the adapter, while messages arrive in showToast. Tapping the more row opens
 * UserGuideMoreActivity.
 */
package com.ac.one_number_pass.view.activity;

import android.content.Intent;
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

public class UserGuideActivity extends BaseActivity implements GetFAQPresenter {

    ImageView back;
    TextView title;
    RecyclerView userGuideView;
    private UserGuideAdapter adapter;
    private GetFAQModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_guide);
        // Binding must follow setContentView, since init uses the bound views right away.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        back.setVisibility(View.VISIBLE);
        title.setText("帮助中心");
        // This activity implements GetFAQPresenter, which is how setUserGuide and showToast
        // receive the model's answers.
        model = new GetFAQModel(this, this);


        userGuideView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new UserGuideAdapter(this);
        userGuideView.setAdapter(adapter);
        // The request goes out only after the adapter is attached, because setUserGuide writes
        // straight into it.
        model.getFAQForHot();
    }

    @Override
    public void showToast(String message) {
        CustomTools.showToast(this, message);
    }

    @Override
    public void setUserGuide(List<FAQEntity.DataBean> list) {
        adapter.setList(list);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolBar_back:
                onBackPressed();
                break;
            case R.id.rl_more:
                startActivity(new Intent(this, UserGuideMoreActivity.class));
                break;
        }
    }
}
