/*
 * Feeds a list of RowItems to rows that show each item's picture, name and number. The constructor
 * copies the given list into its own ArrayList. Later changes to the caller's list therefore
 * appear only in a new adapter. getView reuses recycled rows through a ViewHolder stored as the
 * row's tag, so the child views are looked up only when a row is first inflated.
 */
package com.cyvivel.fakevideocall.Fake_VideoCall.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvivel.fakevideocall.Fake_VideoCall.Activity.MainActivity;
import com.cyvivel.fakevideocall.Fake_VideoCall.Activity.RowItems;
import com.cyvivel.fakevideocall.R;

import java.util.ArrayList;

public class ListAdapter extends BaseAdapter {

    private class ViewHolder {

        TextView nameView;
        TextView numberView;
        ImageView pictureView;

    }

    Context context;
    /**
     * Holds the adapter's own copy; clear() then addAll() fills it from the constructor argument.
     */
    ArrayList<RowItems> items = new ArrayList<>();

    public ListAdapter(MainActivity context,  ArrayList<RowItems> list) {
        this.context = context;

        this.items.clear();
        this.items.addAll(list);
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
        // The id is just the position, so it does not follow an item if the list changes.
        return position;
    }


    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder holder = null;

        if (convertView == null) {
            // Inflated without a parent, which is why the lint warning is suppressed. As a result,
            // the layout's root layout parameters are not applied.
            convertView = mInflater.inflate(R.layout.list_custom_layout, null);
            holder = new ViewHolder();
            holder.nameView = convertView.findViewById(R.id.name);
            holder.numberView = convertView.findViewById(R.id.number);
            holder.pictureView = convertView.findViewById(R.id.pic);

            convertView.setTag(holder);

        } else
            holder = (ViewHolder) convertView.getTag();
        // The item's path string is parsed as a URI and loaded straight into the image view.
        holder.pictureView.setImageURI(Uri.parse(items.get(position).getPath()));
        holder.nameView.setText((items.get(position).getName()));
        holder.numberView.setText(items.get(position).getNumber());

        return convertView;
    }

}
