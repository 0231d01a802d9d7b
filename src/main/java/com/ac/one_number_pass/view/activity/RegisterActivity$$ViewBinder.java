/*
 * ButterKnife binder for the registration screen. bind resolves nine views by id into the
 * activity's fields. It routes clicks on the get-code text, the next button, the login link and
 * the agreement text to the activity's single click method, which tells them apart by view id.
 * unbind nulls the fields.
 */
package com.ac.one_number_pass.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ac.one_number_pass.R;

public class RegisterActivity$$ViewBinder<T extends com.ac.one_number_pass.view.activity.RegisterActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each findRequiredView call fails with the quoted description if the id is missing from
        // the inflated layout. castView fails the same way if the view's type does not match the
        // field.
        view = finder.findRequiredView(source, R.id.toolBar_title, "field 'title'");
        target.title = finder.castView(view, R.id.toolBar_title, "field 'title'");
        view = finder.findRequiredView(source, R.id.register_edPhone, "field 'edPhone'");
        target.edPhone = finder.castView(view, R.id.register_edPhone, "field 'edPhone'");
        view = finder.findRequiredView(source, R.id.register_edCode, "field 'edCode'");
        target.edCode = finder.castView(view, R.id.register_edCode, "field 'edCode'");
        view = finder.findRequiredView(source, R.id.register_tvgetCode, "field 'getCode' and method 'click'");
        target.getCode = finder.castView(view, R.id.register_tvgetCode, "field 'getCode'");
        // Debouncing wrapper: after one click is delivered, further clicks are ignored until the
        // listener re-enables itself on the next main-thread pass. This keeps a double tap from
        // requesting two codes.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.register_referralCode, "field 'referralCode'");
        target.referralCode = finder.castView(view, R.id.register_referralCode, "field 'referralCode'");
        view = finder.findRequiredView(source, R.id.register_btNext, "field 'next' and method 'click'");
        target.next = finder.castView(view, R.id.register_btNext, "field 'next'");
        // The same debouncing applies to the next button, so one tap starts at most one code
        // check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.register_login, "field 'login' and method 'click'");
        target.login = finder.castView(view, R.id.register_login, "field 'login'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // The checkbox gets no listener here; the activity reads its checked state when next is
        // clicked.
        view = finder.findRequiredView(source, R.id.cb, "field 'cb'");
        target.cb = finder.castView(view, R.id.cb, "field 'cb'");
        view = finder.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'click'");
        target.tvAgreement = finder.castView(view, R.id.tv_agreement, "field 'tvAgreement'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.title = null;
        target.edPhone = null;
        target.edCode = null;
        target.getCode = null;
        target.referralCode = null;
        target.next = null;
        target.login = null;
        target.cb = null;
        target.tvAgreement = null;
    }
}
