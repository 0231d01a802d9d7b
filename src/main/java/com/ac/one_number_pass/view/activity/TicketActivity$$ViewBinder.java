/*
 * Looks up each view that TicketActivity's fields need by resource id, casts it to the field's
 * type and stores it on the target, and wires the back button to the activity's onClick. bind must
 * run after the activity's content view is set, because every lookup here is required. unbind
 * clears the same six fields so the activity no longer holds the views.
 */
package com.ac.one_number_pass.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ac.one_number_pass.R;
import com.ac.one_number_pass.view.myview.LoadMoreListView;

public class TicketActivity$$ViewBinder<T extends TicketActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent and uses this text to name the field or method
    // in its error.
    view = finder.findRequiredView(source, R.id.toolBar_back, "field 'back' and method 'onClick'");
    target.back = finder.<ImageView>castView(view, R.id.toolBar_back, "field 'back'");
    // The debouncing listener filters rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.toolBar_title, "field 'title'");
    target.title = finder.<TextView>castView(view, R.id.toolBar_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.lv_ticket, "field 'lvTicket'");
    target.lvTicket = finder.<LoadMoreListView>castView(view, R.id.lv_ticket, "field 'lvTicket'");
    view = finder.findRequiredView(source, R.id.ll_statusPad, "field 'llStatusPad'");
    target.llStatusPad = finder.<LinearLayout>castView(view, R.id.ll_statusPad, "field 'llStatusPad'");
    view = finder.findRequiredView(source, R.id.iv_status, "field 'ivStatus'");
    target.ivStatus = finder.<ImageView>castView(view, R.id.iv_status, "field 'ivStatus'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.<TextView>castView(view, R.id.tv_status, "field 'tvStatus'");
  }

  @Override public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.lvTicket = null;
    target.llStatusPad = null;
    target.ivStatus = null;
    target.tvStatus = null;
  }
}
