/*
 * Shows a full-screen notice whose single button logs the user out. The button clears shown push
 * notifications and removes the FirstPhoneNum entry through the application object. It then stops
 * push, calls app.clearActivity(0) and opens LoginActivity. The back key is swallowed, so the
 * button is the only way out.
 */
package com.ac.one_number_pass.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import cn.jpush.android.api.JPushInterface;

import com.ac.one_number_pass.R;
import com.ac.one_number_pass.app.MyApplication;

public class DialogActivity extends AppCompatActivity {
    private MyApplication app;
    private Button ensure;
    private FrameLayout fl;
    private LinearLayout llDialog;
    private DisplayMetrics dm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout);
        initView();
    }

    private void initView() {
        app = MyApplication.getInstance();
        fl = findViewById(R.id.fl);
        llDialog = findViewById(R.id.ll_dialog);
        ensure = findViewById(R.id.ensure);
        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JPushInterface.clearAllNotifications(DialogActivity.this);
                app.remove("FirstPhoneNum");
                JPushInterface.stopPush(DialogActivity.this);
                app.clearActivity(0);
                Intent intent = new Intent(DialogActivity.this,LoginActivity.class);
                // FLAG_ACTIVITY_NEW_TASK lets the login screen start in a new task. finish then
                // removes this notice.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });
        dm=new DisplayMetrics();
        // The display size is read at runtime so fl can be given exactly the screen's width and
        // height in pixels. ll_dialog is then centred inside it.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        //Fl铺满整个屏幕
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dm.widthPixels,dm.heightPixels);
        fl.setLayoutParams(params);
        llDialog.setGravity(Gravity.CENTER);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back press, so the notice cannot be left without tapping
            // ensure. Other keys get the default handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
