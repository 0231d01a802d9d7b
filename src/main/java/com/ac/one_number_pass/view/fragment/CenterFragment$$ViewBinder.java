/*
 * Connects the views of the fragment_center layout to CenterFragment's fields and sends clicks on
 * them to its single onClick method. bind looks up each id under source through the Finder, casts
 * it into the matching field and, for clickable ids, attaches a DebouncingOnClickListener that
 * forwards the clicked view. unbind sets the same fields back to null. Seven ids (center_rel1 to
 * center_rel5, center_rel8 and toolBar_back) get only a listener and no field, so onClick has to
 * tell every click apart by the view's id.
 */
package com.ac.one_number_pass.view.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ac.one_number_pass.R;

/**
 * T is bounded by CenterFragment so the binder can assign the fragment's package-private view
 * fields and call its onClick directly.
 */
public class CenterFragment$$ViewBinder<T extends CenterFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener captures the final target rather than
    // this variable, so reassigning view later does not change where earlier listeners send their
    // clicks.
    View view;
    // findRequiredView throws when the id is not found under source, and the quoted text names the
    // field or method in that error. A layout missing any of these ids therefore fails here, at
    // bind time, rather than later with a null field.
    view = finder.findRequiredView(source, R.id.toolBar_title, "field 'toolbarTitle'");
    // castView converts the found View to the declared type of the field, here a TextView, and
    // fails if the layout uses an incompatible widget for that id.
    target.toolbarTitle = finder.castView(view, R.id.toolBar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolBar_iv, "field 'setting' and method 'onClick'");
    target.setting = finder.castView(view, R.id.toolBar_iv, "field 'setting'");
    // The debouncing listener drops clicks that arrive before the current click has finished being
    // handled, so a fast double tap cannot start the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_recommendnum, "field 'recommendNum'");
    target.recommendNum = finder.castView(view, R.id.tv_recommendnum, "field 'recommendNum'");
    view = finder.findRequiredView(source, R.id.account_date, "field 'date'");
    target.date = finder.castView(view, R.id.account_date, "field 'date'");
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'");
    target.tvBalance = finder.castView(view, R.id.tv_balance, "field 'tvBalance'");
    view = finder.findRequiredView(source, R.id.center_phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.center_phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.onenum_phone, "field 'oneNoPhone'");
    target.oneNoPhone = finder.castView(view, R.id.onenum_phone, "field 'oneNoPhone'");
    view = finder.findRequiredView(source, R.id.tv_expire_tip, "field 'tvExpireTip'");
    target.tvExpireTip = finder.castView(view, R.id.tv_expire_tip, "field 'tvExpireTip'");
    view = finder.findRequiredView(source, R.id.ll_onephone, "field 'llOntPhone'");
    target.llOntPhone = finder.castView(view, R.id.ll_onephone, "field 'llOntPhone'");
    view = finder.findRequiredView(source, R.id.renewal_one_num, "field 'tvRenewal'");
    target.tvRenewal = finder.castView(view, R.id.renewal_one_num, "field 'tvRenewal'");
    view = finder.findRequiredView(source, R.id.ll_onenum_rent, "field 'llOnenumRent'");
    target.llOnenumRent = finder.castView(view, R.id.ll_onenum_rent, "field 'llOnenumRent'");
    view = finder.findRequiredView(source, R.id.iv_bg, "field 'bg'");
    target.bg = finder.castView(view, R.id.iv_bg, "field 'bg'");
    // The avatar is both kept in a field, which initView loads the logo into, and made clickable.
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onClick'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dialcountry, "field 'tvDialCountry'");
    target.tvDialCountry = finder.castView(view, R.id.dialcountry, "field 'tvDialCountry'");
    view = finder.findRequiredView(source, R.id.ll_phoneinfo, "field 'llPhoneInfo' and method 'onClick'");
    target.llPhoneInfo = finder.castView(view, R.id.ll_phoneinfo, "field 'llPhoneInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.no1_date, "field 'no1MoblieDate'");
    target.no1MoblieDate = finder.castView(view, R.id.no1_date, "field 'no1MoblieDate'");
    view = finder.findRequiredView(source, R.id.iv_tips_point, "field 'ivTipsPoint'");
    target.ivTipsPoint = finder.castView(view, R.id.iv_tips_point, "field 'ivTipsPoint'");
    // center_rel6 and center_rel7 keep fields as well as listeners, because the fragment changes
    // their visibility or shows text next to them.
    view = finder.findRequiredView(source, R.id.center_rel6, "field 'reldialIn' and method 'onClick'");
    target.reldialIn = finder.castView(view, R.id.center_rel6, "field 'reldialIn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_callincome, "field 'tvCallIncome'");
    target.tvCallIncome = finder.castView(view, R.id.tv_callincome, "field 'tvCallIncome'");
    view = finder.findRequiredView(source, R.id.center_rel7, "field 'reldialOut' and method 'onClick'");
    target.reldialOut = finder.castView(view, R.id.center_rel7, "field 'reldialOut'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_callin, "field 'tvCallIn'");
    target.tvCallIn = finder.castView(view, R.id.tv_callin, "field 'tvCallIn'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
    // From here on the ids are bound only for clicks. The fragment keeps no reference to these
    // views, and onClick picks the action by comparing view.getId().
    view = finder.findRequiredView(source, R.id.center_rel1, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.center_rel2, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.center_rel3, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.center_rel4, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.center_rel5, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.center_rel8, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The toolbar back button gets the same forwarding listener as the other rows.
    view = finder.findRequiredView(source, R.id.toolBar_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared. The listeners attached in bind stay on the views, which
   * can still deliver clicks to target while those views exist.
   */
  @Override
  public void unbind(T target) {
    // The fields are cleared in the order bind filled them. Ids bound only for clicks have no
    // field, so there is nothing to clear for them.
    target.toolbarTitle = null;
    target.setting = null;
    target.recommendNum = null;
    target.date = null;
    target.tvBalance = null;
    target.phone = null;
    target.oneNoPhone = null;
    target.tvExpireTip = null;
    target.llOntPhone = null;
    target.tvRenewal = null;
    target.llOnenumRent = null;
    target.bg = null;
    target.ivAvatar = null;
    target.tvDialCountry = null;
    target.llPhoneInfo = null;
    target.no1MoblieDate = null;
    target.ivTipsPoint = null;
    target.reldialIn = null;
    target.tvCallIncome = null;
    target.reldialOut = null;
    target.tvCallIn = null;
    target.tvTip = null;
  }
}
