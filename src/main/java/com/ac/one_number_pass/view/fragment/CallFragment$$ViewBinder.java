/*
 * Connects CallFragment to its inflated layout. bind looks up each view by id inside source, casts
 * it to the type of the matching fragment field and stores it. It then attaches click listeners
 * that forward keypad and action presses to the fragment, and gathers the twelve keypad TextViews
 * into one list. unbind clears those field references again. bind must run before the fragment
 * touches any of these fields, which is why CallFragment calls ButterKnife.bind right after
 * inflating and before its own setup methods.
 */
package com.ac.one_number_pass.view.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ac.one_number_pass.R;
import com.ac.one_number_pass.view.myview.MarqueeTextView;
import com.youth.banner.Banner;

/**
 * T is bounded by CallFragment so that bind and unbind can write the package-private view fields
 * of CallFragment or any subclass directly.
 */
public class CallFragment$$ViewBinder<T extends CallFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout that lacks one of these ids makes binding
   * fail, with the quoted field or method description in the message, instead of leaving a null
   * field behind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of lines finds a view and then passes it through castView, which casts it to the
    // declared field type. An id that points at a view of another class therefore fails here
    // rather than at first use.
    view = finder.findRequiredView(source, R.id.ll_linphone_status, "field 'llLinphoneStatus'");
    target.llLinphoneStatus = finder.castView(view, R.id.ll_linphone_status, "field 'llLinphoneStatus'");
    view = finder.findRequiredView(source, R.id.iv_status, "field 'ivStatus'");
    target.ivStatus = finder.castView(view, R.id.iv_status, "field 'ivStatus'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.keybroad_dial, "field 'dial'");
    target.dial = finder.castView(view, R.id.keybroad_dial, "field 'dial'");
    view = finder.findRequiredView(source, R.id.keybroad_delete, "field 'delete'");
    target.delete = finder.castView(view, R.id.keybroad_delete, "field 'delete'");
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'edPhone'");
    target.edPhone = finder.castView(view, R.id.et_phone, "field 'edPhone'");
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'balance'");
    target.balance = finder.castView(view, R.id.tv_balance, "field 'balance'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'date'");
    target.date = finder.castView(view, R.id.tv_date, "field 'date'");
    view = finder.findRequiredView(source, R.id.tv_rate, "field 'tvRate'");
    target.tvRate = finder.castView(view, R.id.tv_rate, "field 'tvRate'");
    view = finder.findRequiredView(source, R.id.ll_header_phone, "field 'llHeaderPhone'");
    target.llHeaderPhone = finder.castView(view, R.id.ll_header_phone, "field 'llHeaderPhone'");
    view = finder.findRequiredView(source, R.id.ll_bulletin, "field 'll_Bulletin'");
    target.ll_Bulletin = finder.castView(view, R.id.ll_bulletin, "field 'll_Bulletin'");
    view = finder.findRequiredView(source, R.id.lv_search, "field 'lvSearchCall'");
    target.lvSearchCall = finder.castView(view, R.id.lv_search, "field 'lvSearchCall'");
    view = finder.findRequiredView(source, R.id.mt, "field 'mt'");
    target.mt = finder.castView(view, R.id.mt, "field 'mt'");
    view = finder.findRequiredView(source, R.id.mt2, "field 'mt2'");
    target.mt2 = finder.castView(view, R.id.mt2, "field 'mt2'");
    // All twelve keypad keys share one handler. castParam turns the clicked View into the TextView
    // that CallFragment.click expects, and click then tells the keys apart by id.
    // DebouncingOnClickListener ignores further clicks on any of these views until the re-enable
    // task it posts to the main thread has run, so two taps delivered together enter one key.
    view = finder.findRequiredView(source, R.id.tv_0, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.click(finder.<TextView>castParam(view, "doClick", 0, "click", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.tv_1, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.click(finder.<TextView>castParam(view, "doClick", 0, "click", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.tv_2, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.click(finder.<TextView>castParam(view, "doClick", 0, "click", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.tv_3, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.click(finder.<TextView>castParam(view, "doClick", 0, "click", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.tv_4, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.click(finder.<TextView>castParam(view, "doClick", 0, "click", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.tv_5, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.click(finder.<TextView>castParam(view, "doClick", 0, "click", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.tv_6, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.click(finder.<TextView>castParam(view, "doClick", 0, "click", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.tv_7, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.click(finder.<TextView>castParam(view, "doClick", 0, "click", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.tv_8, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.click(finder.<TextView>castParam(view, "doClick", 0, "click", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.tv_9, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.click(finder.<TextView>castParam(view, "doClick", 0, "click", 0));
      }
    });
    // tv_10 and tv_11 are the two non-digit keys. In textViews they sit at positions 9 and 11, so
    // initEdPhone gives them the '*' and '#' labels.
    view = finder.findRequiredView(source, R.id.tv_10, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.click(finder.<TextView>castParam(view, "doClick", 0, "click", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.tv_11, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.click(finder.<TextView>castParam(view, "doClick", 0, "click", 0));
      }
    });
    // The clear, delete and dial controls go to the separate Click(View) method instead. It
    // switches on the id of the view it receives, with no cast.
    view = finder.findRequiredView(source, R.id.iv_clean, "method 'Click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.Click(view);
      }
    });
    view = finder.findRequiredView(source, R.id.lindelete, "method 'Click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.Click(view);
      }
    });
    view = finder.findRequiredView(source, R.id.lindial, "method 'Click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.Click(view);
      }
    });
    // The list order is not id order: tv_1 to tv_9 fill positions 0 to 8, tv_10 is position 9,
    // tv_0 is 10 and tv_11 is 11. CallFragment.initEdPhone labels textViews.get(i) with
    // keypadString[i], so tv_0 receives "0\n+" from index 10. Reordering this list changes the
    // labels shown on the keys.
    target.textViews = ButterKnife.Finder.listOf(
        finder.<TextView>findRequiredView(source, R.id.tv_1, "field 'textViews'"), 
        finder.<TextView>findRequiredView(source, R.id.tv_2, "field 'textViews'"), 
        finder.<TextView>findRequiredView(source, R.id.tv_3, "field 'textViews'"), 
        finder.<TextView>findRequiredView(source, R.id.tv_4, "field 'textViews'"), 
        finder.<TextView>findRequiredView(source, R.id.tv_5, "field 'textViews'"), 
        finder.<TextView>findRequiredView(source, R.id.tv_6, "field 'textViews'"), 
        finder.<TextView>findRequiredView(source, R.id.tv_7, "field 'textViews'"), 
        finder.<TextView>findRequiredView(source, R.id.tv_8, "field 'textViews'"), 
        finder.<TextView>findRequiredView(source, R.id.tv_9, "field 'textViews'"), 
        finder.<TextView>findRequiredView(source, R.id.tv_10, "field 'textViews'"), 
        finder.<TextView>findRequiredView(source, R.id.tv_0, "field 'textViews'"), 
        finder.<TextView>findRequiredView(source, R.id.tv_11, "field 'textViews'"));
  }

  /**
   * Releases the view references taken in bind, so the fragment stops holding views of a destroyed
   * layout. The click listeners set in bind stay on their views and are not removed here.
   * CallFragment's setRegisterStatus methods check ivStatus for null, which covers calls made
   * after this has run.
   */
  @Override public void unbind(T target) {
    target.llLinphoneStatus = null;
    target.ivStatus = null;
    target.tvStatus = null;
    target.dial = null;
    target.delete = null;
    target.banner = null;
    target.toolbar = null;
    target.edPhone = null;
    target.balance = null;
    target.date = null;
    target.tvRate = null;
    target.llHeaderPhone = null;
    target.ll_Bulletin = null;
    target.lvSearchCall = null;
    target.mt = null;
    target.mt2 = null;
    target.textViews = null;
  }
}
