/*
 * Connects FillPWActivity's title, back button and two password fields to its fields. It routes
 * the back button and the finish button to the activity's click method. Each lookup uses
 * findRequiredView, so a missing id stops bind with an error, and unbind nulls the four field
 * references again.
 */
package com.ac.one_number_pass.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ac.one_number_pass.R;

public class FillPWActivity$$ViewBinder<T extends FillPWActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolBar_title, "field 'title'");
        target.title = finder.castView(view, R.id.toolBar_title, "field 'title'");
        // The back button is bound both as a field and as a click target, so one lookup serves
        // both.
        view = finder.findRequiredView(source, R.id.toolBar_back, "field 'back' and method 'click'");
        target.back = finder.castView(view, R.id.toolBar_back, "field 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.fillpw_newpw, "field 'newpw'");
        target.newpw = finder.castView(view, R.id.fillpw_newpw, "field 'newpw'");
        view = finder.findRequiredView(source, R.id.fillpw_surepw, "field 'surepw'");
        target.surepw = finder.castView(view, R.id.fillpw_surepw, "field 'surepw'");
        // The finish button is wired for clicks only and has no field, so unbind leaves it alone.
        view = finder.findRequiredView(source, R.id.fillpw_finish, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.title = null;
        target.back = null;
        target.newpw = null;
        target.surepw = null;
    }

}
