/*
 * Binds NewAlterPhoneActivity's views to its fields through ButterKnife. bind looks up each view
 * by id and casts it into the target's field. Taps on the back button, the send-code text and the
 * next button all go to the target's single onClick. unbind clears the five fields again.
 */
package com.ac.one_number_pass.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ac.one_number_pass.R;

public class NewAlterPhoneActivity$$ViewBinder<T extends NewAlterPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at once when the id is absent from the layout, naming the field or
    // method in its message. Every view bound here must therefore exist in the layout the activity
    // sets.
    view = finder.findRequiredView(source, R.id.toolBar_title, "field 'title'");
    target.title = finder.castView(view, R.id.toolBar_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.toolBar_back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.toolBar_back, "field 'back'");
    // DebouncingOnClickListener ignores a second click that arrives in quick succession, so a fast
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ed_phone, "field 'edPhone'");
    target.edPhone = finder.castView(view, R.id.ed_phone, "field 'edPhone'");
    view = finder.findRequiredView(source, R.id.tv_send_msg, "field 'sendMsg' and method 'onClick'");
    target.sendMsg = finder.castView(view, R.id.tv_send_msg, "field 'sendMsg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ed_code, "field 'edCode'");
    target.edCode = finder.castView(view, R.id.ed_code, "field 'edCode'");
    // The next button only gets a listener; the activity keeps no field for it.
    view = finder.findRequiredView(source, R.id.tv_next, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.back = null;
    target.edPhone = null;
    target.sendMsg = null;
    target.edCode = null;
  }
}
