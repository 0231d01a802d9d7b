/*
 * Shows a growing list of call-log entries: setList appends each batch to dataEntities and
 * clearList empties it. Each row shows an avatar, the name and number, a call-type icon with a
 * summary, and the start time; a tap opens CallDetailActivity for that number and name. Avatars
 * are read from the MyApplication image cache on a background thread and posted back through the
 * hosting Activity's UI thread, so context must be an Activity.
 */
package com.ac.one_number_pass.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ac.one_number_pass.R;
import com.ac.one_number_pass.app.MyApplication;
import com.ac.one_number_pass.data.entity.CallLogEntity;
import com.ac.one_number_pass.util.BitmapCutUtil;
import com.ac.one_number_pass.util.CircleTransformUtil;
import com.ac.one_number_pass.util.CustomTools;
import com.ac.one_number_pass.util.DebugUtil;
import com.ac.one_number_pass.view.activity.CallDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class CallRecordAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private MyApplication app;
    /**
     * Created once and never replaced, so setList, clearList and getCount always work on the same
     * list.
     */
    private List<CallLogEntity.DataEntity> dataEntities = new ArrayList<>();
    private boolean isAllowLoadImage = true;
    private CallRecordListener callRecordListener;
    private CallAdapterListener callAdapterListener;

    public CallRecordAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        app = MyApplication.getInstance();
    }

    /**
     * Appends rather than replaces, so callers must call clearList before a full reload or entries
     * appear twice.
     */
    public void setList(List<CallLogEntity.DataEntity> list) {
        dataEntities.addAll(list);
        notifyDataSetChanged();
    }

    public void clearList() {
        if (dataEntities != null) {
            dataEntities.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return dataEntities == null ? 0 : dataEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return dataEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DebugUtil.debug("dataEntities", dataEntities.get(position).toString());
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lvitem_callrecord_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every row reads the same "user_avatar" cache key, so all rows show the same image or the
        // default one.
        setAvatar(holder, position);

        final String name = dataEntities.get(position).getCachedName();
        final String number = dataEntities.get(position).getCalledNO();
        final String callType = dataEntities.get(position).getCallType();
        final String totalSec = dataEntities.get(position).getTotalSec();
        String startTime = dataEntities.get(position).getStartTime();
        // Without a name, the number is shown alone, and a number longer than 27 characters is cut
        // to its first 26 plus "...", e.g. 30 characters shows 26 and "...". With a name, a name
        // longer than 12 characters is cut to 11 plus "..." and then joined to the number with
        // "-".
        if (name == null) {
            if (number != null) {
                if (number.length() > 27) {
                    holder.tvName.setText(number.substring(0, 26) + "...");
                } else
                    holder.tvName.setText(number);
            }
        } else {
            if (name.length() > 12) {
                holder.tvName.setText(name.substring(0, 11) + "..." + "-" + number);
            } else
                holder.tvName.setText(name + "-" + number);
        }

        // Four call types are handled. Missed calls ("未接") show the duration as ring time, and
        // rejected calls ("拒接") show no duration. Other values set neither the icon nor the
        // summary.
        if (!TextUtils.isEmpty(callType)) {
            if (callType.equals("呼出")) {
                holder.ivType.setImageResource(R.mipmap.callout);
                holder.tvCall.setText(callType + "通话\t" + CustomTools.getDurationString(totalSec));
            } else if (callType.equals("呼入")) {
                holder.ivType.setImageResource(R.mipmap.callin);
                holder.tvCall.setText(callType + "通话\t" + CustomTools.getDurationString(totalSec));
            } else if (callType.equals("未接")) {
                holder.ivType.setImageResource(R.mipmap.callin);
                holder.tvCall.setText("呼入" + callType + "\t响铃" + CustomTools.getDurationString(totalSec));
            } else if (callType.equals("拒接")) {
                holder.ivType.setImageResource(R.mipmap.callin);
                holder.tvCall.setText("呼入" + "通话 已拒绝");
            }
        }


        holder.tvTime.setText(startTime);
        // The listener is replaced on each bind and reads the final copies of name and number, so
        // a tap opens the detail for the entry currently in the row. The name extra may be null.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CallDetailActivity.class);
                intent.putExtra("phone", number);
                intent.putExtra("name", name);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Each bind starts its own thread. The cached bitmap is scaled to 80 by 80 and cut to a circle
     * by CircleTransformUtil; when the cache returns null, the default ic_avatar drawable is used.
     */
    private void setAvatar(final ViewHolder holder, int position) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = app.getImageCache("user_avatar");
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap == null)
                            holder.ivAvatar.setImageResource(R.drawable.ic_avatar);
                        else {
                            CircleTransformUtil circleTransformUtil = new CircleTransformUtil();
                            holder.ivAvatar.setImageBitmap(circleTransformUtil.transform(BitmapCutUtil.scaledBitmap(bitmap, 80, 80)));
                        }
                    }
                });

            }
        }).start();
    }

    /**
     * Touch scrolling clears the flag and the idle state sets it again; a fling leaves it as it
     * was.
     */
    public void setScrollState(int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            isAllowLoadImage = false;
        } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            isAllowLoadImage = true;
        }
    }

    class ViewHolder {
        TextView tvName;
        TextView tvCall;
        TextView tvTime;
        ImageView ivType;
        ImageView ivAvatar;
        LinearLayout llItem;

        public ViewHolder(View convertView) {
            tvName = convertView.findViewById(R.id.tv_name);
            tvCall = convertView.findViewById(R.id.tv_call);
            tvTime = convertView.findViewById(R.id.tv_time);
            ivType = convertView.findViewById(R.id.iv_type);
            ivAvatar = convertView.findViewById(R.id.iv_avatar);
            llItem = convertView.findViewById(R.id.ll_item);
        }
    }

    public void setCallRecordListener(CallRecordListener callRecordListener) {
        this.callRecordListener = callRecordListener;
    }

    /**
     * Callback type for deleting a call record, given the record id and phone number.
     */
    public interface CallRecordListener {
        void delCallRecord(long id, String phone);
    }

    public void setCallAdapterListener(CallAdapterListener callAdapterListener) {
        this.callAdapterListener = callAdapterListener;
    }

    /**
     * Callback type for deleting a call log, with the same id and phone arguments.
     */
    public interface CallAdapterListener {
        void delCallLog(long id, String phone);
    }
}
