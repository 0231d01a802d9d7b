/*
 * Shows recharge options in a grid, each tile giving an amount and the days it adds. It tracks one
 * selected position, which starts at 0. A tap moves the selection, reports the chosen option to
 * the SelectMoneyListener and redraws, so only that tile has the selected background.
 */
package com.ac.one_number_pass.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ac.one_number_pass.R;
import com.ac.one_number_pass.data.entity.CallChargeListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 话费充值面额，选中的一项通过SelectMoneyListener回调
 */
public class MoneyAdapter extends BaseAdapter {

    private List<CallChargeListEntity.DataBean> moneyList = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private int selectPos;
    private SelectMoneyListener selectMoneyListener;

    public MoneyAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 默认选中第一项
     */
    public void setMoneyList(List<CallChargeListEntity.DataBean> list) {
        // Needs a non-empty list and a listener already set, because the first item is reported at
        // once as the default choice. selectPos is not reset here.
        moneyList = list;
        notifyDataSetChanged();
        selectMoneyListener.getSelectMoney(list.get(0));
    }

    public void setSelectMoneyListener(SelectMoneyListener selectMoneyListener) {
        this.selectMoneyListener = selectMoneyListener;
    }

    @Override
    public int getCount() {
        return moneyList.size();
    }

    @Override
    public Object getItem(int position) {
        return moneyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView tvMoney;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.grid_item_money, null);
            tvMoney = convertView.findViewById(R.id.tv_money);
            convertView.setTag(tvMoney);
        } else {
            tvMoney = (TextView) convertView.getTag();
        }
        // For example, amount 50 with 30 days renders as 50元 on the first line and 30天 on the
        // second.
        tvMoney.setText(moneyList.get(position).getAmount() + "元" + "\n" + moneyList.get(position).getAddDays() + "天");
        tvMoney.setTextColor(context.getResources().getColor(R.color.black));
        // The background is set on every bind because a recycled tile may carry the other state.
        tvMoney.setBackground(context.getResources().getDrawable(position == selectPos ? R.drawable.select : R.drawable.unselected));
        tvMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the final parameter captured at bind time. notifyDataSetChanged
                // rebinds all tiles, so the previous choice loses its highlight.
                selectPos = position;
                selectMoneyListener.getSelectMoney(moneyList.get(position));
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    public interface SelectMoneyListener {
        void getSelectMoney(CallChargeListEntity.DataBean money);
    }
}
