/*
 * Lists phone numbers, each with a call button. A tap stores the row's number in phone and checks
 * the RECORD_AUDIO permission. When it is granted, callPhone asks GetCallPhontRateModel for the
 * rate. The model reports back through getCallPhoneRate, because this adapter is its presenter;
 * that callback stores the rate and prefix in MyApplication and starts the call with
 * LinphoneManager.invate. The handler and searchInRate give a second route that dials after a
 * phone-number check or a rate-table lookup.
 */
package com.ac.one_number_pass.view.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ac.one_number_pass.R;
import com.ac.one_number_pass.app.MyApplication;
import com.ac.one_number_pass.data.entity.CallPhoneRateEntity;
import com.ac.one_number_pass.data.entity.RateEntity;
import com.ac.one_number_pass.linphone.LinphoneManager;
import com.ac.one_number_pass.model.GetCallPhontRateModel;
import com.ac.one_number_pass.presenter.GetCallPhoneRatePresenter;
import com.ac.one_number_pass.util.CustomTools;
import com.ac.one_number_pass.util.MatchUtil;
import com.ac.one_number_pass.util.SearchUtil;

import java.util.ArrayList;
import java.util.List;

public class CallDetailPhoneAdapter extends BaseAdapter implements GetCallPhoneRatePresenter {
    private Context context;
    /**
     * Starts empty so the list has zero rows before setList is called.
     */
    private ArrayList<String> phoneList = new ArrayList<>();

    private GetCallPhontRateModel getCallPhontRateModel;
    private MyApplication app;
    /**
     * Number of the row tapped last. callPhone and the asynchronous rate callback both read it
     * when they run, so a second tap before the rate reply changes which number gets dialed.
     */
    private String phone;
    private String rateStr;
    private SearchUtil searchUtilForRate = new SearchUtil();
    private final int SEARCH_RATE = 1;
    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * builds the adapter; its messages, and the dialogs they show, run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SEARCH_RATE:
                    // msg.obj carries the number to dial. When the Linphone manager is missing, an
                    // error dialog is shown instead of dialing.
                    if (LinphoneManager.getInstance() != null) {
                        LinphoneManager.getInstance().invate(context, (String) msg.obj, context);
                    } else {
                        new AlertDialog.Builder(context)
                                .setTitle("网络出错")
                                .setMessage("电话初始化失败")
                                .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).show();
                    }
                    break;

            }

        }
    };

    public CallDetailPhoneAdapter(Context context) {
        this.context = context;
        app = MyApplication.getInstance();
        // The model is given this adapter as its presenter, so its results come back through
        // getCallPhoneRate and showToast.
        getCallPhontRateModel = new GetCallPhontRateModel(context, this);
    }

    /**
     * Replaces the list reference; passing null leaves the adapter with zero rows.
     */
    public void setList(ArrayList<String> list) {
        phoneList = list;
        notifyDataSetChanged();
    }
    /**
     * Reuses the existing list in place, leaving it holding only the given number; nothing happens
     * when the list is null.
     */
    public void setList(String phone) {
        if (phoneList != null) {
            phoneList.clear();
            phoneList.add(phone);
        }
    }

    @Override
    public int getCount() {
        return phoneList == null ? 0 : phoneList.size();
    }

    @Override
    public Object getItem(int position) {
        // With a null list this returns the Integer 0 rather than a number string.
        return phoneList == null ? 0 : phoneList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.lvitem_phonelist_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvPhone.setText("号码:\t" + phoneList.get(position));
        // A new listener is set on every bind, so a recycled row's button always dials the number
        // at its current position.
        holder.ivCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone = phoneList.get(position);
                checkCallPermission(position);

            }
        });
        return convertView;
    }

    /**
     * The permission request casts context to Activity and uses request code 3000. After
     * requesting, this method returns without dialing.
     */
    public void checkCallPermission(int position) {
        if (checkPermissionAllGranted(new String[]{
                Manifest.permission.RECORD_AUDIO})) {
            callPhone();

        } else {
            ActivityCompat.requestPermissions(
                    (Activity) context,
                    new String[]{
                            Manifest.permission.RECORD_AUDIO},
                    3000);
        }
    }

    /**
     * 检测所有的权限是否都已授权
     */
    private boolean checkPermissionAllGranted(String[] permissions) {
        // Returns false at the first permission that is not granted; an empty array yields true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                // 只要有一个权限没有被授予, 则直接返回 false
                return false;
            }
        }
        return true;

    }

    @Override
    public void getCallPhoneRate(CallPhoneRateEntity data) {
        // Only the first entry of the rate reply is used: its next-minute money is stored as
        // "current_rate" and its prefix as "current_code" before phone is dialed.
        app.setValue("current_rate", data.getData().get(0).getNextMoney());
        app.setValue("current_code", data.getData().get(0).getPrefix());
        LinphoneManager.getInstance().invate(context, phone, context);
    }

    public void callPhone() {
        // The manager is checked before the rate request, so no rate lookup is made when calls
        // cannot be placed.
        if (LinphoneManager.getInstance() != null) {
            getCallPhontRateModel.getCallPhoneRate(phone);
        } else {
            new AlertDialog.Builder(context)
                    .setTitle("网络出错")
                    .setMessage("电话初始化失败")
                    .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    @Override
    public void showToast(String msg) {
        CustomTools.showToast(context, msg);
    }

    /**
     * The listener is set before any search starts so that the results reach it. A number that
     * passes MatchUtil.isValidPhoneNumber skips the rate search: "current_code" is set to "0086"
     * and the dial message is posted at once.
     */
    private void searchInRate(final String num) {
        searchUtilForRate.setSearchListener(new SearchUtil.SearchListener<RateEntity.DataBean>() {
            @Override
            public void searchComplete(List<RateEntity.DataBean> list) {
                // A non-empty result posts SEARCH_RATE so dialing runs on the handler's thread. A
                // null or empty result shows a toast instead.
                if (list != null && list.size() > 0) {
                    Message msg = new Message();
                    msg.what = SEARCH_RATE;
                    msg.obj = num;
                    handler.sendMessage(msg);
                } else {
                    CustomTools.showToast(context, "查找不到费率");
                }
            }
        });
        if (MatchUtil.isValidPhoneNumber(num)) {
            Message msg = new Message();
            msg.what = SEARCH_RATE;
            MyApplication.getInstance().setValue("current_code", "0086");
            msg.obj = num;
            handler.sendMessage(msg);
        } else {
            if (rateStr != null) {
                String matchNum = num;
                // When rateStr is set, numbers longer than 10 characters are searched by their
                // first 9, e.g. a 13-digit number uses digits 1 to 9. A number of exactly 10
                // characters is searched whole.
                if (num.length() > 10) {
                    matchNum = num.substring(0, 9);
                }
                searchUtilForRate.searchRatesOfCode(matchNum);
            }
        }
    }

    class ViewHolder {
        TextView tvPhone;
        ImageView ivCall;

        public ViewHolder(View convertView) {
            tvPhone = convertView.findViewById(R.id.tv_phone);
            ivCall = convertView.findViewById(R.id.iv_call);
        }
    }
}
