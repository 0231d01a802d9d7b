/*
 * ButterKnife binder for the rate screen. bind resolves eight views by id into the activity's
 * fields and wires the toolbar back button to the activity's onClick method. unbind nulls every
 * field, so the activity no longer references the views.
 */
package com.ac.one_number_pass.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ac.one_number_pass.R;

public class RateActivity$$ViewBinder<T extends com.ac.one_number_pass.view.activity.RateActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description names both the field and the method because this one view feeds the back
        // field and the click handler; a missing id produces an error quoting it.
        view = finder.findRequiredView(source, R.id.toolBar_back, "field 'back' and method 'onClick'");
        target.back = finder.castView(view, R.id.toolBar_back, "field 'back'");
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on the next
        // main-thread pass, so a quick double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.toolBar_title, "field 'title'");
        target.title = finder.castView(view, R.id.toolBar_title, "field 'title'");
        view = finder.findRequiredView(source, R.id.lin_rg, "field 'linRg'");
        target.linRg = finder.castView(view, R.id.lin_rg, "field 'linRg'");
        view = finder.findRequiredView(source, R.id.calltype, "field 'rgCalltype'");
        target.rgCalltype = finder.castView(view, R.id.calltype, "field 'rgCalltype'");
        view = finder.findRequiredView(source, R.id.receive, "field 'rbReceive'");
        target.rbReceive = finder.castView(view, R.id.receive, "field 'rbReceive'");
        view = finder.findRequiredView(source, R.id.call, "field 'rbCall'");
        target.rbCall = finder.castView(view, R.id.call, "field 'rbCall'");
        view = finder.findRequiredView(source, R.id.rate_recycleview, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.rate_recycleview, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    }

    /**
     * Only the fields are cleared here; the click listener set in bind stays on the back view.
     */
    @Override
    public void unbind(T target) {
        target.back = null;
        target.title = null;
        target.linRg = null;
        target.rgCalltype = null;
        target.rbReceive = null;
        target.rbCall = null;
        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
