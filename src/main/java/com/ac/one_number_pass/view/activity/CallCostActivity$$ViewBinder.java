/*
 * Wires CallCostActivity's views to the ids of its layout: bind looks each id up in the source,
 * casts it into the matching field of the target, and attaches debounced click listeners that all
 * forward to target.onClick. unbind sets the seven view fields back to null; the click listeners
 * set in bind stay on their views.
 */
package com.ac.one_number_pass.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ac.one_number_pass.R;

public class CallCostActivity$$ViewBinder<T extends CallCostActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is not in the
    // layout, so every id used here must exist in activity_call_cost.
    view = finder.findRequiredView(source, R.id.toolBar_title, "field 'title'");
    target.title = finder.castView(view, R.id.toolBar_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.toolBar_back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.toolBar_back, "field 'back'");
    // DebouncingOnClickListener ignores further clicks until the main thread's next message, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.balance, "field 'tvBalance'");
    target.tvBalance = finder.castView(view, R.id.balance, "field 'tvBalance'");
    view = finder.findRequiredView(source, R.id.date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.iv_zfb, "field 'ivZFB'");
    target.ivZFB = finder.castView(view, R.id.iv_zfb, "field 'ivZFB'");
    view = finder.findRequiredView(source, R.id.iv_wx, "field 'ivWX'");
    target.ivWX = finder.castView(view, R.id.iv_wx, "field 'ivWX'");
    view = finder.findRequiredView(source, R.id.gv_money, "field 'gvMoney'");
    target.gvMoney = finder.castView(view, R.id.gv_money, "field 'gvMoney'");
    // lin1, lin2 and finish have no field; their views are looked up only to attach the click
    // handler, and onClick tells them apart by id.
    view = finder.findRequiredView(source, R.id.lin1, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lin2, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.finish, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.back = null;
    target.tvBalance = null;
    target.tvDate = null;
    target.ivZFB = null;
    target.ivWX = null;
    target.gvMoney = null;
  }
}
