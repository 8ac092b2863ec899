/*
 * Runs the car lookup and passing-record queries for an MVP view through a lazily created shared
 * instance. Each public method checks its inputs, shows the view's progress dialog and starts an
 * asynchronous request on CICarWebModel. The NetCallback then hides the dialog and passes the view
 * either a list or a string resource id for the error. The three record queries (non-motor, motor
 * and access) share one page counter and one accumulated list, so a call with loadMore false is
 * needed before paging a different record kind. Before returning records, they rewrite each
 * record's image locations into URLs built on AKAuthManager's base URL.
 */
package com.mobile.widget.carinquirykit.main.CICarWebInterface.control;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.cbgauthkit.bean.AKUser;
import com.mobile.cbgnetwork.BaseBean;
import com.mobile.cbgnetwork.NetCallback;
import com.mobile.widget.carinquirykit.R;
import com.mobile.widget.carinquirykit.main.CICarWebInterface.bean.CarInfo;
import com.mobile.widget.carinquirykit.main.CICarWebInterface.bean.CarRecordInfo;
import com.mobile.widget.carinquirykit.main.CICarWebInterface.bean.FliterCondition;
import com.mobile.widget.carinquirykit.main.CICarWebInterface.contract.CICarWebContract;
import com.mobile.widget.carinquirykit.main.CICarWebInterface.model.CICarWebModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : 车辆相关信息的查询
 * 使用单例模式
 */
public class CICarWebManager {

    /**
     * Declared volatile so that a thread passing the unlocked null check in getInstance sees a
     * fully built instance rather than a partly published one.
     */
    private static volatile CICarWebManager singleton;
    /**
     * Next page to request for record queries. A call with loadMore false resets it to 1, and
     * every successful response adds one, except a load-more that returns no rows. Example:
     * refresh asks page 1, leaving 2; load more gets rows, leaving 3; an empty load more keeps 3,
     * so the next load more asks page 3 again.
     */
    private int currentPage = 1;
    /**
     * Records gathered over refresh and load-more pages for all three record kinds. It is created
     * on the first successful record response, and that same list instance is passed to the view
     * on every success.
     */
    private ArrayList<CarRecordInfo> carRecordInfos;

    private CICarWebManager() {
    }

    /**
     * Double-checked locking: the lock is taken only while the instance is still null, so later
     * calls return without synchronizing.
     */
    public static CICarWebManager getInstance() {
        if (singleton == null) {
            // 只有在第一次创建的时候会进行同步,提高了效率
            synchronized (CICarWebManager.class) {
                // Checked again inside the lock because another thread may have created the
                // instance between the first check and entering the block.
                if (singleton == null) {
                    singleton = new CICarWebManager();
                }
            }
        }
        return singleton;
    }

    /**
     * 获取车辆颜色列表
     *
     * @param view     MVP中的view
     * @param akUser   验证服务器返回的用户信息
     */
    public void queryCarColors(final CICarWebContract.CICarInquiryAdvancedView view, AKUser akUser) {

        // Missing inputs end the call silently: no dialog is shown and no view callback fires.
        if (view == null || akUser == null) {
            return;
        }

        // The dialog is shown before the request, and both callback paths hide it first, so the
        // caller does not have to.
        view.showMyProgressDialog();
        CICarWebModel.getInstance().queryCarColors(akUser, new NetCallback<BaseBean<ArrayList<CarInfo>>>() {
            @Override
            public void onSuccessed(BaseBean<ArrayList<CarInfo>> data) {
                view.hiddenProgressDialog();
                // A null body or null content is treated like a network failure and reported with
                // the same string resource.
                if (data==null ||data.getContent() == null) {
                    view.queryCarColorsFailed(R.string.carinquirykit_failed_to_get_car_colors);
                    return;
                }
                ArrayList<CarInfo> carInfos = data.getContent();
                // An empty list hides the dialog but fires neither the success nor the failure
                // callback, so the view keeps whatever it showed before.
                if (carInfos == null || carInfos.size() <= 0) {
                    return;
                }
                view.queryCarColorsSucess(carInfos);
            }

            @Override
            public void onFailed(int result) {
                view.hiddenProgressDialog();
                // The failure code in result is not used; every failure maps to one fixed message.
                view.queryCarColorsFailed(R.string.carinquirykit_failed_to_get_car_colors);
            }
        });
    }


    /**
     * 获取车牌颜色列表
     *
     * @param view     MVP中的view
     * @param akUser   验证服务器返回的用户信息
     */
    public void queryCarLicensePlateColors(final CICarWebContract.CICarInquiryAdvancedView view, AKUser akUser) {

        if (view == null || akUser == null) {
            return;
        }

        // Follows the same steps as queryCarColors but reports through the plate-colour callbacks
        // of the advanced view.
        view.showMyProgressDialog();
        CICarWebModel.getInstance().queryCarLicensePlateColors(akUser, new NetCallback<BaseBean<ArrayList<CarInfo>>>() {
            @Override
            public void onSuccessed(BaseBean<ArrayList<CarInfo>> data) {
                view.hiddenProgressDialog();
                if (data==null || data.getContent() == null) {
                    view.queryCarLicensePlateColorsFailed(R.string.carinquirykit_failed_to_get_car_platecolors);
                    return;
                }
                ArrayList<CarInfo> carInfos = data.getContent();
                // As with car colours, an empty plate-colour list produces no view callback.
                if (carInfos == null || carInfos.size() <= 0) {
                    return;
                }
                view.queryCarLicensePlateColorsSucess(carInfos);
            }

            @Override
            public void onFailed(int result) {
                view.hiddenProgressDialog();
                view.queryCarLicensePlateColorsFailed(R.string.carinquirykit_failed_to_get_car_platecolors);
            }
        });
    }

    /**
     * 获取车辆车型列表(机动车)
     *
     * @param view     MVP中的view
     * @param akUser   验证服务器返回的用户信息
     */
    public void queryMotorCarTypes(final CICarWebContract.CICarInquiryAdvancedView view, AKUser akUser) {

        if (view == null || akUser == null) {
            return;
        }

        // Reports through the car-type callbacks, which queryNoMotorCarTypes also uses on the
        // other view type.
        view.showMyProgressDialog();
        CICarWebModel.getInstance().queryMotorCarTypes(akUser, new NetCallback<BaseBean<ArrayList<CarInfo>>>() {
            @Override
            public void onSuccessed(BaseBean<ArrayList<CarInfo>> data) {
                view.hiddenProgressDialog();
                if (data==null || data.getContent() == null) {
                    view.queryCarTypesFailed(R.string.carinquirykit_failed_to_get_car_types);
                    return;
                }
                ArrayList<CarInfo> carInfos = data.getContent();
                if (carInfos == null || carInfos.size() <= 0) {
                    return;
                }
                view.queryCarTypesSucess(carInfos);
            }

            @Override
            public void onFailed(int result) {
                view.hiddenProgressDialog();
                view.queryCarTypesFailed(R.string.carinquirykit_failed_to_get_car_types);
            }
        });
    }

    /**
     * 获取车辆门禁区域列表
     *
     * @param view     MVP中的view
     * @param akUser   验证服务器返回的用户信息
     */
    public void queryCarAccessAreas(final CICarWebContract.CICarInquiryAdvancedView view, AKUser akUser) {

        if (view == null || akUser == null) {
            return;
        }

        // Area lookup for the advanced inquiry view; the overload below sends the same request for
        // the basic inquiry view.
        view.showMyProgressDialog();
        CICarWebModel.getInstance().queryCarAccessAreas(akUser, new NetCallback<BaseBean<ArrayList<CarInfo>>>() {
            @Override
            public void onSuccessed(BaseBean<ArrayList<CarInfo>> data) {
                view.hiddenProgressDialog();
                if (data==null ||data.getContent() == null) {
                    view.queryCarAccessAreasFailed(R.string.carinquirykit_failed_to_get_access_areas);
                    return;
                }
                ArrayList<CarInfo> carInfos = data.getContent();
                if (carInfos == null || carInfos.size() <= 0) {
                    return;
                }
                view.queryCarAccessAreasSucess(carInfos);
            }

            @Override
            public void onFailed(int result) {
                view.hiddenProgressDialog();
                view.queryCarAccessAreasFailed(R.string.carinquirykit_failed_to_get_access_areas);
            }
        });
    }

    /**
     * 获取车辆门禁区域列表
     *
     * @param view     MVP中的view
     * @param akUser   验证服务器返回的用户信息
     */
    public void queryCarAccessAreas(final CICarWebContract.CICarInquiryView view, AKUser akUser) {

        // Overload taking CICarInquiryView; the compiler picks between the two by the static type
        // of the view argument, and the bodies differ only in that type.
        if (view == null || akUser == null) {
            return;
        }

        view.showMyProgressDialog();
        CICarWebModel.getInstance().queryCarAccessAreas(akUser, new NetCallback<BaseBean<ArrayList<CarInfo>>>() {
            @Override
            public void onSuccessed(BaseBean<ArrayList<CarInfo>> data) {
                view.hiddenProgressDialog();
                if (data==null ||data.getContent() == null) {
                    view.queryCarAccessAreasFailed(R.string.carinquirykit_failed_to_get_access_areas);
                    return;
                }
                ArrayList<CarInfo> carInfos = data.getContent();
                if (carInfos == null || carInfos.size() <= 0) {
                    return;
                }
                view.queryCarAccessAreasSucess(carInfos);
            }

            @Override
            public void onFailed(int result) {
                view.hiddenProgressDialog();
                view.queryCarAccessAreasFailed(R.string.carinquirykit_failed_to_get_access_areas);
            }
        });
    }


    /**
     * 获取车辆车型列表(非机动车)
     *
     * @param view     MVP中的view
     * @param akUser   验证服务器返回的用户信息
     */
    public void queryNoMotorCarTypes(final CICarWebContract.CICarInquiryView view, AKUser akUser) {

        if (view == null || akUser == null) {
            return;
        }

        // Same pattern as queryMotorCarTypes, but it asks the model for non-motor types and
        // reports to the basic inquiry view.
        view.showMyProgressDialog();
        CICarWebModel.getInstance().queryNoMotorCarTypes(akUser, new NetCallback<BaseBean<ArrayList<CarInfo>>>() {
            @Override
            public void onSuccessed(BaseBean<ArrayList<CarInfo>> data) {
                view.hiddenProgressDialog();
                if (data==null ||data.getContent() == null) {
                    view.queryCarTypesFailed(R.string.carinquirykit_failed_to_get_car_types);
                    return;
                }
                ArrayList<CarInfo> carInfos = data.getContent();
                if (carInfos == null || carInfos.size() <= 0) {
                    return;
                }
                view.queryCarTypesSucess(carInfos);
            }

            @Override
            public void onFailed(int result) {
                view.hiddenProgressDialog();
                view.queryCarTypesFailed(R.string.carinquirykit_failed_to_get_car_types);
            }
        });
    }

    /**
     * 获取非机动车过车记录
     *
     * @param view     MVP中的view
     * @param akUser   验证服务器返回的用户信息
     * @param loadMore 是否是加载更多
     * @param condition 筛选条件
     */
    public void queryNonMotorRecords(final CICarWebContract.CICarInquiryView view, AKUser akUser, final boolean loadMore, FliterCondition condition) {

        // Record queries also need a filter condition; without one nothing is requested and the
        // view is left untouched.
        if (view == null || akUser == null || condition == null) {
            return;
        }

        // The permission check comes before the dialog is shown, so a denied user only gets the
        // refresh state ended and a toast with the auth manager's message for the same key.
        if (!AKAuthManager.getInstance().getUserAuthByKey("passingRecord:view")) {
            view.finishRefresh();
            ToastUtils.showShort(AKAuthManager.getInstance().getNoAuthMessageByKey("passingRecord:view"));
            return;
        }

        view.showMyProgressDialog();

        // The checkpoint filter is sent as a list holding at most one id, or as an empty list when
        // the condition has none.
        List<String> tollgateIds = new ArrayList<>();
        if (!TextUtils.isEmpty(condition.getTollgateID())) {
            tollgateIds.add(condition.getTollgateID());
        }

        // A new query restarts at page 1, while load more keeps the counter left by the last
        // success.
        if (!loadMore) {
            currentPage = 1;
        }

        // currentPage is read here, when the request is built, and is only advanced later inside
        // the success callback.
        CICarWebModel.getInstance().queryNonMotorRecords(akUser, currentPage, condition.getStartTime(), condition.getEndTime(), tollgateIds, condition.getVehicleClass(), new NetCallback<BaseBean<ArrayList<CarRecordInfo>>>() {
            @Override
            public void onSuccessed(BaseBean<ArrayList<CarRecordInfo>> data) {
                // Both the dialog and the refresh state are ended before the result is examined,
                // so every path below leaves the view idle.
                view.hiddenProgressDialog();
                view.finishRefresh();
                // Record responses are judged by the return code: ret not equal to 0 is a failure
                // even when content is present.
                if (data==null || data.getRet() != 0) {
                    view.queryNonMotorRecordsFailed(R.string.carinquirykit_failed_to_get_nonmotorvehicle_list);
                    return;
                }
                if (carRecordInfos == null) {
                    carRecordInfos = new ArrayList<>();
                }

                List<CarRecordInfo> carRecordInfoList = data.getContent();

                // On refresh the old rows are dropped even when the new page is empty, so a
                // refresh with no results shows an empty list.
                if (!loadMore) {
                    carRecordInfos.clear();
                }

                // An empty load-more page shows the no-more toast and re-sends the current list;
                // returning here skips the increment, so the page number stays where it was.
                if (loadMore && (carRecordInfoList == null || carRecordInfoList.size() <= 0)) {
                    view.showToast(R.string.carinquirykit_list_no_more);
                    view.queryNonMotorRecordsSucess(carRecordInfos);
                    return;
                }
                // Reached for any refresh and for a load more with rows, so an empty refresh still
                // moves the counter from 1 to 2.
                currentPage++;

                if (carRecordInfoList != null && carRecordInfoList.size() > 0) {
                    for (CarRecordInfo carRecordInfo : carRecordInfoList) {
                        if (carRecordInfo == null) {
                            continue;
                        }
                        // storageUrl1 holds a JSON array of image location objects, and each
                        // element becomes one entry in imgUrls.
                        if (!TextUtils.isEmpty(carRecordInfo.getStorageUrl1())) {
                            try {
                                ArrayList<String> imgUrls = new ArrayList<>();
                                // A JSONException from parsing or from the loop is caught below,
                                // so that record keeps its original sUrl and gets no imgUrls, but
                                // it is still added to the list.
                                JSONArray jSonArray = new JSONArray(carRecordInfo.getStorageUrl1());
                                for (int i = 0; i < jSonArray.length(); i++) {
                                    JSONObject jSonObject = jSonArray.optJSONObject(i);
                                    String ipInfo = jSonObject.optString("ipInfo");
                                    String storageIp = jSonObject.optString("storage_ip");
                                    int simagePort = jSonObject.optInt("simage_port");
                                    String key = jSonObject.optString("key");
                                    String url = "";
                                    // The URL is base + "//" + ipInfo (when present) + storage_ip
                                    // + ":" + simage_port + "/image/" + key. Example: storage_ip
                                    // "srv", port 80, key "k1" and no ipInfo give base +
                                    // "//srv:80/image/k1". A missing port is read by optInt as 0.
                                    if (TextUtils.isEmpty(ipInfo)) {
                                        url = AKAuthManager.getInstance().getBaseUrl()
                                                + "//" + storageIp + ":" + simagePort + "/image/" + key;
                                    } else {
                                        url = AKAuthManager.getInstance().getBaseUrl()
                                                + "//" + ipInfo + storageIp + ":" + simagePort + "/image/" + key;
                                    }
                                    imgUrls.add(url);
                                }
                                // The first built URL becomes the record's sUrl; an empty array
                                // leaves sUrl as it was but still sets an empty imgUrls list.
                                if (imgUrls.size() > 0) {
                                    carRecordInfo.setsUrl(imgUrls.get(0));
                                }
                                carRecordInfo.setImgUrls(imgUrls);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // The page is appended after the URL rewrite, so the view only receives
                    // records whose image fields have already been converted.
                    carRecordInfos.addAll(carRecordInfoList);
                    view.queryNonMotorRecordsSucess(carRecordInfos);
                } else {
                    // Reached only on refresh with no content, so the view gets the list that was
                    // just cleared.
                    view.queryNonMotorRecordsSucess(carRecordInfos);
                }

            }

            @Override
            public void onFailed(int result) {
                // A failed request leaves both the page counter and the gathered list unchanged,
                // so retrying load more asks the same page again.
                view.hiddenProgressDialog();
                view.finishRefresh();
                view.queryNonMotorRecordsFailed(R.string.carinquirykit_failed_to_get_nonmotorvehicle_list);
            }
        });
    }

    /**
     * 获取机动车过车记录
     *
     * @param view      MVP中的view
     * @param akUser   验证服务器返回的用户信息
     * @param loadMore  是否是加载更多
     * @param condition 筛选条件
     */
    public void queryMotorRecords(final CICarWebContract.CICarInquiryView view, AKUser akUser, final boolean loadMore, FliterCondition condition) {

        if (view == null || akUser == null || condition == null) {
            return;
        }

        if (!AKAuthManager.getInstance().getUserAuthByKey("passingRecord:view")) {
            view.finishRefresh();
            ToastUtils.showShort(AKAuthManager.getInstance().getNoAuthMessageByKey("passingRecord:view"));
            return;
        }

        view.showMyProgressDialog();

        // The plate filter joins the area prefix and the number, and either part may be empty.
        // Example: area "A" and number "123" are sent as "A123"; with neither set, an empty string
        // is sent.
        String carArea = "";
        if (!TextUtils.isEmpty(condition.getCarArea())) {
            carArea = condition.getCarArea();
        }
        if (!TextUtils.isEmpty(condition.getCarNum())) {
            carArea += condition.getCarNum();
        }

        List<String> tollgateIds = new ArrayList<>();
        if (!TextUtils.isEmpty(condition.getTollgateID())) {
            tollgateIds.add(condition.getTollgateID());
        }

        if (!loadMore) {
            currentPage = 1;
        }

        // Unlike the non-motor query, this request also carries plate, plate colour, vehicle class
        // and vehicle colour filters from the condition.
        CICarWebModel.getInstance().queryMotorRecords(akUser, currentPage, condition.getStartTime(), condition.getEndTime(), tollgateIds, carArea, condition.getPlateColor(), condition.getVehicleClass(), condition.getVehicleColor(), new NetCallback<BaseBean<ArrayList<CarRecordInfo>>>() {
            @Override
            public void onSuccessed(BaseBean<ArrayList<CarRecordInfo>> data) {
                view.hiddenProgressDialog();
                view.finishRefresh();
                if (data==null || data.getRet() != 0) {
                    view.queryMotorRecordsFailed(R.string.carinquirykit_failed_to_get_motorvehicle_list);
                    return;
                }
                if (carRecordInfos == null) {
                    carRecordInfos = new ArrayList<>();
                }

                List<CarRecordInfo> carRecordInfoList = data.getContent();

                if (!loadMore) {
                    carRecordInfos.clear();
                }

                if (loadMore && (carRecordInfoList == null || carRecordInfoList.size() <= 0)) {
                    view.showToast(R.string.carinquirykit_list_no_more);
                    view.queryMotorRecordsSucess(carRecordInfos);
                    return;
                }
                currentPage++;

                if (carRecordInfoList != null && carRecordInfoList.size() > 0) {
                    for (CarRecordInfo carRecordInfo : carRecordInfoList) {
                        if (carRecordInfo == null) {
                            continue;
                        }
                        if (!TextUtils.isEmpty(carRecordInfo.getStorageUrl1())) {
                            try {
                                ArrayList<String> imgUrls = new ArrayList<>();
                                JSONArray jSonArray = new JSONArray(carRecordInfo.getStorageUrl1());
                                for (int i = 0; i < jSonArray.length(); i++) {
                                    JSONObject jSonObject = jSonArray.optJSONObject(i);
                                    // vehicleInfoType chooses how the URL is built: 0 uses
                                    // storage_ip, port and key as in the non-motor query, and 1
                                    // uses vehicleUrl. Any other value leaves url as "", which is
                                    // still added to imgUrls.
                                    int vehicleInfoType = jSonObject.optInt("vehicleInfoType");
                                    String ipInfo = jSonObject.optString("ipInfo");
                                    String url = "";
                                    if (vehicleInfoType == 0) {
                                        String storageIp = jSonObject.optString("storage_ip");
                                        int simagePort = jSonObject.optInt("simage_port");
                                        String key = jSonObject.optString("key");
                                        if (TextUtils.isEmpty(ipInfo)) {
                                            url = AKAuthManager.getInstance().getBaseUrl()
                                                    + "//" + storageIp + ":" + simagePort + "/image/" + key;
                                        } else {
                                            url = AKAuthManager.getInstance().getBaseUrl()
                                                    + "//" + ipInfo + storageIp + ":" + simagePort + "/image/" + key;
                                        }
                                    } else if (vehicleInfoType == 1) {
                                        String vehicleUrl = jSonObject.optString("vehicleUrl");
                                        if (TextUtils.isEmpty(ipInfo)) {
                                            if (vehicleUrl.indexOf("http") == -1) {
                                                url = AKAuthManager.getInstance().getBaseUrl() + vehicleUrl;
                                            } else {
                                                url = AKAuthManager.getInstance().getBaseUrl()
                                                        + vehicleUrl.substring(vehicleUrl.indexOf("/"));
                                            }
                                        } else {
                                            // With ipInfo present, the same two rules apply, but
                                            // "//" + ipInfo is put between the base and the path.
                                            // For example, "/p/a.jpg" becomes base + "//" + ipInfo
                                            // + "/p/a.jpg".
                                            if (vehicleUrl.indexOf("http") == -1) {
                                                url = AKAuthManager.getInstance().getBaseUrl()
                                                        + "//" + ipInfo + vehicleUrl;
                                            } else {
                                                url = AKAuthManager.getInstance().getBaseUrl()
                                                        + "//" + ipInfo + vehicleUrl.substring(vehicleUrl.indexOf("/"));
                                            }
                                        }
                                    }
                                    imgUrls.add(url);
                                }
                                // As in the non-motor query, the first URL becomes the record's
                                // primary sUrl, and imgUrls keeps all of them in array order.
                                if (imgUrls.size() > 0) {
                                    carRecordInfo.setsUrl(imgUrls.get(0));
                                }
                                carRecordInfo.setImgUrls(imgUrls);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    carRecordInfos.addAll(carRecordInfoList);
                    view.queryMotorRecordsSucess(carRecordInfos);
                } else {
                    view.queryMotorRecordsSucess(carRecordInfos);
                }

            }

            @Override
            public void onFailed(int result) {
                view.hiddenProgressDialog();
                view.finishRefresh();
                view.queryMotorRecordsFailed(R.string.carinquirykit_failed_to_get_motorvehicle_list);
            }
        });
    }

    /**
     * 获取门禁过车记录
     *
     * @param view MVP中的view
     * @param akUser 验证服务器返回的用户信息
     * @param loadMore 是否是加载更多
     * @param condition 筛选条件
     */
    public void queryAccessRecords(final CICarWebContract.CICarInquiryView view, AKUser akUser, final boolean loadMore, FliterCondition condition) {

        if (view == null || akUser == null || condition == null) {
            return;
        }

        // Access records are gated by their own permission key, separate from the one checked by
        // the two passing-record queries.
        if (!AKAuthManager.getInstance().getUserAuthByKey("accessManage:view")) {
            view.finishRefresh();
            ToastUtils.showShort(AKAuthManager.getInstance().getNoAuthMessageByKey("accessManage:view"));
            return;
        }

        view.showMyProgressDialog();

        String carArea = "";
        if (!TextUtils.isEmpty(condition.getCarArea())) {
            carArea = condition.getCarArea();
        }
        if (!TextUtils.isEmpty(condition.getCarNum())) {
            carArea += condition.getCarNum();
        }

        // Access-area ids are sent as a list of at most one id, or as an empty list when the
        // condition has none.
        List<String> sAccessAreaIds = new ArrayList<>();
        if (!TextUtils.isEmpty(condition.getsAccessAreaId())) {
            sAccessAreaIds.add(condition.getsAccessAreaId());
        }

        if (!loadMore) {
            currentPage = 1;
        }

        // This request sends owner name and phone, access mode and access type filters, but no
        // checkpoint ids and no vehicle colour or class.
        CICarWebModel.getInstance().queryAccessRecords(akUser, currentPage, condition.getStartTime(), condition.getEndTime(), carArea, sAccessAreaIds, condition.getiAccessModeId(), condition.getiAccessTypeId(), condition.getCarUserName(), condition.getCarUserPhone(), new NetCallback<BaseBean<ArrayList<CarRecordInfo>>>() {
            @Override
            public void onSuccessed(BaseBean<ArrayList<CarRecordInfo>> data) {
                view.hiddenProgressDialog();
                view.finishRefresh();
                if (data==null || data.getRet() != 0) {
                    view.queryAccessRecordsFailed(R.string.carinquirykit_failed_to_get_gateway_list);
                    return;
                }
                if (carRecordInfos == null) {
                    carRecordInfos = new ArrayList<>();
                }

                List<CarRecordInfo> carRecordInfoList = data.getContent();

                if (!loadMore) {
                    carRecordInfos.clear();
                }

                if (loadMore && (carRecordInfoList == null || carRecordInfoList.size() <= 0)) {
                    view.showToast(R.string.carinquirykit_list_no_more);
                    view.queryAccessRecordsSucess(carRecordInfos);
                    return;
                }
                currentPage++;

                if (carRecordInfoList != null && carRecordInfoList.size() > 0) {
                    for (CarRecordInfo carRecordInfo : carRecordInfoList) {
                        if (carRecordInfo == null) {
                            continue;
                        }
                        // Access records carry a single sUrl string instead of a JSON array, so it
                        // is rewritten in place and imgUrls is never set here.
                        if (!TextUtils.isEmpty(carRecordInfo.getsUrl())) {
                            String sUrl = "";
                            if (TextUtils.isEmpty(carRecordInfo.getImgVersion())) {
                                if (!carRecordInfo.getsUrl().contains("http")) {
                                    sUrl = AKAuthManager.getInstance().getBaseUrl() + carRecordInfo.getsUrl();
                                } else {
                                    sUrl = AKAuthManager.getInstance().getBaseUrl() + carRecordInfo.getsUrl().substring(carRecordInfo.getsUrl().indexOf("/"));
                                }
                            } else {
                                sUrl = carRecordInfo.getsUrl().replace("http://", AKAuthManager.getInstance().getBaseUrl() + "//");
                            }

                            // The rewritten value overwrites sUrl on the record itself, and that
                            // record object is what gets added to the shared list.
                            carRecordInfo.setsUrl(sUrl);
                        }
                    }
                    carRecordInfos.addAll(carRecordInfoList);
                    view.queryAccessRecordsSucess(carRecordInfos);
                } else {
                    view.queryAccessRecordsSucess(carRecordInfos);
                }

            }

            @Override
            public void onFailed(int result) {
                // As in the other record queries, a failure ends the dialog and the refresh state
                // and leaves the gathered list and page number as they were.
                view.hiddenProgressDialog();
                view.finishRefresh();
                view.queryAccessRecordsFailed(R.string.carinquirykit_failed_to_get_gateway_list);
            }
        });
    }
}
