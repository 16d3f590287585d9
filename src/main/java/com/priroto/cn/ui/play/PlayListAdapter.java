/*
 * Adapts a list of UPnP devices for a list view, showing one row per device. Each row is recycled
 * through a view holder kept in the row's tag.
 */
package com.priroto.cn.ui.play;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.priroto.cn.R;

import java.util.List;

import org.cybergarage.upnp.Device;

public class PlayListAdapter extends BaseAdapter {
    private List<Device> items;

    /**
     * Stores the caller's list reference as is, so a null list makes getCount throw.
     */
    PlayListAdapter(List<Device> entryList) {
        items = entryList;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated only when no recycled view is passed in. Its holder is saved as the
        // tag, so later reuse skips the findViewById lookup.
        if (null == convertView) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lv_main, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.titleView = convertView.findViewById(R.id.tv_name_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The row text is the friendly name of the device at this position.
        viewHolder.titleView.setText(items.get(position).getFriendlyName());
        return convertView;
    }

    private class ViewHolder {
        private TextView titleView;
    }
}
