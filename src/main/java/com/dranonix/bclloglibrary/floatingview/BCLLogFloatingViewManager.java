/*
 * Single shared controller for the log floating button. attach builds a new button-plus-panel
 * view, unless one already sits on that activity's content frame. It places the view at the top
 * right, registers itself as the log listener and fills the panel with the current recent lines;
 * detach undoes this. New lines arrive in onLogChanged on whatever thread logged them and are
 * posted to the view before being shown. Whether the panel is open is kept on the manager, so it
 * carries over from one screen to the next.
 */
package com.dranonix.bclloglibrary.floatingview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dranonix.bclloglibrary.loginfo.BCLLogFileListActivity;
import com.dranonix.bclloglibrary.loginfo.BCLLogInfoManager;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 日志悬浮按钮：挂在当前 Activity 的内容区右上角。点击展开或收起最近的日志，长按打开日志文件列表
 */
public class BCLLogFloatingViewManager implements BCLLogInfoManager.OnLogChangedListener {

    /**
     * Created eagerly when the class loads, so get needs no lock.
     */
    private static final BCLLogFloatingViewManager INSTANCE = new BCLLogFloatingViewManager();

    public static BCLLogFloatingViewManager get() {
        return INSTANCE;
    }

    /**
     * Weak, so a finished activity can still be garbage-collected if detach is never called for
     * it.
     */
    private WeakReference<Activity> attachedActivity;
    private LinearLayout floatingView;
    private ScrollView logPanel;
    private TextView logText;
    /**
     * Outlives each rebuilt view; createFloatingView reads it, so a panel left open reopens on the
     * next screen.
     */
    private boolean panelShown;

    private BCLLogFloatingViewManager() {
    }

    /**
     * 把悬浮按钮加到 activity 上，activity 为空时不做处理
     */
    public void attach(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        FrameLayout content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        // Attaching again to the same content frame does nothing, so the view is not rebuilt.
        if (floatingView != null && floatingView.getParent() == content) {
            return;
        }
        // Takes the view off any previous activity first, because each view is built with the
        // activity it is shown in.
        removeFromParent();
        floatingView = createFloatingView(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        content.addView(floatingView, params);
        attachedActivity = new WeakReference<>(activity);
        // BCLLogInfoManager keeps a single listener, so this replaces any earlier one.
        BCLLogInfoManager.getInstance(activity.getApplication()).setOnLogChangedListener(this);
        showLines(BCLLogInfoManager.getInstance(activity.getApplication()).getRecentLines());
    }

    /**
     * 从 activity 上移除悬浮按钮
     */
    public void detach(Activity activity) {
        // Only the activity that currently holds the button can remove it.
        if (activity == null || attachedActivity == null || attachedActivity.get() != activity) {
            return;
        }
        removeFromParent();
        BCLLogInfoManager.getInstance(activity.getApplication()).setOnLogChangedListener(null);
        attachedActivity = null;
    }

    public boolean isAttached(Activity activity) {
        return attachedActivity != null && attachedActivity.get() == activity && floatingView != null
                && floatingView.getParent() != null;
    }

    private void removeFromParent() {
        if (floatingView != null && floatingView.getParent() instanceof ViewGroup) {
            ((ViewGroup) floatingView.getParent()).removeView(floatingView);
        }
        // Clearing the fields makes onLogChanged and showLines stop updating a view that was
        // removed.
        floatingView = null;
        logPanel = null;
        logText = null;
    }

    private LinearLayout createFloatingView(final Activity activity) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.END);

        TextView button = new TextView(activity);
        button.setText("LOG");
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(0xCC2E7D32);
        int padding = dp(activity, 8);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                panelShown = !panelShown;
                // logPanel can be null after detach; the flag still flips and takes effect on the
                // next attach.
                if (logPanel != null) {
                    logPanel.setVisibility(panelShown ? View.VISIBLE : View.GONE);
                }
            }
        });
        button.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                activity.startActivity(new Intent(activity, BCLLogFileListActivity.class));
                // Returning true consumes the long press, so the click toggle does not fire as
                // well.
                return true;
            }
        });
        root.addView(button);

        logPanel = new ScrollView(activity);
        logPanel.setBackgroundColor(0xCC000000);
        logText = new TextView(activity);
        logText.setTextColor(Color.GREEN);
        logText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        logText.setPadding(padding, padding, padding, padding);
        logPanel.addView(logText);
        logPanel.setVisibility(panelShown ? View.VISIBLE : View.GONE);
        // The panel is 4/5 of the screen width and 1/3 of its height; a 1080x2400 pixel screen
        // gives 864x800.
        root.addView(logPanel, new LinearLayout.LayoutParams(
                activity.getResources().getDisplayMetrics().widthPixels * 4 / 5,
                activity.getResources().getDisplayMetrics().heightPixels / 3));
        return root;
    }

    @Override
    public void onLogChanged(final List<String> lines) {
        // The field is copied to a local, so the null check and the post use the same view even if
        // detach clears the field meanwhile.
        final TextView target = logText;
        if (target == null) {
            return;
        }
        target.post(new Runnable() {
            @Override
            public void run() {
                // showLines checks logText again, so lines that arrive after detach are dropped.
                showLines(lines);
            }
        });
    }

    private void showLines(List<String> lines) {
        if (logText == null) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (String line : lines) {
            builder.append(line).append('\n');
        }
        logText.setText(builder.toString());
        if (logPanel != null) {
            // The scroll is posted so it runs after the new text is laid out, keeping the newest
            // line in view.
            logPanel.post(new Runnable() {
                @Override
                public void run() {
                    if (logPanel != null) {
                        logPanel.fullScroll(View.FOCUS_DOWN);
                    }
                }
            });
        }
    }

    private static int dp(Activity activity, int value) {
        // Converts dp to pixels, rounding to nearest: 5 dp at density 1.5 is 7.5, plus 0.5 is 8
        // px.
        return (int) (value * activity.getResources().getDisplayMetrics().density + 0.5f);
    }
}
