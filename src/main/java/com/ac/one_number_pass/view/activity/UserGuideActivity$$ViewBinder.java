/*
 * Binds the back button, title and guide list of UserGuideActivity to its fields. Clicks on both
 * the back button and the more row go to the same onClick, which tells them apart by id. The more
 * row gets a listener but no field, so unbind clears only three fields.
 */
package com.ac.one_number_pass.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ac.one_number_pass.R;

public class UserGuideActivity$$ViewBinder<T extends UserGuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required and fails with this description if the id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.toolBar_back, "field 'back' and method 'onClick'");
    target.back = finder.<ImageView>castView(view, R.id.toolBar_back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.toolBar_title, "field 'title'");
    target.title = finder.<TextView>castView(view, R.id.toolBar_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'userGuideView'");
    target.userGuideView = finder.<RecyclerView>castView(view, R.id.recycle_view, "field 'userGuideView'");
    view = finder.findRequiredView(source, R.id.rl_more, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.userGuideView = null;
  }
}
