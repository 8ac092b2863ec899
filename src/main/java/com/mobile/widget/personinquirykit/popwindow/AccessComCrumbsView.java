/*
 * A horizontal breadcrumb bar. Each pushed Holder gets an inflated item view inside one horizontal
 * LinearLayout, and holders and views are kept as parallel lists in which index i of one matches
 * index i of the other. Crumbs are removed from the end by backItem, by clearItem and by taps
 * handled in OnBackMenu; only backItem and taps report to the OnCrumbsViewChangeListener. After
 * each push a Timer posts to a Handler, which scrolls the bar fully right.
 */
package com.mobile.widget.personinquirykit.popwindow;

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

import com.mobile.widget.personinquirykit.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AccessComCrumbsView extends HorizontalScrollView {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Kept in step with views: every add or remove touches both lists at the same index.
     */
    private List<Holder> holders = new ArrayList<>();
    private List<View> views = new ArrayList<>();
    private LinearLayout mContainer;
    private OnBackMenu onBackMenu;
    private OnCrumbsViewChangeListener onCrumbsViewChangeListener;
    /**
     * Created in initView, so it handles messages on the looper of the thread that built this
     * view.
     */
    private MyHandler handler;

    public AccessComCrumbsView(Context context) {
        super(context);
        initView(context);
    }

    public AccessComCrumbsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AccessComCrumbsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        mContainer.setGravity(Gravity.CENTER_VERTICAL);
        // A HorizontalScrollView takes a single direct child, so every crumb goes into mContainer.
        addView(mContainer);
        onBackMenu = new OnBackMenu();
        handler = new MyHandler();
    }

    public void setOnCrumbsViewChangeListener(OnCrumbsViewChangeListener onCrumbsViewChangeListener) {
        this.onCrumbsViewChangeListener = onCrumbsViewChangeListener;
    }

    /**
     * 将该节点名称加入到条目中
     *
     * @param holder 节点信息
     */
    public void addItem(Holder holder) {
        View view = layoutInflater.inflate(R.layout.com_item_horscroll_pt_devicelist, null);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.hor_scroll_item_layout);
        // The holder is stored as the tag so that OnBackMenu can find which crumb was tapped.
        layout.setTag(holder);
        layout.setOnClickListener(onBackMenu);
        TextView textView = (TextView) view.findViewById(R.id.hor_scroll_item_text);
        // Prepending "" turns a null name into the text "null" instead of passing null to setText.
        textView.setText("" + holder.getName());

        mContainer.addView(view);
        holders.add(holder);
        views.add(view);
        // The TimerTask runs on the Timer's own thread, so it only sends a message, and fullScroll
        // then runs through the handler. The timer cancels itself after one run, 100 ms after the
        // push.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
                timer.cancel();
            }
        }, 100);
    }

    /**
     * 移除一个条目
     */
    public boolean backItem() {
        // With crumbs [A,B,C] this removes C, calls onBackTo(C, B) and returns true; with only [A]
        // it returns false and nothing changes.
        if (holders == null || holders.size() < 2) {
            return false;
        }
        Holder removedHolder = holders.get(holders.size() - 1);
        holders.remove(removedHolder);
        View view = views.remove(views.size() - 1);
        mContainer.removeView(view);
        if (onCrumbsViewChangeListener != null) {
            if (holders.size() < 1) {
                onCrumbsViewChangeListener.onBackTo(removedHolder, null);
            }
            onCrumbsViewChangeListener.onBackTo(removedHolder, holders.get(holders.size() - 1));
        }
        return true;
    }

    /**
     * 返回键返回上一项
     */
    public void clearItem() {
        // Removes the top crumb without notifying the listener, and works down to an empty bar,
        // including the first crumb.
        if (holders == null || holders.size() < 1) {
            return;
        }
        Holder removedHolder = holders.get(holders.size() - 1);
        holders.remove(removedHolder);
        View view = views.remove(views.size() - 1);
        mContainer.removeView(view);
    }

    /**
     * 获取所有的条目信息
     */
    public List<Holder> getAllHolder() {
        // Returns null when empty, otherwise the live list itself rather than a copy.
        if (holders == null || holders.size() <= 0) {
            return null;
        }
        return holders;
    }

    public Holder getRootHolder() {
        if (holders == null || holders.size() <= 0) {
            return null;
        }
        return holders.get(0);
    }

    /**
     * Empties everything without calling the listener.
     */
    public void clear() {
        views.clear();
        holders.clear();
        mContainer.removeAllViews();
    }

    /**
     * 菜单返回监听,当点击选中项时马上会移除其后面的菜单项
     */
    private class OnBackMenu implements OnClickListener {

        @Override
        public void onClick(View v) {
            // Tapping the top crumb only calls isRoot. Otherwise crumbs are removed from the end
            // until one has the tapped id, and that crumb stays. With [A,B,C], tapping A removes
            // C, then B, then calls onBackTo(C, A).
            Holder holder = (Holder) v.getTag();
            if (holder == null) {
                return;
            }
            Holder peekHolder = holders.get(holders.size() - 1);
            if (holder.getId().equals(peekHolder.getId())) {
                if (onCrumbsViewChangeListener != null) {
                    onCrumbsViewChangeListener.isRoot();
                }
                return;
            }
            for (int i = holders.size() - 1; i >= 0; i--) {
                if (holder.getId().equals(holders.get(i).getId())) {
                    break;
                }
                holders.remove(holders.get(i));
                View tempView = views.remove(i);
                mContainer.removeView(tempView);
            }
            if (onCrumbsViewChangeListener != null) {
                onCrumbsViewChangeListener.onBackTo(peekHolder, holder);
            }
        }
    }

    public interface OnCrumbsViewChangeListener {
        void onBackTo(Holder removedHolder, Holder parentHolder);

        void isRoot();
    }

    /**
     * 存放条目信息
     */
    public static class Holder {
        private String id;  // 层级Id
        private String name;// 层级名称
        /**
         * The payload carried with the crumb; AccessAreaListView stores a ComDevice here.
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

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Scrolls to the right edge so the newest crumb is in view.
            fullScroll(FOCUS_RIGHT);
        }
    }
}
