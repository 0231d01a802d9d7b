/*
 * Fills CallRecordFragment's title, sr and lvCallRecord fields from views found by id in the given
 * source and cast to each field's type; unbind resets all three to null.
 */
package com.ac.one_number_pass.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ac.one_number_pass.R;

public class CallRecordFragment$$ViewBinder<T extends CallRecordFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when an id is absent, so a missing view fails at bind time.
    view = finder.findRequiredView(source, R.id.toolBar_title, "field 'title'");
    target.title = finder.castView(view, R.id.toolBar_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'sr'");
    target.sr = finder.castView(view, R.id.swipeRefreshLayout, "field 'sr'");
    view = finder.findRequiredView(source, R.id.lv_callrecord, "field 'lvCallRecord'");
    target.lvCallRecord = finder.castView(view, R.id.lv_callrecord, "field 'lvCallRecord'");
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.sr = null;
    target.lvCallRecord = null;
  }
}
