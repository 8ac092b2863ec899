/*
 * Binds a list of image URLs to item views, loading each into an ImageView with Glide and showing
 * an error drawable on failure. getView marks the position false in a shared map, and the Glide
 * listener later sets it true on success or false on failure. getMap therefore tells a caller
 * which positions currently show a loaded image. updataList swaps the URL list and clears the map;
 * the caller still has to notify the adapter.
 */
package com.mobile.support.common.widget.HorizontalListView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mobile.support.common.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 横向图片列表的适配器：按地址加载图片，记录每一项是否加载成功（{@link #getMap()}，成功的才能点开预览）
 */
public class HorizontalListViewAdapter extends BaseAdapter {

    private final Context context;
    private List<String> imgUrls;
    /**
     * 位置 -> 图片是否已加载成功
     */
    private final Map<Integer, Boolean> map = new HashMap<>();

    public HorizontalListViewAdapter(Context context, ArrayList<String> imgUrls) {
        this.context = context;
        // A null list becomes an empty one, so getCount never fails.
        this.imgUrls = imgUrls == null ? new ArrayList<String>() : imgUrls;
    }

    public void updataList(ArrayList<String> imgUrls) {
        this.imgUrls = imgUrls == null ? new ArrayList<String>() : imgUrls;
        // Cleared because the old flags refer to positions in the old list.
        map.clear();
    }

    public Map<Integer, Boolean> getMap() {
        return map;
    }

    @Override
    public int getCount() {
        return imgUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return imgUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.common_item_horizontal_image, parent, false);
        }
        ImageView imageView = (ImageView) view.findViewById(R.id.common_horizontal_item_img);
        // Reset before the asynchronous load starts, so the position counts as not loaded until
        // Glide reports success.
        map.put(position, false);
        Glide.with(context).load(imgUrls.get(position))
                .error(R.drawable.common_img_load_failed)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        map.put(position, false);
                        // Returning false lets Glide go on and show the error drawable.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                                   boolean isFromMemoryCache, boolean isFirstResource) {
                        map.put(position, true);
                        // Returning false lets Glide put the image into the view itself.
                        return false;
                    }
                })
                .into(imageView);
        return view;
    }
}
