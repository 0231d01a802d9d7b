/*
 * The ButterKnife binder for GuideActivity: it assigns the guide pager to vp and sends clicks on
 * the start button through a debounced listener to click(). unbind clears only vp because the
 * button has no field.
 */
package com.ac.one_number_pass.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ac.one_number_pass.R;

/**
 * Fills GuideActivity's pager from activity_guide; the 立即体验 button calls click().
 */
public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.guide_vp, "field 'vp'");
        target.vp = finder.castView(view, R.id.guide_vp, "field 'vp'");
        view = finder.findRequiredView(source, R.id.guide_start, "method 'click'");
        // Debouncing ignores repeat taps until a runnable it posts has run, so a quick double tap
        // runs click() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.vp = null;
    }
}
