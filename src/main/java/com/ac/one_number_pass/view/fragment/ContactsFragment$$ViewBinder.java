/*
 * Binds ContactsFragment's view fields to the views found by id under the given source, and clears
 * them again on unbind. bind looks up each required view, casts it into the matching field of the
 * target, and sends clicks on the clean icon through a debouncing listener to the fragment's
 * onClick. The description string passed with each lookup names the field that the view is meant
 * for.
 */
package com.ac.one_number_pass.view.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ac.one_number_pass.R;

public class ContactsFragment$$ViewBinder<T extends ContactsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolBar_title, "field 'toolBarTitle'");
    target.toolBarTitle = finder.castView(view, R.id.toolBar_title, "field 'toolBarTitle'");
    target.contactLv = finder.castView(finder.findRequiredView(source, R.id.lv_contacts, "field 'contactLv'"), R.id.lv_contacts, "field 'contactLv'");
    target.indexLv = finder.castView(finder.findRequiredView(source, R.id.lv_contacts_index, "field 'indexLv'"), R.id.lv_contacts_index, "field 'indexLv'");
    target.tvIndex = finder.castView(finder.findRequiredView(source, R.id.tv_index, "field 'tvIndex'"), R.id.tv_index, "field 'tvIndex'");
    target.edSeach = finder.castView(finder.findRequiredView(source, R.id.ed_search, "field 'edSeach'"), R.id.ed_search, "field 'edSeach'");
    view = finder.findRequiredView(source, R.id.iv_clean, "field 'ivClean' and method 'onClick'");
    target.ivClean = finder.castView(view, R.id.iv_clean, "field 'ivClean'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * unbind nulls exactly the six fields that bind assigns, so any field added to bind needs a
   * matching line here.
   */
  @Override public void unbind(T target) {
    target.toolBarTitle = null;
    target.contactLv = null;
    target.indexLv = null;
    target.tvIndex = null;
    target.edSeach = null;
    target.ivClean = null;
  }
}
