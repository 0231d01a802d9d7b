/*
 * Binds the balance screen's views to a BalanceActivity using ButterKnife. bind stores the back
 * button, title, balance text, detail list and progress layout in fields. It sends clicks on the
 * back button and the three filter tabs to the target's onClick. It also collects the three tabs
 * into the textViews list, in the order all, recharge, cost. unbind clears all six fields after
 * bind.
 */
package com.ac.one_number_pass.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ac.one_number_pass.R;

public class BalanceActivity$$ViewBinder<T extends BalanceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolBar_back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.toolBar_back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.toolBar_title, "field 'title'");
    target.title = finder.castView(view, R.id.toolBar_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'");
    target.tvBalance = finder.castView(view, R.id.tv_balance, "field 'tvBalance'");
    view = finder.findRequiredView(source, R.id.lv_detail, "field 'lvDetail'");
    target.lvDetail = finder.castView(view, R.id.lv_detail, "field 'lvDetail'");
    view = finder.findRequiredView(source, R.id.ll_progress, "field 'llProgress'");
    target.llProgress = finder.castView(view, R.id.ll_progress, "field 'llProgress'");
    // Each tab is looked up here for its listener and looked up again below to build textViews, so
    // its id must exist for both lookups.
    view = finder.findRequiredView(source, R.id.tv_all, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_charge, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The list order fixes each tab's index: 0 is tv_all, 1 is tv_charge and 2 is tv_pay.
    // BalanceActivity relies on these indices when it highlights a tab.
    target.textViews = ButterKnife.Finder.listOf(
        finder.<TextView>findRequiredView(source, R.id.tv_all, "field 'textViews'"), 
        finder.<TextView>findRequiredView(source, R.id.tv_charge, "field 'textViews'"), 
        finder.<TextView>findRequiredView(source, R.id.tv_pay, "field 'textViews'"));
  }

  /**
   * The tab listeners are not removed; only the field references are cleared.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.tvBalance = null;
    target.lvDetail = null;
    target.llProgress = null;
    target.textViews = null;
  }
}
