/*
 * Keeps a horizontal strip of breadcrumbs, one item per tree level, inside a LinearLayout that the
 * scroll view hosts. addItem appends a level, backItem and clearItem drop the last one, and
 * tapping an item drops every level after it. holders and views are parallel lists that each of
 * these edits changes together, so index i in one always matches index i in the other. Only
 * backItem and the tap handler notify the listener, passing the old last holder and the level that
 * is now on top.
 */
package com.mobile.support.common.view.crumbslist.device;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.support.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向的面包屑导航：每一项是树中的一层，点击某一项时移除它后面的各层并通知监听者
 */
public class ComCrumbsView extends HorizontalScrollView {
    /**
     * Created once in initView and used by addItem to inflate each crumb.
     */
    private LayoutInflater layoutInflater;
    /**
     * holders 与 views 一一对应，增删时同时修改
     */
    private final List<Holder> holders = new ArrayList<>();
    private final List<View> views = new ArrayList<>();
    /**
     * The scroll view's single child; every crumb view is added to or removed from this row.
     */
    private LinearLayout mContainer;
    private OnCrumbsViewChangeListener onCrumbsViewChangeListener;

    public ComCrumbsView(Context context) {
        super(context);
        initView(context);
    }

    public ComCrumbsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Both constructors call this, so the row exists before the first addItem.
     */
    private void initView(Context context) {
        layoutInflater = LayoutInflater.from(context);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        mContainer.setGravity(Gravity.CENTER_VERTICAL);
        addView(mContainer);
    }

    public void setOnCrumbsViewChangeListener(OnCrumbsViewChangeListener onCrumbsViewChangeListener) {
        this.onCrumbsViewChangeListener = onCrumbsViewChangeListener;
    }

    /**
     * 在末尾加入一层，并滚动到最右边
     */
    public void addItem(Holder holder) {
        // Inflated with the row as parent but not attached, so it gets the row's layout params; it
        // is added explicitly further down.
        View view = layoutInflater.inflate(R.layout.com_item_horscroll_pt_devicelist, mContainer, false);
        // If the item layout has no inner view with this id, the whole item becomes the click
        // target.
        View layout = view.findViewById(R.id.hor_scroll_item_layout);
        if (layout == null) {
            layout = view;
        }
        // The tag carries the holder so the click handler can find the tapped level by reference.
        layout.setTag(holder);
        layout.setOnClickListener(onBackMenu);
        TextView textView = (TextView) view.findViewById(R.id.hor_scroll_item_text);
        if (textView != null) {
            // The string concatenation turns a null name into the text "null" instead of failing.
            textView.setText("" + holder.getName());
        }
        mContainer.addView(view);
        holders.add(holder);
        views.add(view);
        // Posted so the scroll runs after the layout that includes the new crumb; scrolling at
        // once would use the old width.
        post(new Runnable() {
            @Override
            public void run() {
                fullScroll(FOCUS_RIGHT);
            }
        });
    }

    /**
     * 返回上一层：移除最后一层并通知监听者；只剩根节点时不移除，返回 false
     */
    public boolean backItem() {
        // With only the root (size 1) or nothing left, nothing is removed and the caller learns it
        // through false.
        if (holders.size() < 2) {
            return false;
        }
        Holder removedHolder = holders.remove(holders.size() - 1);
        mContainer.removeView(views.remove(views.size() - 1));
        if (onCrumbsViewChangeListener != null) {
            // After the removal the last holder is the new top; for [A, B, C] this removes C and
            // reports onBackTo(C, B).
            onCrumbsViewChangeListener.onBackTo(removedHolder, holders.get(holders.size() - 1));
        }
        return true;
    }

    /**
     * 移除最后一层（可以是根节点），不通知监听者
     */
    public void clearItem() {
        // Unlike backItem, this can remove the root as well and leave the strip empty.
        if (holders.isEmpty()) {
            return;
        }
        holders.remove(holders.size() - 1);
        mContainer.removeView(views.remove(views.size() - 1));
    }

    /**
     * 所有层，没有时返回 null
     */
    public List<Holder> getAllHolder() {
        // An empty strip gives null rather than an empty list, so callers must check for null.
        if (holders.isEmpty()) {
            return null;
        }
        return holders;
    }

    public Holder getRootHolder() {
        if (holders.isEmpty()) {
            return null;
        }
        return holders.get(0);
    }

    /**
     * Removes every level and crumb view without telling the listener.
     */
    public void clear() {
        views.clear();
        holders.clear();
        mContainer.removeAllViews();
    }

    /**
     * 点击某一层：点的是最后一层时只通知 isRoot；否则移除它后面的各层并通知 onBackTo
     */
    private final OnClickListener onBackMenu = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Holder holder = (Holder) v.getTag();
            if (holder == null || holders.isEmpty()) {
                return;
            }
            Holder peekHolder = holders.get(holders.size() - 1);
            // Compared by reference: tapping the current top level reports isRoot and removes
            // nothing.
            if (holder == peekHolder) {
                if (onCrumbsViewChangeListener != null) {
                    onCrumbsViewChangeListener.isRoot();
                }
                return;
            }
            // Walks back from the end down to the tapped holder, removing each level above it. For
            // [A, B, C, D] with B tapped, it removes D and then C, leaving [A, B], then reports
            // onBackTo(D, B).
            for (int i = holders.size() - 1; i >= 0; i--) {
                if (holders.get(i) == holder) {
                    break;
                }
                holders.remove(i);
                mContainer.removeView(views.remove(i));
            }
            if (onCrumbsViewChangeListener != null) {
                // peekHolder was read before the loop, so it is still the old top level.
                onCrumbsViewChangeListener.onBackTo(peekHolder, holder);
            }
        }
    };

    public interface OnCrumbsViewChangeListener {
        /**
         * 返回到 parentHolder 这一层，removedHolder 是原来的最后一层
         */
        void onBackTo(Holder removedHolder, Holder parentHolder);

        /**
         * 点击了当前所在的一层
         */
        void isRoot();
    }

    /**
     * 一层的信息：ID、名称和对应的节点对象
     */
    public static class Holder {
        private String id;
        private String name;
        /**
         * Any node object the caller attaches; this view only stores it.
         */
        private Object object;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Object getObject() {
            return object;
        }

        public void setObject(Object object) {
            this.object = object;
        }
    }
}
