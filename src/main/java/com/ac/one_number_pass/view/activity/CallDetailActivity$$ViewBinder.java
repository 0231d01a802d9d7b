/*
 * Binds CallDetailActivity's five view fields from the given source by layout id and gives the
 * back view a debounced listener that forwards clicks to target.onClick; unbind sets the same five
 * fields to null.
 */
package com.ac.one_number_pass.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ac.one_number_pass.R;

public class CallDetailActivity$$ViewBinder<T extends CallDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = finder.castView(view, R.id.tv_title, "field 'title'");
    // iv_back is the only view here with a click handler, which is why it is the only id the
    // activity's onClick switch handles.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.iv_back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.lv_phones, "field 'phoneLv'");
    target.phoneLv = finder.castView(view, R.id.lv_phones, "field 'phoneLv'");
    view = finder.findRequiredView(source, R.id.lv_detail, "field 'loadMoreListView'");
    target.loadMoreListView = finder.castView(view, R.id.lv_detail, "field 'loadMoreListView'");
  }

  /**
   * Only the fields are cleared; the listener on iv_back stays attached to its view.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.back = null;
    target.tvName = null;
    target.phoneLv = null;
    target.loadMoreListView = null;
  }
}
