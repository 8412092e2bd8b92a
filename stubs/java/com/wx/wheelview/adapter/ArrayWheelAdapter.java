// Stand-in for the WheelView library: the text adapter of a wheel (rows wrap round when looping).
package com.wx.wheelview.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

public class ArrayWheelAdapter extends BaseAdapter {
    private static final int LOOPS = 1000;

    private final Context context;
    private List data = Collections.emptyList();
    private boolean loop;
    private int blank;
    private int rowHeight;

    public ArrayWheelAdapter(Context context) {
        this.context = context;
    }

    /** Called by WheelView; blank rows pad both ends when not looping so every item can reach the centre. */
    public void setup(List data, boolean loop, int blank, int rowHeight) {
        this.data = data;
        this.loop = loop;
        this.blank = blank;
        this.rowHeight = rowHeight;
        notifyDataSetChanged();
    }

    public int size() {
        return data.size();
    }

    /** The row near the middle that shows item index. */
    public int rowOf(int index) {
        return loop ? LOOPS / 2 * data.size() + index : index + blank;
    }

    /** The item index shown in a row, or -1 for a blank row. */
    public int indexOf(int row) {
        int i = loop ? row % data.size() : row - blank;
        return i >= 0 && i < data.size() ? i : -1;
    }

    @Override
    public int getCount() {
        return loop ? data.size() * LOOPS : data.size() + 2 * blank;
    }

    @Override
    public Object getItem(int row) {
        int i = indexOf(row);
        return i < 0 ? null : data.get(i);
    }

    @Override
    public long getItemId(int row) {
        return row;
    }

    @Override
    public View getView(int row, View convertView, ViewGroup parent) {
        TextView tv = convertView == null ? new TextView(context) : (TextView) convertView;
        tv.setGravity(Gravity.CENTER);
        tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
        Object item = getItem(row);
        tv.setText(item == null ? "" : item.toString());
        return tv;
    }
}
