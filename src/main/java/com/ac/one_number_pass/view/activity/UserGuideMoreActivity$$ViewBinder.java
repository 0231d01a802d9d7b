/*
 * Binds the back button, title and list of UserGuideMoreActivity to its fields and forwards
 * back-button clicks to onClick. unbind clears those three fields.
 */
package com.ac.one_number_pass.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ac.one_number_pass.R;

public class UserGuideMoreActivity$$ViewBinder<T extends UserGuideMoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This is a required lookup: a missing id fails with this description instead of leaving the
    // field null.
    view = finder.findRequiredView(source, R.id.toolBar_back, "field 'back' and method 'onClick'");
    target.back = finder.<ImageView>castView(view, R.id.toolBar_back, "field 'back'");
    // Quick repeat taps are filtered before onClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.toolBar_title, "field 'title'");
    target.title = finder.<TextView>castView(view, R.id.toolBar_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.<RecyclerView>castView(view, R.id.rv, "field 'rv'");
  }

  @Override public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.rv = null;
  }
}
