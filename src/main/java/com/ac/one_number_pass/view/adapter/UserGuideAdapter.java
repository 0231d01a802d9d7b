/*
 * Shows guide entries as titled rows in a RecyclerView. setList swaps the backing list and redraws
 * the rows. Tapping a row starts WebActivity with that entry's title, body text and creation date
 * as extras.
 */
package com.ac.one_number_pass.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ac.one_number_pass.R;
import com.ac.one_number_pass.data.entity.FAQEntity;
import com.ac.one_number_pass.view.activity.WebActivity;

import java.util.List;

/**
 * desc : 用户指南的adapter
 */

public class UserGuideAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Stays null until setList runs; getItemCount reports zero meanwhile.
     */
    private List<FAQEntity.DataBean> data;

    public UserGuideAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<FAQEntity.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycleview_item, parent, false);
        return new UserGuideViewHolder(view);

    }

    /**
     * The cast holds because onCreateViewHolder creates only UserGuideViewHolder. The click
     * listener reads the list at click time using the bound position, so the list must still hold
     * that index when the row is tapped.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        UserGuideViewHolder userGuideHolder = (UserGuideViewHolder) holder;
        userGuideHolder.tvTitle.setText(data.get(position).getTitle());
        userGuideHolder.rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("title", data.get(position).getTitle());
                intent.putExtra("context", data.get(position).getContext());
                intent.putExtra("createDate", data.get(position).getCreateDate());
                context.startActivity(intent);
            }
        });

    }


    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public class UserGuideViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rlItem;
        private TextView tvTitle;

        public UserGuideViewHolder(View itemView) {
            super(itemView);
            // Looked up once per inflated row, so rebinding a recycled holder only sets the text
            // and the listener.
            rlItem = itemView.findViewById(R.id.rl_item);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }
}
