/*
 * Implements the ButterKnife binder for the privacy policy screen. bind looks up the toolbar
 * title, the back button and the text view by id and stores each cast view in the activity's
 * fields. unbind clears those fields again.
 */
package com.ac.one_number_pass.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ac.one_number_pass.R;

public class PrivacyPolicyActivity$$ViewBinder<T extends com.ac.one_number_pass.view.activity.PrivacyPolicyActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the layout lacks the id,
        // so a renamed id breaks at bind time.
        view = finder.findRequiredView(source, R.id.toolBar_title, "field 'title'");
        target.title = finder.castView(view, R.id.toolBar_title, "field 'title'");
        view = finder.findRequiredView(source, R.id.toolBar_back, "field 'back'");
        target.back = finder.castView(view, R.id.toolBar_back, "field 'back'");
        view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
        target.tv = finder.castView(view, R.id.tv, "field 'tv'");
    }

    @Override
    public void unbind(T target) {
        target.title = null;
        target.back = null;
        target.tv = null;
    }
}
