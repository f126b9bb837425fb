package com.cyvivel.fakevideocall.aaaaaaaa.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvivel.fakevideocall.R;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The exit screen's grid of other apps: each cell shows an app's name and its icon. Icons load off
 * the main thread; a failed load leaves the placeholder.
 */
public class AppList_Adapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<String> urls;
    private final ArrayList<String> icons;
    private final ArrayList<String> names;
    // Icons already loaded, by URL; read and written on the main thread only.
    private final Map<String, Bitmap> loadedIcons = new HashMap<>();

    public AppList_Adapter(Context context, ArrayList<String> urls, ArrayList<String> icons, ArrayList<String> names) {
        this.context = context;
        this.urls = urls;
        this.icons = icons;
        this.names = names;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_app_list, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.name)).setText(names.get(position));
        ImageView icon = convertView.findViewById(R.id.icon);
        String iconUrl = icons.get(position);
        icon.setTag(iconUrl);
        if (loadedIcons.containsKey(iconUrl)) {
            icon.setImageBitmap(loadedIcons.get(iconUrl));
        } else {
            icon.setImageResource(R.drawable.photo);
            loadIcon(icon, iconUrl);
        }
        return convertView;
    }

    // The tag tells a recycled cell's late load apart from the load of the app it now shows.
    private void loadIcon(final ImageView icon, final String iconUrl) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(iconUrl).openStream();
                    final Bitmap bitmap;
                    try {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                    icon.post(new Runnable() {
                        @Override
                        public void run() {
                            if (bitmap != null) {
                                loadedIcons.put(iconUrl, bitmap);
                                if (iconUrl.equals(icon.getTag())) {
                                    icon.setImageBitmap(bitmap);
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, "icon").start();
    }
}
