/*
 * Binds NoticeActivity's title, back button, message list, progress bar and empty-state pad to its
 * fields through ButterKnife, and sends back-button taps to the target's onClick. unbind clears
 * those five fields.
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

public class NoticeActivity$$ViewBinder<T extends NoticeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolBar_title, "field 'title'");
    target.title = finder.castView(view, R.id.toolBar_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.toolBar_back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.toolBar_back, "field 'back'");
    // The back button is the only view given a click listener; the list and the two panels are
    // only bound to fields.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list is stored in lvMessage although its id is lv_notice. The activity sets its adapter
    // and scroll listener after bind.
    view = finder.findRequiredView(source, R.id.lv_notice, "field 'lvMessage'");
    target.lvMessage = finder.castView(view, R.id.lv_notice, "field 'lvMessage'");
    view = finder.findRequiredView(source, R.id.ll_progress, "field 'llProgress'");
    target.llProgress = finder.castView(view, R.id.ll_progress, "field 'llProgress'");
    view = finder.findRequiredView(source, R.id.ll_statusPad, "field 'llStatusPad'");
    target.llStatusPad = finder.castView(view, R.id.ll_statusPad, "field 'llStatusPad'");
  }

  /**
   * Clears the fields only; the back button's listener stays set on the view.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.back = null;
    target.lvMessage = null;
    target.llProgress = null;
    target.llStatusPad = null;
  }
}
