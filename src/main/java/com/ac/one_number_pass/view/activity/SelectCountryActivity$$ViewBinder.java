/*
 * Binds the country picker's views by resource ID into the activity's package-visible fields and
 * hooks the back button and the clear icon to the activity's onClick, so bind must run after
 * setContentView has inflated the layout. Each lookup uses findRequiredView, which fails if the
 * layout lacks that ID, and castView then assigns the view to the field's declared type. unbind
 * sets all seven view fields back to null so the activity no longer holds the views.
 */
package com.ac.one_number_pass.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ac.one_number_pass.R;
import com.ac.one_number_pass.view.myview.IndexListView;

public class SelectCountryActivity$$ViewBinder<T extends SelectCountryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolBar_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.toolBar_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.toolBar_back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.toolBar_back, "field 'back'");
    // DebouncingOnClickListener filters rapid repeat taps, so a quick double tap on back does not
    // call onBackPressed twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ed_search, "field 'ed_search'");
    target.ed_search = finder.castView(view, R.id.ed_search, "field 'ed_search'");
    view = finder.findRequiredView(source, R.id.lv_country_list, "field 'lvCountry'");
    target.lvCountry = finder.castView(view, R.id.lv_country_list, "field 'lvCountry'");
    view = finder.findRequiredView(source, R.id.ci_lv_index, "field 'ci_lv_index'");
    target.ci_lv_index = finder.castView(view, R.id.ci_lv_index, "field 'ci_lv_index'");
    view = finder.findRequiredView(source, R.id.tv_index, "field 'tv_index'");
    target.tv_index = finder.castView(view, R.id.tv_index, "field 'tv_index'");
    // The clear icon uses the same onClick as back, and the activity switches on the view ID to
    // tell them apart.
    view = finder.findRequiredView(source, R.id.iv_clean, "field 'ivClean' and method 'onClick'");
    target.ivClean = finder.castView(view, R.id.iv_clean, "field 'ivClean'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.back = null;
    target.ed_search = null;
    target.lvCountry = null;
    target.ci_lv_index = null;
    target.tv_index = null;
    target.ivClean = null;
  }
}
