/*
 * Shows a horizontally scrolling breadcrumb trail with one clickable item per Holder. holders and
 * views are parallel lists, matched index for index, and each add and remove changes both. Tapping
 * an earlier crumb, or calling backItem, trims the trail and reports the move through
 * OnCrumbsViewChangeListener. After each add the bar scrolls to its right end so the newest crumb
 * is visible.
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

public class FaceCrumbsView extends HorizontalScrollView {

    private Context context;

    private LinearLayout mContainer;

    private LayoutInflater layoutInflater;

    private OnBackMenu onBackMenu;

    private List<Holder> holders = new ArrayList<>();

    private List<View> views = new ArrayList<>();

    private OnCrumbsViewChangeListener onCrumbsViewChangeListener;

    /**
     * Created with the constructing thread's looper, normally the UI thread, so the Timer's
     * message is handled where view calls are allowed.
     */
    private MyHandler handler;

    public FaceCrumbsView(Context context) {
        super(context);
        this.initView(context);
    }

    public FaceCrumbsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public FaceCrumbsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        mContainer.setGravity(Gravity.CENTER_VERTICAL);
        this.addView(mContainer);
        onBackMenu = new OnBackMenu();
        handler = new MyHandler();
    }

    public void setOnCrumbsViewChangeListener(OnCrumbsViewChangeListener listener) {
        this.onCrumbsViewChangeListener = listener;
    }

    public void addItem(final Holder holder) {
        View view = layoutInflater.inflate(R.layout.com_item_horscroll_pt_devicelist, null);
        LinearLayout item = view.findViewById(R.id.hor_scroll_item_layout);
        item.setTag(holder);
        item.setOnClickListener(onBackMenu);

        TextView text = view.findViewById(R.id.hor_scroll_item_text);
        text.setText("" + holder.getName());

        mContainer.addView(view);

        this.holders.add(holder);
        this.views.add(view);

        // The scroll waits 100 ms so the new child can be laid out first. The timer thread only
        // posts a message and cancels itself, and the handler does the scrolling.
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
     * One crumb: clicks match on id, name is the label, and object carries any payload.
     */
    public static class Holder {
        private String id;
        private String name;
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

        public void setObject(Object o) {
            this.object = o;
        }
    }

    /**
     * Returns false and does nothing while fewer than two crumbs remain, so this method never
     * removes the root crumb. Example: A, B, C becomes A, B and the listener gets onBackTo(C, B).
     */
    public boolean backItem() {
        if (holders == null || holders.size() < 2) {
            return false;
        }

        Holder holder = holders.get(holders.size() - 1);
        holders.remove(holder);

        View view = views.remove(views.size() - 1);
        mContainer.removeView(view);

        if (onCrumbsViewChangeListener != null) {
            if (holders.size() < 1) {
                onCrumbsViewChangeListener.onBackTo(holder, null);
            }

            onCrumbsViewChangeListener.onBackTo(holder, holders.get(holders.size() - 1));
        }

        return true;
    }

    /**
     * Unlike backItem, removes even the last remaining crumb and notifies no listener.
     */
    public void clearItem() {
        if (holders == null || holders.size() < 1) {
            return;
        }

        Holder holder = holders.get(holders.size() - 1);
        holders.remove(holder);

        View view = views.remove(views.size() - 1);
        mContainer.removeView(view);
    }

    /**
     * Returns null rather than an empty list when there are no crumbs, so callers must check.
     */
    public List<Holder> getAllHolder() {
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

    public void clear() {
        views.clear();
        holders.clear();
        mContainer.removeAllViews();
    }

    public interface OnCrumbsViewChangeListener {
        void onBackTo(Holder from, Holder to);

        void isRoot();
    }

    private class OnBackMenu implements OnClickListener {
        /**
         * Tapping the last crumb reports isRoot and changes nothing. Otherwise crumbs are removed
         * from the end until the tapped one is reached. Example: with A, B, C and A tapped, C and
         * then B are removed and onBackTo(C, A) is reported.
         */
        @Override
        public void onClick(View view) {
            Holder holder = (Holder) view.getTag();
            if (holder == null) {
                return;
            }

            Holder lastHolder = holders.get(holders.size() - 1);
            if (holder.getId().equals(lastHolder.getId())) {
                if (onCrumbsViewChangeListener != null) {
                    onCrumbsViewChangeListener.isRoot();
                }
                return;
            }

            for (int i = holders.size() - 1; i >= 0; i--) {
                Holder h = holders.get(i);
                if (holder.getId().equals(h.getId())) {
                    break;
                }

                // 移除，回退
                holders.remove(holders.get(i));

                View v = views.remove(i);
                mContainer.removeView(v);
            }

            if (onCrumbsViewChangeListener != null) {
                onCrumbsViewChangeListener.onBackTo(lastHolder, holder);
            }

        }
    }

    /**
     * Any message scrolls the bar fully right; the message's contents are ignored.
     */
    private class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            fullScroll(FOCUS_RIGHT);
        }
    }

}
