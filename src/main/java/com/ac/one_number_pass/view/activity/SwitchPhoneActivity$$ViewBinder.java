/*
 * Binds the switch-number screen's views for ButterKnife. The back button, title, phone and code
 * inputs, get-code button and tips link are looked up by ID in the source and stored in the target
 * activity's fields. Back, get-code, tips and the next button forward their clicks to the
 * activity's single onClick, which branches on view ID. The next button is not kept as a field.
 * unbind clears the six fields.
 */
package com.ac.one_number_pass.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ac.one_number_pass.R;

public class SwitchPhoneActivity$$ViewBinder<T extends SwitchPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolBar_back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.toolBar_back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toolBar_title, "field 'title'");
    target.title = finder.castView(view, R.id.toolBar_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.edPhone, "field 'edPhone'");
    target.edPhone = finder.castView(view, R.id.edPhone, "field 'edPhone'");
    view = finder.findRequiredView(source, R.id.edCode, "field 'edCode'");
    target.edCode = finder.castView(view, R.id.edCode, "field 'edCode'");
    view = finder.findRequiredView(source, R.id.tvgetCode, "field 'getCode' and method 'onClick'");
    target.getCode = finder.castView(view, R.id.tvgetCode, "field 'getCode'");
    // The debouncing listener ignores a click that arrives while a previous click is still being
    // handled on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips' and method 'onClick'");
    target.tvTips = finder.castView(view, R.id.tv_tips, "field 'tvTips'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_next, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.edPhone = null;
    target.edCode = null;
    target.getCode = null;
    target.tvTips = null;
  }
}
