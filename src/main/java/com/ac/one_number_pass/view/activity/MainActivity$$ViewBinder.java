/*
 * Binds MainActivity's layout to its fields and tab clicks. bind looks up the network-error bar
 * and the pager by id. It then attaches a click listener to each of the four tab views that
 * forwards to target.click, and collects the same four views into target.textViews in tab order.
 * unbind clears the three fields but leaves the click listeners on the views. findRequiredView
 * fails when an id is missing from the layout, and the quoted text names the field or method it
 * was looked up for.
 */
package com.ac.one_number_pass.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ac.one_number_pass.R;
import com.ac.one_number_pass.view.myview.CustomViewPager;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // castView casts the found view to the field's declared type, so a layout view of a
        // different type fails here rather than later.
        target.ll_network_error = finder.castView(finder.<View>findRequiredView(source, R.id.ll_network_error, "field 'll_network_error'"), R.id.ll_network_error, "field 'll_network_error'");
        target.customViewPager = finder.castView(finder.<View>findRequiredView(source, R.id.customview, "field 'customViewPager'"), R.id.customview, "field 'customViewPager'");
        View view;
        view = finder.findRequiredView(source, R.id.contact, "method 'click'");
        // The debouncing listener drops rapid repeat clicks, so one quick double tap does not run
        // click twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.keybroad, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.callrecord, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.center, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // The list order (contact, keypad, call log, center) gives indices 0 to 3, which
        // MainActivity's selectTab, resetTab and icon arrays all depend on.
        target.textViews = ButterKnife.Finder.listOf(
            finder.<TextView>findRequiredView(source, R.id.contact, "field 'textViews'"),
            finder.<TextView>findRequiredView(source, R.id.keybroad, "field 'textViews'"),
            finder.<TextView>findRequiredView(source, R.id.callrecord, "field 'textViews'"),
            finder.<TextView>findRequiredView(source, R.id.center, "field 'textViews'")
        );
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the views and their listeners stay in place.
        target.ll_network_error = null;
        target.customViewPager = null;
        target.textViews = null;
    }
}
