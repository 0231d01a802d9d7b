/*
 * Shows one of three balance-log lists in a ListView, picked by the log type given to setList: 0
 * selects the combined list, 1 the recharge list, and any other value the cost list. getCount,
 * getItem and getView all branch on the same stored logType, so the list set last decides what
 * every row shows. Rows reuse one inflated layout through a tag-held ViewHolder.
 */
package com.ac.one_number_pass.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ac.one_number_pass.R;
import com.ac.one_number_pass.data.entity.BalanceLogEntity;

import java.util.List;

public class BalanceAdapter extends BaseAdapter {
    private List<BalanceLogEntity.AllListBean> alllist;
    private List<BalanceLogEntity.RechargeListBean> rechargeList;
    private List<BalanceLogEntity.CostListBean> costList;
    private Context context;
    private LayoutInflater inflater;
    private int logType;
    /**
     * Holds only the remark of the row bound most recently; it is rewritten on each combined-list
     * bind.
     */
    private String remark;

    public BalanceAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only the list for the given type is replaced, and lists set earlier for other types are
     * kept. The raw List goes into a typed field, so its elements must be the bean class that
     * matches logType, or getView fails when reading them.
     */
    public void setList(List list, int logType) {
        this.logType = logType;
        if (logType == 0) {
            this.alllist = list;
        } else if (logType == 1) {
            rechargeList = list;
        } else
            costList = list;
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        // A null list for the current type yields zero rows, so the adapter can be attached before
        // any data arrives.
        if (logType == 0)
            return alllist == null ? 0 : alllist.size();
        else if (logType == 1)
            return rechargeList == null ? 0 : rechargeList.size();
        else
            return costList == null ? 0 : costList.size();
    }

    @Override
    public Object getItem(int position) {
        // No null guard here; the ListView only asks for positions below getCount, which is zero
        // while the list is null.
        if (logType == 0)
            return alllist.get(position);
        else if (logType == 1)
            return rechargeList.get(position);
        else
            return costList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A fresh row is inflated only when there is no recycled view; otherwise the holder stored
        // in its tag is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.lvitem_balancelog, null);
            holder.tvTitle = convertView.findViewById(R.id.tv_title);
            holder.tvCreatDate = convertView.findViewById(R.id.tv_creatdate);
            holder.tvMoney = convertView.findViewById(R.id.tv_money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Combined entries carry no sign of their own, so the remark decides it: a remark
        // containing "扣" gets a minus sign and any other remark a plus, e.g. an amount of 5 shows
        // "-5" or "+5".
        if (logType == 0) {
            remark = alllist.get(position).getRemark();
            if (remark.contains("扣")) {
                holder.tvMoney.setText("-" + alllist.get(position).getTotalAmount());
            } else {
                holder.tvMoney.setText("+" + alllist.get(position).getTotalAmount());
            }
            holder.tvTitle.setText(remark);
            holder.tvCreatDate.setText(alllist.get(position).getCreateDate());
        } else if (logType == 1) {
            // Recharge rows are always shown as credits with "+", and cost rows below as debits
            // with "-".
            holder.tvTitle.setText(rechargeList.get(position).getRemark());
            holder.tvCreatDate.setText(rechargeList.get(position).getCreateDate());
            holder.tvMoney.setText("+" + rechargeList.get(position).getTotalAmount());
        } else {
            holder.tvTitle.setText(costList.get(position).getRemark());
            holder.tvCreatDate.setText(costList.get(position).getCreateDate());
            holder.tvMoney.setText("-" + costList.get(position).getTotalAmount());
        }

        return convertView;
    }

    class ViewHolder {
        TextView tvTitle;
        TextView tvCreatDate;
        TextView tvMoney;
    }
}
