/*
 * Lists call records. Each row shows the called number, the total charge with a yuan suffix, the
 * start time, and a duration built by CustomTools.getDurationString from total seconds. It also
 * shows the call type and status joined by a space. setData replaces the list and redraws, and
 * rows reuse a holder stored in the view tag.
 */
package com.ac.one_number_pass.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ac.one_number_pass.R;
import com.ac.one_number_pass.data.entity.MyTicketEntity;
import com.ac.one_number_pass.util.CustomTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的话单列表
 */
public class MyTicketAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<MyTicketEntity.DataBean> data = new ArrayList<>();

    public MyTicketAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<MyTicketEntity.DataBean> data) {
        // Stored as given without a null check, so callers must pass a list; an empty list shows
        // no rows.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lvitem_ticket, null);
            holder = new ViewHolder();
            holder.tvPhone = convertView.findViewById(R.id.tv_phone);
            holder.tvMoney = convertView.findViewById(R.id.tv_money);
            holder.tvTime = convertView.findViewById(R.id.tv_time);
            holder.tvDuring = convertView.findViewById(R.id.tv_during);
            holder.tvType = convertView.findViewById(R.id.tv_call_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyTicketEntity.DataBean bean = data.get(position);
        holder.tvPhone.setText(bean.getCalledNO());
        // The amount is shown exactly as getTotalMoney renders it, followed by 元, with no number
        // formatting.
        holder.tvMoney.setText(bean.getTotalMoney() + "元");
        holder.tvTime.setText(bean.getStartTime());
        // The seconds-to-text format lives in CustomTools, so changes to how durations look belong
        // there.
        holder.tvDuring.setText(CustomTools.getDurationString(bean.getTotalSec()));
        holder.tvType.setText(bean.getCallType() + " " + bean.getStatus());
        return convertView;
    }

    class ViewHolder {
        TextView tvPhone, tvMoney, tvTime, tvDuring, tvType;
    }
}
