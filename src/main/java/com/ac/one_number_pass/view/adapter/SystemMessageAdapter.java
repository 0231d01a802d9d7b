/*
 * Lists system messages, each with a date, its content and one action text whose label comes from
 * the message type: 1 gives "立即充值", 2 or 4 give "立即续期", and 3 gives "余额详情". The click handler
 * picks the screen by comparing that label rather than the type, so the two mappings must stay in
 * step. Renewal opens PaySelectNumberFeeActivity with action 1 and the stored phone value,
 * recharge opens CallCostActivity, and any other label opens BalanceActivity.
 */
package com.ac.one_number_pass.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ac.one_number_pass.R;
import com.ac.one_number_pass.app.MyApplication;
import com.ac.one_number_pass.data.entity.SystemMessageEntity;
import com.ac.one_number_pass.view.activity.BalanceActivity;
import com.ac.one_number_pass.view.activity.CallCostActivity;
import com.ac.one_number_pass.view.activity.PaySelectNumberFeeActivity;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageAdapter extends BaseAdapter {
    private Context context;
    private MyApplication app;
    private List<SystemMessageEntity.DataBean> list = new ArrayList<>();

    public SystemMessageAdapter(Context context) {
        this.context = context;
        app = MyApplication.getInstance();
    }

    @Override
    public int getCount() {
        // A null list from setList shows as no rows.
        return list != null ? list.size() : 0;
    }

    public void setList(List<SystemMessageEntity.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each row is inflated once and its holder is stored as the tag, so a recycled row reuses
        // the views already found.
        ViewHolder holder;
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.lvitem_system_message, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //设置数据
        SystemMessageEntity.DataBean itemBean = list.get(position);
        holder.tvMessageDate.setText(itemBean.getCreateDate());//日期时间
        holder.tvContent.setText(itemBean.getContent());//信息
        if (itemBean.getType() == 1) {
            holder.tvRecharge.setText("立即充值");
        } else if (itemBean.getType() == 2 || itemBean.getType() == 4) {
            holder.tvRecharge.setText("立即续期");
        } else if (itemBean.getType() == 3) {
            holder.tvRecharge.setText("余额详情");
        }

        holder.tvRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the label that getView set, at click time, so a recycled row acts on the
                // text of the message it shows now.
                if (holder.tvRecharge.getText().toString().equals("立即续期")) {
                    Intent intent = new Intent(context, PaySelectNumberFeeActivity.class);
                    intent.putExtra("action",1);
                    // The phone is read from MyApplication.getValue("phone") at click time and is
                    // sent together with action 1.
                    intent.putExtra("phone",app.getValue("phone"));
                    context.startActivity(intent);
                } else if (holder.tvRecharge.getText().toString().equals("立即充值")) {
                    context.startActivity(new Intent(context, CallCostActivity.class));
                } else {
                    context.startActivity(new Intent(context, BalanceActivity.class));
                }

            }
        });

        return convertView;
    }

    /**
     * Extends View only to hold references; it is built with the adapter's context and fills
     * tvMessageDate, tvContent and tvRecharge from the row.
     */
    class ViewHolder extends View {
        TextView tvMessageDate;
        TextView tvContent;
        TextView tvRecharge;
        TextView tvDate;
        TextView tvBalance;

        public ViewHolder(View view) {
            super(context);
            tvMessageDate = view.findViewById(R.id.tv_message_date);
            tvContent = view.findViewById(R.id.tv_content);
            tvRecharge = view.findViewById(R.id.tv_recharge);
        }
    }
}
