/*
 * Binds MyCallBillActivity's toolbar title, back button and empty-bill placeholder to its fields
 * by id, failing if any id is missing from the layout. unbind clears all three fields.
 */
package com.ac.one_number_pass.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ac.one_number_pass.R;

public class MyCallBillActivity$$ViewBinder<T extends MyCallBillActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // castView fails if the view under an id is not of the field's type.
        target.title = finder.castView(finder.<View>findRequiredView(source, R.id.toolBar_title, "field 'title'"), R.id.toolBar_title, "field 'title'");
        target.back = finder.castView(finder.<View>findRequiredView(source, R.id.toolBar_back, "field 'back'"), R.id.toolBar_back, "field 'back'");
        target.llNullCallBill = finder.castView(finder.<View>findRequiredView(source, R.id.ll_null_callbill, "field 'llNullCallBill'"), R.id.ll_null_callbill, "field 'llNullCallBill'");
    }

    @Override
    public void unbind(T target) {
        target.title = null;
        target.back = null;
        target.llNullCallBill = null;
    }
}
