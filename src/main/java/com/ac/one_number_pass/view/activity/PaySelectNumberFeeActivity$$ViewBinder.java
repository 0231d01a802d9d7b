/*
 * Binds the payment screen's views to the activity's fields and sends five of them (back arrow,
 * deduction button, confirm button and the two payment-method rows) to the activity's single
 * onClick, which tells them apart by view id. bind must run before the activity touches any of
 * these fields. unbind clears the same fields afterwards.
 */
package com.ac.one_number_pass.view.activity;

import android.view.View;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ac.one_number_pass.R;

/**
 * T is bounded by PaySelectNumberFeeActivity so the fields and onClick can be reached without
 * casts. The fields stay package-visible for that reason.
 */
public class PaySelectNumberFeeActivity$$ViewBinder<T extends PaySelectNumberFeeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView throws if the id is absent from the inflated layout, using the quoted
   * description in the message. So a layout change that drops one of these ids fails at bind time
   * rather than later with a null field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolBar_back, "field 'back' and method 'onClick'");
    // castView checks the found view against the field's declared type (ImageView here), so a
    // layout that changes the widget class fails here with the field name in the error.
    target.back = finder.castView(view, R.id.toolBar_back, "field 'back'");
    // A DebouncingOnClickListener drops repeat clicks that arrive in quick succession. This keeps
    // a fast double tap from starting two payment or lock requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toolBar_title, "field 'title'");
    target.title = finder.castView(view, R.id.toolBar_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.pay_tv_onenum, "field 'phone'");
    target.phone = finder.castView(view, R.id.pay_tv_onenum, "field 'phone'");
    view = finder.findRequiredView(source, R.id.tv_selectPhoneFee, "field 'selectNumberFee'");
    target.selectNumberFee = finder.castView(view, R.id.tv_selectPhoneFee, "field 'selectNumberFee'");
    view = finder.findRequiredView(source, R.id.rentcost, "field 'rentCost'");
    target.rentCost = finder.castView(view, R.id.rentcost, "field 'rentCost'");
    view = finder.findRequiredView(source, R.id.totalcost, "field 'totalCost'");
    target.totalCost = finder.castView(view, R.id.totalcost, "field 'totalCost'");
    view = finder.findRequiredView(source, R.id.iv_zfb, "field 'ivZFB'");
    target.ivZFB = finder.castView(view, R.id.iv_zfb, "field 'ivZFB'");
    view = finder.findRequiredView(source, R.id.iv_wx, "field 'ivWX'");
    target.ivWX = finder.castView(view, R.id.iv_wx, "field 'ivWX'");
    view = finder.findRequiredView(source, R.id.rg_show_phone, "field 'rgShowPhoen'");
    target.rgShowPhoen = finder.castView(view, R.id.rg_show_phone, "field 'rgShowPhoen'");
    view = finder.findRequiredView(source, R.id.sv_deduction, "field 'svDeduction'");
    target.svDeduction = finder.castView(view, R.id.sv_deduction, "field 'svDeduction'");
    view = finder.findRequiredView(source, R.id.balance, "field 'balance'");
    target.balance = finder.castView(view, R.id.balance, "field 'balance'");
    view = finder.findRequiredView(source, R.id.ll_validity_date, "field 'llValidityDate'");
    target.llValidityDate = finder.castView(view, R.id.ll_validity_date, "field 'llValidityDate'");
    view = finder.findRequiredView(source, R.id.cost_select, "field 'llCostSelect'");
    target.llCostSelect = finder.castView(view, R.id.cost_select, "field 'llCostSelect'");
    view = finder.findRequiredView(source, R.id.ll_payway, "field 'llPayWay'");
    target.llPayWay = finder.castView(view, R.id.ll_payway, "field 'llPayWay'");
    view = finder.findRequiredView(source, R.id.bt_deduction, "field 'btDeduction' and method 'onClick'");
    target.btDeduction = finder.castView(view, R.id.bt_deduction, "field 'btDeduction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_deduction, "field 'tvDeduction'");
    target.tvDeduction = finder.castView(view, R.id.tv_deduction, "field 'tvDeduction'");
    view = finder.findRequiredView(source, R.id.date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.gv_money, "field 'gvMoney'");
    target.gvMoney = finder.castView(view, R.id.gv_money, "field 'gvMoney'");
    // The confirm button, finish, and the two payment rows, lin1 and lin2, below get click
    // handling only, with no field, because the activity never changes them after binding.
    view = finder.findRequiredView(source, R.id.finish, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lin1, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lin2, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The order of the list matters: index 0 is rb_onephone and index 1 is rb_telphone, and init
    // checks one of them by index from the stored show-number flag.
    target.rbShowPhoneList = ButterKnife.Finder.listOf(finder.<RadioButton>findRequiredView(source, R.id.rb_onephone, "field 'rbShowPhoneList'"), finder.<RadioButton>findRequiredView(source, R.id.rb_telphone, "field 'rbShowPhoneList'"));
  }

  /**
   * Nulls each of the 19 fields that bind assigned. The click listeners set on the views are not
   * removed here.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.phone = null;
    target.selectNumberFee = null;
    target.rentCost = null;
    target.totalCost = null;
    target.ivZFB = null;
    target.ivWX = null;
    target.rgShowPhoen = null;
    target.svDeduction = null;
    target.balance = null;
    target.llValidityDate = null;
    target.llCostSelect = null;
    target.llPayWay = null;
    target.btDeduction = null;
    target.tvDeduction = null;
    target.tvDate = null;
    target.gvMoney = null;
    target.rbShowPhoneList = null;
  }
}
