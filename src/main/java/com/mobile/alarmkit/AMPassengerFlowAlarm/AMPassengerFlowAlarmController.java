/*
 * Shows a paged list of passenger-flow alarms for one area and one time range, in a fragment with
 * a top filter bar, pull-to-refresh and load-more. The area choices come from getAlarmArea on
 * every resume, which selects the first area and queries page one. The time popup (left) and the
 * area popup (right) change timeStart, timeEnd or alarmType, reset page to 1 and query again.
 * Every query goes through refreshQueryParam, which builds a 10-row AMAlarmQueryParam and calls
 * getAlarmList. Results land in infosList, the same list object the adapter reads, and requestSeq
 * drops any reply that is not from the latest request.
 */
package com.mobile.alarmkit.AMPassengerFlowAlarm;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.mobile.alarmkit.AMWebService.AMAlarmWebModel;
import com.mobile.alarmkit.AMWebService.bean.AMAlarmQueryParam;
import com.mobile.alarmkit.AMWebService.bean.AMPassengerArea;
import com.mobile.alarmkit.AMWebService.bean.AMPassengerFlowAlarmInfo;
import com.mobile.alarmkit.R;
import com.mobile.alarmkit.view.AlarmTopView;
import com.mobile.alarmkit.view.BaseFragment;
import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.cbgauthkit.bean.AKUser;
import com.mobile.cbgauthkit.util.AKUserUtils;
import com.mobile.cbgnetwork.BaseBean;
import com.mobile.cbgnetwork.NetCallback;
import com.mobile.net.AMAppMacro;
import com.mobile.support.common.alarm.popWindow.AlarmTimeWidows;
import com.mobile.support.common.alarm.popWindow.AlarmType;
import com.mobile.support.common.alarm.popWindow.AlarmTypeWidows;
import com.mobile.support.common.common.CircleProgressBarView;
import com.mobile.support.common.util.DensityUtil;
import com.mobile.support.common.util.TextUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AMPassengerFlowAlarmController extends BaseFragment implements AlarmTopView.AlarmTopContract, AlarmTypeWidows.TypePopWindowsDelegate, AlarmTimeWidows.TimePopWindowsDelegate, OnRefreshLoadMoreListener, PassengerListAdapter.InspectionListViewAdapterDelegate {
    /**
     * Signed-in user passed to every web call. It is read in onCreateView and read again before
     * each query.
     */
    private AKUser user;

    //页码
    private int page = 1;

    private AlarmTopView passengerTopView;

    private SmartRefreshLayout passengerRefreshLayout;

    private RecyclerView passengerRecycleview;

    private List<AMPassengerFlowAlarmInfo> infosList = new ArrayList<>();

    private LinearLayout passengerListNoData;

    private ImageView imgPassengerNoData;

    private TextView txtPassengerNoData;

    /**
     * Area id sent as the alarm type filter. "-1" means no area is chosen, and getAlarmList then
     * shows the empty view without any network call.
     */
    private String alarmType = "-1";

    /**
     * Time range bounds. initViews takes the top view's defaults, and the time popup's confirm
     * replaces them.
     */
    private String timeStart;

    private String timeEnd;

    /**
     * Built fresh by refreshQueryParam and read by getAlarmList, so it must be set before that
     * call.
     */
    private AMAlarmQueryParam param;
    /**
     * Area currently shown in the top bar. The area popup marks it as selected each time it opens.
     */
    private AlarmType type;
    /**
     * Areas from the last successful area request, in server order. Index 0 becomes the filter
     * after a reload or a clear.
     */
    private List<AlarmType> types = new ArrayList<>();
    /**
     * Built lazily in ClickRight. It is set back to null when areas reload, so the next open
     * rebuilds it with the new list and height.
     */
    private AlarmTypeWidows typeWidows;
    private AlarmTimeWidows alarmTimeWidows;
    /**
     * True while the current query came from load-more. onFailed uses it to decide whether to show
     * the failure view.
     */
    private boolean loadMore = false;
    /**
     * Incremented on each getAlarmList call, and each callback compares it with the number it
     * captured. For example, if page 1 of area A is in flight when area B is picked, A's reply
     * carries 1 while requestSeq is 2, so it cannot overwrite B's rows.
     */
    private int requestSeq = 0;
    /**
     * isVisibleToUser and isInit together gate the first query in getListData: the views must
     * exist and the page must be visible.
     */
    private boolean isVisibleToUser;
    public boolean isInit = false;


    /**
     * Reloads areas on each resume. A successful, non-empty reply resets to the first area and
     * page one, so the previous filter and rows are replaced.
     */
    @Override
    public void onResume() {
        super.onResume();
        getAlarmArea();
    }

    /**
     * Built in initViews over infosList itself, so changes to that list appear after
     * notifyDataSetChanged.
     */
    private PassengerListAdapter adapter;
    private CircleProgressBarView circleProgressBarView;

    /**
     * The view fields must be bound before getListData, because refreshQueryParam touches the
     * progress bar and the empty-state views. isInit marks that point.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ampassenger_flow_alarm_list_controller, container, false);
        user = AKUserUtils.getUserInfo(getContext());
        initViews(view);
        addListenner();
        isInit = true;
        this.getListData();
        return view;
    }

    /**
     * This can arrive before onCreateView. getListData then does nothing until isInit is set, and
     * onCreateView makes the call again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        getListData();
    }

    /**
     * Queries only while the list is empty. For example, when the tab becomes visible again with
     * rows already shown, no query runs.
     */
    private void getListData() {
        if (isInit && isVisibleToUser && (infosList == null || infosList.size() == 0)) {
            refreshQueryParam();
        }
    }

    /**
     * The top view's default time range is stored here, so the first query uses it.
     */
    private void initViews(View view) {
        passengerTopView = (AlarmTopView) view.findViewById(R.id.passenger_top_view);
        passengerRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.passenger_refresh_layout);
        passengerRecycleview = (RecyclerView) view.findViewById(R.id.passenger_recycleview);
        passengerListNoData = (LinearLayout) view.findViewById(R.id.passenger_list_no_data);
        imgPassengerNoData = (ImageView) view.findViewById(R.id.img_passenger_no_data);
        txtPassengerNoData = (TextView) view.findViewById(R.id.txt_passenger_no_data);
        circleProgressBarView = (CircleProgressBarView) view.findViewById(R.id.circleProgressBarView);
        timeStart = passengerTopView.getStarTime();
        timeEnd = passengerTopView.getEndTime();
        adapter = new PassengerListAdapter(getContext(), infosList);
        adapter.setDelegate(this);
        passengerRecycleview.setLayoutManager(new LinearLayoutManager(getContext()));
        passengerRecycleview.setAdapter(adapter);
        passengerTopView.setTxtRightType(R.string.ak_alarm_access);
    }

    private void addListenner() {
        passengerTopView.setDalegate(this);
        passengerRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    /**
     * On success with at least one area, the rows are replaced by page one of the first area. An
     * empty area list leaves the current filter as it is, and a failure only shows a toast.
     */
    private void getAlarmArea() {
        AMAlarmWebModel.getInstance().getPassengerAreaList(user, new NetCallback<BaseBean<List<AMPassengerArea>>>() {
            @Override
            public void onSuccessed(BaseBean<List<AMPassengerArea>> result) {
                if (result != null && result.getContent() != null) {
                    types = AMAreaInfo2AlarmType(result.getContent());
                    // Drop the old popup so that ClickRight rebuilds it with the new list and a
                    // matching height.
                    typeWidows = null;
                    if (null != types && types.size() > 0) {
                        type = types.get(0);
                        if (passengerTopView != null) {
                            passengerTopView.setRightState(false);
                            passengerTopView.setRightValue(type.getAlarmType());
                        }
                        alarmType = type.getAlarmTypeId();
                        page = 1;
                        refreshQueryParam();
                    }

                }
            }

            @Override
            public void onFailed(int errorcode) {
                ToastUtils.showShort(R.string.am_get_area_fail);
            }
        });
    }

    /**
     * Maps each non-null area to an unselected AlarmType with its id and name, and skips null
     * entries. For example, [A, null, B] gives two entries, A then B.
     */
    private List<AlarmType> AMAreaInfo2AlarmType(List<AMPassengerArea> sourceList) {
        List<AlarmType> alarmTypeList = new ArrayList<>();
        for (int i = 0; i < sourceList.size(); i++) {
            AMPassengerArea source = sourceList.get(i);
            AlarmType alarmType = null;
            if (source != null) {
                alarmType = new AlarmType(source.getSId(), source.getSName(), false);
                alarmTypeList.add(alarmType);
            }
        }

        return alarmTypeList;
    }

    /**
     * Sets up the loading state, then queries. On page one it clears loadMore and removes the old
     * rows, notifying the adapter first, so stale rows never sit under the spinner. The empty view
     * is reset to its default image and text and hidden; getAlarmList shows it again when needed.
     */
    private void refreshQueryParam() {
        user = AKUserUtils.getUserInfo(getContext());
        circleProgressBarView.setVisibility(View.VISIBLE);
        imgPassengerNoData.setImageResource(R.mipmap.alarm_nodata);
        txtPassengerNoData.setText(StringUtils.getString(R.string.hit_nodata));
        passengerListNoData.setVisibility(View.GONE);
        if (page == 1) {
            loadMore = false;
            if (!infosList.isEmpty()) {
                infosList.clear();
                adapter.updateList(infosList);
                adapter.notifyDataSetChanged();
            }
        }
        param = new AMAlarmQueryParam();
        param.setsStartTime(timeStart);
        param.setsAlarmType(alarmType);
        param.setiCurrentPage(page);
        param.setiPageSize(10);
        param.setsEndTime(timeEnd);

        getAlarmList();
    }

    /**
     * Toggles the time popup, which is built once and reused. Each time it opens, onShow pre-fills
     * it with the current range when both ends are set.
     */
    @Override
    public void ClickLeft() {
        if (passengerTopView != null) {
            passengerTopView.setleftState(true);
        }
        if (null == alarmTimeWidows) {
            XPopup.Builder popWindow = new XPopup.Builder(getContext())
                    .atView(passengerTopView)
                    .autoDismiss(true)
                    .autoOpenSoftInput(true)
                    .setPopupCallback(new XPopupCallback() {
                        @Override
                        public void onShow() {
                            if (!TextUtil.isEmpty(timeStart) && !TextUtil.isEmpty(timeEnd)) {
                                alarmTimeWidows.setmTime(timeStart, timeEnd);
                            }
                        }

                        @Override
                        public void onDismiss() {
                            if (null != passengerTopView) {
                                passengerTopView.setleftState(false);
                            }
                        }
                    });
            AlarmTimeWidows customPopup = new AlarmTimeWidows(getContext());
            alarmTimeWidows = (AlarmTimeWidows) popWindow.asCustom(customPopup);
            alarmTimeWidows.setDelegate(this);
            alarmTimeWidows.show();
        } else {
            if (alarmTimeWidows.isShow()) {
                alarmTimeWidows.dismiss();
                if (null != passengerTopView) {
                    passengerTopView.setleftState(true);
                }
            } else {
                alarmTimeWidows.show();
            }
        }
    }


    /**
     * Toggles the area popup. It is built from types whenever typeWidows is null, and onShow marks
     * the current type as selected.
     */
    @Override
    public void ClickRight(){
        if (null != passengerTopView) {
            passengerTopView.setRightState(true);
        }
        if (null == typeWidows) {
            XPopup.Builder popupWindow = new XPopup.Builder(getContext())
                    .atView(passengerTopView)
                    .autoDismiss(true)
                    .autoOpenSoftInput(true)
                    .setPopupCallback(new XPopupCallback() {
                        @Override
                        public void onShow() {
                            if (null != typeWidows) {
                                typeWidows.updateCurrentPosition(type);
                            }
                        }

                        @Override
                        public void onDismiss() {
                            if (null != passengerTopView) {
                                passengerTopView.setRightState(false);
                            }
                        }
                    });
            // Popup height is one 52 dp row per area, converted to px. For example, 4 areas give
            // 208 dp. The height is computed each time the popup is built.
            AlarmTypeWidows customPopup = new AlarmTypeWidows(getContext(), types, DensityUtil.dip2px(getContext(), types.size() * 52));
            typeWidows = (AlarmTypeWidows) popupWindow.asCustom(customPopup);
            typeWidows.setTypePopWindowsDelegate(this);
            typeWidows.setType(type);
            typeWidows.show();

        } else {
            if (typeWidows.isShow()) {
                typeWidows.dismiss();
                if (null != passengerTopView) {
                    passengerTopView.setRightState(false);
                }
            } else {
                typeWidows.show();
            }
        }
    }

    /**
     * Applies a new time range: it stores the range, closes the popup, shows the range in the bar
     * and queries page one.
     */
    @Override
    public void onClickFilterConfirm(String startTime, String endTime) {
        timeStart = startTime;
        timeEnd = endTime;
        if (null != alarmTimeWidows && alarmTimeWidows.isShow()) {
            alarmTimeWidows.dismiss();
        }
        if (null != passengerTopView) {
            passengerTopView.setleftState(false);
            passengerTopView.setleftValue(startTime, endTime);
        }
        page = 1;
        refreshQueryParam();
    }

    @Override
    public void closeTypeWindows(Map<String, AlarmType> mSelected) {
    }

    /**
     * Applies the area picked in the popup, shows it in the bar and queries page one for it.
     */
    @Override
    public void closeTypeWindows(AlarmType type) {
        this.type = type;
        if (this.type == null) return;
        if (passengerTopView != null) {
            passengerTopView.setRightState(false);
            passengerTopView.setRightValue(type.getAlarmType());
        }

        if (typeWidows != null) {
            if (typeWidows.isShow()) {
                typeWidows.dismiss();
            }
        }
        alarmType = type.getAlarmTypeId();
        page = 1;
        refreshQueryParam();
    }

    /**
     * Resets the area filter to the first loaded area. If no areas were loaded, it uses "-1" with
     * the default label, which makes getAlarmList show the empty view without a request. Then it
     * queries page one and closes the popup.
     */
    @Override
    public void clearSelect() {
        if (null != types && types.size() > 0) {
            type = types.get(0);
            if (null != passengerTopView) {
                passengerTopView.setRightState(false);
                passengerTopView.setRightValue(type.getAlarmType());
            }
            if (null != typeWidows) {
                typeWidows.setType(type);
            }
            alarmType = type.getAlarmTypeId();
        } else {
            alarmType = "-1";
            if (null != passengerTopView) {
                passengerTopView.setRightState(false);
                passengerTopView.setRightValue(StringUtils.getString(R.string.ak_alarm_access));
            }
        }
        page = 1;
        refreshQueryParam();
        if (null != typeWidows) {
            if (typeWidows.isShow()) {
                typeWidows.dismiss();
            }
        }

    }

    @Override
    public void onClickItem(int position) {

    }

    //请求AM报警列表数据集合
    private void getAlarmList() {
        // The number is taken before the early returns as well, so a blocked or skipped query also
        // invalidates any reply still in flight.
        final int seq = ++requestSeq;
        // Without the view permission, the list shows the empty state and the no-auth message, and
        // no request is sent.
        if (!AKAuthManager.getInstance().getUserAuthByKey("passengerFlowAlarmQuery:view")) {
            endRefreshLayout();
            passengerListNoData.setVisibility(View.VISIBLE);
            imgPassengerNoData.setImageResource(R.mipmap.alarm_nodata);
            txtPassengerNoData.setText(StringUtils.getString(R.string.hit_nodata));
            ToastUtils.showShort(AKAuthManager.getInstance().getNoAuthMessageByKey("passengerFlowAlarmQuery:view"));
            return;
        }
        if (param != null && TextUtils.equals(param.getsAlarmType(), "-1")) {
            endRefreshLayout();
            passengerListNoData.setVisibility(View.VISIBLE);
            imgPassengerNoData.setImageResource(R.mipmap.alarm_nodata);
            txtPassengerNoData.setText(StringUtils.getString(R.string.hit_nodata));
            return;
        }

        AMAlarmWebModel.getInstance().getPassengerAlarmListWithParam(user, param, new NetCallback<BaseBean<List<AMPassengerFlowAlarmInfo>>>() {
            @Override
            public void onSuccessed(BaseBean<List<AMPassengerFlowAlarmInfo>> result) {
                // A newer query has started since this one, so this reply is ignored.
                if (seq != requestSeq) return;
                endRefreshLayout();
                // Page one has three cases. A non-empty reply replaces the rows. A non-OK status
                // shows the failure image and text, plus the server message if there is one. An OK
                // but empty reply shows the plain empty view.
                if (page == 1) {
                    if (result != null && result.getContent() != null && !result.getContent().isEmpty()) {
                        List<AMPassengerFlowAlarmInfo> source = result.getContent();
                        infosList.clear();
                        infosList.addAll(source);
                    } else if (result != null && result.getStatusCode() != null && !result.getStatusCode().equals(AMAppMacro.API_COMMON_INF_OK)) {
                        if (!TextUtils.isEmpty(result.getStatusMessage())) {
                            ToastUtils.showShort(result.getStatusMessage());
                        }
                        passengerListNoData.setVisibility(View.VISIBLE);
                        imgPassengerNoData.setImageResource(R.mipmap.load_faild);
                        txtPassengerNoData.setText(StringUtils.getString(R.string.carinquirykit_detail_car_load_failed));
                    } else {
                        passengerListNoData.setVisibility(View.VISIBLE);
                    }
                } else {
                    // An empty later page marks the end of the data. page steps back so the next
                    // load-more asks for the same page again, and the rows are left untouched.
                    if (result == null || result.getContent() == null || result.getContent().isEmpty()) {
                        page--;
                        return;
                    }
                    List<AMPassengerFlowAlarmInfo> source = result.getContent();
                    infosList.addAll(source);
                }
                if (adapter != null) {
                    adapter.updateList(infosList);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int errorcode) {
                if (seq != requestSeq) return;
                endRefreshLayout();
                // Page one or error -2 shows the plain empty view. Error -1 outside load-more then
                // switches it to the failure image and text. During load-more the rows stay and
                // page steps back by one, so a retry asks for the same page.
                if (page == 1 || errorcode == -2) {
                    passengerListNoData.setVisibility(View.VISIBLE);
                    imgPassengerNoData.setImageResource(R.mipmap.alarm_nodata);
                    txtPassengerNoData.setText(StringUtils.getString(R.string.hit_nodata));
                }
                if (isFirst() && errorcode == -1) {
                    ToastUtils.showShort(R.string.carinquirykit_detail_car_load_failed);
                }

                if (errorcode == -1 && !loadMore) {
                    passengerListNoData.setVisibility(View.VISIBLE);
                    imgPassengerNoData.setImageResource(R.mipmap.load_faild);
                    txtPassengerNoData.setText(StringUtils.getString(R.string.carinquirykit_detail_car_load_failed));
                }
                if (page > 1) {
                    page--;
                }
            }
        });
    }


    /**
     * Stops every busy indicator: the spinner and load-more at once, and the refresh header after
     * 700 ms.
     */
    public void endRefreshLayout() {
        circleProgressBarView.setVisibility(View.GONE);
        passengerRefreshLayout.finishLoadMore();
        passengerRefreshLayout.finishRefresh(700);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Marks paging, so a -1 failure keeps the rows already listed instead of switching to the
        // failure view. A first-page query clears it.
        loadMore = true;
        // The empty view is visible after an empty result, a failure or a denied permission. In
        // that case load-more only stops its indicator and sends no request.
        if (passengerListNoData.getVisibility() == View.VISIBLE) {
            endRefreshLayout();
            return;
        }
        page++;
        refreshQueryParam();
    }

    /**
     * Pull-to-refresh restarts at page one with the current time range and area.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadMore = false;
        page = 1;
        refreshQueryParam();
    }

}
