/*
 * Defines the search screen's layers: the model runs a search by time range and camera names, and
 * the presenter exposes it and hands results to the view.
 */
package com.mobile.widget.easy7.album.search.contract;

import com.mobile.base.ImpBasePresenter;
import com.mobile.base.ImpBaseView;
import com.mobile.common.vo.RecodeFile;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public interface MMSearchActivityContract {

    interface MMSearchActivityModel {

        ArrayList<RecodeFile> getSeniorSearch(String startTime, String endTime, String[] organiseCamearsName);

    }

    interface MMSearchActivityView extends ImpBaseView {

        void getRecordFileSuccess(List<RecodeFile> list);

    }

    interface MMSearchActivityPresenter extends ImpBasePresenter {
        /**
         * Unlike the model, this returns the search result wrapped in an RxJava Observable.
         */
        Observable<ArrayList<RecodeFile>> getSeniorSearch(String startTime, String endTime, String[] organiseCamearsName);

        boolean isStartAfterEnd(String starttime, String endtime);

        void getAllFile();

        /**
         * Takes a list of records for the screen to load again.
         */
        void reloadData(List<RecodeFile> list);

    }
}
