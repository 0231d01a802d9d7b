/*
 * Shows a short, centered custom toast from the toast_sign layout, with the given text over a
 * partly transparent background. createSignToast lazily creates one instance held in a static
 * field, and each showToast call on it builds and shows a fresh Toast.
 */
package com.ac.one_number_pass.view.myview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ac.one_number_pass.R;

public class MyToast {

    public static MyToast signToast;
    private Toast toast;

    public static MyToast createSignToast() {
        if (signToast == null) {
            signToast = new MyToast();
        }
        return signToast;
    }

    public void showToast(Context context, ViewGroup viewGroup, String content) {
        // A non-null viewGroup only lends its layout params; the layout's own root is returned
        // unattached, for the toast to show.
        View layoutView = LayoutInflater.from(context).inflate(R.layout.toast_sign, viewGroup, false);
        TextView tvToast = layoutView.findViewById(R.id.tv_toast);
        tvToast.setText(content);
        // Alpha runs from 0 to 255, so 155 leaves the text background about 61% opaque.
        tvToast.getBackground().setAlpha(155);
        toast = new Toast(context);
        toast.setView(layoutView);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
