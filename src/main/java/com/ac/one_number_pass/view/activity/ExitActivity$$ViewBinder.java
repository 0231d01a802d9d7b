/*
 * Wires ExitActivity's settings screen through ButterKnife. bind finds the back arrow, title and
 * two SwitchViews in source and stores them in the target. It routes back and tv_next clicks to
 * target.onClick through debouncing listeners, and unbind nulls the four stored fields.
 */
package com.ac.one_number_pass.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ac.one_number_pass.R;
import com.ac.one_number_pass.view.myview.SwitchView;

public class ExitActivity$$ViewBinder<T extends ExitActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolBar_back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.toolBar_back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toolBar_title, "field 'title'");
    target.title = finder.castView(view, R.id.toolBar_title, "field 'title'");
    // The two SwitchView fields are only stored here. Their toggle listeners are set by the
    // activity in init.
    view = finder.findRequiredView(source, R.id.sv_voice, "field 'svVoice'");
    target.svVoice = finder.castView(view, R.id.sv_voice, "field 'svVoice'");
    view = finder.findRequiredView(source, R.id.sv_vibrate, "field 'svVibrate'");
    target.svVibrate = finder.castView(view, R.id.sv_vibrate, "field 'svVibrate'");
    // tv_next triggers logout through onClick. It is not kept in any field, so unbind does not
    // clear it.
    view = finder.findRequiredView(source, R.id.tv_next, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.svVoice = null;
    target.svVibrate = null;
  }
}
