/*
 * Shows a horizontal strip of breadcrumb items, one per Holder, and turns taps on them into level
 * changes for a listener. addItem inflates a row for the holder, tags the row with it and appends
 * it to the container, to holders and to views, so the two lists stay index-aligned with the rows
 * on screen. backItem, clearItem and the click handler remove from the tail of all three in the
 * same step. After each add, a delayed handler message scrolls the strip to its right end so the
 * newest item is visible. Taps reach nobody until a listener is set; they are only logged.
 */
package com.mobile.widget.easy7.mainframe.about.mstree.crumbs;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.widget.easy7.R;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.ArrayList;
import java.util.List;


/**
 * description: 控制结构面包屑
 */
public class MfrmMsCrumbsView extends HorizontalScrollView {
    private LayoutInflater layoutInflater;
    private LinearLayout mContainer;
    private OnBackMenu onBackMenu;//用于点击数据
    /**
     * Kept in the same order as views and as the container's rows; index i of each refers to the
     * same crumb, which every removal here relies on.
     */
    private List<Holder> holders = new ArrayList<>();//用于存储holder
    private List<View> views = new ArrayList<>();
    private OnCrumbsViewChangeListener onCrumbsViewChangeListener;//界面改变的监听
    private MyHandler handler;//用于实现侧滑

    public MfrmMsCrumbsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public MfrmMsCrumbsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MfrmMsCrumbsView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        layoutInflater = LayoutInflater.from(context);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        mContainer.setGravity(Gravity.CENTER_VERTICAL);
        this.addView(mContainer);
        onBackMenu = new OnBackMenu();
        // The Handler binds to the Looper of the thread building the view, so fullScroll always
        // runs on that thread.
        handler = new MyHandler();
    }

    public void setOnCrumbsViewChangeListener(OnCrumbsViewChangeListener onCrumbsViewChangeListener) {
        this.onCrumbsViewChangeListener = onCrumbsViewChangeListener;
    }

    /**
     * 添加菜单项
     */
    public void addItem(Holder holder) {
        if (holder == null) {
            BCLLog.e("holder == null");
            return;
        }

        //对传入的holder进行数据组装
        View convertView = layoutInflater.inflate(R.layout.mfrm_item_horscroll_hs_tree, null);

        /*绑定数据*/
        //获取文本
        TextView textView = convertView.findViewById(R.id.hor_scroll_item_text);
        LinearLayout mLayout = convertView.findViewById(R.id.hor_scroll_item_layout);
        // The tag is how the click handler learns which crumb was tapped, so every row carries its
        // own holder.
        mLayout.setTag(holder);
        mLayout.setOnClickListener(onBackMenu);
        textView.setText(holder.getName());
        if (mContainer != null) {
            mContainer.addView(convertView);
        }

        if (holders != null) {
            holders.add(holder);
        }

        if (views != null) {
            views.add(convertView);
        }

        //用于实现自动滑动至末尾
        handler.sendEmptyMessageDelayed(1, 100);
    }

    /**
     * 清除所有item项
     */
    public void clear() {
        if (views != null) {
            views.clear();
        }

        if (holders != null) {
            holders.clear();
        }

        if (mContainer != null) {
            mContainer.removeAllViews();
        }
    }

    /**
     * Steps back one level: drops the last item and tells the listener, as a click on the item
     * before it would. Returns false when there is no level to go back to.
     */
    public boolean backItem() {
        if (holders == null || holders.size() < 2) {
            return false;
        }
        // Example: with crumbs [root, A, B] this removes B and reports onBackTo(B, A), leaving
        // [root, A]; a lone root returns false and stays.
        int last = holders.size() - 1;
        Holder from = holders.remove(last);
        // The guard keeps the view removal from going past the end if views ever holds fewer
        // entries than holders.
        if (views != null && last < views.size()) {
            mContainer.removeView(views.remove(last));
        }
        if (onCrumbsViewChangeListener != null) {
            onCrumbsViewChangeListener.onBackTo(from, holders.get(holders.size() - 1));
        }
        return true;
    }

    /**
     * Drops the last item without telling the listener.
     */
    public void clearItem() {
        if (holders == null || holders.isEmpty()) {
            return;
        }
        int last = holders.size() - 1;
        holders.remove(last);
        if (views != null && last < views.size()) {
            mContainer.removeView(views.remove(last));
        }
    }

    /**
     * Whether clicks on the items are ignored for now; never, unless a subclass says so.
     */
    protected boolean isBackBlocked() {
        return false;
    }

    public List<Holder> getAllHolder() {
        // A copy, so callers that add or remove entries do not change the crumbs.
        return new ArrayList<>(holders);
    }

    public Holder getRootHolder() {
        if (holders == null || holders.isEmpty()) {
            return null;
        }
        // The first item added since the last clear, which the activity makes its top-level crumb.
        return holders.get(0);
    }

    /**
     * 定义Holder
     */
    public static class Holder {
        /**
         * Taps match crumbs by id with equals, so id is what identifies a level; object is handed
         * back untouched through onBackTo.
         */
        private String id;//id
        private String name;//希望显示的文本
        private Object object;//需要传递的对象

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


    /**
     * 控制结构面包屑状态监听接口
     * 用于处理控制结构面包屑状态监听
     */
    public interface OnCrumbsViewChangeListener {

        /**
         * from is the crumb that was last before the change and to is the crumb that is last after
         * it.
         */
        void onBackTo(Holder from, Holder to);

        /**
         * Called instead of onBackTo when the tapped crumb is already the last one, so nothing was
         * removed.
         */
        void isRoot();
    }

    /**
     * 返回点击事件
     */
    private class OnBackMenu implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Checked before anything else, so a subclass can make every tap do nothing.
            if (isBackBlocked()) {
                return;
            }
            Holder holder = (Holder) v.getTag();
            if (holder == null || onCrumbsViewChangeListener == null) {
                BCLLog.e("holder == null || onCrumbsViewChangeListener == null");
                return;
            }

            if (holders == null || holders.isEmpty()) {
                BCLLog.e("holders == null || holders.isEmpty()");
                return;
            }

            //获取头
            Holder last = holders.get(holders.size() - 1);

            String mid = holder.getId();
            if (mid == null || last == null) {
                BCLLog.e("holder.getId() == null || mid == null");
                return;
            }

            //如果点击的是最后一项，代表当前无需处理
            if (mid.equals(last.getId())) {
                onCrumbsViewChangeListener.isRoot();//获得到根节点
                return;
            }

            // Walks from the tail and removes each crumb until it meets the one with the tapped
            // id; for [root, A, B] a tap on root removes B, then A. If no crumb has that id, every
            // crumb is removed.
            for (int i = holders.size() - 1; i >= 0; i--) {
                Holder item = holders.get(i);
                if (mid.equals(item.getId())) {
                    break;
                } else {
                    holders.remove(i);

                    if (views != null && i < views.size()) {
                        View cacheView = views.remove(i);
                        mContainer.removeView(cacheView);
                    }
                }
            }

            if (onCrumbsViewChangeListener != null) {
                // Reports the former last crumb and the tapped one, e.g. onBackTo(B, root) for the
                // example above.
                onCrumbsViewChangeListener.onBackTo(last, holder);
            }
        }
    }

    /**
     * 自定义handler，用于界面默认滑动至右侧
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message is handled the same way, whatever its what value.
            fullScroll(View.FOCUS_RIGHT);
        }
    }
}
