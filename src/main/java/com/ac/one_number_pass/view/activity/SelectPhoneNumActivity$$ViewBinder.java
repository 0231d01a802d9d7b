/*
 * Binds the phone-number screen's back button, title and load-error panel into the activity's
 * fields. Taps on the back button and on the error panel go to the activity's onClick, with repeat
 * taps filtered by DebouncingOnClickListener. Each ID must exist in the inflated layout, and
 * unbind clears the three fields.
 */
package com.ac.one_number_pass.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ac.one_number_pass.R;

public class SelectPhoneNumActivity$$ViewBinder<T extends SelectPhoneNumActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
    // The error panel itself is clickable, and this is how the activity retries the page load.
    view = finder.findRequiredView(source, R.id.ll_loaderror, "field 'llLoadError' and method 'onClick'");
    target.llLoadError = finder.castView(view, R.id.ll_loaderror, "field 'llLoadError'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.llLoadError = null;
  }
}
