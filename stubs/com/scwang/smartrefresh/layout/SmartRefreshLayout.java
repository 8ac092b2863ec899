/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout), a
 * pull-to-refresh library no registry serves. Written from its callers: a layout around one
 * content view with a header above it and a footer below it (made by the default creators).
 * Pulling the content down past the header's height and letting go starts a refresh, pulling it
 * up past the footer's height starts a load; autoRefresh starts a refresh from code. The listener
 * runs at once, the header or footer stays open until finishRefresh or finishLoadMore, and the
 * content can be kept from touches meanwhile.
 */
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int DEFAULT_EXTENT_DP = 60;
    private static final float DRAG_RATE = 0.5f;
    private static final long ANIMATION_DURATION_MS = 250;

    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private final int touchSlop;
    private final int defaultExtent;
    private RefreshHeader header;
    private RefreshFooter footer;
    private View content;

    private RefreshState state = RefreshState.None;
    private int spinner;
    private ValueAnimator spinnerAnimator;

    private boolean enableRefresh = true;
    private boolean enableLoadMore;
    private boolean manualLoadMore;
    private boolean enableLoadMoreWhenContentNotFull = true;
    private boolean disableContentWhenRefresh;
    private boolean disableContentWhenLoading;
    private boolean noMoreData;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    private float downX;
    private float downY;
    private float dragStartY;
    private int dragDirection;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        defaultExtent = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_EXTENT_DP,
                getResources().getDisplayMetrics());
        if (sHeaderCreator != null) {
            header = sHeaderCreator.createRefreshHeader(context, this);
            addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (sFooterCreator != null) {
            footer = sFooterCreator.createRefreshFooter(context, this);
            addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    // ---------------------------------------------------------------- settings

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    /** Load-more is off until a load-more listener is set or it is switched on here. */
    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        enableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    @Override
    public RefreshLayout setDisableContentWhenRefresh(boolean disable) {
        disableContentWhenRefresh = disable;
        return this;
    }

    @Override
    public RefreshLayout setDisableContentWhenLoading(boolean disable) {
        disableContentWhenLoading = disable;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        if (!manualLoadMore) {
            enableLoadMore = listener != null;
        }
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }

    /** While all data is loaded, pulling up loads nothing and the footer says so. */
    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (footer != null) {
            footer.setNoMoreData(noMoreData);
        }
        return this;
    }

    // ---------------------------------------------------------------- refresh and load

    @Override
    public boolean autoRefresh() {
        if (state != RefreshState.None || !enableRefresh) {
            return false;
        }
        setState(RefreshState.PullDownToRefresh);
        setState(RefreshState.ReleaseToRefresh);
        startRefresh();
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // The finish comes at once here, as it does for finishLoadMore. The library instead holds
        // a finish called without a delay until a short minimum time has passed since the header
        // or footer opened.
        return finishRefresh(0, true);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        return finishRefresh(delayed, true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        return finishRefresh(0, success);
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        finish(RefreshState.Loading, RefreshState.LoadFinish, footer, 0, success);
        return this;
    }

    private RefreshLayout finishRefresh(int delayed, boolean success) {
        finish(RefreshState.Refreshing, RefreshState.RefreshFinish, header, delayed, success);
        return this;
    }

    /**
     * Ends a refresh or load that is running: after the delay the header or footer is told, and
     * after the time it asks for it closes and the layout is idle again. Does nothing otherwise.
     */
    private void finish(final RefreshState running, final RefreshState finished, final RefreshInternal internal,
                        int delayed, final boolean success) {
        if (state != running) {
            return;
        }
        Runnable finish = new Runnable() {
            @Override
            public void run() {
                if (state != running) {
                    return;
                }
                setState(finished);
                int wait = internal == null ? 0 : internal.onFinish(SmartRefreshLayout.this, success);
                Runnable close = new Runnable() {
                    @Override
                    public void run() {
                        if (state == finished) {
                            setState(RefreshState.None);
                            animateSpinner(0);
                        }
                    }
                };
                if (wait > 0) {
                    postDelayed(close, wait);
                } else {
                    close.run();
                }
            }
        };
        if (delayed > 0) {
            postDelayed(finish, delayed);
        } else {
            finish.run();
        }
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        animateSpinner(headerExtent());
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        setState(RefreshState.Loading);
        animateSpinner(-footerExtent());
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    private void setState(RefreshState newState) {
        RefreshState oldState = state;
        if (oldState == newState) {
            return;
        }
        state = newState;
        if (header != null) {
            header.onStateChanged(this, oldState, newState);
        }
        if (footer != null) {
            footer.onStateChanged(this, oldState, newState);
        }
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if ((state == RefreshState.Refreshing && disableContentWhenRefresh)
                || (state == RefreshState.Loading && disableContentWhenLoading)) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * The stub reads only the raw touch events of this layout. Unlike the library, it takes no
     * part in nested scrolling, so a pull that starts inside a nested-scrolling child is seen only
     * once this layout intercepts it.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragDirection = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                return startDrag(event);
            default:
                return dragDirection != 0;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0 && !startDrag(event)) {
                    return true;
                }
                drag(event.getY() - dragStartY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragDirection != 0) {
                    release();
                }
                dragDirection = 0;
                return true;
            default:
                return true;
        }
    }

    /** Starts a pull when the move is vertical, past the slop, and the content cannot scroll that way. */
    private boolean startDrag(MotionEvent event) {
        if (dragDirection != 0) {
            return true;
        }
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx) || state != RefreshState.None) {
            return false;
        }
        if (dy > 0 && enableRefresh && !canContentScroll(-1)) {
            dragDirection = 1;
        } else if (dy < 0 && canLoadMore() && !canContentScroll(1)) {
            dragDirection = -1;
        } else {
            return false;
        }
        dragStartY = event.getY();
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    private void drag(float distance) {
        if (dragDirection > 0) {
            // The content follows the finger at a fixed rate with no upper bound. The library
            // instead damps the pull more and more past the header or footer height and stops it
            // at a maximum. For example, a 300 px drag gives a 150 px offset here at any header
            // height.
            int offset = Math.max(0, (int) (distance * DRAG_RATE));
            setSpinner(offset);
            setState(offset >= headerExtent() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else {
            int offset = Math.min(0, (int) (distance * DRAG_RATE));
            setSpinner(offset);
            setState(-offset >= footerExtent() ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        }
    }

    private void release() {
        if (state == RefreshState.ReleaseToRefresh) {
            startRefresh();
        } else if (state == RefreshState.ReleaseToLoad) {
            startLoadMore();
        } else {
            if (state == RefreshState.PullDownToRefresh) {
                setState(RefreshState.PullDownCanceled);
            } else if (state == RefreshState.PullUpToLoad) {
                setState(RefreshState.PullUpCanceled);
            }
            setState(RefreshState.None);
            animateSpinner(0);
        }
    }

    /**
     * Load-more starts here only from a pull released past the footer. The library can also start
     * it on its own when the content is scrolled to its end.
     */
    private boolean canLoadMore() {
        return enableLoadMore && !noMoreData
                && (enableLoadMoreWhenContentNotFull || canContentScroll(-1) || canContentScroll(1));
    }

    private boolean canContentScroll(int direction) {
        return content != null && canScroll(content, direction);
    }

    private static boolean canScroll(View view, int direction) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- offset of the content

    private int headerExtent() {
        int height = header == null ? 0 : header.getView().getMeasuredHeight();
        return height > 0 ? height : defaultExtent;
    }

    private int footerExtent() {
        int height = footer == null ? 0 : footer.getView().getMeasuredHeight();
        return height > 0 ? height : defaultExtent;
    }

    private void animateSpinner(int target) {
        if (spinnerAnimator != null) {
            spinnerAnimator.cancel();
        }
        spinnerAnimator = ValueAnimator.ofInt(spinner, target);
        spinnerAnimator.setDuration(ANIMATION_DURATION_MS);
        spinnerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setSpinner((Integer) animation.getAnimatedValue());
            }
        });
        spinnerAnimator.start();
    }

    private void setSpinner(int offset) {
        spinner = offset;
        if (content != null) {
            content.setTranslationY(offset);
        }
        if (header != null) {
            header.getView().setTranslationY(offset);
        }
        if (footer != null) {
            footer.getView().setTranslationY(offset);
        }
    }

    // ---------------------------------------------------------------- layout

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findContent();
    }

    /** The content is the first child that is neither the header nor the footer. */
    private void findContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((header == null || child != header.getView()) && (footer == null || child != footer.getView())) {
                content = child;
                return;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (content == null) {
            findContent();
        }
        int contentWidth = 0;
        int contentHeight = 0;
        if (content != null) {
            measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams params = (MarginLayoutParams) content.getLayoutParams();
            contentWidth = content.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            contentHeight = content.getMeasuredHeight() + params.topMargin + params.bottomMargin;
        }
        int width = resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        measureEdge(header, innerWidth);
        measureEdge(footer, innerWidth);
    }

    private void measureEdge(RefreshInternal internal, int widthSpec) {
        if (internal == null) {
            return;
        }
        View view = internal.getView();
        int layoutHeight = view.getLayoutParams().height;
        int heightSpec = layoutHeight > 0
                ? MeasureSpec.makeMeasureSpec(layoutHeight, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int paddingLeft = getPaddingLeft();
        if (content != null) {
            MarginLayoutParams params = (MarginLayoutParams) content.getLayoutParams();
            int contentLeft = paddingLeft + params.leftMargin;
            int contentTop = getPaddingTop() + params.topMargin;
            content.layout(contentLeft, contentTop,
                    contentLeft + content.getMeasuredWidth(), contentTop + content.getMeasuredHeight());
        }
        if (header != null) {
            View view = header.getView();
            view.layout(paddingLeft, getPaddingTop() - view.getMeasuredHeight(),
                    paddingLeft + view.getMeasuredWidth(), getPaddingTop());
        }
        if (footer != null) {
            View view = footer.getView();
            int footerTop = getMeasuredHeight() - getPaddingBottom();
            view.layout(paddingLeft, footerTop, paddingLeft + view.getMeasuredWidth(), footerTop + view.getMeasuredHeight());
        }
        setSpinner(spinner);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (spinnerAnimator != null) {
            spinnerAnimator.cancel();
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams params) {
        return params instanceof MarginLayoutParams
                ? new MarginLayoutParams((MarginLayoutParams) params) : new MarginLayoutParams(params);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams params) {
        return params instanceof MarginLayoutParams;
    }
}
