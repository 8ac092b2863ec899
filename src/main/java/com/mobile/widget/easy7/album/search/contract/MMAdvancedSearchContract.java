/*
 * Declares empty model, view and presenter roles for advanced search on top of the base view and
 * presenter interfaces.
 */
package com.mobile.widget.easy7.album.search.contract;

import com.mobile.base.ImpBasePresenter;
import com.mobile.base.ImpBaseView;

public interface MMAdvancedSearchContract {
    interface MMAdvancedSearchModel {
    }

    interface MMAdvancedSearchView extends ImpBaseView {
    }

    interface MMAdvancedSearchPresenter extends ImpBasePresenter {
    }
}
