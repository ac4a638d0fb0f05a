/*
 * Shows a city list in which a letter header appears only on the first city of each first-letter
 * group. A section is the char code of a city's first letter, and getPositionForSection scans the
 * data for the first city with that code. getRealView compares that first match with the row's own
 * position to decide whether to show the header. Grouping only works if cities sharing a first
 * letter sit next to each other, which the sorted input provides.
 */
package com.lannolio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lannolio.R;
import com.lannolio.base.BaseListAdapter;
import com.lannolio.bean.City;

import java.util.List;

/**
 * 按首字母排好序的城市列表，每组第一个城市上显示字母
 */
public class RegionAdapter extends BaseListAdapter<City> implements SectionIndexer {

    public RegionAdapter(Context context, List<City> citys) {
        setData(citys);
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // Rows are recycled. A row is inflated and its ViewHolder stored in the tag only when no
        // convertView is given; otherwise the cached holder is reused. Every field is reset below,
        // because a recycled row may still show another city's header.
        if (convertView == null) {
            convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.item_region, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        City city = mDatas.get(position);
        // Example: with Anqing, Beijing, Baoding, row 2 has section 'B' (66) and the first 'B' is
        // at 1, so its header is hidden; row 1 matches itself and shows B.
        if (position == getPositionForSection(getSectionForPosition(position))) {
            vh.tvLetter.setVisibility(View.VISIBLE);
            vh.tvLetter.setText(city.getFirstLetter());
        } else {
            vh.tvLetter.setVisibility(View.GONE);
        }
        vh.tvName.setText(city.getName());
        return convertView;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * 某位置城市首字母的ASCII码
     */
    @Override
    public int getSectionForPosition(int position) {
        // Throws if getFirstLetter returns an empty string, since charAt(0) needs at least one
        // character.
        return mDatas.get(position).getFirstLetter().charAt(0);
    }

    /**
     * 首字母为section的第一个城市的位置，没有则为-1
     */
    @Override
    public int getPositionForSection(int section) {
        // This is a linear scan, so each row's header check costs up to one pass over the list.
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getFirstLetter().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    static class ViewHolder {
        TextView tvLetter;
        TextView tvName;

        public ViewHolder(View view) {
            tvLetter = (TextView) view.findViewById(R.id.tv_letter);
            tvName = (TextView) view.findViewById(R.id.tv_name);
        }
    }
}
