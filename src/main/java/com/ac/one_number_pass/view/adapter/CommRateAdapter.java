/*
 * Lists country call rates in a RecyclerView, each row showing a flag that Picasso loads from the
 * bean's flag value, the Chinese name followed by "号码", and the per-minute price. Tapping a row
 * hands the choice back as the hosting Activity's result and finishes it, so context must be an
 * Activity started for a result.
 */
package com.ac.one_number_pass.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ac.one_number_pass.R;
import com.ac.one_number_pass.data.entity.CommonRateEntity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CommRateAdapter extends RecyclerView.Adapter<CommRateAdapter.MyViewHoldere> {
    private Context context;
    private List<CommonRateEntity.DataBean> dateList;
    private LayoutInflater inflater;


    public CommRateAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Starts with an empty list so getItemCount returns 0 before setDate is called.
        dateList = new ArrayList<>();

    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void setDate(List<CommonRateEntity.DataBean> list) {
        dateList = list;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHoldere onCreateViewHolder(ViewGroup parent, int position) {
        // All rows use one layout, so the int argument, which RecyclerView passes as the view
        // type, is not used. Inflating with the parent but without attaching gives the row its
        // layout params from the RecyclerView.
        View view = inflater.inflate(R.layout.recycleview_item_custom, parent, false);
        return new MyViewHoldere(view);
    }

    @Override
    public void onBindViewHolder(MyViewHoldere holder, int position) {
        // Held as final so the click listener below returns this row's country even after the
        // holder is rebound.
        final CommonRateEntity.DataBean dataBean = dateList.get(position);
        Picasso.with(context).load(dataBean.getFlag()).into(holder.ivFlag);
        holder.tvName.setText(dataBean.getChineseName() + "号码");
        holder.tvMoney.setText(dataBean.getNextMoney() + "/分钟");
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller receives the country in "selectCountry" and the per-minute money in
                // "rate".
                Intent intent = new Intent();
                intent.putExtra("selectCountry", dataBean.getChineseName());
                intent.putExtra("rate", dataBean.getNextMoney());
                ((Activity) context).setResult(Activity.RESULT_OK, intent);
                ((Activity) context).finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return dateList.size();
    }

    class MyViewHoldere extends RecyclerView.ViewHolder {
        ImageView ivFlag;
        TextView tvName;
        TextView tvMoney;
        LinearLayout llItem;

        /**
         * The click target is the lin_item container, so a tap anywhere in the row selects it.
         */
        public MyViewHoldere(View itemView) {
            super(itemView);
            ivFlag = itemView.findViewById(R.id.iv_flag);
            tvName = itemView.findViewById(R.id.tv_name);
            tvMoney = itemView.findViewById(R.id.tv_money);
            llItem = itemView.findViewById(R.id.lin_item);
        }
    }
}
