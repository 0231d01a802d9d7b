/*
 * Builds the terms-of-service dialog through the nested Builder. The Builder inflates
 * dialog_service and turns two fixed ranges of the service_tip_content_2 text into red,
 * ununderlined links that open AgreementActivity and PrivacyPolicyActivity. It also offers setters
 * for the cancel and agree button listeners. create then puts that inflated view into a new
 * ServiceTipDialog that is seven eighths of the screen width wide and does not close on outside
 * touch.
 */
package com.ac.one_number_pass.view.myview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ac.one_number_pass.R;
import com.ac.one_number_pass.util.ScreenUtils;
import com.ac.one_number_pass.view.activity.AgreementActivity;
import com.ac.one_number_pass.view.activity.PrivacyPolicyActivity;

/**
 * 服务条款弹出窗口
 */
public class ServiceTipDialog extends Dialog{

    public ServiceTipDialog(Context context) {
        super(context);
    }

    public ServiceTipDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ServiceTipDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static class Builder {
        private Context context;
        private Button btCancel;
        private Button btAgree;
        private TextView tvService;
        /**
         * Inflated once in the constructor; each create call puts this same view into a new
         * dialog.
         */
        private final View view;

        public Builder(Context context){
            this.context = context;
            view = LayoutInflater.from(context).inflate(
                    R.layout.dialog_service, null);
            btCancel = view.findViewById(R.id.bt_cancel);
            btAgree = view.findViewById(R.id.bt_agree);
            tvService = view.findViewById(R.id.tv_service);
            String text = context.getResources().getString(R.string.service_tip_content_2);
            SpannableString spannable = new SpannableString(text);
            ClickableSpan agreementLink = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(context, AgreementActivity.class);
                    context.startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(context.getResources().getColor(
                            R.color.red));// 设置链接文字颜色
                    // Runs whenever the span is drawn, and clearing the highlight color keeps the
                    // TextView from tinting the link's background while it is pressed.
                    tvService.setHighlightColor(Color.TRANSPARENT);
                    ds.setUnderlineText(false); // 不显示下划线
                }
            };
            ClickableSpan privacyPolicyLink = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(context, PrivacyPolicyActivity.class);
                    context.startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(context.getResources().getColor(
                            R.color.red));// 设置链接文字颜色
                    tvService.setHighlightColor(Color.TRANSPARENT);
                    ds.setUnderlineText(false); // 不显示下划线
                }
            };
            // 两段可点击文字分别打开用户协议和隐私政策
            spannable.setSpan(agreementLink, 4, 10,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            // setSpan end offsets are exclusive, so the links cover characters 4 to 9 and 11 to
            // 16, leaving character 10 unlinked between them. The text must be at least 17
            // characters long or setSpan throws.
            spannable.setSpan(privacyPolicyLink, 11, 17,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tvService.setText(spannable);
            // LinkMovementMethod routes taps on the text to the ClickableSpans; without it the
            // links would be drawn but would not respond.
            tvService.setMovementMethod(LinkMovementMethod
                    .getInstance());
        }

        /**
         * Each setter returns this so calls chain before create. A new listener replaces any
         * earlier one, and the dialog stays open unless the listener dismisses it.
         */
        public Builder setCancelClickListener(View.OnClickListener listener){
            btCancel.setOnClickListener(listener);
            return this;
        }

        public Builder setAgreeClickListener(View.OnClickListener listener){
            btAgree.setOnClickListener(listener);
            return this;
        }

        public ServiceTipDialog create(){
            ServiceTipDialog dialog = new ServiceTipDialog(context);
            // The width uses integer arithmetic on the screen width: on a 1080-pixel screen, 1080
            // * 7 / 8 = 945 pixels.
            dialog.setContentView(view, new LinearLayout.LayoutParams(ScreenUtils.displayMetrics(context).widthPixels * 7 / 8, LinearLayout.LayoutParams.MATCH_PARENT));
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }
}
