/*
 * Builds its own view tree in code, with no layout file. The bottom box stacks three rows: date
 * picker, time shaft (a stretching left slot plus a right slot) and the adapter's bottom bar. The
 * callers fill the slots through the reset and clear methods and the adapter's bars through
 * setAdapter. One hideRunnable, posted on this view's message queue, plus the locked flag decide
 * visibility, so call setAdapter before onUse for the bars to have content.
 */
package com.mobile.widget.easy7.device.remoteplay;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Landscape frame over the playback video. It holds the adapter's title bar at the top, its
 * bottom bar with the time shaft and the date picker at the bottom, and a suspended button at the
 * right. onUse shows them in landscape and hides them again after a while; a frame locked on hide
 * (while a side panel is open) stays hidden until it is unlocked.
 */
public class HorRemotePlayCtrlFrame extends FrameLayout {

    /**
     * Milliseconds after the latest onUse before the controls hide themselves.
     */
    private static final long HIDE_DELAY = 5000;

    private final LinearLayout titleBox;
    private final LinearLayout bottomBox;
    private final LinearLayout timeShaftLeftBox;
    private final LinearLayout timeShaftRightBox;
    private final LinearLayout datePickLeftBox;
    private final LinearLayout adapterBottomBox;
    private final ImageView rightSuspendView;
    /**
     * When set, onUse keeps everything hidden; only setFrameUnlock clears it.
     */
    private boolean locked;

    /**
     * A single shared instance, so removeCallbacks can cancel any pending hide before a new one is
     * posted.
     */
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            showControls(false);
        }
    };

    public HorRemotePlayCtrlFrame(Context context) {
        this(context, null);
    }

    public HorRemotePlayCtrlFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleBox = new LinearLayout(context);
        addView(titleBox, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        bottomBox = new LinearLayout(context);
        bottomBox.setOrientation(LinearLayout.VERTICAL);
        LinearLayout timeShaftRow = new LinearLayout(context);
        timeShaftLeftBox = new LinearLayout(context);
        timeShaftRightBox = new LinearLayout(context);
        // Weight 1 with zero width lets the left slot take whatever width the right slot leaves
        // over.
        timeShaftRow.addView(timeShaftLeftBox, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        timeShaftRow.addView(timeShaftRightBox, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        datePickLeftBox = new LinearLayout(context);
        adapterBottomBox = new LinearLayout(context);
        bottomBox.addView(datePickLeftBox, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bottomBox.addView(timeShaftRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bottomBox.addView(adapterBottomBox, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(bottomBox, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        rightSuspendView = new ImageView(context);
        // 48 dp in pixels: at a density of 3.0 this gives 144 px square.
        int size = Math.round(48 * getResources().getDisplayMetrics().density);
        addView(rightSuspendView, new LayoutParams(size, size, Gravity.END | Gravity.CENTER_VERTICAL));
        // The frame starts hidden, and nothing is visible until the first onUse in landscape.
        showControls(false);
    }

    /** Takes the adapter's title and bottom bars. */
    public void setAdapter(HorRemotePlayView adapter) {
        // Clearing first keeps repeated calls from stacking old bars; a null adapter leaves both
        // boxes empty.
        titleBox.removeAllViews();
        adapterBottomBox.removeAllViews();
        if (adapter == null) {
            return;
        }
        // Each call makes the adapter inflate fresh views, so the adapter's fields then point to
        // these new bars.
        View title = adapter.getTitleView();
        if (title != null) {
            titleBox.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        View bottom = adapter.getBottomView();
        if (bottom != null) {
            adapterBottomBox.addView(bottom, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public ImageView getRightSuspendView() {
        return rightSuspendView;
    }

    /** Shows the controls for a while, in landscape and unless locked. */
    public void onUse() {
        // Cancelling first restarts the countdown, so each call keeps the controls up for another
        // full 5000 ms.
        removeCallbacks(hideRunnable);
        // In portrait or while locked, a call hides the controls instead of showing them.
        if (locked || getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            showControls(false);
            return;
        }
        showControls(true);
        postDelayed(hideRunnable, HIDE_DELAY);
    }

    /** Hides the controls and keeps them hidden until setFrameUnlock. */
    public void setFrameLockOnHide() {
        locked = true;
        // The pending hide is dropped because the controls are hidden right away anyway.
        removeCallbacks(hideRunnable);
        showControls(false);
    }

    public void setFrameUnlock() {
        // Unlocking does not show anything; the controls appear again at the next onUse.
        locked = false;
    }

    public void clearTimeShaftLeftView() {
        timeShaftLeftBox.removeAllViews();
    }

    public void clearTimeShaftRightView() {
        timeShaftRightBox.removeAllViews();
    }

    public void clearDatePickLeftView() {
        datePickLeftBox.removeAllViews();
    }

    public void resetTimeShaftLeftView(View view) {
        putInto(timeShaftLeftBox, view);
    }

    public void resetDatePickLeftView(View view) {
        putInto(datePickLeftBox, view);
    }

    private void putInto(LinearLayout box, View view) {
        if (view == null) {
            return;
        }
        // A view can have only one parent, and addView throws IllegalStateException if it still
        // has one, so the view is first detached from wherever it sits, including this same box.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Existing children are kept, so callers call the matching clear method first to replace
        // rather than append.
        box.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void showControls(boolean show) {
        // GONE, not INVISIBLE, so hidden bars take no layout space.
        int visibility = show ? VISIBLE : GONE;
        titleBox.setVisibility(visibility);
        bottomBox.setVisibility(visibility);
        // The time shaft and date picker slots live inside bottomBox, so they hide and show with
        // it.
        rightSuspendView.setVisibility(visibility);
    }
}
