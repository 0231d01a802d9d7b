/*
 * The ButterKnife binder giving AgreementActivity its title, back icon and the text view that
 * holds the agreement; unbind clears all three.
 */
package com.ac.one_number_pass.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ac.one_number_pass.R;

/**
 * Assigns AgreementActivity's view fields from activity_agreement.
 */
public class AgreementActivity$$ViewBinder<T extends AgreementActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolBar_title, "field 'title'");
        target.title = finder.castView(view, R.id.toolBar_title, "field 'title'");
        view = finder.findRequiredView(source, R.id.toolBar_back, "field 'back'");
        target.back = finder.castView(view, R.id.toolBar_back, "field 'back'");
        // castView throws if the view found under R.id.tv cannot be cast to the tv field's type.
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
