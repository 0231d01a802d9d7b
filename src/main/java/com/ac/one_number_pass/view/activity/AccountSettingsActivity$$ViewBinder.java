/*
 * The ButterKnife binder for AccountSettingsActivity. One debounced listener is shared by the back
 * arrow and the password, phone and forwarding rows, and it forwards each click to the target's
 * onClick, which tells them apart by view id. The three row views get no field, so unbind clears
 * only the five view fields, and their listeners stay on the views.
 */
package com.ac.one_number_pass.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ac.one_number_pass.R;

/**
 * Fills AccountSettingsActivity's fields from activity_account_settings; back and the three
 * change rows call onClick().
 */
public class AccountSettingsActivity$$ViewBinder<T extends AccountSettingsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // DebouncingOnClickListener drops further clicks on any debounced view until a runnable it
        // posts has run, so a quick double tap calls onClick only once.
        View.OnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        };
        view = finder.findRequiredView(source, R.id.toolBar_title, "field 'title'");
        target.title = finder.castView(view, R.id.toolBar_title, "field 'title'");
        // The description names both the field and the method, so a lookup error reports both uses
        // of the view.
        view = finder.findRequiredView(source, R.id.toolBar_back, "field 'back' and method 'onClick'");
        target.back = finder.castView(view, R.id.toolBar_back, "field 'back'");
        view.setOnClickListener(click);
        view = finder.findRequiredView(source, R.id.account_phone, "field 'tvPhone'");
        target.tvPhone = finder.castView(view, R.id.account_phone, "field 'tvPhone'");
        view = finder.findRequiredView(source, R.id.account_switch, "field 'tvSwitch'");
        target.tvSwitch = finder.castView(view, R.id.account_switch, "field 'tvSwitch'");
        view = finder.findRequiredView(source, R.id.account_validity, "field 'tvValidity'");
        target.tvValidity = finder.castView(view, R.id.account_validity, "field 'tvValidity'");
        // Rows bound for clicks only; findRequiredView still throws if an id is absent.
        view = finder.findRequiredView(source, R.id.account_alter_pwd, "method 'onClick'");
        view.setOnClickListener(click);
        view = finder.findRequiredView(source, R.id.account_change_phone, "method 'onClick'");
        view.setOnClickListener(click);
        view = finder.findRequiredView(source, R.id.account_change_switch, "method 'onClick'");
        view.setOnClickListener(click);
    }

    @Override
    public void unbind(T target) {
        target.title = null;
        target.back = null;
        target.tvPhone = null;
        target.tvSwitch = null;
        target.tvValidity = null;
    }
}
