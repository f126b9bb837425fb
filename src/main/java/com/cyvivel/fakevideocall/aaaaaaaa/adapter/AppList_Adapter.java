/*
 * Binds three parallel lists, addressed by position, to grid cells: names gives each cell's text,
 * icons gives the icon URL, and urls is what getItem returns. getView shows a cached icon or a
 * placeholder and starts one background download per new icon URL. The download's result is posted
 * back to the main thread, stored in loadedIcons and followed by notifyDataSetChanged, so the next
 * getView finds it.
 */
package com.cyvivel.fakevideocall.aaaaaaaa.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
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
    /**
     * urls and icons must be at least as long as names, because getCount comes from names alone.
     */
    private final ArrayList<String> urls;
    private final ArrayList<String> icons;
    private final ArrayList<String> names;
    // Icons by URL; read and written on the main thread only.
    private final Map<String, Bitmap> loadedIcons = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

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
        // The app's URL at that position, not the name shown in the cell.
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Cells are reused; the placeholder set below overwrites a recycled cell's old icon until
        // this cell's own icon arrives.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_app_list, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.name)).setText(names.get(position));
        ImageView icon = convertView.findViewById(R.id.icon);
        String iconUrl = icons.get(position);
        Bitmap bitmap = loadedIcons.get(iconUrl);
        if (bitmap != null) {
            icon.setImageBitmap(bitmap);
        } else {
            icon.setImageResource(R.drawable.photo);
        }
        // Each icon is fetched once; its entry stays null while it loads, and after a failed load.
        if (!loadedIcons.containsKey(iconUrl)) {
            loadedIcons.put(iconUrl, null);
            loadIcon(iconUrl);
        }
        return convertView;
    }

    // Once an icon is in, the grid binds its cells again and shows it.
    private void loadIcon(final String iconUrl) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The network read and the decoding run on this worker thread, one thread per
                    // icon URL.
                    InputStream in = new URL(iconUrl).openStream();
                    final Bitmap bitmap;
                    try {
                        // decodeStream gives null for data that is not an image, and the posted
                        // runnable then skips it.
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                    // The map is written only inside this post, on the main thread, so getView
                    // never races with the download.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (bitmap != null) {
                                loadedIcons.put(iconUrl, bitmap);
                                notifyDataSetChanged();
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
