/*
 * Stand-in for StateView (com.github.nukc.stateview), a view library no registry serves. Written
 * from its callers: inject puts a hidden state layer over a view, showLoading covers the view
 * with a loading spinner and hands back that loading view, showContent hides the layer again.
 */
package com.github.nukc.stateview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class StateView extends FrameLayout {

    private View loadingView;

    public StateView(Context context) {
        super(context);
        setVisibility(GONE);
        setClickable(true);
    }

    /**
     * Lays a state layer over the view. A frame-like group takes the layer as its top child; a
     * plain view, or a linear layout that cannot stack children, is first wrapped in a frame that
     * takes its place and its layout parameters in the parent.
     */
    public static StateView inject(View view) {
        StateView stateView = new StateView(view.getContext());
        ViewGroup.LayoutParams fill = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (view instanceof ViewGroup && !(view instanceof LinearLayout)) {
            ((ViewGroup) view).addView(stateView, fill);
            return stateView;
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent == null) {
            throw new IllegalStateException("StateView needs a view group or a view that has a parent");
        }
        int index = parent.indexOfChild(view);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        parent.removeViewAt(index);
        FrameLayout wrapper = new FrameLayout(view.getContext());
        wrapper.addView(view, fill);
        wrapper.addView(stateView, fill);
        parent.addView(wrapper, index, params);
        return stateView;
    }

    /** Shows the loading layer over the content and returns the loading view. */
    public View showLoading() {
        if (loadingView == null) {
            FrameLayout loading = new FrameLayout(getContext());
            ProgressBar progressBar = new ProgressBar(getContext());
            loading.addView(progressBar, new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            addView(loading, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            loadingView = loading;
        }
        loadingView.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
        bringToFront();
        return loadingView;
    }

    /** Hides the layer, so the content shows again. */
    public void showContent() {
        setVisibility(GONE);
    }
}
