/*
 * Connects FeedBackActivity's layout views to its fields and sends clicks from the toolbar back
 * button, the type row and the commit button to the activity's single onClick method. unbind
 * clears the field references again. Each lookup uses findRequiredView, so bind fails with an
 * error if an id is absent from the inflated layout. The quoted description argument is used only
 * in that error message.
 */
package com.ac.one_number_pass.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ac.one_number_pass.R;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolBar_title, "field 'title'");
        target.title = finder.castView(view, R.id.toolBar_title, "field 'title'");
        view = finder.findRequiredView(source, R.id.toolBar_back, "field 'back' and method 'onClick'");
        target.back = finder.castView(view, R.id.toolBar_back, "field 'back'");
        // A DebouncingOnClickListener drops a click that arrives while an earlier debounced click
        // is still being handled, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
        target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
        view = finder.findRequiredView(source, R.id.feedback_ed_msg, "field 'edMsg'");
        target.edMsg = finder.castView(view, R.id.feedback_ed_msg, "field 'edMsg'");
        view = finder.findRequiredView(source, R.id.feedback_ed_mail, "field 'edEmail'");
        target.edEmail = finder.castView(view, R.id.feedback_ed_mail, "field 'edEmail'");
        view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
        target.rv = finder.castView(view, R.id.rv, "field 'rv'");
        // The type row has no field and only a click handler, so unbind has nothing to clear for
        // it.
        view = finder.findRequiredView(source, R.id.feedback_lin1, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.feedback_tv_commit, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the field references are nulled here; the click listeners stay attached to the views.
     */
    @Override
    public void unbind(T target) {
        target.title = null;
        target.back = null;
        target.tvType = null;
        target.edMsg = null;
        target.edEmail = null;
        target.rv = null;
    }

}
