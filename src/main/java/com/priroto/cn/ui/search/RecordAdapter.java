/*
 * Adapts search records for a list view, each row showing a record's content with a delete
 * control. Tapping delete hands that row's record to the listener registered through setListener.
 * The adapter itself never removes anything from the list.
 */
package com.priroto.cn.ui.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.priroto.cn.R;

import java.util.List;

import app.core.model.SearchRecord;

public class RecordAdapter extends BaseAdapter {

    private List<SearchRecord> records;
    /**
     * Optional, and delete taps are ignored while it is null.
     */
    private OnRecordDeleteListener listener;

    interface OnRecordDeleteListener {
        void onRecordDelete(SearchRecord record);
    }

    public RecordAdapter(List<SearchRecord> records) {
        this.records = records;
    }

    public void setListener(OnRecordDeleteListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, though getItem and getView still need a non-null list.
        return records == null ? 0 : records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (null == convertView) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_record, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.recordText.setText(records.get(position).getContent());
        // A new click listener is set on every bind and replaces the one from the row's previous
        // position, so a recycled row deletes the record it now shows.
        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    // The record is read at click time, so it is whatever the list holds at that
                    // index when the tap happens.
                    listener.onRecordDelete(records.get(position));
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        TextView recordText;
        TextView deleteButton;

        ViewHolder(View convertView) {
            recordText = convertView.findViewById(R.id.recordTextView);
            deleteButton = convertView.findViewById(R.id.deleteView);
        }
    }
}
