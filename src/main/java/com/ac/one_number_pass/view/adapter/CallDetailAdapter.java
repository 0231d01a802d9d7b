/*
 * Lists call-log entries in a ListView, each row showing the start time, a coloured call type, a
 * status label and the formatted call duration. setCallLogList swaps in a whole list and
 * refreshes. getView picks a row's look from the entry's call-type string.
 */
package com.ac.one_number_pass.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ac.one_number_pass.R;
import com.ac.one_number_pass.data.entity.CallLogEntity;
import com.ac.one_number_pass.util.CustomTools;

import java.util.List;

public class CallDetailAdapter extends BaseAdapter {
    private Context context;
    private List<CallLogEntity.DataEntity> callLogList;

    public CallDetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list object itself; later changes to it show only after another notify.
     */
    public void setCallLogList(List<CallLogEntity.DataEntity> callLogList) {
        this.callLogList = callLogList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getItem and getView are not reached before data is set.
        return callLogList == null ? 0 : callLogList.size();
    }

    @Override
    public Object getItem(int position) {
        return callLogList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled, which is why every branch below sets colour, status, duration and
        // type text: a reused row would otherwise keep the values of the entry it showed before.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.lvitem_calldetail_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (callLogList != null) {
            holder.tvDate.setText(callLogList.get(position).getStartTime());
            if (callLogList.get(position).getCallType() != null) {

                // Outgoing ("呼出") and incoming ("呼入") calls are both shown in green, with the
                // duration built from the entry's total seconds by CustomTools.getDurationString.
                if (callLogList.get(position).getCallType().equals("呼出")) {
                    holder.tvCallType.setTextColor(context.getResources().getColor(R.color.green));
                    holder.tvStatus.setText("通话时长：");
                    holder.tvDuring.setText(CustomTools.getDurationString(callLogList.get(position).getTotalSec()));
                    holder.tvCallType.setText(callLogList.get(position).getCallType());
                } else if (callLogList.get(position).getCallType().equals("呼入"))
                {
                    holder.tvCallType.setTextColor(context.getResources().getColor(R.color.green));
                    holder.tvStatus.setText("通话时长：");
                    holder.tvDuring.setText(CustomTools.getDurationString(callLogList.get(position).getTotalSec()));
                    holder.tvCallType.setText(callLogList.get(position).getCallType());

                } else {

                    // Any other non-null type is shown as a missed call: red, status "无通话", blank
                    // duration and the label "未接", whatever the actual string is (e.g. "拒接" also
                    // shows "未接").
                    holder.tvCallType.setTextColor(context.getResources().getColor(R.color.primary_theme_red));
                    holder.tvStatus.setText("无通话");
                    holder.tvDuring.setText("");
                    holder.tvCallType.setText("未接");
                }

            } else {
                // An entry with no call type gets grey "未知" and blank duration and type.
                holder.tvCallType.setTextColor(context.getResources().getColor(R.color.grey_text_color));
                holder.tvStatus.setText("未知");
                holder.tvDuring.setText("");
                holder.tvCallType.setText("");
            }
        }

        return convertView;
    }

    class ViewHolder {
        TextView tvDate;
        TextView tvCallType;
        TextView tvStatus;
        TextView tvDuring;
        TextView tvMoney;

        /**
         * Looks up the row's views once per inflated layout, so getView on a recycled row needs no
         * findViewById calls.
         */
        public ViewHolder(View convertView) {
            tvDate = convertView.findViewById(R.id.tv_date);
            tvStatus = convertView.findViewById(R.id.tv_status);
            tvDuring = convertView.findViewById(R.id.tv_during);
            tvMoney = convertView.findViewById(R.id.tv_money);
            tvCallType = convertView.findViewById(R.id.tv_call_type);
        }
    }
}
