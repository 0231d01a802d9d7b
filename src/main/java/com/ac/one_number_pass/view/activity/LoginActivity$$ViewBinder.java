/*
 * Connects LoginActivity to its inflated layout. bind looks up each required view by id and casts
 * it into the matching field. It also gives the back button and the three action views one shared
 * listener that forwards taps to target.click. unbind clears the four view fields. The strings
 * passed to the finder name the field or method, so a missing view is reported by that name.
 */
package com.ac.one_number_pass.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ac.one_number_pass.R;

/**
 * Fills LoginActivity's fields from activity_login; back, login, register and forget all call click().
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // One listener serves all four clickable views, and click() tells them apart by view id;
        // the debouncing base ignores rapid repeat taps.
        View.OnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        };
        view = finder.findRequiredView(source, R.id.toolBar_title, "field 'title'");
        target.title = finder.castView(view, R.id.toolBar_title, "field 'title'");
        view = finder.findRequiredView(source, R.id.toolBar_back, "field 'back' and method 'click'");
        target.back = finder.castView(view, R.id.toolBar_back, "field 'back'");
        view.setOnClickListener(click);
        view = finder.findRequiredView(source, R.id.login_edPhone, "field 'edPhone'");
        target.edPhone = finder.castView(view, R.id.login_edPhone, "field 'edPhone'");
        view = finder.findRequiredView(source, R.id.login_edPassword, "field 'edPassword'");
        target.edPassword = finder.castView(view, R.id.login_edPassword, "field 'edPassword'");
        view = finder.findRequiredView(source, R.id.login_btLogin, "method 'click'");
        view.setOnClickListener(click);
        view = finder.findRequiredView(source, R.id.login_register, "method 'click'");
        view.setOnClickListener(click);
        view = finder.findRequiredView(source, R.id.login_forget, "method 'click'");
        view.setOnClickListener(click);
    }

    @Override
    public void unbind(T target) {
        target.title = null;
        target.back = null;
        target.edPhone = null;
        target.edPassword = null;
    }
}
