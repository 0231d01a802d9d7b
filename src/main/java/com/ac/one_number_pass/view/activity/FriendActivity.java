/*
 * Shows the user's referral code from MyApplication and share text fetched through ShareModel,
 * which reports back through the SharePresenter callbacks. The share button hands the content and
 * link to the system chooser. shareInfo fills the title, the content and the url field, so sharing
 * before it runs sends only the layout's content text.
 */
package com.ac.one_number_pass.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ac.one_number_pass.R;
import com.ac.one_number_pass.app.MyApplication;
import com.ac.one_number_pass.data.entity.ShareInfoEntity;
import com.ac.one_number_pass.model.ShareModel;
import com.ac.one_number_pass.presenter.SharePresenter;
import com.ac.one_number_pass.util.CustomTools;
import com.ac.one_number_pass.view.activity.base.BaseActivity;

/**
 * 邀请好友：显示推荐码和分享内容，用系统分享发出
 */
public class FriendActivity extends BaseActivity implements SharePresenter {
    TextView title, tvCode, tvTitle, tvContent;
    ImageView back;
    /**
     * Starts empty so the share text never contains null before shareInfo supplies the link.
     */
    private String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend);
        ButterKnife.bind(this);
        title.setText("邀请好友");
        back.setVisibility(View.VISIBLE);
        tvCode.setText("我的推荐码：" + MyApplication.getInstance().getValue("recommend"));
        // This activity serves as both context and presenter, so results come back through
        // shareInfo, showToast and finishActivity.
        new ShareModel(this, this).share();
    }

    public void click(View v) {
        switch (v.getId()) {
            case R.id.toolBar_back:
                onBackPressed();
                break;
            case R.id.friend_share:
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // Content and link are joined by a space; for example, content Hello with an empty
                // url gives Hello followed by a trailing space.
                intent.putExtra(Intent.EXTRA_TEXT, tvContent.getText() + " " + url);
                startActivity(Intent.createChooser(intent, "分享"));
                break;
        }
    }

    @Override
    public void shareInfo(ShareInfoEntity.DataEntity shareInfoEntity) {
        tvTitle.setText(shareInfoEntity.getTitle());
        tvContent.setText(shareInfoEntity.getContent());
        url = shareInfoEntity.getUrl();
    }

    @Override
    public void showToast(String msg) {
        CustomTools.showToast(this, msg);
    }

    @Override
    public void finishActivity() {
        finish();
    }
}
