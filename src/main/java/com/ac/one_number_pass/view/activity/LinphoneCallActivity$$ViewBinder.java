/*
 * Connects the call screen's layout views to LinphoneCallActivity's fields and click handlers, and
 * clears those fields again. bind looks up each view by id inside source, casts it to the field's
 * type and stores it on target. Views that take taps get a DebouncingOnClickListener that forwards
 * either to target.onClick, or, for the twelve keypad keys, to target.Click with the view cast to
 * TextView. unbind sets every field that bind assigned back to null. The activity calls bind only
 * after setContentView, because each lookup needs its view to already be in the layout.
 */
package com.ac.one_number_pass.view.activity;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ac.one_number_pass.R;
import com.ac.one_number_pass.view.myview.DoubleWaveView;

/**
 * The bound type is bounded by LinphoneCallActivity so this binder can write that class's
 * package-private view fields and call its onClick and Click methods directly.
 */
public class LinphoneCallActivity$$ViewBinder<T extends LinphoneCallActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The activity binds itself, so source is the activity that owns the layout. findRequiredView
   * fails with an error carrying the given description string when an id is absent, so a layout
   * without any of these ids cannot be bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener is attached to whichever view it holds
    // at that moment.
    View view;
    // The description names both the field and the method because this id fills ivQuiet and also
    // routes its taps to onClick.
    view = finder.findRequiredView(source, R.id.iv_quiet, "field 'ivQuiet' and method 'onClick'");
    target.ivQuiet = finder.castView(view, R.id.iv_quiet, "field 'ivQuiet'");
    // The debouncing listener lets a quick double tap reach the handler once, so toggles such as
    // mute are not flipped twice by one gesture.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // onClick switches on the clicked view's id, so all of these views can share the same
        // handler.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_main, "field 'ivMain' and method 'onClick'");
    target.ivMain = finder.castView(view, R.id.iv_main, "field 'ivMain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_speaker, "field 'ivSpeaker' and method 'onClick'");
    target.ivSpeaker = finder.castView(view, R.id.iv_speaker, "field 'ivSpeaker'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here up to the end-call button the views are only stored in fields and get no click
    // listener.
    view = finder.findRequiredView(source, R.id.ll_call_info, "field 'llCallInfo'");
    target.llCallInfo = finder.castView(view, R.id.ll_call_info, "field 'llCallInfo'");
    view = finder.findRequiredView(source, R.id.doubleWaveView, "field 'doubleWaveView'");
    target.doubleWaveView = finder.castView(view, R.id.doubleWaveView, "field 'doubleWaveView'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.ll_tools, "field 'llTools'");
    target.llTools = finder.castView(view, R.id.ll_tools, "field 'llTools'");
    view = finder.findRequiredView(source, R.id.lin1, "field 'llLin1'");
    target.llLin1 = finder.castView(view, R.id.lin1, "field 'llLin1'");
    // The end-call button is both a field, because the activity shows and hides it with
    // animations, and a click source that leads to toEndCall.
    view = finder.findRequiredView(source, R.id.endcall, "field 'ibEndCall' and method 'onClick'");
    target.ibEndCall = finder.castView(view, R.id.endcall, "field 'ibEndCall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_call_info2, "field 'llCallInfo2'");
    target.llCallInfo2 = finder.castView(view, R.id.ll_call_info2, "field 'llCallInfo2'");
    // The tv_rate view is stored in the field named rate, which setCallInfo fills with the
    // per-minute price.
    view = finder.findRequiredView(source, R.id.tv_rate, "field 'rate'");
    target.rate = finder.castView(view, R.id.tv_rate, "field 'rate'");
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'");
    target.tvBalance = finder.castView(view, R.id.tv_balance, "field 'tvBalance'");
    view = finder.findRequiredView(source, R.id.iv_foreign_flag, "field 'ivForeignFlag'");
    target.ivForeignFlag = finder.castView(view, R.id.iv_foreign_flag, "field 'ivForeignFlag'");
    view = finder.findRequiredView(source, R.id.tv_foreign_name, "field 'tvForeignName'");
    target.tvForeignName = finder.castView(view, R.id.tv_foreign_name, "field 'tvForeignName'");
    view = finder.findRequiredView(source, R.id.tv_surplus_time, "field 'tvSurplusTime'");
    target.tvSurplusTime = finder.castView(view, R.id.tv_surplus_time, "field 'tvSurplusTime'");
    // The view with id time is the Chronometer that startTime uses as its once-per-second tick.
    view = finder.findRequiredView(source, R.id.time, "field 'chronometerTime'");
    target.chronometerTime = finder.castView(view, R.id.time, "field 'chronometerTime'");
    view = finder.findRequiredView(source, R.id.iv_signal, "field 'ivSignal'");
    target.ivSignal = finder.castView(view, R.id.iv_signal, "field 'ivSignal'");
    view = finder.findRequiredView(source, R.id.ll_number_keypad_call, "field 'llNumberKeyPad'");
    target.llNumberKeyPad = finder.castView(view, R.id.ll_number_keypad_call, "field 'llNumberKeyPad'");
    // This speaker label on the keypad panel shares its click handling with iv_speaker, so both
    // indicators change together.
    view = finder.findRequiredView(source, R.id.tv_numberPad_speaker, "field 'tvNumberPadSpeaker' and method 'onClick'");
    target.tvNumberPadSpeaker = finder.castView(view, R.id.tv_numberPad_speaker, "field 'tvNumberPadSpeaker'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_input, "field 'tvInput'");
    target.tvInput = finder.castView(view, R.id.tv_input, "field 'tvInput'");
    // Answer, reject and the keypad's function toggle have no field; the activity reaches them
    // only through their ids in onClick.
    view = finder.findRequiredView(source, R.id.answer, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.reject, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_numberPad_funtion, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // castParam casts the clicked view to TextView for Click's single parameter; the method and
    // index names are used only in the error raised if the cast fails.
    view = finder.findRequiredView(source, R.id.tv_0, "method 'Click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Click sends the first character of the key's label as DTMF, so tv_0, labelled "0\n+" by
        // initKeypad, sends '0'.
        target.Click(finder.<TextView>castParam(p0, "doClick", 0, "Click", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.tv_1, "method 'Click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Click(finder.<TextView>castParam(p0, "doClick", 0, "Click", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.tv_2, "method 'Click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Click(finder.<TextView>castParam(p0, "doClick", 0, "Click", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.tv_3, "method 'Click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Click(finder.<TextView>castParam(p0, "doClick", 0, "Click", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.tv_4, "method 'Click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Click(finder.<TextView>castParam(p0, "doClick", 0, "Click", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.tv_5, "method 'Click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Click(finder.<TextView>castParam(p0, "doClick", 0, "Click", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.tv_6, "method 'Click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Click(finder.<TextView>castParam(p0, "doClick", 0, "Click", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.tv_7, "method 'Click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Click(finder.<TextView>castParam(p0, "doClick", 0, "Click", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.tv_8, "method 'Click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Click(finder.<TextView>castParam(p0, "doClick", 0, "Click", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.tv_9, "method 'Click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Click(finder.<TextView>castParam(p0, "doClick", 0, "Click", 0));
      }
    });
    // tv_10 sits tenth in numberKeyViews, so initKeypad gives it "*\n   " and a tap sends '*'.
    view = finder.findRequiredView(source, R.id.tv_10, "method 'Click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Click(finder.<TextView>castParam(p0, "doClick", 0, "Click", 0));
      }
    });
    // tv_11 is last in numberKeyViews, so it gets "#\n粘贴" and sends '#'.
    view = finder.findRequiredView(source, R.id.tv_11, "method 'Click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Click(finder.<TextView>castParam(p0, "doClick", 0, "Click", 0));
      }
    });
    // The list order is tv_1 to tv_9, then tv_10, tv_0 and tv_11. initKeypad pairs index i with
    // keypadString[i], so reordering these entries would put the wrong label, and therefore the
    // wrong DTMF digit, on a key. Each key is looked up a second time here, separately from its
    // click binding.
    target.numberKeyViews = ButterKnife.Finder.listOf(
        finder.<TextView>findRequiredView(source, R.id.tv_1, "field 'numberKeyViews'"), 
        finder.<TextView>findRequiredView(source, R.id.tv_2, "field 'numberKeyViews'"), 
        finder.<TextView>findRequiredView(source, R.id.tv_3, "field 'numberKeyViews'"), 
        finder.<TextView>findRequiredView(source, R.id.tv_4, "field 'numberKeyViews'"), 
        finder.<TextView>findRequiredView(source, R.id.tv_5, "field 'numberKeyViews'"), 
        finder.<TextView>findRequiredView(source, R.id.tv_6, "field 'numberKeyViews'"), 
        finder.<TextView>findRequiredView(source, R.id.tv_7, "field 'numberKeyViews'"), 
        finder.<TextView>findRequiredView(source, R.id.tv_8, "field 'numberKeyViews'"), 
        finder.<TextView>findRequiredView(source, R.id.tv_9, "field 'numberKeyViews'"), 
        finder.<TextView>findRequiredView(source, R.id.tv_10, "field 'numberKeyViews'"), 
        finder.<TextView>findRequiredView(source, R.id.tv_0, "field 'numberKeyViews'"), 
        finder.<TextView>findRequiredView(source, R.id.tv_11, "field 'numberKeyViews'"));
  }

  /**
   * Clears all 22 fields assigned in bind. The click listeners attached in bind are not removed
   * here.
   */
  @Override public void unbind(T target) {
    target.ivQuiet = null;
    target.ivMain = null;
    target.ivSpeaker = null;
    target.llCallInfo = null;
    target.doubleWaveView = null;
    target.tvName = null;
    target.tvStatus = null;
    target.llTools = null;
    target.llLin1 = null;
    target.ibEndCall = null;
    target.llCallInfo2 = null;
    target.rate = null;
    target.tvBalance = null;
    target.ivForeignFlag = null;
    target.tvForeignName = null;
    target.tvSurplusTime = null;
    target.chronometerTime = null;
    target.ivSignal = null;
    target.llNumberKeyPad = null;
    target.tvNumberPadSpeaker = null;
    target.tvInput = null;
    // With the list null, initKeypad or any other use of numberKeyViews would fail after
    // unbinding.
    target.numberKeyViews = null;
  }
}
