package com.mobile.widget.easy7.album.search.presenter;

import com.mobile.widget.easy7.album.search.contract.MMAdvancedSearchContract;

/**
 * Presenter of the advanced album search; the screen reads the hosts and builds its result
 * itself, so this only keeps the view.
 */
public class MMAdvancedSearchPresenter implements MMAdvancedSearchContract.MMAdvancedSearchPresenter {
    private MMAdvancedSearchContract.MMAdvancedSearchView mView;

    public MMAdvancedSearchPresenter(MMAdvancedSearchContract.MMAdvancedSearchView view) {
        this.mView = view;
    }

    @Override
    public void onDetach() {
        mView = null;
    }

    @Override
    public boolean isViewAttach() {
        return mView != null;
    }
}
