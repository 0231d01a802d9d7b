/*
 * Binds the password-change screen's views to an AlterPwdActivity using ButterKnife. bind looks up
 * each required view by resource id in the source, casts and stores five of them in the target's
 * fields, and sends clicks on six views to the target's one onClick method, which tells them apart
 * by view id. unbind is meant to run after bind and clears only the stored fields. The description
 * strings name the field or method that needs each id, so a lookup that fails can report which one
 * it was.
 */
package com.ac.one_number_pass.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ac.one_number_pass.R;

public class AlterPwdActivity$$ViewBinder<T extends AlterPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolBar_title, "field 'title'");
    target.title = finder.castView(view, R.id.toolBar_title, "field 'title'");
    // The back button is both stored in a field and given a click listener, so the same view
    // variable is used for both steps before it is reassigned.
    view = finder.findRequiredView(source, R.id.toolBar_back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.toolBar_back, "field 'back'");
    // The debouncing listener filters rapid repeated taps before they reach onClick, so one tap
    // does not start the same action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ed_pwd, "field 'edPwd'");
    target.edPwd = finder.castView(view, R.id.ed_pwd, "field 'edPwd'");
    view = finder.findRequiredView(source, R.id.ed_new_pwd, "field 'edNewPwd'");
    target.edNewPwd = finder.castView(view, R.id.ed_new_pwd, "field 'edNewPwd'");
    view = finder.findRequiredView(source, R.id.ed_new_pwd_again, "field 'edNewPwdAgain'");
    target.edNewPwdAgain = finder.castView(view, R.id.ed_new_pwd_again, "field 'edNewPwdAgain'");
    // The next button and the three clear icons are looked up only to attach listeners, so no
    // field holds them and unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_next, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forget, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clean, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clean_new_pwd, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clean_new_pwd_again, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only field references are nulled; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.back = null;
    target.edPwd = null;
    target.edNewPwd = null;
    target.edNewPwdAgain = null;
  }
}
