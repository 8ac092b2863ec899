/*
 * Builds one tab of a vehicle record search: a row of filter chips above a pull-to-refresh list,
 * set up for one of three query types. The chips, their popups and the result of the advanced
 * filter screen all write into the single FliterCondition held in fliterTemp, and most of them
 * then call queryCarRecordsAreas, which picks the request for iType and passes the fragment to the
 * shared CICarWebManager instance. The CICarInquiryView methods implemented here show the rows,
 * toasts, progress and failure view, and read the isLoadMore field to tell a first page from a
 * further page. Each popup is built on the first tap of its chip, kept in a field and toggled on
 * later taps, while setViewState draws the chips open or closed. The from and searchRefresh pair
 * limits some advanced-screen fields to one first-page load, and isFromDetail skips one reload
 * after the detail screen returns.
 */
package com.mobile.widget.carinquirykit.main;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.mobile.cbgauthkit.bean.AKUser;
import com.mobile.cbgauthkit.util.AKUserUtils;
import com.mobile.support.common.alarm.popWindow.AlarmTimeWidows;
import com.mobile.support.common.common.CircleProgressBarView;
import com.mobile.support.common.common.CommonMacro;
import com.mobile.support.common.util.DateUtils;
import com.mobile.support.common.util.DensityUtil;
import com.mobile.support.common.util.ScreenUtils;
import com.mobile.support.common.util.T;
import com.mobile.support.common.view.PT_MdlgFilterAlarmByTimeView;
import com.mobile.support.common.view.crumbslist.device.ComWebInterface.bean.ComDevice;
import com.mobile.widget.carinquirykit.R;
import com.mobile.widget.carinquirykit.main.CICarWebInterface.bean.CarInfo;
import com.mobile.widget.carinquirykit.main.CICarWebInterface.bean.CarRecordInfo;
import com.mobile.widget.carinquirykit.main.CICarWebInterface.bean.FliterCondition;
import com.mobile.widget.carinquirykit.main.CICarWebInterface.contract.CICarWebContract;
import com.mobile.widget.carinquirykit.main.CICarWebInterface.control.CICarWebManager;
import com.mobile.widget.carinquirykit.main.adapter.CICarInquiryRecordAdapter;
import com.mobile.widget.carinquirykit.main.advanced.CICarInquiryAdvancedController;
import com.mobile.widget.carinquirykit.main.common.macro.CICarInquiryMacro;
import com.mobile.widget.carinquirykit.main.common.utils.WrapContentLinearLayoutManager;
import com.mobile.widget.carinquirykit.main.detail.CICarInquiryRecordDetailController;
import com.mobile.widget.carinquirykit.main.windows.CIBlongAreaWidows;
import com.mobile.widget.carinquirykit.main.windows.CICarAccessAreaWidows;
import com.mobile.widget.carinquirykit.main.windows.CICarNumWidows;
import com.mobile.widget.carinquirykit.main.windows.CICarTypeWidows;
import com.mobile.widget.carinquirykit.main.windows.CICrumbsAreaListWindows;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 功能描述：Tab Fragment
 **/

public class TabCarInquiryFragment extends PublicBaseFragment implements View.OnClickListener, View.OnTouchListener,
        CICarNumWidows.CICarNumWidowsDelegate, CIBlongAreaWidows.CICarInquiryFragmenDelegate, CICarAccessAreaWidows.CICarInquiryFragmenDelegate, CICarInquiryRecordAdapter.ItemClickListener,
        CICarTypeWidows.CICarInquiryFragmenDelegate,OnRefreshLoadMoreListener,
        CICrumbsAreaListWindows.CrumbsAreaListDlgDelegate, CICarWebContract.CICarInquiryView , PT_MdlgFilterAlarmByTimeView.PT_MdlgFilterAlarmByTimeViewDelegate, AlarmTimeWidows.TimePopWindowsDelegate {

    private View view;
    private HorizontalScrollView horizontalScrollView;
    private LinearLayout topLl;
    private LinearLayout timeLl;
    private LinearLayout carNumLl;
    private LinearLayout areaLl;
    private LinearLayout carPositionLl;
    private LinearLayout carTypeLl;
    private LinearLayout fliterLl;
    private TextView timeTxt;
    private ImageView timeStateImg;
    private TextView carNumTxt;
    private ImageView carNumStateImg;
    private TextView areaTxt;
    private ImageView areaStateImg;
    private TextView carPositionTxt;
    private ImageView carPositionStateImg;
    private TextView carTypeTxt;
    private ImageView carTypeStateImg;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private CICarInquiryRecordAdapter adapter;
    /**
     * Set in onCreateViewFunc once views and listeners exist; lazyLoad sends nothing while it is
     * false.
     */
    private boolean isPrepared;
    /**
     * Query type read from the arguments; it selects the visible chips, which filter lists are
     * fetched and which record request is sent.
     */
    private int iType;
    /**
     * Filter popups stay null until their chip, or for the area list the plate popup, is first
     * tapped; after that they are reused, and the confirm and reset callbacks check them for null.
     */
    private CICarNumWidows carNumWidows;
    private CICarAccessAreaWidows carAccessAreaWidows;
    /**
     * Access area choices for the access area popup; queryCarAccessAreasSucess replaces the whole
     * list and the popup's onShow marks entries in place.
     */
    private ArrayList<CarInfo> carAccessAreas = new ArrayList<>();
    private CICarTypeWidows carTypeWidows;
    /**
     * Non-motor vehicle types for the type popup, replaced whole by queryCarTypesSucess.
     */
    private ArrayList<CarInfo> noMotorCarTypes = new ArrayList<>();
    private CICrumbsAreaListWindows crumbsAreaListWindows;
    private CIBlongAreaWidows ciBlongAreaWidows;
    /**
     * Area prefixes for the plate, filled once from a string array in onClickSelectCarArea.
     */
    private ArrayList<CarInfo> blongAreas = new ArrayList<>();
    private RelativeLayout loadFailedRl;
    private CircleProgressBarView circleProgressBarView;
    /**
     * The one filter object that chips, popup callbacks and the advanced screen's result write
     * into and that every record request sends.
     */
    private FliterCondition fliterTemp;
    /**
     * Whether the latest record request asked for a further page; the result callbacks and
     * finishRefresh read it, so every request path sets it before calling queryCarRecordsAreas.
     */
    private boolean isLoadMore;
    /**
     * Request codes that tell the advanced screen's result apart from the detail screen's in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_ADVANCED = 1;
    private int DETAIL_RESULT = 2;
    /**
     * Set when the detail screen returns data; makes the next lazyLoad return once without
     * querying.
     */
    private boolean isFromDetail;
    /**
     * The "from" value returned by the advanced screen; 1 makes the next successful first-page
     * load clear the advanced-only fields, after which it is set to -1.
     */
    private int from;
    /**
     * Counts first-page successes while from is 1; zeroed by jumpToAdvancedView and right after
     * the fields are cleared.
     */
    private int searchRefresh;
    private AlarmTimeWidows alarmTimeWidows;

    /**
     * Stores iType under "iType", where onCreateViewFunc reads it; onCreateViewFunc calls
     * getArguments() without a null check, so the fragment has to be created through this method.
     */
    public static TabCarInquiryFragment newInstance(int iType) {
        Bundle args = new Bundle();
        args.putInt("iType", iType);
        TabCarInquiryFragment fragment = new TabCarInquiryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getBundleData() {

    }

    /**
     * The order of steps matters: iType is read before initView because initFresh builds the
     * adapter with it, addListener needs the adapter initView creates, fliterTemp must exist
     * before loadFliterView writes today's range into it, and isPrepared is set before lazyLoad so
     * its check passes and the first query reads the filled fliterTemp.
     */
    @Override
    protected View onCreateViewFunc(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.carinquirykit_tab_fragment, null);
        iType = getArguments().getInt("iType");
        isPrepared = true;
        initView();
        addListener();
        fliterTemp = new FliterCondition();
        loadFliterView(iType);
        lazyLoad();
        return view;
    }

    /**
     * Looks up every view in the inflated layout and then attaches the list through initFresh;
     * view must already be inflated and iType set.
     */
    private void initView() {
        horizontalScrollView = view.findViewById(R.id.carinquirykit_horizontalscrollview);
        topLl = view.findViewById(R.id.carinquirykit_top_ll);
        timeLl = view.findViewById(R.id.carinquirykit_time_ll);
        timeTxt = view.findViewById(R.id.carinquirykit_time_txt);
        timeStateImg = view.findViewById(R.id.carinquirykit_time_state_img);
        carNumLl = view.findViewById(R.id.carinquirykit_car_num_ll);
        carNumTxt = view.findViewById(R.id.carinquirykit_car_num_txt);
        carNumStateImg = view.findViewById(R.id.carinquirykit_car_num_state_img);
        areaLl = view.findViewById(R.id.carinquirykit_car_accessarea_ll);
        areaTxt = view.findViewById(R.id.carinquirykit_car_accessarea_txt);
        areaStateImg = view.findViewById(R.id.carinquirykit_car_accessarea_state_img);
        carPositionLl = view.findViewById(R.id.carinquirykit_car_position_ll);
        carPositionTxt = view.findViewById(R.id.carinquirykit_car_position_txt);
        carPositionStateImg = view.findViewById(R.id.carinquirykit_car_position_state_img);
        carTypeLl = view.findViewById(R.id.carinquirykit_car_type_ll);
        carTypeTxt = view.findViewById(R.id.carinquirykit_car_type_txt);
        carTypeStateImg = view.findViewById(R.id.carinquirykit_car_type_state_img);
        fliterLl = view.findViewById(R.id.carinquirykit_fliter_ll);
        smartRefreshLayout = view.findViewById(R.id.carinquirykit_fragment_smartrefreshlayout);
        recyclerView = view.findViewById(R.id.carinquirykit_fragment_recyclerview);
        loadFailedRl = view.findViewById(R.id.carinquirykit_list_load_failed);
        circleProgressBarView = view.findViewById(R.id.circleProgressBarView);
        initFresh();
    }

    /**
     * Resets the time filter to the whole current day and shows only the chips that apply to
     * iType: type one has time, plate, access area and the advanced filter; type two has position
     * in place of access area; type three has time, position and vehicle type, with no advanced
     * filter. Any other iType keeps the visibility from the layout. With no activity it returns
     * before touching fliterTemp, since the margins are converted with the activity.
     */
    private void loadFliterView(int iType) {
        if(getActivity() == null ){
            return;
        }
        // Both ends use the same day, giving 00:00:00 to 23:59:59 with seconds, the format the
        // record requests receive.
        String startTime = DateUtils.format(new Date() ,"yyyy-MM-dd") + " 00:00:00";
        String endTime   = DateUtils.format(new Date() ,"yyyy-MM-dd") +" 23:59:59";
        fliterTemp.setStartTime(startTime);
        fliterTemp.setEndTime(endTime);
        showTime(startTime,endTime);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) horizontalScrollView.getLayoutParams();
        // The scroll row keeps a 60 dp end margin for types one and two, which show the advanced
        // filter chip, and none for type three, which hides it.
        if(iType == CICarInquiryMacro.CI_CAR_INQUIRY_TYPE_ONE ){
            //卡口车辆查询
            layoutParams.setMarginEnd(DensityUtil.dip2px(getActivity(), 60));
            horizontalScrollView.setLayoutParams(layoutParams);
            timeLl.setVisibility(View.VISIBLE);
            carNumLl.setVisibility(View.VISIBLE);
            areaLl.setVisibility(View.VISIBLE);
            carPositionLl.setVisibility(View.GONE);
            carTypeLl.setVisibility(View.GONE);
            fliterLl.setVisibility(View.VISIBLE);
        }else if(iType == CICarInquiryMacro.CI_CAR_INQUIRY_TYPE_TWO){
            //机动车车辆查询
            layoutParams.setMarginEnd(DensityUtil.dip2px(getActivity(), 60));
            horizontalScrollView.setLayoutParams(layoutParams);
            timeLl.setVisibility(View.VISIBLE);
            carNumLl.setVisibility(View.VISIBLE);
            areaLl.setVisibility(View.GONE);
            carPositionLl.setVisibility(View.VISIBLE);
            carTypeLl.setVisibility(View.GONE);
            fliterLl.setVisibility(View.VISIBLE);
        }else if(iType == CICarInquiryMacro.CI_CAR_INQUIRY_TYPE_THREE){
            //非机动车车辆查询
            layoutParams.setMarginEnd(DensityUtil.dip2px(getActivity(), 0));
            horizontalScrollView.setLayoutParams(layoutParams);
            timeLl.setVisibility(View.VISIBLE);
            carNumLl.setVisibility(View.GONE);
            areaLl.setVisibility(View.GONE);
            carPositionLl.setVisibility(View.VISIBLE);
            carTypeLl.setVisibility(View.VISIBLE);
            fliterLl.setVisibility(View.GONE);
        }
    }

    /**
     * 滑到最右边
     */
    private void scrollToRight(){
        // Posting defers fullScroll until the view's message queue runs, after any pending layout,
        // so the scroll range includes chips just made visible; the null check covers calls before
        // initView.
        if(horizontalScrollView == null){
            return;
        }
        horizontalScrollView.post(new Runnable() {
            @Override
            public void run() {
                horizontalScrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
            }
        });
    }

    /**
     * 滑到最左边
     */
    private void scrollToLeft(){
        // Same as scrollToRight, but scrolls back to the start of the row, where the time chip
        // sits.
        if(horizontalScrollView == null){
            return;
        }
        horizontalScrollView.post(new Runnable() {
            @Override
            public void run() {
                horizontalScrollView.fullScroll(HorizontalScrollView.FOCUS_LEFT);
            }
        });
    }

    /**
     * Reparses both strings with "yyyy-MM-dd HH:mm" and prints them as "MM-dd HH:mm" joined by the
     * range string. parse stops once the pattern is matched, so stored values with seconds work: a
     * time part of 23:59:59 shows as 23:59, and the minute-only values from onClickFilterConfirm
     * work as well. A value that doesn't match is logged and the chip keeps its old text.
     */
    private void showTime(String startTime, String endTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat sdf2 = new SimpleDateFormat("MM-dd HH:mm");
        try {
            String startText = sdf2.format(sdf.parse(startTime));
            String endText = sdf2.format(sdf.parse(endTime));
            timeTxt.setText(startText + this.getResources().getString(R.string.carinquirykit_main_filterdlg_time_range) + endText);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Vertical list with the kit's WrapContentLinearLayoutManager and an adapter built for iType.
     */
    private void initFresh() {
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), RecyclerView.VERTICAL,false));
        adapter = new CICarInquiryRecordAdapter(getActivity(),iType);
        recyclerView.setAdapter(adapter);
        // Load more stays off while the rows don't fill the list, so a short first page can't
        // trigger onLoadMore.
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);

    }

    /**
     * All chips share onClick, which tells them apart by view id; the scroll row's onTouch only
     * changes how parents intercept touches. Pull-down and load-more from the refresh layout both
     * come back to this fragment.
     */
    private void addListener() {
        timeLl.setOnClickListener(this);
        carNumLl.setOnClickListener(this);
        areaLl.setOnClickListener(this);
        carPositionLl.setOnClickListener(this);
        carTypeLl.setOnClickListener(this);
        fliterLl.setOnClickListener(this);
        horizontalScrollView.setOnTouchListener(this);
        adapter.setRecyclerViewOnItemClickListener(this);

        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    /**
     * 显示数据
     * @param carRecordInfos
     */
    private void showData(ArrayList<CarRecordInfo> carRecordInfos) {

        // Only a null list stops here; an empty list goes on to the adapter like any other.
        if(carRecordInfos == null || carRecordInfos.size() < 0){
            BCLLog.e("carRecordInfos == null || carRecordInfos.size() < 0");
            return;
        }
        if (adapter != null) {
          // The rows are applied unless the list is both scrolling and in a layout pass at once;
          // in that case this response is dropped and the list keeps its previous rows.
          if (recyclerView.getScrollState() == 0 ||
                    !recyclerView.isComputingLayout()) {
               adapter.setData(carRecordInfos);
                adapter.notifyDataSetChanged();
          }
        }
    }

    /**
     * Draws one chip as open (arrow up, open background, selected text color) or closed. The 9 dp
     * gap below the chip moves between margin and padding: open is margin 0 plus padding 9 dp,
     * closed is margin 9 dp plus padding 0, so the chip's total height stays the same while the
     * open background reaches 9 dp lower. The chip must sit in a LinearLayout for the cast to
     * hold. Resource lookups after the fragment is detached throw IllegalStateException, which is
     * logged here.
     */
    private void setViewState(boolean isOpen, ImageView imageView, LinearLayout layout,TextView textView) {
        try {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
            if (isOpen) {
                imageView.setImageResource(R.drawable.carinquirykit_img_arrow_up);
                layoutParams.setMargins(DensityUtil.dip2px(getActivity(), 8), DensityUtil.dip2px(getActivity(), 9), 0, DensityUtil.dip2px(getActivity(), 0));
                layout.setPadding(0,0,0,DensityUtil.dip2px(getActivity(), 9));
                layout.setBackgroundResource(R.drawable.carinquirykit_time_open_bg);
                textView.setTextColor(getResources().getColor(R.color.carinquirykit_text_select_bg));
            } else {
                imageView.setImageResource(R.drawable.carinquirykit_img_arrow_down);
                layoutParams.setMargins(DensityUtil.dip2px(getActivity(), 8), DensityUtil.dip2px(getActivity(), 9), 0, DensityUtil.dip2px(getActivity(), 9));
                layout.setPadding(0,0,0,0);
                layout.setBackgroundResource(R.drawable.carinquirykit_time_close_bg);
                textView.setTextColor(getResources().getColor(R.color.carinquirykit_text_default_bg));
            }
            layout.setLayoutParams(layoutParams);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            Log.e("setViewState", "" + e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(from==1){
        }
    }

    /**
     * 视图可见就加载数据
     */
    @Override
    protected void lazyLoad() {
        // The first call after the detail screen returns data uses up isFromDetail and returns, so
        // the list isn't reloaded when coming back from a record.
        if(isFromDetail){
            isFromDetail = false;
            return;
        }
        // Once prepared and visible, it reloads the filter lists for the type and requests the
        // first page of records with the current fliterTemp.
        if (isPrepared && isVisible) {
            queryCarFliters();
            isLoadMore=false;
            queryCarRecordsAreas(iType,isLoadMore);
        }
    }

    /**
     * 集中查询筛选条件数据
     */
    private void queryCarFliters() {
        // Type one fetches access areas and type three fetches non-motor vehicle types; type two
        // needs neither list here. The lists come back through queryCarAccessAreasSucess and
        // queryCarTypesSucess.
        AKUser user = AKUserUtils.getUserInfo(getActivity());
        if(iType == CICarInquiryMacro.CI_CAR_INQUIRY_TYPE_ONE){
            //卡口车辆查询
            queryCarAccessAreas(user);
        }else if(iType == CICarInquiryMacro.CI_CAR_INQUIRY_TYPE_THREE){
            //非机动车车辆查询
            queryNoMotorCarTypes(user);
        }
    }

    /**
     * 集中的查询数据列表，外围请使用此方法接口
     * @param iType
     */
    private void queryCarRecordsAreas(int iType,boolean isLoadMore) {
        // Single path for record requests: every filter change, refresh and load more ends here.
        // The isLoadMore parameter always receives the field's value in this class, which the
        // result callbacks read later. An iType that matches none of the three constants sends
        // nothing.
        AKUser user = AKUserUtils.getUserInfo(getActivity());
        if(iType == CICarInquiryMacro.CI_CAR_INQUIRY_TYPE_ONE){
            //卡口车辆查询
            queryAccessRecords(user,isLoadMore);
        }else if(iType == CICarInquiryMacro.CI_CAR_INQUIRY_TYPE_TWO){
            //机动车车辆查询
            queryMotorRecords(user,isLoadMore);
        }else if(iType == CICarInquiryMacro.CI_CAR_INQUIRY_TYPE_THREE){
            //非机动车车辆查询
            queryNonMotorRecords(user,isLoadMore);
        }
    }

    /**
     * 查询卡口车辆信息
     */
    private void queryAccessRecords(AKUser user,boolean isLoadMore) {
        // When AKUserUtils returns no user, nothing is requested and the list stays as it is; the
        // same guard is in each of the request methods below.
        if(user == null){
            return;
        }
        CICarWebManager.getInstance().queryAccessRecords(TabCarInquiryFragment.this,user,isLoadMore,fliterTemp);
    }

    /**
     * 查询机动车车辆信息
     */
    private void queryMotorRecords(AKUser user,boolean isLoadMore) {
        if(user == null){
            return;
        }
        CICarWebManager.getInstance().queryMotorRecords(TabCarInquiryFragment.this,user,isLoadMore,fliterTemp);
    }

    /**
     * 查询非机动车车辆信息
     */
    private void queryNonMotorRecords(AKUser user,boolean isLoadMore) {
        if(user == null){
            return;
        }
        CICarWebManager.getInstance().queryNonMotorRecords(TabCarInquiryFragment.this,user,isLoadMore,fliterTemp);
    }

    /**
     * 查询卡口车辆信息、 获取卡口进出口信息
     */
    private void queryCarAccessAreas(AKUser user) {
        if(user == null){
            return;
        }
        CICarWebManager.getInstance().queryCarAccessAreas(TabCarInquiryFragment.this,user);
    }

    /**
     * 查询非机动车车辆类型
     */
    private void queryNoMotorCarTypes(AKUser user) {
        if(user == null){
            return;
        }
        CICarWebManager.getInstance().queryNoMotorCarTypes(TabCarInquiryFragment.this,user);
    }

    /**
     * A tap on a chip first draws that chip open and the others closed, then shows its popup. Each
     * popup is built once with XPopup, anchored at topLl, stored in a field and reused; a tap
     * while it is showing dismisses it and closes the chip instead, so every chip acts as a
     * toggle. The delegate is set again before each show.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.carinquirykit_time_ll) {
            setViewState(true, timeStateImg, timeLl,timeTxt);
            setViewState(false, carNumStateImg,carNumLl,carNumTxt);
            setViewState(false, areaStateImg,areaLl,areaTxt);
            setViewState(false, carPositionStateImg,carPositionLl,carPositionTxt);
            setViewState(false, carTypeStateImg,carTypeLl,carTypeTxt);
            scrollToLeft();
            if (alarmTimeWidows == null) {
                 alarmTimeWidows = (AlarmTimeWidows) new XPopup.Builder(getContext())
                        .atView(topLl)
                        .autoDismiss(true)
                        .autoOpenSoftInput(true)
                        .setPopupCallback(new XPopupCallback() {
                            // Each time the popup opens it is loaded with the current range from
                            // fliterTemp, so a range set by the advanced screen appears in it.
                            @Override
                            public void onShow() {
                                if(fliterTemp == null){
                                    return;
                                }
                                if (!TextUtils.isEmpty(fliterTemp.getStartTime()) && !TextUtils.isEmpty(fliterTemp.getEndTime())) {
                                    alarmTimeWidows.setmTime(fliterTemp.getStartTime(),fliterTemp.getEndTime());
                                }
                            }

                            @Override
                            public void onDismiss() {
                                setViewState(false, timeStateImg,timeLl,timeTxt);
                            }
                        })
                        .asCustom(new AlarmTimeWidows(getContext()));
                alarmTimeWidows.setDelegate(this);
                alarmTimeWidows.show();
            } else {
                // A second tap while the popup is showing closes it; otherwise the stored popup is
                // shown again with its previous state.
                if (alarmTimeWidows.isShow()) {
                    alarmTimeWidows.dismiss();
                    setViewState(false, timeStateImg,timeLl,timeTxt);
                } else {
                    alarmTimeWidows.setDelegate(this);
                    alarmTimeWidows.show();
                }
            }

        } else if (v.getId() == R.id.carinquirykit_car_num_ll) {
            setViewState(false, timeStateImg,timeLl,timeTxt);
            setViewState(true, carNumStateImg,carNumLl,carNumTxt);
            setViewState(false, areaStateImg,areaLl,areaTxt);
            setViewState(false, carPositionStateImg,carPositionLl,carPositionTxt);
            setViewState(false, carTypeStateImg,carTypeLl,carTypeTxt);
            if (carNumWidows == null) {
                 carNumWidows = (CICarNumWidows) new XPopup.Builder(getContext())
                        .atView(topLl)
                        .autoDismiss(true)
                        .autoOpenSoftInput(true)
                        .setPopupCallback(new XPopupCallback() {
                            @Override
                            public void onShow() {
                                if(fliterTemp == null){
                                    return;
                                }
                                carNumWidows.setCarInfo(fliterTemp.getCarArea(),fliterTemp.getCarNum());
                            }

                            @Override
                            public void onDismiss() {
                                setViewState(false, carNumStateImg,carNumLl,carNumTxt);
                            }
                        })
                        .asCustom(new CICarNumWidows(getContext()));
                carNumWidows.setDelegate(this);
                carNumWidows.show();
            } else {
                if (carNumWidows.isShow()) {
                    carNumWidows.dismiss();
                    setViewState(false, carNumStateImg,carNumLl,carNumTxt);
                } else {
                    carNumWidows.setDelegate(this);
                    carNumWidows.show();
                }
            }
        } else if (v.getId() == R.id.carinquirykit_car_accessarea_ll) {
            setViewState(false, timeStateImg, timeLl,timeTxt);
            setViewState(false, carNumStateImg,carNumLl,carNumTxt);
            setViewState(true, areaStateImg,areaLl,areaTxt);
            setViewState(false, carPositionStateImg,carPositionLl,carPositionTxt);
            setViewState(false, carTypeStateImg,carTypeLl,carTypeTxt);
            scrollToRight();
            if (carAccessAreaWidows == null) {
                // The popup is given whichever list carAccessAreas holds at the first tap; a list
                // that arrives later is passed to update(). onShow passes the current field to
                // update() only when an access area id is already selected.
                carAccessAreaWidows = (CICarAccessAreaWidows) new XPopup.Builder(getContext())
                        .atView(topLl)
                        .maxHeight(DensityUtil.dip2px(getContext(), 350))
                        .autoDismiss(true)
                        .autoOpenSoftInput(true)
                        .setPopupCallback(new XPopupCallback() {
                            @Override
                            public void onShow() {
                                if(fliterTemp !=null && !TextUtils.isEmpty(fliterTemp.getsAccessAreaId())) {
                                    if(carAccessAreas == null || carAccessAreas.size() <= 0){
                                        return;
                                    }
                                    for(CarInfo info:carAccessAreas){
                                        if(info == null){
                                            continue;
                                        }
                                        if (fliterTemp.getsAccessAreaId().equals(info.getCarinquirykitCommonId())) {
                                            info.setSelected(true);
                                        }
                                    }
                                    carAccessAreaWidows.update(carAccessAreas);
                                }
                            }

                            @Override
                            public void onDismiss() {
                                setViewState(false, areaStateImg,areaLl,areaTxt);
                            }
                        })
                        .asCustom(new CICarAccessAreaWidows(getContext(), carAccessAreas, CommonMacro.CI_XPOPUP_SHOW_DIRECTION_TOP));
                carAccessAreaWidows.setCarInquiryFragmenDelegate(this);
                carAccessAreaWidows.show();
            } else {
                if (carAccessAreaWidows.isShow()) {
                    carAccessAreaWidows.dismiss();
                    setViewState(false, areaStateImg,areaLl,areaTxt);
                } else {
                    carAccessAreaWidows.setCarInquiryFragmenDelegate(this);
                    carAccessAreaWidows.show();
                }
            }

        } else if (v.getId() == R.id.carinquirykit_car_position_ll) {
            setViewState(false, timeStateImg,timeLl,timeTxt);
            setViewState(false, carNumStateImg,carNumLl,carNumTxt);
            setViewState(false, areaStateImg,areaLl,areaTxt);
            setViewState(true, carPositionStateImg,carPositionLl,carPositionTxt);
            setViewState(false, carTypeStateImg,carTypeLl,carTypeTxt);
            scrollToRight();
            if (crumbsAreaListWindows == null) {
                // The height cap is three quarters of the screen height left after 124 dp,
                // multiplying before the integer division. For a 1920 px screen where 124 dp
                // converts to 372 px: (1920 − 372) × 3 / 4 = 1161 px.
                crumbsAreaListWindows = (CICrumbsAreaListWindows) new XPopup.Builder(getContext())
                        .atView(topLl)
                        .maxHeight((ScreenUtils.getScreenHeight(getActivity()) - DensityUtil.dip2px(getActivity(), 124)) * 3 / 4)
                        .autoDismiss(true)
                        .autoOpenSoftInput(true)
                        .setPopupCallback(new XPopupCallback() {
                            @Override
                            public void onShow() {
                            }

                            @Override
                            public void onDismiss() {
                                setViewState(false, carPositionStateImg,carPositionLl,carPositionTxt);
                            }
                        })
                        .asCustom(new CICrumbsAreaListWindows(getContext(), false,iType));
                crumbsAreaListWindows.setDelegate(this);
                crumbsAreaListWindows.show();
            } else {
                if (crumbsAreaListWindows.isShow()) {
                    crumbsAreaListWindows.dismiss();
                    setViewState(false, carPositionStateImg,carPositionLl,carPositionTxt);
                } else {
                    crumbsAreaListWindows.setDelegate(this);
                    crumbsAreaListWindows.show();
                }
            }

        } else if (v.getId() == R.id.carinquirykit_car_type_ll) {
            setViewState(false, timeStateImg, timeLl,timeTxt);
            setViewState(false, carNumStateImg,carNumLl,carNumTxt);
            setViewState(false, areaStateImg,areaLl,areaTxt);
            setViewState(false, carPositionStateImg,carPositionLl,carPositionTxt);
            setViewState(true, carTypeStateImg,carTypeLl,carTypeTxt);
            if (carTypeWidows == null) {
                // The popup starts with whatever noMotorCarTypes holds now; a list that arrives
                // later reaches it through update in queryCarTypesSucess. Unlike the access area
                // popup, its onShow marks no current selection.
                carTypeWidows = (CICarTypeWidows) new XPopup.Builder(getContext())
                        .atView(topLl)
                        .maxHeight(DensityUtil.dip2px(getContext(), 350))
                        .autoDismiss(true)
                        .autoOpenSoftInput(true)
                        .setPopupCallback(new XPopupCallback() {
                            @Override
                            public void onShow() {
                            }

                            @Override
                            public void onDismiss() {
                                setViewState(false, carTypeStateImg,carTypeLl,carTypeTxt);
                            }
                        })
                        .asCustom(new CICarTypeWidows(getContext(), noMotorCarTypes, CommonMacro.CI_XPOPUP_SHOW_DIRECTION_TOP));
                carTypeWidows.setCarInquiryFragmenDelegate(this);
                carTypeWidows.show();
            } else {
                if (carTypeWidows.isShow()) {
                    carTypeWidows.dismiss();
                    setViewState(false, carTypeStateImg,carTypeLl,carTypeTxt);
                } else {
                    carTypeWidows.setCarInquiryFragmenDelegate(this);
                    carTypeWidows.show();
                }
            }

        } else if (v.getId() == R.id.carinquirykit_fliter_ll) {
            //高级筛选
            jumpToAdvancedView();
        }
    }

    /**
     * 跳转到高级筛选条件页面
     */
    private void jumpToAdvancedView() {
        // Opens the advanced filter screen with iType and the current fliterTemp; its answer comes
        // back in onActivityResult under REQUEST_CODE_ADVANCED.
        if(getActivity() == null ){
            return;
        }
        // Zeroed so that the count which clears the one-load advanced fields starts again for this
        // search.
        searchRefresh=0;
        Intent intent = new Intent(getActivity(), CICarInquiryAdvancedController.class);
        Bundle bundle = new Bundle();
        bundle.putInt("iType",iType);
        bundle.putSerializable("fliterCondition",fliterTemp);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CODE_ADVANCED);
    }

    /**
     * While a finger is down or moving on the chip row, the parents are asked not to intercept, so
     * a horizontal swipe scrolls the chips instead of being taken by an ancestor; lifting the
     * finger allows interception again. Returning false lets the scroll view handle the event as
     * usual.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            v.getParent().requestDisallowInterceptTouchEvent(false);
        }
        return false;
    }

    /**
     * 车牌条件选择完成
     *
     * @param carArea
     * @param carAreaId
     * @param carNum
     */
    @Override
    public void onClickCarNumConfirm(String carArea, String carAreaId, String carNum) {
        // Closes the plate popup if it is showing and marks the chip as selected.
        if (carNumWidows != null && carNumWidows.isShow()) {
            carNumWidows.dismiss();
            setViewState(true, carNumStateImg,carNumLl,carNumTxt);
        }
        // Joins area and number for the chip text: area "A" and number "12345" show as "A12345",
        // and if both are empty the default label comes back.
        String str = "";
        if (!TextUtils.isEmpty(carArea)) {
            str += carArea;
        }
        if (!TextUtils.isEmpty(carNum)) {
            str += carNum;
        }
        if (TextUtils.isEmpty(str)) {
            carNumTxt.setText(R.string.carinquirykit_detail_car_num);
        } else {
            carNumTxt.setText(str);
        }
        // All three plate fields are stored as given, empty ones included, and then the first page
        // is reloaded with them.
        fliterTemp.setCarArea(carArea);
        fliterTemp.setCarAreaId(carAreaId);
        fliterTemp.setCarNum(carNum);

        isLoadMore=false;
        queryCarRecordsAreas(iType,isLoadMore);
    }

    /**
     * 车牌条件重置
     */
    @Override
    public void onClickCarNumReset() {
        // The chip label is reset only when the popup was showing, but the plate fields are always
        // cleared and the first page reloaded.
        if (carNumWidows != null && carNumWidows.isShow()) {
            carNumWidows.dismiss();
            carNumTxt.setText(R.string.carinquirykit_detail_car_num);
            setViewState(true, carNumStateImg,carNumLl,carNumTxt);

        }
        fliterTemp.setCarArea("");
        fliterTemp.setCarAreaId("");
        fliterTemp.setCarNum("");
        isLoadMore=false;
        queryCarRecordsAreas(iType,isLoadMore);
    }

    /**
     * 选择属地
     */
    @Override
    public void onClickSelectCarArea(CarInfo carInfo) {
        // Called from the plate popup to pick the area prefix; the popup's area arrow is set while
        // the area list is open and reset when it closes.
        if (carNumWidows != null) {
            carNumWidows.setCarAreaImgState(true);
        }
        if (blongAreas == null) {
            blongAreas = new ArrayList<>();
        }
        // The list is filled only together with building the popup, so entries are never added
        // twice. Ids are the array indexes as strings: an array of four entries gives ids "1",
        // "2", "3" with the captions of entries 1 to 3.
        if (ciBlongAreaWidows == null) {
            String[] arrays = getResources().getStringArray(R.array.carinquirykit_car_blong_area_array);
            for (int index = 0; index < arrays.length; index++) {
                // the first entry is skipped
                if (index == 0) {
                    continue;
                }
                CarInfo info = new CarInfo();
                info.setCarinquirykitCommonCaption(arrays[index]);
                info.setSelected(false);
                info.setCarinquirykitCommonId(""+index);
                blongAreas.add(info);
            }
            ciBlongAreaWidows = (CIBlongAreaWidows) new XPopup.Builder(getContext())
                    .atView(topLl)
                    .maxHeight(DensityUtil.dip2px(getContext(), 350))
                    .autoDismiss(true)
                    .autoOpenSoftInput(true)
                    .setPopupCallback(new XPopupCallback() {
                        @Override
                        public void onShow() {
                            // When an area id is already stored, the entry with that id is marked
                            // each time the list opens; other flags are left as they were.
                            if(fliterTemp !=null && !TextUtils.isEmpty(fliterTemp.getCarAreaId())) {
                                if(blongAreas == null || blongAreas.size() <= 0){
                                    return;
                                }
                                for(CarInfo info:blongAreas){
                                    if(info == null){
                                        continue;
                                    }
                                    if (fliterTemp.getCarAreaId().equals(info.getCarinquirykitCommonId())) {
                                        info.setSelected(true);
                                    }
                                }
                                ciBlongAreaWidows.update(blongAreas);
                            }
                        }

                        @Override
                        public void onDismiss() {
                            if (carNumWidows != null) {
                                carNumWidows.setCarAreaImgState(false);
                            }
                        }
                    })
                    .asCustom(new CIBlongAreaWidows(getContext(), blongAreas, CommonMacro.CI_XPOPUP_SHOW_DIRECTION_TOP));
            ciBlongAreaWidows.setCarInquiryFragmenDelegate(this);
            ciBlongAreaWidows.show();
        } else {
            if (ciBlongAreaWidows.isShow()) {
                ciBlongAreaWidows.dismiss();
                if (carNumWidows != null) {
                    carNumWidows.setCarAreaImgState(false);
                }
            } else {
                ciBlongAreaWidows.setCarInquiryFragmenDelegate(this);
                // Before the list is shown again, only the entry whose id matches carInfo is
                // marked and all others are cleared.
                if (blongAreas != null && blongAreas.size() > 0) {
                    for (CarInfo info : blongAreas) {
                        if (info == null) {
                            continue;
                        }
                        // With no carInfo or an empty id, the loop stops at the first non-null
                        // entry without changing any flag, and update still receives the unchanged
                        // list.
                        if (carInfo == null || TextUtils.isEmpty(carInfo.getCarinquirykitCommonId())) {
                            break;
                        }
                        if (carInfo.getCarinquirykitCommonId().equals(info.getCarinquirykitCommonId())) {
                            info.setSelected(true);
                        } else {
                            info.setSelected(false);
                        }
                    }
                    ciBlongAreaWidows.update(blongAreas);
                }
                ciBlongAreaWidows.show();
            }
        }
    }

    /**
     * 进出口条件完成
     *
     * @param carInfo
     */
    @Override
    public void onClickAccressAreaConfirm(CarInfo carInfo) {
        // Closes the popup and resets the chip look first; a null carInfo stops there without
        // changing the filter.
        if (carAccessAreaWidows != null && carAccessAreaWidows.isShow()) {
            carAccessAreaWidows.dismiss();
            setViewState(false, areaStateImg,areaLl,areaTxt);
        }
        if (carInfo != null && areaTxt != null) {
            // Stores the id and caption of the chosen access area, shows the caption and reloads
            // the first page.
            fliterTemp.setsAccessAreaId(carInfo.getCarinquirykitCommonId());
            fliterTemp.setsAccessAreaCaption(carInfo.getCarinquirykitCommonCaption());
            areaTxt.setText(carInfo.getCarinquirykitCommonCaption());
            isLoadMore=false;
            queryCarRecordsAreas(iType,isLoadMore);
        }
    }

    /**
     * 进出口条件重置
     */
    @Override
    public void onClickAccressAreaReset() {
        // The filter is cleared even when areaTxt is null, but the label reset and the reload
        // happen only when it exists.
        if (carAccessAreaWidows != null && carAccessAreaWidows.isShow()) {
            carAccessAreaWidows.dismiss();
            setViewState(false, areaStateImg,areaLl,areaTxt);
        }
        fliterTemp.setsAccessAreaId("");
        fliterTemp.setsAccessAreaCaption("");
        if(areaTxt == null){
            return;
        }
        areaTxt.setText(R.string.carinquirykit_detail_car_access_area);
        isLoadMore=false;
        queryCarRecordsAreas(iType,isLoadMore);
    }

    /**
     * 选择属地选中
     *
     * @param carInfo
     */
    @Override
    public void onClickBlongAreaConfirm(CarInfo carInfo) {
        // Closes the area list and resets the plate popup's area arrow.
        if (ciBlongAreaWidows != null && ciBlongAreaWidows.isShow()) {
            ciBlongAreaWidows.dismiss();
            if (carNumWidows != null) {
                carNumWidows.setCarAreaImgState(false);
            }
        }
        // Only stores the area in fliterTemp and shows it inside the plate popup; no request is
        // sent here. The list reloads when the plate popup is confirmed through
        // onClickCarNumConfirm. The area is stored only while the plate popup exists.
        if (carInfo != null && carNumWidows != null) {
            fliterTemp.setCarAreaId(carInfo.getCarinquirykitCommonId());
            fliterTemp.setCarArea(carInfo.getCarinquirykitCommonCaption());
            carNumWidows.setTxt(carInfo);
        }
    }

    /**
     * 选择属地重置
     *
     * @param carInfo
     */
    @Override
    public void onClickBlongAreaReset(CarInfo carInfo) {
        // Clears the stored area even when the plate popup doesn't exist, then passes carInfo to
        // that popup's setTxt so it updates its own display.
        if (ciBlongAreaWidows != null && ciBlongAreaWidows.isShow()) {
            ciBlongAreaWidows.dismiss();
            if (carNumWidows != null) {
                carNumWidows.setCarAreaImgState(false);
            }
        }
        fliterTemp.setCarAreaId("");
        fliterTemp.setCarArea("");
        if(carNumWidows == null){
            return;
        }
        carNumWidows.setTxt(carInfo);
    }

    /**
     * item click
     *
     * @param carRecordInfo
     */
    @Override
    public void onItemClick(CarRecordInfo carRecordInfo) {
        // Opens the detail screen for one record with iType; when it returns data,
        // onActivityResult sets isFromDetail so the next lazyLoad leaves the list alone.
        if(getActivity() == null ||  carRecordInfo == null){
            return;
        }
        Intent intent = new Intent(getActivity(), CICarInquiryRecordDetailController.class);
        Bundle bundle = new Bundle();
        bundle.putInt("iType",iType);
        bundle.putSerializable("carRecordInfo",carRecordInfo);
        intent.putExtras(bundle);
        startActivityForResult(intent,DETAIL_RESULT);
    }

    /**
     * 设备树条件选中
     *
     * @param devices
     */
    @Override
    public void onAreaListConfirm(List<ComDevice> devices) {
        // Closes the device popup and resets the position chip before the device is read.
        if (crumbsAreaListWindows != null && crumbsAreaListWindows.isShow()) {
            crumbsAreaListWindows.dismiss();
            setViewState(false, carPositionStateImg,carPositionLl,carPositionTxt);
        }
        // Only the first device of the list becomes the tollgate filter; an empty list or a
        // missing label only closes the popup, and a null first device changes nothing.
        if (devices != null && devices.size() > 0 && carPositionTxt != null) {
            ComDevice device = devices.get(0);
            if(device == null ){
                return;
            }
            fliterTemp.setTollgateID(device.getsId());
            fliterTemp.setTollgateCaption(device.getCaption());
            carPositionTxt.setText(device.getCaption());
            isLoadMore=false;
            queryCarRecordsAreas(iType,isLoadMore);
        }
    }

    /**
     * 设备树条件重置
     */
    @Override
    public void onAreaListReset() {
        // Clears the tollgate id and caption, restores the default position label and reloads the
        // first page.
        if (crumbsAreaListWindows != null && crumbsAreaListWindows.isShow()) {
            crumbsAreaListWindows.dismiss();
            setViewState(false, carPositionStateImg,carPositionLl,carPositionTxt);
        }
        fliterTemp.setTollgateID("");
        fliterTemp.setTollgateCaption("");
        carPositionTxt.setText(R.string.carinquirykit_detail_car_position);
        isLoadMore=false;
        queryCarRecordsAreas(iType,isLoadMore);

    }

    /**
     * 车辆类型选中
     *
     * @param carInfo
     */
    @Override
    public void onClickCarTypeConfirm(CarInfo carInfo) {
        // Closes the type popup and resets the chip look before storing the choice.
        if (carTypeWidows != null && carTypeWidows.isShow()) {
            carTypeWidows.dismiss();
            setViewState(false, carTypeStateImg,carTypeLl,carTypeTxt);
        }
        // Stores the vehicle class id and name, shows the name and reloads the first page; a null
        // carInfo only closes the popup.
        if (carInfo != null && carTypeTxt != null) {
            fliterTemp.setVehicleClass(carInfo.getCarinquirykitCommonId());
            fliterTemp.setVehicleClassName(carInfo.getCarinquirykitCommonCaption());
            carTypeTxt.setText(carInfo.getCarinquirykitCommonCaption());
            if (fliterTemp == null) {
                fliterTemp = new FliterCondition();
            }
            fliterTemp.setVehicleClass(carInfo.getCarinquirykitCommonId());
            fliterTemp.setVehicleClassName(carInfo.getCarinquirykitCommonCaption());
            isLoadMore=false;
            queryCarRecordsAreas(iType,isLoadMore);
        }
    }

    /**
     * 车辆类型重置
     */
    @Override
    public void onClickCarTypeReset() {
        // The filter is cleared even when carTypeTxt is null, but the label reset and the reload
        // happen only when it exists.
        if (carTypeWidows != null && carTypeWidows.isShow()) {
            carTypeWidows.dismiss();
            setViewState(false, carTypeStateImg,carTypeLl,carTypeTxt);
        }
        fliterTemp.setVehicleClass("");
        fliterTemp.setVehicleClassName("");
        if(carTypeTxt == null){
            return;
        }
        carTypeTxt.setText(R.string.carinquirykit_detail_car_type);
        isLoadMore=false;
        queryCarRecordsAreas(iType,isLoadMore);
    }

    /**
     * Requests the next page with the unchanged filter; finishRefresh later ends the footer
     * because isLoadMore is true.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        isLoadMore=true;
        queryCarRecordsAreas(iType,isLoadMore);
    }

    /**
     * Pull-down restarts from the first page with the current filter.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        isLoadMore=false;
        queryCarRecordsAreas(iType,isLoadMore);
    }

    /**
     * 请求卡口进出口信息成功
     *
     * @param carInfos
     */
    @Override
    public void queryCarAccessAreasSucess(ArrayList<CarInfo> carInfos) {
        // Null becomes an empty list so the popup code can iterate it. The field is replaced, not
        // filled, so a popup already built gets the new list through update, and one not yet built
        // receives it when it is constructed.
        carAccessAreas = carInfos==null?new ArrayList<CarInfo>():carInfos;
        if (carAccessAreaWidows != null) {
            carAccessAreaWidows.update(carAccessAreas);
        }
    }

    /**
     * 请求卡口进出口信息失败
     *
     * @param code
     */
    @Override
    public void queryCarAccessAreasFailed(int code) {
        // Shows the code as a short toast when still attached; any list loaded earlier stays in
        // place. The other failure and empty callbacks of the filter lists do the same.
        if(getActivity() == null){
            return;
        }
        T.showShort(getActivity(), code);
    }

    /**
     * 请求卡口进出口数据为空
     *
     * @param code
     */
    @Override
    public void queryCarAccessAreasNull(int code) {
        if(getActivity() == null){
            return;
        }
        T.showShort(getActivity(), code);
    }

    /**
     * 车辆类型请求成功
     *
     * @param carInfos
     */
    @Override
    public void queryCarTypesSucess(ArrayList<CarInfo> carInfos) {
        // Same handling as queryCarAccessAreasSucess, for the vehicle type list and its popup.
        noMotorCarTypes = carInfos==null?new ArrayList<CarInfo>():carInfos;
        if (carTypeWidows != null) {
            carTypeWidows.update(noMotorCarTypes);
        }
    }

    /**
     * 车辆类型请求失败
     *
     * @param code
     */
    @Override
    public void queryCarTypesFailed(int code) {
        if(getActivity() == null){
            return;
        }
        T.showShort(getActivity(), code);
    }

    /**
     * 车辆类型数据为空
     *
     * @param code
     */
    @Override
    public void queryCarTypesNull(int code) {
        if(getActivity() == null){
            return;
        }
        T.showShort(getActivity(), code);
    }

    /**
     * 非机动车列表请求成功
     *
     * @param carRecordInfos
     */
    @Override
    public void queryNonMotorRecordsSucess(ArrayList<CarRecordInfo> carRecordInfos) {
        // For a first page the failure view is hidden and the list shown again; for a further page
        // the visibility stays as it is.
        if(!isLoadMore){
            if(loadFailedRl != null && recyclerView != null){
                loadFailedRl.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
        showData(carRecordInfos);
    }

    /**
     * 非机动车列表请求失败
     *
     * @param code
     */
    @Override
    public void queryNonMotorRecordsFailed(int code) {
        // After the toast, the failure view takes the list's place only when a first page failed;
        // a failed further page leaves the loaded rows visible.
        if(getActivity() == null){
            return;
        }
        T.showShort(getActivity(), code);
        if(!isLoadMore){
            if(loadFailedRl == null || recyclerView == null){
                return;
            }
            loadFailedRl.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * 机动车列表请求成功
     *
     * @param carRecordInfos
     */
    @Override
    public void queryMotorRecordsSucess(ArrayList<CarRecordInfo> carRecordInfos) {
        // Shows the failure view only if it was visible and this is a first page, then hands the
        // rows to showData.
        if(!isLoadMore){
            if(loadFailedRl != null && recyclerView != null){
                loadFailedRl.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
        showData(carRecordInfos);

        // After the advanced screen returns with from == 1, the first successful first-page load
        // counts searchRefresh up to 1; results of further pages are not counted.
        if(from==1&&!isLoadMore){
            searchRefresh++;
        }
        if(!isLoadMore){
            // Once counted, vehicle color, plate color and vehicle class are cleared from
            // fliterTemp and from returns to -1, so those fields apply to that one load; later
            // pages, refreshes and chip changes query without them.
            if(searchRefresh>0) {
                if (fliterTemp != null) {
                    fliterTemp.setVehicleColor("");
                    fliterTemp.setPlateColor("");
                    fliterTemp.setVehicleClass("");
                    from = -1;
                    searchRefresh=0;
                }
            }
        }
    }

    /**
     * 机动车列表请求失败
     *
     * @param code
     */
    @Override
    public void queryMotorRecordsFailed(int code) {
        // Same failure handling as the non-motor list: toast, then the failure view only for a
        // first page.
        if(getActivity() == null){
            return;
        }
        T.showShort(getActivity(), code);
        if(!isLoadMore){
            if(loadFailedRl == null || recyclerView == null){
                return;
            }
            loadFailedRl.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * 卡口列表请求成功
     *
     * @param carRecordInfos
     */
    @Override
    public void queryAccessRecordsSucess(ArrayList<CarRecordInfo> carRecordInfos) {
        // Shows the failure view only if it was visible and this is a first page, then hands the
        // rows to showData.
        if(!isLoadMore){
            if(loadFailedRl != null && recyclerView != null){
                loadFailedRl.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
        showData(carRecordInfos);

        // Same one-load rule as the motor vehicle list: with from == 1, the first successful
        // first-page load clears access mode, access type, user name and phone, then resets from
        // to -1 and the counter to 0.
        if(from==1&&!isLoadMore){
            searchRefresh++;
        }
        if(!isLoadMore){
            if(searchRefresh>0) {
                if (fliterTemp != null) {
                    fliterTemp.setiAccessModeId("");
                    fliterTemp.setiAccessTypeId("");
                    fliterTemp.setCarUserName("");
                    fliterTemp.setCarUserPhone("");
                    from = -1;
                    searchRefresh=0;
                }
            }
        }
    }

    /**
     * 卡口列表请求失败
     *
     * @param code
     */
    @Override
    public void queryAccessRecordsFailed(int code) {
        // Same failure handling as the other record lists.
        if(getActivity() == null){
            return;
        }
        T.showShort(getActivity(), code);
        if(!isLoadMore){
            if(loadFailedRl == null || recyclerView == null){
                return;
            }
            loadFailedRl.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * toast显示
     *
     * @param code
     */
    @Override
    public void showToast(int code) {
        if(getActivity() == null){
            return;
        }
        T.showShort(getActivity(), code);
    }

    /**
     * 显示对话框
     */
    @Override
    public void showMyProgressDialog() {
        // The progress view is part of this fragment's layout; before initView has run the call
        // does nothing.
        if(circleProgressBarView == null){
            return;
        }
        circleProgressBarView.showProgressBar();
    }

    /**
     * 隐藏对话框
     */
    @Override
    public void hiddenProgressDialog() {
        if(circleProgressBarView == null){
            return;
        }
        circleProgressBarView.hideProgressBar();
    }

    /**
     * 关刷新
     */
    @Override
    public void finishRefresh() {
        // Ends the gesture that matches the latest request: a first-page request closes the
        // pull-down header after a 700 ms delay, a further page ends the load-more footer.
        if(smartRefreshLayout == null ){
            return;
        }
        if(!isLoadMore){
            smartRefreshLayout.finishRefresh(700);
        }else{
            smartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * The time popup returns minute-precision text, so ":00" seconds are added for the filter (a
     * time part of 08:30 is stored as 08:30:00), while the chip is formatted from the values
     * without seconds. The popup is closed and the first page reloaded.
     */
    @Override
    public void onClickFilterConfirm(String startTime, String endTime) {
        fliterTemp.setStartTime(startTime +":00");
        fliterTemp.setEndTime(endTime +":00");
        showTime(startTime,endTime);
        if (alarmTimeWidows != null && alarmTimeWidows.isShow()) {
            alarmTimeWidows.dismiss();
            setViewState(false, timeStateImg,timeLl,timeTxt);
        }
        isLoadMore=false;
        queryCarRecordsAreas(iType,isLoadMore);
    }

    /**
     * 回调方法
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result without data or extras is ignored for both request codes, so isFromDetail is
        // set only when the detail screen returns data.
        super.onActivityResult(requestCode, resultCode, data);
        if(data == null){
            return;
        }
        Bundle bundle = data.getExtras();
        if(bundle == null){
            return;
        }
        if (requestCode == REQUEST_CODE_ADVANCED) {
            // refreshData copies the returned condition into fliterTemp before the first page is
            // requested with it. A missing "from" extra reads as 0 from the Bundle, which leaves
            // the one-load clearing off.
            FliterCondition fliterCondition = (FliterCondition) bundle.get("fliterCondition");
            from = bundle.getInt("from");
            refreshData(fliterCondition);
            isLoadMore=false;
            queryCarRecordsAreas(iType,isLoadMore);
        }
        if (requestCode == DETAIL_RESULT) {
            isFromDetail = true;
        }
    }

    /**
     * 高级搜索页面搜索完成，刷新数据
     */
    private void refreshData(FliterCondition fliterCondition) {
        // Copies a condition from the advanced screen into fliterTemp and the chip labels. Time
        // and plate fields are copied as they come, empty values included; the type-specific
        // fields are copied only when non-empty, so an empty value keeps the current one. For type
        // three only time and plate are copied.
        if (fliterCondition == null || fliterTemp == null) {
            return;
        }
        String startTime = fliterCondition.getStartTime();
        String endTime = fliterCondition.getEndTime();
        fliterTemp.setStartTime(startTime);
        fliterTemp.setEndTime(endTime);
        showTime(startTime,endTime);
        fliterTemp.setCarArea(fliterCondition.getCarArea());
        fliterTemp.setCarAreaId(fliterCondition.getCarAreaId());
        fliterTemp.setCarNum(fliterCondition.getCarNum());
        String carNum = "";
        if (!TextUtils.isEmpty(fliterTemp.getCarArea())) {
            carNum += fliterTemp.getCarArea();
        }
        if (!TextUtils.isEmpty(fliterTemp.getCarNum())) {
            carNum += fliterTemp.getCarNum();
        }
        // Same label rule as onClickCarNumConfirm: area followed by number, or the default label
        // when both are empty.
        if (TextUtils.isEmpty(carNum)) {
            carNumTxt.setText(R.string.carinquirykit_detail_car_num);
        } else {
            carNumTxt.setText(carNum);
        }
        if (iType == CICarInquiryMacro.CI_CAR_INQUIRY_TYPE_ONE) {
            //卡口车辆查询
            if (!TextUtils.isEmpty(fliterCondition.getsAccessAreaId())) {
                // The value "unknow" is stored as an empty access area id; the same mapping is
                // applied below to vehicle class, vehicle color and plate color.
                if (fliterCondition.getsAccessAreaId().equals("unknow")) {
                    fliterTemp.setsAccessAreaId("");
                } else{
                    fliterTemp.setsAccessAreaId(fliterCondition.getsAccessAreaId());
                    }
                }
            if (!TextUtils.isEmpty(fliterCondition.getsAccessAreaCaption())) {
                // A caption equal to the unknown access type string resets the chip to its default
                // label but leaves the caption in fliterTemp unchanged.
                if (fliterCondition.getsAccessAreaCaption().equals(getResources().getString(R.string.carinquirykit_accress_type_nuknown))) {
                    areaTxt.setText(R.string.carinquirykit_detail_car_access_area);
                } else {
                    areaTxt.setText(fliterCondition.getsAccessAreaCaption());
                    fliterTemp.setsAccessAreaCaption(fliterCondition.getsAccessAreaCaption());
                }
            }
            if (!TextUtils.isEmpty(fliterCondition.getiAccessModeId())) {
                fliterTemp.setiAccessModeId(fliterCondition.getiAccessModeId());
            }
            if (!TextUtils.isEmpty(fliterCondition.getiAccessTypeId())) {
                fliterTemp.setiAccessTypeId(fliterCondition.getiAccessTypeId());
            }
            if (!TextUtils.isEmpty(fliterCondition.getCarUserName())) {
                fliterTemp.setCarUserName(fliterCondition.getCarUserName());
            }
            if (!TextUtils.isEmpty(fliterCondition.getCarUserPhone())) {
                fliterTemp.setCarUserPhone(fliterCondition.getCarUserPhone());
            }

        } else if (iType == CICarInquiryMacro.CI_CAR_INQUIRY_TYPE_TWO) {
            //机动车车辆查询
            if (!TextUtils.isEmpty(fliterCondition.getTollgateID())) {
                fliterTemp.setTollgateID(fliterCondition.getTollgateID());
            }
            // A returned tollgate caption also replaces the position chip's label, in step with
            // the tollgate id above it.
            if (!TextUtils.isEmpty(fliterCondition.getTollgateCaption())) {
                fliterTemp.setTollgateCaption(fliterCondition.getTollgateCaption());
                carPositionTxt.setText(fliterCondition.getTollgateCaption());
            }
            if (!TextUtils.isEmpty(fliterCondition.getVehicleClass())) {
                if (fliterCondition.getVehicleClass().equals("unknow")) {
                    fliterTemp.setVehicleClass("");
                } else {
                    fliterTemp.setVehicleClass(fliterCondition.getVehicleClass());
                }
            }
            if (!TextUtils.isEmpty(fliterCondition.getVehicleColor())) {
                if (fliterCondition.getVehicleColor().equals("unknow")) {
                    fliterTemp.setVehicleColor("");
                } else {
                    fliterTemp.setVehicleColor(fliterCondition.getVehicleColor());
                }
            }
            if (!TextUtils.isEmpty(fliterCondition.getPlateColor())) {
                if (fliterCondition.getPlateColor().equals("unknow")) {
                    fliterTemp.setPlateColor("");
                } else {
                    fliterTemp.setPlateColor(fliterCondition.getPlateColor());
                }
            }
        }
    }

}
