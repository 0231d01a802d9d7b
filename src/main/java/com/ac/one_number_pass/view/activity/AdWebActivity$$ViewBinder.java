/*
 * The ButterKnife binder giving AdWebActivity its title text, back icon and WebView; no click
 * handlers are wired here, so the activity sets the back listener itself.
 */
package com.ac.one_number_pass.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ac.one_number_pass.R;

/**
 * Assigns AdWebActivity's view fields from activity_ad_web.
 */
public class AdWebActivity$$ViewBinder<T extends AdWebActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolBar_title, "field 'title'");
        target.title = finder.castView(view, R.id.toolBar_title, "field 'title'");
        view = finder.findRequiredView(source, R.id.toolBar_back, "field 'back'");
        target.back = finder.castView(view, R.id.toolBar_back, "field 'back'");
        // findRequiredView throws if ad_wv is absent, before the activity reaches its WebView
        // setup.
        view = finder.findRequiredView(source, R.id.ad_wv, "field 'wv'");
        target.wv = finder.castView(view, R.id.ad_wv, "field 'wv'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields lets the activity drop its references to the views and the WebView
        // after unbinding.
        target.title = null;
        target.back = null;
        target.wv = null;
    }
}
