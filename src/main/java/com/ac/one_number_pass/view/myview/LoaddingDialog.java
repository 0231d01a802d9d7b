/*
 * Builds a small loading dialog in code: a horizontal row holding a small spinner and a loading
 * label. It can be cancelled with back but not by touching outside.
 */
package com.ac.one_number_pass.view.myview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 网络请求时的加载框，返回键可取消
 */
public class LoaddingDialog extends Dialog {

    public LoaddingDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(40, 30, 40, 30);
        // The three-argument constructor with the small progress style attribute gives a compact
        // spinner.
        layout.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
        TextView textView = new TextView(context);
        textView.setText("加载中...");
        textView.setPadding(20, 0, 0, 0);
        layout.addView(textView);
        setContentView(layout);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }
}
