/*
 * Binds PhoneCheckActivity's back button, title, code input, get-code text and phone label to its
 * fields through ButterKnife. Taps on the back button, the get-code text and the next button go to
 * the target's one onClick. unbind clears the five fields.
 */
package com.ac.one_number_pass.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ac.one_number_pass.R;

public class PhoneCheckActivity$$ViewBinder<T extends PhoneCheckActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails at once if the id is absent from the layout, naming the field or
    // method in the message.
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
    view = finder.findRequiredView(source, R.id.edCode, "field 'edCode'");
    target.edCode = finder.castView(view, R.id.edCode, "field 'edCode'");
    // The resource id is tvgetCode while the field is tvGetCode; each spelling must match the
    // layout and the activity respectively.
    view = finder.findRequiredView(source, R.id.tvgetCode, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = finder.castView(view, R.id.tvgetCode, "field 'tvGetCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    // bt_next only gets a listener; the activity holds no reference to that button.
    view = finder.findRequiredView(source, R.id.bt_next, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Listeners are left on the views; only the target's fields are reset.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.edCode = null;
    target.tvGetCode = null;
    target.tvPhone = null;
  }
}
