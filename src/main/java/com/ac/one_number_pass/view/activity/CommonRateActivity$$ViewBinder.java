/*
 * Binds CommonRateActivity's list, toolbar title and back arrow through ButterKnife. bind looks
 * each required view up in source and casts it into the target's field, and unbind sets all three
 * back to null.
 */
package com.ac.one_number_pass.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ac.one_number_pass.R;

public class CommonRateActivity$$ViewBinder<T extends CommonRateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.castView(view, R.id.rv, "field 'rv'");
    view = finder.findRequiredView(source, R.id.toolBar_title, "field 'title'");
    target.title = finder.castView(view, R.id.toolBar_title, "field 'title'");
    // No click listener is attached to back here. The activity sets one itself after binding.
    view = finder.findRequiredView(source, R.id.toolBar_back, "field 'back'");
    target.back = finder.castView(view, R.id.toolBar_back, "field 'back'");
  }

  @Override public void unbind(T target) {
    target.rv = null;
    target.title = null;
    target.back = null;
  }
}
