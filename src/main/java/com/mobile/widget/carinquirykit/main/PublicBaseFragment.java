package com.mobile.widget.carinquirykit.main;

import com.mobile.support.common.base.BaseFragmentV4Controller;

/**
 * A pager page that loads its data only once it is shown: the pager's setUserVisibleHint marks it
 * visible and calls lazyLoad, which the page runs when its views are ready.
 */
public abstract class PublicBaseFragment extends BaseFragmentV4Controller {

    /**
     * Whether the page is the one the pager shows.
     */
    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = getUserVisibleHint();
        if (isVisible) {
            lazyLoad();
        }
    }

    /**
     * Loads the page's data when it is visible and prepared.
     */
    protected abstract void lazyLoad();
}
