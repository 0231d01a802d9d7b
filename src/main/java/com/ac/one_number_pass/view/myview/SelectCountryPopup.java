/*
 * Builds a full-width popup from the popup_item layout with three country buttons and a cancel
 * button. The constructor stores the caller's three click listeners and then runs init, which
 * attaches them to the buttons. What each choice does, and whether the popup closes after it, is
 * up to those listeners, since only cancel calls dismiss here. The caller still has to show the
 * popup.
 */
package com.ac.one_number_pass.view.myview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.ac.one_number_pass.R;

/**
 * 选择国家弹出窗口
 */

public class SelectCountryPopup extends PopupWindow {

    private Context mContext;
    private View mView;
    private View.OnClickListener cnListener;
    private View.OnClickListener hkListener;
    private View.OnClickListener usListener;

    public SelectCountryPopup(Activity context, View.OnClickListener cnListener,
                              View.OnClickListener hkListener, View.OnClickListener usListener) {
        super(context);
        this.mContext = context;
        this.cnListener = cnListener;
        this.hkListener = hkListener;
        this.usListener = usListener;
        // init must run after the listener fields are assigned, because it hands them to the
        // buttons; running it earlier would attach null listeners.
        init();
    }

    private void init() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.popup_item, null);
        Button bt_cn = mView.findViewById(R.id.bt_cn);
        Button bt_hk = mView.findViewById(R.id.bt_hk);
        Button bt_us = mView.findViewById(R.id.bt_us);

        bt_cn.setOnClickListener(cnListener);
        bt_hk.setOnClickListener(hkListener);
        bt_us.setOnClickListener(usListener);
        Button btCancel = mView.findViewById(R.id.bt_cancel);
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        setContentView(mView);
        setAnimationStyle(R.style.popwindow_anim);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable lets the popup take key and outside touch events, and a background
        // drawable, here fully transparent because color 0 has zero alpha, lets it close on
        // outside touches.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }
}
