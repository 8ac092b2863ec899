/*
 * Binds a list of Menu items to home-page grid cells, each showing an icon and title taken from
 * SlidingMenuUtil and an optional info text. Cells are recycled through a ViewHolder kept as the
 * view's tag. Icons of menus whose isSuppt is false are tinted gray, and the tint is cleared for
 * supported menus.
 */
package com.mobile.E7.main;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.E7.R;
import com.mobile.E7.util.Menu;
import com.mobile.E7.util.SlidingMenuUtil;
import com.mobile.support.common.util.TextUtil;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页的菜单适配器
 */
public class MainHomeMenuAdapter extends BaseAdapter {
    
    private Context context;
    private List<Menu> objects = new ArrayList<>();
    private LayoutInflater layoutInflater;
    
    public MainHomeMenuAdapter(Context context, List<Menu> objects) {
        this.context = context;
        // Replaces the default empty list, so a null argument leaves objects null; getCount then
        // reports 0.
        this.objects = objects;
        layoutInflater = LayoutInflater.from(context);
    }
    
    public void updateList(List<Menu> menus) {
        // Only swaps the reference; the grid shows the new list after notifyDataSetChanged runs.
        this.objects = menus;
    }
    
    @Override
    public int getCount() {
        if (objects == null) {
            return 0;
        }
        return objects.size();
    }
    
    @Override
    public Menu getItem(int i) {
        // For an empty list this returns null; initializeViews then logs and leaves the cell with
        // its previous content.
        if (objects == null || objects.size() == 0) {
            return null;
        }
        return objects.get(i);
    }
    
    @Override
    public long getItemId(int i) {
        return i;
    }
    
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = layoutInflater.inflate(R.layout.main_frame_home_menu_adapter, null);
            ViewHolder viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }
        Menu menu = getItem(i);
        ViewHolder holder = (ViewHolder) view.getTag();
        initializeViews(menu, holder);
        return view;
    }
    
    private void initializeViews(final Menu menu, final ViewHolder holder) {
        if (menu == null || holder == null) {
            BCLLog.e("menu == null || holder == null");
            return;
        }
        // The icon is set before the filter step, so the tint or its removal acts on the drawable
        // just loaded.
        holder.imageViewFunction.setImageResource(SlidingMenuUtil.getImageRes(menu, context));
        
        if (!menu.isSuppt()) {
            setFilter(holder.imageViewFunction);
        } else {
            // Clearing keeps a supported icon from showing a gray tint left on its drawable.
            removeFilter(holder.imageViewFunction);
        }
        holder.textFunction.setText(SlidingMenuUtil.getTitle(menu, context));
        if (!TextUtil.isEmpty(menu.getInfo())) {
            holder.textInfo.setVisibility(View.VISIBLE);
            holder.textInfo.setText(menu.getInfo());
        } else {
            // INVISIBLE keeps the info text's space, so cells with and without info keep the same
            // layout.
            holder.textInfo.setVisibility(View.INVISIBLE);
        }
        
    }
    
    private void setFilter(ImageView imageView) {
        // Falls back to the background when the view has no source drawable; with neither, nothing
        // is tinted.
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            drawable = imageView.getBackground();
        }
        if (drawable != null) {
            // MULTIPLY with gray scales each color channel of the icon down, dimming it without
            // changing its shape.
            drawable.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        }
    }
    
    private void removeFilter(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            drawable = imageView.getBackground();
        }
        if (drawable != null) {
            drawable.clearColorFilter();
        }
    }
    
    protected class ViewHolder {
        
        private TextView textFunction;
        private ImageView imageViewFunction;
        private TextView textInfo;
        
        public ViewHolder(View convertView) {
            textFunction = convertView.findViewById(R.id.tv_fuc);
            imageViewFunction = convertView.findViewById(R.id.iv_fuc);
            textInfo = convertView.findViewById(R.id.tv_info);
        }
    }
}
