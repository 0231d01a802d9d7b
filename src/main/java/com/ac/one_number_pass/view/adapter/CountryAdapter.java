/*
 * Backs a country or region list. It reuses the contact row layout with the phone text hidden,
 * groups rows under the first letter of each entry's pinyin, and reports a tapped entry to the
 * ItemClickListenter set by the caller. getCountryList returns the same list object the adapter
 * reads, so a caller can look up entries by position.
 */
package com.ac.one_number_pass.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ac.one_number_pass.R;
import com.ac.one_number_pass.data.entity.CountryCodeEntity;
import com.ac.one_number_pass.util.PingYinUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 国家/地区列表，按拼音首字母分组
 */
public class CountryAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<CountryCodeEntity.DataEntity> countryList = new ArrayList<>();
    private ItemClickListenter itemClickListenter;

    public CountryAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setItemClickListenter(ItemClickListenter itemClickListenter) {
        this.itemClickListenter = itemClickListenter;
    }

    public List<CountryCodeEntity.DataEntity> getCountryList() {
        return countryList;
    }

    public void setCountryCodeList(List<CountryCodeEntity.DataEntity> list) {
        // The list is stored as given, without a copy, and must be non-null because getCount reads
        // its size.
        countryList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return countryList.size();
    }

    @Override
    public Object getItem(int position) {
        return countryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lvitem_contacts, null);
            holder = new ViewHolder();
            holder.tvLetter = convertView.findViewById(R.id.tv_letter);
            holder.tvName = convertView.findViewById(R.id.tv_name);
            // The phone text is hidden once, at inflation; recycled rows keep it hidden because
            // this adapter inflates every row this way.
            convertView.findViewById(R.id.tv_phone).setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CountryCodeEntity.DataEntity country = countryList.get(position);
        String alpha = PingYinUtil.getAlpha(country.getPinYin());
        // Groups by the pinyin field rather than the displayed Chinese name, so rows need to be
        // sorted by pinyin. A header shows on row 0 and wherever the letter changes.
        if (position == 0 || !alpha.equals(PingYinUtil.getAlpha(countryList.get(position - 1).getPinYin()))) {
            holder.tvLetter.setVisibility(View.VISIBLE);
            holder.tvLetter.setText(alpha);
        } else {
            holder.tvLetter.setVisibility(View.GONE);
        }
        holder.tvName.setText(country.getCnName());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set before any tap; it receives the entry captured when
                // this row was bound.
                itemClickListenter.selectItem(country);
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tvLetter, tvName;
    }

    public interface ItemClickListenter {
        void selectItem(CountryCodeEntity.DataEntity dataEntity);
    }
}
