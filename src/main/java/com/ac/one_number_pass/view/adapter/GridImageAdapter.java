/*
 * Backs an image-picking grid in a RecyclerView. The rows are the picked media plus one trailing
 * add tile while fewer than selectMax are picked. Tapping the add tile calls the add listener, and
 * tapping an image calls the item listener. The delete badge removes the image from the list and
 * reports its former position. The list is used as handed to setList, so removals made here also
 * change the caller's list.
 */
package com.ac.one_number_pass.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ac.one_number_pass.R;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 反馈图片网格：已选图片加一个添加按钮（少于最大数量时）
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    private Context context;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Defaults to nine; once the list reaches this size the add tile is dropped.
     */
    private int selectMax = 9;
    private onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mItemClickListener;
    private DelItemViewListener delItemViewListener;

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setDelItemViewListener(DelItemViewListener delItemViewListener) {
        this.delItemViewListener = delItemViewListener;
    }

    @Override
    public int getItemCount() {
        // With selectMax 9, three picked images give 4 rows (three images and the add tile), and
        // nine picked give 9 rows with no add tile.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.gv_item_filter_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The add tile is only at the position just past the last image, and getItemCount includes
        // it only while the list is under selectMax.
        if (position == list.size()) {
            // Clearing any Glide load still pending on this recycled holder keeps an earlier image
            // from landing on the add tile.
            Glide.with(context).clear(holder.ivImg);
            holder.ivImg.setScaleType(ImageView.ScaleType.CENTER);
            holder.ivImg.setImageResource(android.R.drawable.ic_input_add);
            holder.ivDel.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
        } else {
            holder.ivImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(context).load(list.get(position).getPath()).centerCrop().into(holder.ivImg);
            holder.ivDel.setVisibility(View.VISIBLE);
            holder.ivDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time rather than captured at bind time, because
                    // removals shift the items. The checks skip taps on a holder that is already
                    // detached or past the end.
                    int index = holder.getAdapterPosition();
                    if (index != RecyclerView.NO_POSITION && index < list.size()) {
                        list.remove(index);
                        // A full refresh rebinds every tile, so the add tile can return once the
                        // count drops below selectMax. The item and delete listeners must be set
                        // before the first tap.
                        notifyDataSetChanged();
                        delItemViewListener.onDelViewClick(index);
                    }
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(holder.getAdapterPosition(), v);
                }
            });
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImg, ivDel;

        ViewHolder(View view) {
            super(view);
            ivImg = view.findViewById(R.id.iv_img);
            ivDel = view.findViewById(R.id.iv_del);
        }
    }

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public interface DelItemViewListener {
        void onDelViewClick(int position);
    }
}
