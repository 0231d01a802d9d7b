/*
 * Binds WebActivity's back button, title and text view to its fields and forwards back-button taps
 * to the activity's Click method. unbind clears the three fields.
 */
package com.ac.one_number_pass.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ac.one_number_pass.R;

public class WebActivity$$ViewBinder<T extends WebActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This is a required lookup: if the layout lacks this id, binding fails with this description.
    view = finder.findRequiredView(source, R.id.toolBar_back, "field 'back' and method 'Click'");
    target.back = finder.<ImageView>castView(view, R.id.toolBar_back, "field 'back'");
    // Quick repeat taps are filtered before Click runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.Click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.toolBar_title, "field 'title'");
    target.title = finder.<TextView>castView(view, R.id.toolBar_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
    target.tv = finder.<TextView>castView(view, R.id.tv, "field 'tv'");
  }

  @Override public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.tv = null;
  }
}
