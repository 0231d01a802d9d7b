/*
 * The ButterKnife binder for FriendActivity. The toolbar title and back icon, plus the code, title
 * and content text views, become fields. One debounced listener routes the back and share views to
 * click(), which switches on view id. The share view is bound only for its click, so unbind clears
 * five fields.
 */
package com.ac.one_number_pass.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ac.one_number_pass.R;

/**
 * Fills FriendActivity's fields from activity_friend; back and 分享 call click().
 */
public class FriendActivity$$ViewBinder<T extends FriendActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Shared by both clickable views; debouncing drops a second click until a runnable it
        // posts has run.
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
        view = finder.findRequiredView(source, R.id.friend_code, "field 'tvCode'");
        target.tvCode = finder.castView(view, R.id.friend_code, "field 'tvCode'");
        view = finder.findRequiredView(source, R.id.friend_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.friend_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.friend_content, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.friend_content, "field 'tvContent'");
        // An absent friend_share still fails binding, even though no field keeps it.
        view = finder.findRequiredView(source, R.id.friend_share, "method 'click'");
        view.setOnClickListener(click);
    }

    @Override
    public void unbind(T target) {
        target.title = null;
        target.back = null;
        target.tvCode = null;
        target.tvTitle = null;
        target.tvContent = null;
    }
}
