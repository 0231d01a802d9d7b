/*
 * Backs a contacts ListView. setContactsList swaps in the data, and getView inflates a row or
 * reuses one. A row shows its group letter only at the start of each run of equal letters, and a
 * tap opens the call detail screen with the contact's name, main number and number list. The
 * letter comes from PingYinUtil.getAlpha on the name, so the list needs to be sorted by that
 * letter for each header to appear only once.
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
import com.ac.one_number_pass.data.entity.ContactsEntity;
import com.ac.one_number_pass.util.PingYinUtil;
import com.ac.one_number_pass.view.activity.CallDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录列表，字母变化时显示分组字母，点击进入联系人详情
 */
public class ContactsAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<ContactsEntity> contactsList = new ArrayList<>();

    public ContactsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setContactsList(List<ContactsEntity> list) {
        // A null list becomes an empty one, so getCount and getView never dereference null.
        contactsList = list == null ? new ArrayList<ContactsEntity>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return contactsList.size();
    }

    @Override
    public Object getItem(int position) {
        return contactsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The holder kept in the view tag spares repeated findViewById calls when a row is
        // recycled.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lvitem_contacts, null);
            holder = new ViewHolder();
            holder.tvLetter = convertView.findViewById(R.id.tv_letter);
            holder.tvName = convertView.findViewById(R.id.tv_name);
            holder.tvPhone = convertView.findViewById(R.id.tv_phone);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ContactsEntity contacts = contactsList.get(position);
        String alpha = PingYinUtil.getAlpha(contacts.getName());
        // The header shows when this row's letter differs from the previous row's; for example,
        // names giving A, A, B show the letter on rows 0 and 2 and hide it on row 1. Both branches
        // set visibility because a recycled row may still carry the other state.
        if (position == 0 || !alpha.equals(PingYinUtil.getAlpha(contactsList.get(position - 1).getName()))) {
            holder.tvLetter.setVisibility(View.VISIBLE);
            holder.tvLetter.setText(alpha);
        } else {
            holder.tvLetter.setVisibility(View.GONE);
        }
        holder.tvName.setText(contacts.getName());
        holder.tvPhone.setText(contacts.getPhoneNum());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CallDetailActivity.class);
                intent.putExtra("phone", contacts.getPhoneNum());
                intent.putExtra("name", contacts.getName());
                intent.putStringArrayListExtra("phoneList", contacts.getPhoneList());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tvLetter, tvName, tvPhone;
    }
}
