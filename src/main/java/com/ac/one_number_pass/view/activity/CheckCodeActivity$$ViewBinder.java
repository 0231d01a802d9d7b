/*
 * Connects CheckCodeActivity's views through ButterKnife. bind finds each required view in source
 * and stores title, back, getCode, tvInfo and edCode in the target. It also attaches debouncing
 * listeners that forward back, send, next and clear-field clicks to target.onClick. unbind nulls
 * the five stored fields so the activity no longer holds its views.
 */
package com.ac.one_number_pass.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ac.one_number_pass.R;

public class CheckCodeActivity$$ViewBinder<T extends CheckCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolBar_title, "field 'title'");
    target.title = finder.castView(view, R.id.toolBar_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.toolBar_back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.toolBar_back, "field 'back'");
    // The debouncing wrapper drops further clicks until the main thread re-enables them, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_send_msg is both kept as getCode and forwarded to onClick. The field lets the countdown
    // disable and relabel it, and the click requests a code.
    view = finder.findRequiredView(source, R.id.tv_send_msg, "field 'getCode' and method 'onClick'");
    target.getCode = finder.castView(view, R.id.tv_send_msg, "field 'getCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'");
    target.tvInfo = finder.castView(view, R.id.tv_info, "field 'tvInfo'");
    view = finder.findRequiredView(source, R.id.ed_code, "field 'edCode'");
    target.edCode = finder.castView(view, R.id.ed_code, "field 'edCode'");
    // tv_next and iv_clean get click forwarding only. No field holds them, which is why unbind
    // skips them.
    view = finder.findRequiredView(source, R.id.tv_next, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clean, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.back = null;
    target.getCode = null;
    target.tvInfo = null;
    target.edCode = null;
  }
}
