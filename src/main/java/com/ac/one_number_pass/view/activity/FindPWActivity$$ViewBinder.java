/*
 * Connects FindPWActivity's toolbar, phone and code inputs and the get-code label to its fields.
 * It sends clicks from back, get-code, next and the clear icon to the activity's onClick method.
 * The code input is looked up by the id register_edCode. Each lookup goes through
 * findRequiredView, so an id missing from the layout ends bind with an error naming the field.
 */
package com.ac.one_number_pass.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ac.one_number_pass.R;

public class FindPWActivity$$ViewBinder<T extends FindPWActivity> implements ButterKnife.ViewBinder<T> {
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
        view = finder.findRequiredView(source, R.id.findpw_edPhone, "field 'edPhone'");
        target.edPhone = finder.castView(view, R.id.findpw_edPhone, "field 'edPhone'");
        view = finder.findRequiredView(source, R.id.register_edCode, "field 'edCode'");
        target.edCode = finder.castView(view, R.id.register_edCode, "field 'edCode'");
        // getCode is kept as a field so the countdown can disable and relabel it; its clicks start
        // the registration check.
        view = finder.findRequiredView(source, R.id.findpw_tvgetCode, "field 'getCode' and method 'onClick'");
        target.getCode = finder.castView(view, R.id.findpw_tvgetCode, "field 'getCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Next and the clear icon are click targets only; having no fields, they are not touched
        // by unbind.
        view = finder.findRequiredView(source, R.id.findpw_next, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_clean, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the five view fields are nulled; listeners stay attached to their views.
     */
    @Override
    public void unbind(T target) {
        target.back = null;
        target.title = null;
        target.edPhone = null;
        target.edCode = null;
        target.getCode = null;
    }

}
