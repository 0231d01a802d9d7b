/*
 * Shows rent-amount choices in a grid and draws the entry at selectPos with the select background,
 * all others unselected. setMoneyList replaces the data and at once reports the first entry to the
 * SelectMoneyListener, so the listener must be set before the call and the list must not be empty.
 * A tap moves selectPos, reports that entry and redraws the grid.
 */
package com.ac.one_number_pass.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ac.one_number_pass.R;
import com.ac.one_number_pass.data.entity.RentAmountEntity;

import java.util.ArrayList;
import java.util.List;

public class RentAmountAdapter extends BaseAdapter {

    private List<RentAmountEntity.DataBean> moneyList = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts at 0, so the first entry is highlighted, which matches the entry that setMoneyList
     * reports.
     */
    private int selectPos;
    private SelectMoneyListener selectMoneyListener;

    public RentAmountAdapter(Context context) {

        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setMoneyList(List<RentAmountEntity.DataBean> list) {
        moneyList = list;
        notifyDataSetChanged();
        selectMoneyListener.getSelectMoney(list.get(0));
    }

    public void setSelectMoneyListener(SelectMoneyListener selectMoneyListener){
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.grid_item_money, null);
            viewHolder.tvMoney = convertView.findViewById(R.id.tv_money);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The label is the amount with 元, a line break, then getMonths with 天; for example amount
        // 30 and months 90 shows "30元" above "90天".
        viewHolder.tvMoney.setText(moneyList.get(position).getAmount() + "元" + "\n" +moneyList.get(position).getMonths()+"天");

        // Both branches set black text, so only the background marks the selection.
        if (position == selectPos) {
            viewHolder.tvMoney.setTextColor(context.getResources().getColor(R.color.black));
            viewHolder.tvMoney.setBackground(context.getResources().getDrawable(R.drawable.select));
        } else {
            viewHolder.tvMoney.setTextColor(context.getResources().getColor(R.color.black));
            viewHolder.tvMoney.setBackground(context.getResources().getDrawable(R.drawable.unselected));
        }

        // A new click listener is set on every getView, so a recycled cell always reports its
        // current position.
        viewHolder.tvMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectPos = position;
                selectMoneyListener.getSelectMoney(moneyList.get(position));
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tvMoney;
    }

    public interface SelectMoneyListener{
        void getSelectMoney(RentAmountEntity.DataBean dataBean);
    }
}
