/*
 * A fragment that lists face alarms page by page, filtered by a time range and an alarm type
 * picked from two popups opened from the top bar. Every filter change, refresh and load-more goes
 * through refreshQueryParam, which builds a query from timeStart, timeEnd, alarmType and page and
 * calls getAlarmList. getAlarmList checks the view permission and fetches a page of 10, then
 * replaces infosList on page 1 or appends to it on later pages. infosList is the same object the
 * FaceListAdapter displays, so each change is followed by notifyDataSetChanged. The first load
 * needs both isInit and isVisibleToUser, and runs only while the list is empty.
 */
package com.mobile.alarmkit.AMFaceAlarm;

import android.content.Intent;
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
import com.mobile.alarmkit.AMWebService.bean.AMAlarmTypeInfo;
import com.mobile.alarmkit.AMWebService.bean.AMFaceAlarmInfo;
import com.mobile.alarmkit.AMWebService.bean.AMFaceAlarmResponseInfo;
import com.mobile.alarmkit.AMWebService.bean.FacePersomParam;
import com.mobile.alarmkit.R;
import com.mobile.alarmkit.view.AlarmTopView;
import com.mobile.alarmkit.view.BaseFragment;
import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.cbgauthkit.bean.AKUser;
import com.mobile.cbgauthkit.util.AKUserUtils;
import com.mobile.cbgnetwork.NetCallback;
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

public class AMFaceAlarmListController extends BaseFragment  implements AlarmTopView.AlarmTopContract, AlarmTypeWidows.TypePopWindowsDelegate, AlarmTimeWidows.TimePopWindowsDelegate, OnRefreshLoadMoreListener, FaceListAdapter.InspectionListViewAdapterDelegate {
    private AKUser user;
    private AlarmTopView faceTopview;
    private RecyclerView faceRecycleview;
    private SmartRefreshLayout faceRefreshLayout;
    private TextView faceNoData;
    private CircleProgressBarView circleProgressBarView;
    private TextView txtFaceNoData;
    private ImageView imgFaceNoData;


    private FaceListAdapter adapter;
    /**
     * Holds the last value from setUserVisibleHint; together with isInit it gates the automatic
     * first load.
     */
    private boolean isVisibleToUser;

    private AlarmTimeWidows alarmTimeWidows;

    private List<AMAlarmTypeInfo> typeInfos = new ArrayList<>();
    private List<AlarmType> types = new ArrayList<>();
    private AlarmType type;
    private AlarmTypeWidows typeWidows;

    private String timeStart;
    private String timeEnd;
    /**
     * Sent as sAlarmType; "-1" is the value clearSelect restores when no type is chosen.
     */
    private String alarmType = "-1";


    /**
     * http请求
     */
    private AMAlarmQueryParam param;
    /**
     * A 1-based page sent as iCurrentPage; page 1 replaces the list and higher pages append to it.
     */
    private int page = 1;
    /**
     * Shared with the adapter, which receives it at construction and again through updateList. It
     * is only cleared or added to and never reassigned.
     */
    private List<AMFaceAlarmInfo> infosList = new ArrayList<>();
    /**
     * True after onLoadMore, and reset by onRefresh and by any page-1 query. onFailed switches to
     * the load-failed image for error -1 only while it is false.
     */
    private boolean loadMore = false;
    private LinearLayout faceListNoData;
    /**
     * Only alarm types whose getType equals this value reach the type popup.
     */
    private int CATCH_TYPE = 51;

    /**
     * Set in onCreateView once the views exist, so getListData touches no views before then.
     */
    public boolean isInit = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_amface_alarm_list_controller,container,false);
        user = AKUserUtils.getUserInfo(getContext());
        initViews(root);
        addListenner();
        getAlarmType();
        // Must be set before the next call so that this first getListData can pass its check when
        // the fragment is already visible.
        isInit = true;
        getListData();

        return root;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        getListData();
    }

    private void getListData() {
        if (isInit && isVisibleToUser) {
            // Only an empty list triggers a load, so becoming visible again with rows already
            // shown does not refetch. page is not reset here.
            if (infosList == null || infosList.size() == 0) {
                refreshQueryParam();
            }
        }
    }

    private void addListenner() {
        //设置顶部
        faceTopview.setDalegate(this);
        //设置上拉加载下拉刷新
        faceRefreshLayout.setOnRefreshLoadMoreListener(this);
    }



    private void initViews(View root) {
        faceTopview = root.findViewById(R.id.face_topview);
        faceRecycleview = root.findViewById(R.id.face_recycleview);
        faceRefreshLayout = root.findViewById(R.id.face_refresh_layout);
        faceNoData = root.findViewById(R.id.txt_face_no_data);
        faceListNoData = root.findViewById(R.id.face_list_no_data);
        circleProgressBarView = root.findViewById(R.id.circleProgressBarView);
        imgFaceNoData = root.findViewById(R.id.img_face_no_data);
        txtFaceNoData = root.findViewById(R.id.txt_face_no_data);
        // Kept to the minute like the picker's times, because refreshQueryParam adds the seconds.
        timeStart = faceTopview.getStarTime().substring(0, 16);
        // getStarTime and getEndTime must return at least 16 characters, or substring throws
        // StringIndexOutOfBoundsException.
        timeEnd = faceTopview.getEndTime().substring(0, 16);

        // The adapter gets infosList itself, so later in-place changes show once it is notified.
        adapter = new FaceListAdapter(getContext(),infosList);
        adapter.setDelegate(this);
        faceRecycleview.setLayoutManager(new LinearLayoutManager(getContext()));
        faceRecycleview.setAdapter(adapter);
    }

    /**
     * 获取报警类型
     */
    private void getAlarmType() {
        // Fills types asynchronously and leaves them unchanged on failure. The type popup is built
        // on the next ClickRight with whatever list types holds at that moment, and is built again
        // once the types arrive.
        AMAlarmWebModel.getInstance().getFaceAlarmTypeWithSuccess(user, new NetCallback<FacePersomParam>() {
            @Override
            public void onSuccessed(FacePersomParam persomParam) {
               // A null response is ignored, which keeps the current types and popup.
               if(persomParam==null){
                   return;
               }
               typeInfos = persomParam.getAlarm();
               types = AMAlarmTypeInfo2AlarmType(typeInfos);
               // A popup still on screen is dismissed before its reference is dropped, since
               // ClickRight could no longer reach it to close it.
               if (typeWidows != null && typeWidows.isShow()) {
                   typeWidows.dismiss();
               }
               typeWidows = null;

            }

            @Override
            public void onFailed(int error) {

            }
        });
    }


    /**
     * 筛选抓拍类报警类型并转换为弹窗使用的类型
     * @param amAlarmTypeInfoList
     * @return
     */
    private List<AlarmType> AMAlarmTypeInfo2AlarmType(List<AMAlarmTypeInfo> amAlarmTypeInfoList){
        // A new local list that shadows the field of the same name; the field is not touched here.
        List<AlarmType> typeInfos = new ArrayList<>();
        for (int i=0;i<amAlarmTypeInfoList.size();i++){
            AMAlarmTypeInfo alarmTypeInfo = amAlarmTypeInfoList.get(i);
            if(alarmTypeInfo==null){
                continue;
            }
            // Keeps only CATCH_TYPE entries and drops the one with id "510000", and null entries
            // are skipped. For example, entries of type 51 with ids "510000" and "510001" plus one
            // entry of type 52 yield a single AlarmType.
            if(alarmTypeInfo.getType()!=CATCH_TYPE){
                continue;
            }
            if("510000".equals(alarmTypeInfo.getId())){
                continue;
            }
            typeInfos.add(new AlarmType(alarmTypeInfo.getCode(), alarmTypeInfo.getName(), false));
        }
        return typeInfos;
    }


    /**
     * 列表点击进入详情页面
     * @param position
     */
    @Override
    public void onClickItem(int position) {
        // position is the one captured when the row was bound. It indexes infosList directly
        // because the adapter shows that same list.
        AMFaceAlarmInfo info = infosList.get(position);
        // Records whose title equals the face_alarm_msg_type string open the two-picture detail
        // screen, and all others open the one-picture screen. Each screen gets the record as the
        // "info" extra.
        if(info.getTitle().equals(StringUtils.getString(R.string.face_alarm_msg_type))){
            Intent intent = new Intent(getContext(), AMFace2PicAlarmDetailView.class);
            intent.putExtra("info",info);
            startActivity(intent);
        }else{
            Intent intent = new Intent(getContext(), AMFaceOnePicAlarmDetailView.class);
            intent.putExtra("info",info);
            startActivity(intent);
        }
    }


    /**
     * 设置popwindows时间选择
     */
    @Override
    public void ClickLeft() {
        if (faceTopview != null) {
            // Marks the left filter active before the popup shows; onDismiss clears it again.
            faceTopview.setleftState(true);
        }
        // The time popup is built on the first tap and reused; later taps toggle it between shown
        // and dismissed.
        if (alarmTimeWidows ==null) {
            alarmTimeWidows = (AlarmTimeWidows) new XPopup.Builder(getContext())
                    .atView(faceTopview)
                    .autoDismiss(true)
                    .autoOpenSoftInput(true)
                    .setPopupCallback(new XPopupCallback() {
                        @Override
                        public void onShow() {
                            // Each show preloads the picker with the current range, so it reflects
                            // the last confirmed filter.
                            if (!TextUtil.isEmpty(timeStart) && !TextUtil.isEmpty(timeEnd)) {
                                alarmTimeWidows.setmTime(timeStart,timeEnd);
                            }
                        }

                        @Override
                        public void onDismiss() {
                            if (faceTopview != null) {
                                faceTopview.setleftState(false);
                            }
                        }
                    })
                    .asCustom(new AlarmTimeWidows(getContext()));
            alarmTimeWidows.setDelegate(this);
            alarmTimeWidows.show();
        } else {
            if (alarmTimeWidows.isShow()) {
                alarmTimeWidows.dismiss();
                if (faceTopview!=null) {
                    faceTopview.setleftState(true);
                }
            } else {
                alarmTimeWidows.show();
            }
        }
    }

    /**
     * 设置popwindows类型选择
     */
    @Override
    public void ClickRight() {
        if (faceTopview != null) {
            faceTopview.setRightState(true);
        }
        if (typeWidows ==null) {
            // The popup's height is 52 dp per type converted to pixels, so 4 types give 208 dp.
            typeWidows = (AlarmTypeWidows) new XPopup.Builder(getContext())
                    .atView(faceTopview)
                    .autoDismiss(true)
                    .autoOpenSoftInput(true)
                    .setPopupCallback(new XPopupCallback() {
                        @Override
                        public void onShow() {
                            if (typeWidows != null) {
                                // Each show highlights the stored type, which is null after
                                // clearSelect.
                                typeWidows.updateCurrentPosition(type);
                            }
                        }

                        @Override
                        public void onDismiss() {
                            if (faceTopview != null) {
                                faceTopview.setRightState(false);
                            }
                        }
                    })
                    .asCustom(new AlarmTypeWidows(getContext(),types, DensityUtil.dip2px(getContext(),types.size()*52)));
            typeWidows.setTypePopWindowsDelegate(this);
            typeWidows.show();
        } else {
            if (typeWidows.isShow()) {
                typeWidows.dismiss();
                if (faceTopview!=null) {
                    faceTopview.setRightState(false);
                }
            } else {
                typeWidows.show();
            }
        }
    }


    /**
     * 时间选择
     * @param startTime
     * @param endTime
     */
    @Override
    public void onClickFilterConfirm(String startTime, String endTime) {
        // The times are stored exactly as received; refreshQueryParam appends ":00" to each when
        // it builds the query.
        timeStart = startTime;
        timeEnd = endTime;
        if (alarmTimeWidows!=null && alarmTimeWidows.isShow()) {
            alarmTimeWidows.dismiss();
        }
        if (faceTopview != null) {
            faceTopview.setleftState(false);
            faceTopview.setleftValue(startTime,endTime);
        }
        // Page 1 makes refreshQueryParam clear the list and request the first page of the new
        // range.
        page = 1;
        refreshQueryParam();
    }

    /**
     * 类型选择
     * @param type
     */
    @Override
    public void closeTypeWindows(AlarmType type) {
        // The type is stored before the null check, so a null choice clears the remembered type
        // but leaves alarmType and the list as they were.
        this.type = type;
        if (this.type==null) {
            return;
        }
        if (faceTopview != null) {
            faceTopview.setRightState(false);
            faceTopview.setRightValue(type.getAlarmType());
        }
        if (typeWidows!=null && typeWidows.isShow()) {
            typeWidows.dismiss();
        }
        // The chosen type's id becomes the query filter, and the list restarts from page 1.
        alarmType = type.getAlarmTypeId();
        page = 1;
        refreshQueryParam();
    }

    @Override
    public void closeTypeWindows(Map<String, AlarmType> typeMap) {

    }

    /**
     * 清除所有选择项
     */
    @Override
    public void clearSelect() {
        // Restores the unfiltered query and clears the remembered type. The request is issued
        // before the top bar and popup are reset.
        alarmType = "-1";
        type = null;
        page = 1;
        refreshQueryParam();
        if (faceTopview != null) {
            faceTopview.setRightState(false);
            faceTopview.setRightValue(StringUtils.getString(R.string.device_alarm_type));
        }
        if (typeWidows!=null && typeWidows.isShow()) {
            typeWidows.dismiss();
        }

    }

    /**
     * 获取报警列表
     */
    private void getAlarmList() {
        // The permission is checked before any request. Without it, the spinner and refresh stop,
        // the empty panel shows, and a toast gives the reason.
        if(!AKAuthManager.getInstance().getUserAuthByKey("faceAlarmQuery:view")){
            endRefreshLayout();
            faceListNoData.setVisibility(View.VISIBLE);
            imgFaceNoData.setImageResource(R.mipmap.alarm_nodata);
            txtFaceNoData.setText(StringUtils.getString(R.string.hit_nodata));
            ToastUtils.showShort(AKAuthManager.getInstance().getNoAuthMessageByKey("faceAlarmQuery:view"));
            return;
        }

        AMAlarmWebModel.getInstance().getFaceAlarmListWithParam(user, param, new NetCallback<AMFaceAlarmResponseInfo>() {
            @Override
            public void onSuccessed(AMFaceAlarmResponseInfo info) {
                // Called on every success, so the spinner and pull indicators stop even when the
                // page is empty.
                endRefreshLayout();
                if (page == 1) {
                    // On page 1 an empty result shows the empty panel. A nonzero error code
                    // switches that panel to the load-failed image and text, and toasts the server
                    // message when there is one.
                    if (info == null || info.getContent() ==null || info.getContent().isEmpty()) {
                        if (info!=null && info.getError() != 0) {
                            if (!TextUtils.isEmpty(info.getMessage())) {
                                ToastUtils.showShort(info.getMessage());
                            }
                            faceListNoData.setVisibility(View.VISIBLE);
                            imgFaceNoData.setImageResource(R.mipmap.load_faild);
                            txtFaceNoData.setText(StringUtils.getString(R.string.carinquirykit_detail_car_load_failed));
                        }else {
                            faceListNoData.setVisibility(View.VISIBLE);
                        }
                    }else {
                        // Clearing again before adding keeps a second page-1 response from
                        // stacking onto the first.
                        infosList.clear();
                        infosList.addAll(info.getContent());
                    }
                }else {
                    // An empty later page changes nothing and skips the adapter refresh.
                    if (info==null || info.getContent() ==null || info.getContent().isEmpty()) {
                        return;
                    }
                    infosList.addAll(info.getContent());
                }

                //刷新数据
                if (adapter!=null) {
                    adapter.updateList(infosList);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int error) {
                endRefreshLayout();
                // The checks run in order, so for error -1 outside load-more, the load-failed
                // image set later replaces the no-data one. Error -2 shows the no-data panel on
                // any page.
                if (page == 1 || error == -2) {
                     faceListNoData.setVisibility(View.VISIBLE);
                    imgFaceNoData.setImageResource(R.mipmap.alarm_nodata);
                    txtFaceNoData.setText(StringUtils.getString(R.string.hit_nodata));
                }
                if (isFirst() && error == -1) {
                    ToastUtils.showShort(R.string.carinquirykit_detail_car_load_failed);
                }

                if (error == -1 && !loadMore) {
                     faceListNoData.setVisibility(View.VISIBLE);
                    imgFaceNoData.setImageResource(R.mipmap.load_faild);
                    txtFaceNoData.setText(StringUtils.getString(R.string.carinquirykit_detail_car_load_failed));
                }
                // A failed later page steps back, so the next load-more asks for the same page
                // again. For example, page 3 fails, page becomes 2, and the next load-more
                // requests 3.
                if (page > 1) {
                    page--;
                }

            }
        });
    }


    /**
     * 重建查询参数并请求列表
     */
    private void refreshQueryParam() {
        // Reread on each query so that every request uses the currently stored user.
        user = AKUserUtils.getUserInfo(getContext());
        // Before the request, the spinner shows and the empty panel is reset to its no-data look
        // and hidden.
        circleProgressBarView.setVisibility(View.VISIBLE);
        imgFaceNoData.setImageResource(R.mipmap.alarm_nodata);
        txtFaceNoData.setText(StringUtils.getString(R.string.hit_nodata));
        faceListNoData.setVisibility(View.GONE);
        // Page 1 empties the list and redraws at once, so the old rows are gone while the new page
        // loads.
        if (page == 1) {
            loadMore = false;
            if (!infosList.isEmpty()) {
                infosList.clear();
                adapter.updateList(infosList);
                adapter.notifyDataSetChanged();
            }
        }
        // A new parameter object is built for each request. Each time gets ":00" appended, so a
        // time ending "12:30" is sent ending "12:30:00", and the page size is fixed at 10.
        param = new AMAlarmQueryParam();
        param.setsStartTime(timeStart + ":00");
        param.setsAlarmType(alarmType);
        param.setiCurrentPage(page);
        param.setiPageSize(10);
        param.setsEndTime(timeEnd + ":00");
        getAlarmList();
    }


    /**
     * Shared by success, failure and the early exits. finishRefresh is given a 700 ms delay, while
     * load-more stops at once.
     */
    public void endRefreshLayout() {
        circleProgressBarView.setVisibility(View.GONE);
        faceRefreshLayout.finishLoadMore();
        faceRefreshLayout.finishRefresh(700);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadMore = true;
        // While the empty panel is showing, load-more stops without a request and page stays
        // unchanged.
        if (faceListNoData.getVisibility() == View.VISIBLE) {
            endRefreshLayout();
        } else {
            page++;
            refreshQueryParam();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A pull-down always restarts from page 1 and counts as a fresh load in onFailed.
        loadMore = false;
        page = 1;

        refreshQueryParam();
    }



}
