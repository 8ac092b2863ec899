/*
 * Declares the two sets of callbacks for car inquiry results: one for a record-list tab and one
 * for the advanced search. Each query has its own success callback carrying an ArrayList and a
 * failure callback. The lookup-list queries (access areas, types, colours, plate colours) also
 * have an empty-result callback; the three record queries have only success and failure.
 */
package com.mobile.widget.carinquirykit.main.CICarWebInterface.contract;

import com.mobile.widget.carinquirykit.main.CICarWebInterface.bean.CarInfo;
import com.mobile.widget.carinquirykit.main.CICarWebInterface.bean.CarRecordInfo;

import java.util.ArrayList;

/**
 * The views that CICarWebManager reports to. Failures and empty results carry a string resource id.
 */
public interface CICarWebContract {

    /**
     * A record list tab.
     */
    interface CICarInquiryView {
        void showMyProgressDialog();

        void hiddenProgressDialog();

        /**
         * Only the list tab has this, alongside the progress dialog calls, since only it is
         * refreshed by the user.
         */
        void finishRefresh();

        void showToast(int code);

        void queryCarAccessAreasSucess(ArrayList<CarInfo> carInfos);

        void queryCarAccessAreasFailed(int code);

        void queryCarAccessAreasNull(int code);

        void queryCarTypesSucess(ArrayList<CarInfo> carInfos);

        void queryCarTypesFailed(int code);

        void queryCarTypesNull(int code);

        /**
         * The three record queries have no empty-result callback, unlike the lookup queries above.
         */
        void queryNonMotorRecordsSucess(ArrayList<CarRecordInfo> carRecordInfos);

        void queryNonMotorRecordsFailed(int code);

        void queryMotorRecordsSucess(ArrayList<CarRecordInfo> carRecordInfos);

        void queryMotorRecordsFailed(int code);

        void queryAccessRecordsSucess(ArrayList<CarRecordInfo> carRecordInfos);

        void queryAccessRecordsFailed(int code);
    }

    /**
     * The advanced search, which loads the choices of its selectors.
     */
    interface CICarInquiryAdvancedView {
        void showMyProgressDialog();

        void hiddenProgressDialog();

        /**
         * The advanced view loads four selector lists. Types and access areas repeat the list
         * tab's callbacks with the same ArrayList<CarInfo> type, so one result can be routed to
         * either view.
         */
        void queryCarColorsSucess(ArrayList<CarInfo> carInfos);

        void queryCarColorsFailed(int reason);

        void queryCarColorsNull(int reason);

        void queryCarLicensePlateColorsSucess(ArrayList<CarInfo> carInfos);

        void queryCarLicensePlateColorsFailed(int reason);

        void queryCarLicensePlateColorsNull(int reason);

        void queryCarTypesSucess(ArrayList<CarInfo> carInfos);

        void queryCarTypesFailed(int reason);

        void queryCarTypesNull(int reason);

        void queryCarAccessAreasSucess(ArrayList<CarInfo> carInfos);

        void queryCarAccessAreasFailed(int reason);

        void queryCarAccessAreasNull(int reason);
    }
}
