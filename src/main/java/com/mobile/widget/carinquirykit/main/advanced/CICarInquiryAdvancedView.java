/*
 * Builds the advanced vehicle-inquiry filter form. Each row opens a picker popup anchored at the
 * bottom, and each choice is written into one shared FliterCondition that the search button passes
 * to the host's delegate. initData takes the inquiry type and an optional existing condition. The
 * type decides which rows are visible, and the condition either fills the form or is created with
 * today's full-day range. Pickers are built on the first click of their row and then reused, so
 * later clicks open or close them. Their option lists come from setters that may run before or
 * after a picker exists.
 */
package com.mobile.widget.carinquirykit.main.advanced;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.lxj.xpopup.util.KeyboardUtils;
import com.mobile.support.common.alarm.popWindow.AlarmTimeWidows;
import com.mobile.support.common.base.BaseView;
import com.mobile.support.common.common.CircleProgressBarView;
import com.mobile.support.common.common.CommonMacro;
import com.mobile.support.common.util.AreaUtils;
import com.mobile.support.common.util.DateUtils;
import com.mobile.support.common.util.DensityUtil;
import com.mobile.support.common.util.ScreenUtils;
import com.mobile.support.common.view.crumbslist.device.ComWebInterface.bean.ComDevice;
import com.mobile.widget.carinquirykit.R;
import com.mobile.widget.carinquirykit.main.CICarWebInterface.bean.CarInfo;
import com.mobile.widget.carinquirykit.main.CICarWebInterface.bean.FliterCondition;
import com.mobile.widget.carinquirykit.main.common.macro.CICarInquiryMacro;
import com.mobile.widget.carinquirykit.main.windows.CIBlongAreaWidows;
import com.mobile.widget.carinquirykit.main.windows.CICarAccessAreaWidows;
import com.mobile.widget.carinquirykit.main.windows.CICarAccessMethodWidows;
import com.mobile.widget.carinquirykit.main.windows.CICarAccessTypeWidows;
import com.mobile.widget.carinquirykit.main.windows.CICarColorWidows;
import com.mobile.widget.carinquirykit.main.windows.CICarPlateColorWidows;
import com.mobile.widget.carinquirykit.main.windows.CICarTypeWidows;
import com.mobile.widget.carinquirykit.main.windows.CICrumbsAreaListWindows;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 高级过滤
 **/
public class CICarInquiryAdvancedView extends BaseView implements CIBlongAreaWidows.CICarInquiryAdvancedViewDelegate, CICarAccessAreaWidows.CICarInquiryAdvancedViewDelegate,
        CICarAccessTypeWidows.CICarAccessTypeWidowsDelegate, CICarAccessMethodWidows.CICarAccessMethodWidowsDelegate, CICarTypeWidows.CICarInquiryAdvancedViewDelegate, CICarColorWidows.CICarColorWidowsDelegate, CICarPlateColorWidows.CICarPlateColorWidowsDelegate
        , CICrumbsAreaListWindows.CrumbsAreaListDlgDelegate, AlarmTimeWidows.TimePopWindowsDelegate {

    private ImageView backImg;//返回
    public CircleProgressBarView circleProgressBarView;
    /**
     * Option lists behind the pickers. Each stays null until its setter runs or its picker is
     * first opened, and both paths replace null with an empty list, so a picker is never built
     * with null.
     */
    private ArrayList<CarInfo> carAccessTypes;//访问类型
    private ArrayList<CarInfo> carAccessAreas;//出入口区域
    private ArrayList<CarInfo> carAccessMethods;//出入口方式
    private RelativeLayout rootView;
    /**
     * Anchor for every picker popup: XPopup places each window relative to this view using
     * PopupPosition.Bottom.
     */
    private View bottomView;
    private RelativeLayout rangeTimeRl;
    private TextView rangeTimeTxt;
    private View line1;
    /**
     * Picker windows, each built on the first click of its row and reused afterwards. clearWindows
     * sets all of them back to null, so the next click builds a new one.
     */
    private CIBlongAreaWidows blongAreaWidows;
    private CICarAccessAreaWidows carAccessAreaWidows;
    private CICarAccessTypeWidows carAccessTypeWidows;
    private CICarAccessMethodWidows carAccessMethodWidows;
    private CICarTypeWidows carTypeWidows;
    private CICarColorWidows carColorWidows;
    private CICarPlateColorWidows carPlateColorWidows;
    private CICrumbsAreaListWindows crumbsAreaListWindows;

    private RelativeLayout endTimeRl;   //结束时间
    private TextView endTimeTxt;
    private View line2;

    private RelativeLayout accessPositionRl;
    private TextView accessPositionTxt;
    private View line3;

    private RelativeLayout carNumLl;
    private LinearLayout carAreaLl;
    private TextView carAreaTxt;
    private ImageView carNumStateImg;//状态图片
    private EditText carNumEdit;
    private View line4;

    private RelativeLayout accessAreaRl;
    private TextView accessAreaTxt;
    private View line5;

    private RelativeLayout accessTypeRl;
    private TextView accessTypeTxt;
    private View line6;

    private RelativeLayout accessMethodRl;
    private TextView accessMethodTxt;
    private View line7;

    private RelativeLayout carUserNameRl;  //车主姓名
    private EditText carUserNameEdit;
    private View line8;

    private RelativeLayout carUserPhoneRl;  //车主电话
    private EditText carUserPhoneEdit;
    private View line9;

    private RelativeLayout carTypeRl;//车辆类型
    private TextView carTypeTxt;
    private View line10;

    private RelativeLayout carColorRl; //车身颜色
    private TextView carColorTxt;
    private View line11;

    private RelativeLayout carPlateColorRl;//车牌颜色
    private TextView carPlateColorTxt;
    private View line12;

    private Button searchBtn;//搜索按钮

    /**
     * Time-range picker. Its onShow callback preloads the current start and end from fliterTemp
     * each time it opens.
     */
    private AlarmTimeWidows alarmTimeWidows;


    /**
     * Inquiry type taken from data[0] in initData. Only CI_CAR_INQUIRY_TYPE_ONE and
     * CI_CAR_INQUIRY_TYPE_TWO change row visibility or restore values; any other value leaves the
     * layout as inflated. It is also passed to the area list window.
     */
    private int iType;
    /**
     * The single condition object that every picker callback and the search button write into. It
     * is changed in place, and this same object is handed to onClickSearch. A caller that passed a
     * condition to initData therefore sees every edit in its own object.
     */
    private FliterCondition fliterTemp;
    private ArrayList<CarInfo> carTypes;//车辆类型
    private ArrayList<CarInfo> carColors;// 车身颜色
    private ArrayList<CarInfo> carLicensePlateColors;//车牌颜色



    /**
     * 回调
     */
    public interface CICarInquiryAdvancedViewDelegate {
        /**
         * Fired for the back image only when BaseView's delegate implements this interface;
         * otherwise the click does nothing.
         */
        void onClickBack();

        /**
         * Receives fliterTemp itself, after the trimmed plate number, owner name and phone have
         * been copied in. It is null if initData never ran with a non-null data array.
         */
        void onClickSearch(FliterCondition fliterCondition);
    }

    /**
     * Stores the access-type list, using an empty list for null. Unlike the area and color
     * setters, it calls no update on a window that already exists.
     */
    public void setCarAccessTypes(ArrayList<CarInfo> carAccessTypes) {
        if (carAccessTypes == null) {
            this.carAccessTypes = new ArrayList<>();
        } else {
            this.carAccessTypes = carAccessTypes;
        }
    }

    /**
     * Null becomes an empty list. If the access-area window is already built it receives the
     * stored list through update; otherwise the list reaches it when the window is first built.
     */
    public void setCarAccessAreas(ArrayList<CarInfo> carAccessAreas) {
        if (carAccessAreas == null) {
            this.carAccessAreas = new ArrayList<>();
        } else {
            this.carAccessAreas = carAccessAreas;
        }
        if (carAccessAreaWidows != null) {
            carAccessAreaWidows.update(this.carAccessAreas);
        }
    }

    /**
     * Stores the access-method list, using an empty list for null. Like setCarAccessTypes, it does
     * not call update on an existing window.
     */
    public void setCarAccessMethods(ArrayList<CarInfo> carAccessMethods) {
        if (carAccessMethods == null) {
            this.carAccessMethods = new ArrayList<>();
        } else {
            this.carAccessMethods = carAccessMethods;
        }
    }

    /**
     * Stores the body color list, using an empty list for null, and passes it to the color
     * window's update if that window already exists.
     */
    public void setCarColors(ArrayList<CarInfo> carColors) {
        if (carColors == null) {
            this.carColors = new ArrayList<>();
        } else {
            this.carColors = carColors;
        }
        if (carColorWidows != null) {
            carColorWidows.update(this.carColors);
        }
    }

    /**
     * Stores the plate color list, using an empty list for null, and passes it to the plate color
     * window's update if that window already exists.
     */
    public void setCarLicensePlateColors(ArrayList<CarInfo> carLicensePlateColors) {
        if (carLicensePlateColors == null) {
            this.carLicensePlateColors = new ArrayList<>();
        } else {
            this.carLicensePlateColors = carLicensePlateColors;
        }
        if (carPlateColorWidows != null) {
            carPlateColorWidows.update(this.carLicensePlateColors);
        }
    }

    /**
     * Sets carTypes, the list behind carTypeWidows, with null replaced by an empty list, and
     * refreshes that window if it exists.
     */
    public void setCarColorTypes(ArrayList<CarInfo> carTypes) {
        if (carTypes == null) {
            this.carTypes = new ArrayList<>();
        } else {
            this.carTypes = carTypes;
        }
        if (carTypeWidows != null) {
            carTypeWidows.update(this.carTypes);
        }
    }

    public CICarInquiryAdvancedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setInflate() {
        // With this view as the parent, inflate attaches the layout and returns this view. All
        // later findViewById calls therefore search the inflated rows.
        view = LayoutInflater.from(context).inflate(R.layout.carinquirykit_activity_advanced_view, this);
    }

    @Override
    public void initData(Object... data) {
        // A null varargs array skips all setup, so visibility, fliterTemp and the time text keep
        // their previous state. Otherwise data[0] must hold the type as an Integer and data[1] a
        // FliterCondition or null.
        if (data == null) return;
        iType = (int) data[0];
        // Visibility is applied before the condition is read, so initViewData fills rows that
        // already match the type. initViews must have found the views, or this call fails.
        setViewVisibility(iType);
        fliterTemp = (FliterCondition) data[1];
        // With no condition given, a new one covers today from 00:00:00 to 23:59:59 and is shown
        // at once. The row then reads as today's month and day at 00:00, the range word, and the
        // same day at 23:59.
        if (fliterTemp == null) {
            fliterTemp = new FliterCondition();
            String sEndTime = DateUtils.format(new Date(), "yyyy-MM-dd") + " 00:00:00";//初始今天时间
            String eEndTime = DateUtils.format(new Date(), "yyyy-MM-dd") + " 23:59:59";
            fliterTemp.setStartTime(sEndTime);
            fliterTemp.setEndTime(eEndTime);
            showTime(sEndTime, eEndTime);
        } else {
            // An existing condition is adopted as fliterTemp, and its values are copied back into
            // the visible rows.
            initViewData(fliterTemp);
        }
    }

    /**
     * Only the time range, plate number, car area and one caption per type reach the rows. Owner
     * name, phone, access type, access method, vehicle type and the colors stay in fliterTemp, and
     * their rows keep their current text. An empty value leaves its row untouched. For any type
     * other than one or two, the method only adopts the condition.
     */
    private void initViewData(FliterCondition fliterCondition) {
        if (fliterCondition == null) return;
        fliterTemp = fliterCondition;
        if (iType == CICarInquiryMacro.CI_CAR_INQUIRY_TYPE_ONE) {
            // Type one also restores the access-area caption into the access-area row.
            showTime(fliterCondition.getStartTime(), fliterCondition.getEndTime());
            if (!TextUtils.isEmpty(fliterCondition.getCarNum()))
                carNumEdit.setText(fliterCondition.getCarNum());//车牌号
            if (!TextUtils.isEmpty(fliterCondition.getCarArea()))
                carAreaTxt.setText(fliterCondition.getCarArea());//所属地区
            if (!TextUtils.isEmpty(fliterCondition.getsAccessAreaCaption()))
                accessAreaTxt.setText(fliterCondition.getsAccessAreaCaption()); //出入口
        } else if (iType == CICarInquiryMacro.CI_CAR_INQUIRY_TYPE_TWO) {
            // Type two restores the tollgate caption into the access-position row instead of an
            // access-area caption.
            showTime(fliterCondition.getStartTime(), fliterCondition.getEndTime());
            if (!TextUtils.isEmpty(fliterCondition.getCarNum()))
                carNumEdit.setText(fliterCondition.getCarNum());//车牌号
            if (!TextUtils.isEmpty(fliterCondition.getCarArea()))
                carAreaTxt.setText(fliterCondition.getCarArea());//所属地区
            if (!TextUtils.isEmpty(fliterCondition.getTollgateCaption()))
                accessPositionTxt.setText(fliterCondition.getTollgateCaption()); //出入口

        }
    }

    @Override
    protected void initViews() {
        // Looks up every row, its text view and its divider line. setViewVisibility, the restore
        // code and the item callbacks all depend on these lookups.
        backImg = view.findViewById(R.id.carinquirykit_advanced_back);
        circleProgressBarView = view.findViewById(R.id.circleProgressBarView);
        bottomView = view.findViewById(R.id.carinquirykit_advanced_view_bottom);
        rootView = view.findViewById(R.id.carinquirykit_advanced_rootview);
        rangeTimeRl = view.findViewById(R.id.carinquirykit_advanced_timerange_rl);
        rangeTimeTxt = view.findViewById(R.id.carinquirykit_advanced_starttime_txt);
        line1 = view.findViewById(R.id.carinquirykit_advanced_line1);

        endTimeRl = view.findViewById(R.id.carinquirykit_advanced_endtime_rl);
        endTimeTxt = view.findViewById(R.id.carinquirykit_advanced_endtime_txt);
        line2 = view.findViewById(R.id.carinquirykit_advanced_line2);

        accessPositionRl = view.findViewById(R.id.carinquirykit_advanced_accessposition_rl);
        accessPositionTxt = view.findViewById(R.id.carinquirykit_advanced_accessposition_txt);
        line3 = view.findViewById(R.id.carinquirykit_advanced_line3);

        carNumLl = view.findViewById(R.id.carinquirykit_advanced_car_num_ll);
        carAreaLl = view.findViewById(R.id.carinquirykit_advanced_car_area_ll);
        // The car area selector is visible only when the language environment, trimmed, equals
        // "zh-CN". Elsewhere it is GONE, so its area picker cannot be opened and the car area is
        // never set from this form.
        String lang = AreaUtils.getLanguageEnv(getContext());
        if (lang.trim().equals("zh-CN")) {
            carAreaLl.setVisibility(View.VISIBLE);
        } else {
            carAreaLl.setVisibility(View.GONE);
        }
        carAreaTxt = view.findViewById(R.id.carinquirykit_advanced_car_area_txt);
        carNumStateImg = view.findViewById(R.id.carinquirykit_advanced_car_num_state_img);
        carNumEdit = view.findViewById(R.id.carinquirykit_advanced_car_num_edittext);
        line4 = view.findViewById(R.id.carinquirykit_advanced_line4);

        accessAreaRl = view.findViewById(R.id.carinquirykit_advanced_accessarea_rl);
        accessAreaTxt = view.findViewById(R.id.carinquirykit_advanced_accessarea_txt);
        line5 = view.findViewById(R.id.carinquirykit_advanced_line5);

        accessTypeRl = view.findViewById(R.id.carinquirykit_advanced_accesstype_rl);
        accessTypeTxt = view.findViewById(R.id.carinquirykit_advanced_accesstype_txt);
        line6 = view.findViewById(R.id.carinquirykit_advanced_line6);

        accessMethodRl = view.findViewById(R.id.carinquirykit_advanced_accessmethod_rl);
        accessMethodTxt = view.findViewById(R.id.carinquirykit_advanced_accessmethod_txt);
        line7 = view.findViewById(R.id.carinquirykit_advanced_line7);

        carUserNameRl = view.findViewById(R.id.carinquirykit_advanced_car_username_rl);
        carUserNameEdit = view.findViewById(R.id.carinquirykit_advanced_car_username_edittext);
        line8 = view.findViewById(R.id.carinquirykit_advanced_line8);

        carUserPhoneRl = view.findViewById(R.id.carinquirykit_advanced_car_userphone_rl);
        carUserPhoneEdit = view.findViewById(R.id.carinquirykit_advanced_car_userphone_edittext);
        line9 = view.findViewById(R.id.carinquirykit_advanced_line9);

        carTypeRl = view.findViewById(R.id.carinquirykit_advanced_car_type_rl);
        carTypeTxt = view.findViewById(R.id.carinquirykit_advanced_car_type_txt);
        line10 = view.findViewById(R.id.carinquirykit_advanced_line10);

        carColorRl = view.findViewById(R.id.carinquirykit_advanced_car_color_rl);
        carColorTxt = view.findViewById(R.id.carinquirykit_advanced_car_color_txt);
        line11 = view.findViewById(R.id.carinquirykit_advanced_line11);

        carPlateColorRl = view.findViewById(R.id.carinquirykit_advanced_car_platecolor_rl);
        // If this id is absent from the inflated layout, carPlateColorTxt is null.
        // onCarPlateColorItemClick then skips both the row text and the condition update.
        carPlateColorTxt = view.findViewById(R.id.carinquirykit_detail_car_platecolor);
        line12 = view.findViewById(R.id.carinquirykit_advanced_line12);

        searchBtn = view.findViewById(R.id.carinquirykit_advanced_search_btn);
    }


    /**
     * 设置所属地区图片状态
     */
    public void setCarNumImgState(boolean isExpand) {
        // Switches the arrow beside the car area between the expanded image, used while the area
        // picker is open, and the down image. A missing drawable is printed and an
        // IllegalStateException is logged; neither propagates.
        try {
        if (isExpand) {
            carNumStateImg.setImageResource(R.drawable.carinquirykit_img_arrow_expand);
        } else {
            carNumStateImg.setImageResource(R.drawable.carinquirykit_img_arrow_down);
        }
        }catch (Resources.NotFoundException e){
            e.printStackTrace();
        }catch (IllegalStateException e){
            Log.e("setCarNumImgState",e+"");
        }

    }

    @Override
    protected void addListener() {
        // All clickable rows share this view as their listener, and onClickListener tells them
        // apart by id. The end-time, owner name and phone rows get no listener; the text fields
        // take input directly.
        backImg.setOnClickListener(this);
        rangeTimeRl.setOnClickListener(this);
        carAreaLl.setOnClickListener(this);
        accessAreaRl.setOnClickListener(this);
        accessTypeRl.setOnClickListener(this);
        accessMethodRl.setOnClickListener(this);
        accessPositionRl.setOnClickListener(this);
        carTypeRl.setOnClickListener(this); //车辆类型
        carColorRl.setOnClickListener(this); // 车身颜色
        carPlateColorRl.setOnClickListener(this);// 车牌颜色
        searchBtn.setOnClickListener(this);
    }

    /**
     * Picks one of two row sets by type, and each row's divider line always follows its row. The
     * end-time row is hidden for both types. Any other value changes nothing.
     */
    private void setViewVisibility(int iType) {
        // Type one shows the time range, plate number, access area, access type, access method,
        // owner name and phone. It hides access position, vehicle type and both colors.
        if (iType == CICarInquiryMacro.CI_CAR_INQUIRY_TYPE_ONE) {
            rangeTimeRl.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);

            endTimeRl.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);

            accessPositionRl.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);

            carNumLl.setVisibility(View.VISIBLE);
            line4.setVisibility(View.VISIBLE);

            accessAreaRl.setVisibility(View.VISIBLE);
            line5.setVisibility(View.VISIBLE);

            accessTypeRl.setVisibility(View.VISIBLE);
            line6.setVisibility(View.VISIBLE);

            accessMethodRl.setVisibility(View.VISIBLE);
            line7.setVisibility(View.VISIBLE);

            carUserNameRl.setVisibility(View.VISIBLE);
            line8.setVisibility(View.VISIBLE);

            carUserPhoneRl.setVisibility(View.VISIBLE);
            line9.setVisibility(View.VISIBLE);

            carTypeRl.setVisibility(View.GONE);
            line10.setVisibility(View.GONE);

            carColorRl.setVisibility(View.GONE);
            line11.setVisibility(View.GONE);

            carPlateColorRl.setVisibility(View.GONE);
            line12.setVisibility(View.GONE);
        } else if (iType == CICarInquiryMacro.CI_CAR_INQUIRY_TYPE_TWO) {
            rangeTimeRl.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);

            endTimeRl.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);

            accessPositionRl.setVisibility(View.VISIBLE);
            line3.setVisibility(View.VISIBLE);

            carNumLl.setVisibility(View.VISIBLE);
            line4.setVisibility(View.VISIBLE);

            accessAreaRl.setVisibility(View.GONE);
            line5.setVisibility(View.GONE);

            accessTypeRl.setVisibility(View.GONE);
            line6.setVisibility(View.GONE);

            accessMethodRl.setVisibility(View.GONE);
            line7.setVisibility(View.GONE);

            carUserNameRl.setVisibility(View.GONE);
            line8.setVisibility(View.GONE);

            carUserPhoneRl.setVisibility(View.GONE);
            line9.setVisibility(View.GONE);

            carTypeRl.setVisibility(View.VISIBLE);
            line10.setVisibility(View.VISIBLE);

            carColorRl.setVisibility(View.VISIBLE);
            line11.setVisibility(View.VISIBLE);

            carPlateColorRl.setVisibility(View.VISIBLE);
            line12.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 显示时间范围
     */
    private void showTime(String sTime, String eTime) {
        //用来解析时间
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Input is parsed with the "yyyy-MM-dd HH:mm" pattern. DateFormat.parse(String) need not
        // consume the whole text, so stored values with trailing ":ss" still parse and their
        // seconds are dropped. For example, a value ending " 23:59:59" displays as "MM-dd 23:59".
        DateFormat shortFormat = new SimpleDateFormat("MM-dd HH:mm");
        String startTime = "";
        String endTime = "";
        try {
            startTime = shortFormat.format(df.parse(sTime));
            endTime = shortFormat.format(df.parse(eTime));
            // The label changes only after both times parse. A ParseException leaves the previous
            // range text in place and is only printed.
            rangeTimeTxt.setText(startTime + " " + getResources().getString(R.string.carinquirykit_main_filterdlg_time_range) + " " + endTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onClickListener(View v) {
        // Hides the soft keyboard for the text fields before any click is handled, so each picker
        // opens with the keyboard closed.
        if (carNumEdit != null)
            KeyboardUtils.hideSoftInput(carNumEdit);
        if (carUserNameEdit != null)
            KeyboardUtils.hideSoftInput(carUserNameEdit);
        if (carNumEdit != null)
            KeyboardUtils.hideSoftInput(carUserPhoneEdit);
        if (v.getId() == R.id.carinquirykit_advanced_back) {
            // The back click is forwarded only when the delegate implements this view's callback
            // interface.
            if (delegate instanceof CICarInquiryAdvancedViewDelegate) {
                ((CICarInquiryAdvancedViewDelegate) delegate).onClickBack();
            }
        } else if (v.getId() == R.id.carinquirykit_advanced_timerange_rl) {
            // The time picker is built once and anchored at bottomView, and the delegate is set
            // before show. Later clicks toggle it: a showing window is dismissed, and a hidden one
            // gets the delegate again and is shown. Every picker below follows this same
            // build-or-toggle pattern.
            if (alarmTimeWidows == null) {
                alarmTimeWidows = (AlarmTimeWidows) new XPopup.Builder(getContext())
                        .atView(bottomView)
                        .popupPosition(PopupPosition.Bottom)
                        .autoDismiss(true)
                        .autoOpenSoftInput(true)
                        .setPopupCallback(new XPopupCallback() {
                            @Override
                            public void onShow() {
                                // Preloads the picker with the stored range only when both the
                                // start and the end are non-empty; otherwise it keeps whatever it
                                // showed before.
                                if (fliterTemp == null)
                                    return;
                                if (!TextUtils.isEmpty(fliterTemp.getStartTime()) && !TextUtils.isEmpty(fliterTemp.getEndTime()))
                                    alarmTimeWidows.setmTime(fliterTemp.getStartTime(), fliterTemp.getEndTime());
                            }

                            @Override
                            public void onDismiss() {

                            }
                        })
                        .asCustom(new AlarmTimeWidows(getContext(), true));
                alarmTimeWidows.setDelegate(this);
                alarmTimeWidows.show();
            } else {
                if (alarmTimeWidows.isShow()) {
                    alarmTimeWidows.dismiss();
                } else {
                    alarmTimeWidows.setDelegate(this);
                    alarmTimeWidows.show();
                }
            }

        } else if (v.getId() == R.id.carinquirykit_advanced_accessposition_rl) {
            if (crumbsAreaListWindows == null) {
                // Height is capped at three quarters of the screen height minus 51dp. For example,
                // a 2000 px screen where 51dp is 153 px gives (2000 - 153) * 3 / 4 = 1385 px after
                // integer division. The window also receives iType.
                crumbsAreaListWindows = (CICrumbsAreaListWindows) new XPopup.Builder(context)
                        .atView(bottomView)
                        .popupPosition(PopupPosition.Bottom)
                        .maxHeight((ScreenUtils.getScreenHeight(context) - (DensityUtil.dip2px(context, 51))) * 3 / 4)
                        .autoDismiss(true)
                        .autoOpenSoftInput(true)
                        .setPopupCallback(new XPopupCallback() {
                            @Override
                            public void onShow() {
                            }

                            @Override
                            public void onDismiss() {
                            }
                        })
                        .asCustom(new CICrumbsAreaListWindows(context, true, iType));
                crumbsAreaListWindows.setDelegate(this);
                crumbsAreaListWindows.show();
            } else {
                if (crumbsAreaListWindows.isShow()) {
                    crumbsAreaListWindows.dismiss();
                } else {
                    crumbsAreaListWindows.setDelegate(this);
                    crumbsAreaListWindows.show();
                }
            }
        } else if (v.getId() == R.id.carinquirykit_advanced_car_area_ll) {
            // The belonging-area options are rebuilt from the string array on every click, each
            // entry taking its index as its id, with "0" for the first entry. Only the first build
            // of blongAreaWidows uses this list; an existing window keeps the list it was built
            // with.
            ArrayList<CarInfo> carInfos = new ArrayList<>();
            String[] blongAreaArray = getResources().getStringArray(R.array.carinquirykit_car_blong_area_array);
            for (int i = 0; i < blongAreaArray.length; i++) {
                CarInfo carInfo = new CarInfo();
                carInfo.setCarinquirykitCommonCaption(blongAreaArray[i]);
                carInfo.setCarinquirykitCommonId(i + "");
                carInfos.add(carInfo);
            }
            // The arrow switches to expanded before the window opens. onDismiss, the toggle branch
            // and the item callback each set it back to down.
            setCarNumImgState(true);
            if (blongAreaWidows == null) {
                blongAreaWidows = (CIBlongAreaWidows) new XPopup.Builder(getContext())
                        .atView(bottomView)
                        .popupPosition(PopupPosition.Bottom) //手动指定弹窗的位置
                        .autoDismiss(true)
                        .autoOpenSoftInput(true)
                        .setPopupCallback(new XPopupCallback() {
                            @Override
                            public void onShow() {
                            }

                            @Override
                            public void onDismiss() {
                                // Resets the arrow whenever the area window closes, including when
                                // autoDismiss closes it by an outside tap.
                                setCarNumImgState(false);
                            }
                        })
                        .asCustom(new CIBlongAreaWidows(getContext(), carInfos, CommonMacro.CI_XPOPUP_SHOW_DIRECTION_BOTTOM));
                blongAreaWidows.setCarInquiryAdvancedViewDelegate(this);
                blongAreaWidows.show();
            } else {
                if (blongAreaWidows.isShow()) {
                    blongAreaWidows.dismiss();
                    setCarNumImgState(false);
                } else {
                    blongAreaWidows.setCarInquiryAdvancedViewDelegate(this);
                    blongAreaWidows.show();
                }
            }
        } else if (v.getId() == R.id.carinquirykit_advanced_accessarea_rl) {
            if (carAccessAreaWidows == null) {
                // The list is handed over when the window is first built; a later setter call
                // passes its list to the window's update(). clearWindows forces a rebuild with the
                // current lists. The same applies to the other list-backed pickers below.
                if (carAccessAreas == null) carAccessAreas = new ArrayList<>();
                carAccessAreaWidows = (CICarAccessAreaWidows) new XPopup.Builder(context)
                        .atView(bottomView)
                        .popupPosition(PopupPosition.Bottom) //手动指定弹窗的位置
                        .autoDismiss(true)
                        .autoOpenSoftInput(true)
                        .setPopupCallback(new XPopupCallback() {
                            @Override
                            public void onShow() {
                            }

                            @Override
                            public void onDismiss() {
                            }
                        })
                        .asCustom(new CICarAccessAreaWidows(context, carAccessAreas, CommonMacro.CI_XPOPUP_SHOW_DIRECTION_BOTTOM));
                carAccessAreaWidows.setCarInquiryAdvancedViewDelegate(this);
                carAccessAreaWidows.show();
            } else {
                if (carAccessAreaWidows.isShow()) {
                    carAccessAreaWidows.dismiss();
                } else {
                    carAccessAreaWidows.setCarInquiryAdvancedViewDelegate(this);
                    carAccessAreaWidows.show();
                }
            }
        } else if (v.getId() == R.id.carinquirykit_advanced_accesstype_rl) {
            if (carAccessTypeWidows == null) {
                // A null list is replaced before the build, so the window is created with the same
                // list object the field holds.
                if (carAccessTypes == null) carAccessTypes = new ArrayList<>();
                carAccessTypeWidows = (CICarAccessTypeWidows) new XPopup.Builder(getContext())
                        .atView(bottomView)
                        .popupPosition(PopupPosition.Bottom) //手动指定弹窗的位置
                        .autoDismiss(true)
                        .autoOpenSoftInput(true)
                        .setPopupCallback(new XPopupCallback() {
                            @Override
                            public void onShow() {
                            }

                            @Override
                            public void onDismiss() {
                            }
                        })
                        .asCustom(new CICarAccessTypeWidows(getContext(), carAccessTypes, CommonMacro.CI_XPOPUP_SHOW_DIRECTION_BOTTOM));
                carAccessTypeWidows.setDelegate(this);
                carAccessTypeWidows.show();
            } else {
                if (carAccessTypeWidows.isShow()) {
                    carAccessTypeWidows.dismiss();
                } else {
                    carAccessTypeWidows.setDelegate(this);
                    carAccessTypeWidows.show();
                }
            }
        } else if (v.getId() == R.id.carinquirykit_advanced_accessmethod_rl) {
            if (carAccessMethodWidows == null) {
                if (carAccessMethods == null) carAccessMethods = new ArrayList<>();
                carAccessMethodWidows = (CICarAccessMethodWidows) new XPopup.Builder(getContext())
                        .atView(bottomView)
                        .popupPosition(PopupPosition.Bottom) //手动指定弹窗的位置
                        .autoDismiss(true)
                        .autoOpenSoftInput(true)
                        .setPopupCallback(new XPopupCallback() {
                            @Override
                            public void onShow() {
                            }

                            @Override
                            public void onDismiss() {
                            }
                        })
                        .asCustom(new CICarAccessMethodWidows(getContext(), carAccessMethods, CommonMacro.CI_XPOPUP_SHOW_DIRECTION_BOTTOM));
                carAccessMethodWidows.setDelegate(this);
                carAccessMethodWidows.show();
            } else {
                if (carAccessMethodWidows.isShow()) {
                    carAccessMethodWidows.dismiss();
                } else {
                    carAccessMethodWidows.setDelegate(this);
                    carAccessMethodWidows.show();
                }
            }
        } else if (v.getId() == R.id.carinquirykit_advanced_car_type_rl) {
            if (carTypeWidows == null) {
                // Vehicle types get the same null guard and the same build-or-toggle handling as
                // the other list pickers.
                if (carTypes == null) carTypes = new ArrayList<>();
                carTypeWidows = (CICarTypeWidows) new XPopup.Builder(context)
                        .atView(bottomView)
                        .popupPosition(PopupPosition.Bottom) //手动指定弹窗的位置
                        .autoDismiss(true)
                        .autoOpenSoftInput(true)
                        .setPopupCallback(new XPopupCallback() {
                            @Override
                            public void onShow() {
                            }

                            @Override
                            public void onDismiss() {
                            }
                        })
                        .asCustom(new CICarTypeWidows(context, carTypes, CommonMacro.CI_XPOPUP_SHOW_DIRECTION_BOTTOM));
                carTypeWidows.setCarInquiryAdvancedViewDelegate(this);
                carTypeWidows.show();
            } else {
                if (carTypeWidows.isShow()) {
                    carTypeWidows.dismiss();
                } else {
                    carTypeWidows.setCarInquiryAdvancedViewDelegate(this);
                    carTypeWidows.show();
                }
            }
        } else if (v.getId() == R.id.carinquirykit_advanced_car_color_rl) {
            if (carColorWidows == null) {
                if (carColors == null) carColors = new ArrayList<>();
                carColorWidows = (CICarColorWidows) new XPopup.Builder(context)
                        .atView(bottomView)
                        .popupPosition(PopupPosition.Bottom) //手动指定弹窗的位置
                        .autoDismiss(true)
                        .autoOpenSoftInput(true)
                        .setPopupCallback(new XPopupCallback() {
                            @Override
                            public void onShow() {
                            }

                            @Override
                            public void onDismiss() {
                            }
                        })
                        .asCustom(new CICarColorWidows(context, carColors, CommonMacro.CI_XPOPUP_SHOW_DIRECTION_BOTTOM));
                carColorWidows.setDelegate(this);
                carColorWidows.show();
            } else {
                if (carColorWidows.isShow()) {
                    carColorWidows.dismiss();
                } else {
                    carColorWidows.setDelegate(this);
                    carColorWidows.show();
                }
            }
        } else if (v.getId() == R.id.carinquirykit_advanced_car_platecolor_rl) {
            if (carPlateColorWidows == null) {
                if (carLicensePlateColors == null) carLicensePlateColors = new ArrayList<>();
                carPlateColorWidows = (CICarPlateColorWidows) new XPopup.Builder(context)
                        .atView(bottomView)
                        .popupPosition(PopupPosition.Bottom) //手动指定弹窗的位置
                        .autoDismiss(true)
                        .autoOpenSoftInput(true)
                        .setPopupCallback(new XPopupCallback() {
                            @Override
                            public void onShow() {
                            }

                            @Override
                            public void onDismiss() {
                            }
                        })
                        .asCustom(new CICarPlateColorWidows(context, carLicensePlateColors, CommonMacro.CI_XPOPUP_SHOW_DIRECTION_BOTTOM));
                carPlateColorWidows.setDelegate(this);
                carPlateColorWidows.show();
            } else {
                if (carPlateColorWidows.isShow()) {
                    carPlateColorWidows.dismiss();
                } else {
                    carPlateColorWidows.setDelegate(this);
                    carPlateColorWidows.show();
                }
            }
        } else if (v.getId() == R.id.carinquirykit_advanced_search_btn) {
            // All three text fields are read and trimmed even when their rows are hidden for the
            // current type. Blank fields store empty strings, overwriting any value the condition
            // held.
            String carNum = carNumEdit.getText().toString().trim();
            String carUserName = carUserNameEdit.getText().toString().trim();
            String carUserPhone = carUserPhoneEdit.getText().toString().trim();
            // The remaining fields were written earlier by the picker callbacks and
            // onClickFilterConfirm. Search only adds the typed text before handing the condition
            // over.
            if (fliterTemp != null) {
                fliterTemp.setCarNum(carNum);
                fliterTemp.setCarUserName(carUserName);
                fliterTemp.setCarUserPhone(carUserPhone);
            }
            // Without a matching delegate, the search click only updates fliterTemp.
            if (delegate instanceof CICarInquiryAdvancedViewDelegate) {
                ((CICarInquiryAdvancedViewDelegate) delegate).onClickSearch(fliterTemp);
            }
        }
    }

    @Override
    public void onBlongAreaonItemClick(CarInfo carInfo) {
        // Closes the area window and resets the arrow, since this callback may run while the
        // window is still showing.
        if (blongAreaWidows != null && blongAreaWidows.isShow()) {
            blongAreaWidows.dismiss();
            setCarNumImgState(false);
        }
        if (carInfo != null && carAreaTxt != null) {
            carAreaTxt.setText(carInfo.getCarinquirykitCommonCaption());
            if (fliterTemp != null) {
                // Id "0" (the first array entry) stores an empty car area, while any other id
                // stores its caption. The row shows the caption and the id is stored in both
                // cases. For example, picking index 3 stores that entry's caption and id "3".
                if ("0".equals(carInfo.getCarinquirykitCommonId())) fliterTemp.setCarArea("");
                else
                    fliterTemp.setCarArea(carInfo.getCarinquirykitCommonCaption());//CarArea
                fliterTemp.setCarAreaId(carInfo.getCarinquirykitCommonId());
            }
        }
    }

    @Override
    public void onAccressAreaItemClick(CarInfo carInfo) {
        if (carAccessAreaWidows != null && carAccessAreaWidows.isShow()) {
            carAccessAreaWidows.dismiss();
        }
        // Stores both the id and the caption of the chosen exit area. The caption is what
        // initViewData restores for type one.
        if (carInfo != null && accessAreaTxt != null) {
            accessAreaTxt.setText(carInfo.getCarinquirykitCommonCaption());
            if (fliterTemp != null) {
                fliterTemp.setsAccessAreaId(carInfo.getCarinquirykitCommonId());
                fliterTemp.setsAccessAreaCaption(carInfo.getCarinquirykitCommonCaption());//sAccessAreaCaption
            }
        }
    }

    @Override
    public void onAccessTypeItemClick(CarInfo carInfo) {
        if (carAccessTypeWidows != null && carAccessTypeWidows.isShow()) {
            carAccessTypeWidows.dismiss();
        }
        if (carInfo != null && accessTypeTxt != null) {
            accessTypeTxt.setText(carInfo.getCarinquirykitCommonCaption());
            if (fliterTemp != null) {
                // Only the id is stored, so initViewData cannot restore this row's text from the
                // condition.
                fliterTemp.setiAccessTypeId(carInfo.getCarinquirykitCommonId());//iAccessTypeId
            }
        }
    }

    @Override
    public void onAccressMethodItemClick(CarInfo carInfo) {
        if (carAccessMethodWidows != null && carAccessMethodWidows.isShow()) {
            carAccessMethodWidows.dismiss();
        }
        if (carInfo != null && accessMethodTxt != null) {
            accessMethodTxt.setText(carInfo.getCarinquirykitCommonCaption());
            if (fliterTemp != null) {
                // Only the id is stored as the access mode, so initViewData cannot restore this
                // row's text from the condition.
                fliterTemp.setiAccessModeId(carInfo.getCarinquirykitCommonId()); //iAccessModeId
            }
        }
    }

    @Override
    public void onItemCarTypeClick(CarInfo carInfo) {
        // The window is dismissed first. If carTypeTxt is missing, the method returns and the
        // condition keeps its previous vehicle class.
        if (carTypeWidows != null && carTypeWidows.isShow()) carTypeWidows.dismiss();
        if (carTypeTxt == null) return;
        carTypeTxt.setText(carInfo.getCarinquirykitCommonCaption());
        if (fliterTemp != null) {
            fliterTemp.setVehicleClass(carInfo.getCarinquirykitCommonId());//VehicleClass
        }
    }

    @Override
    public void onCarColorItemClick(CarInfo carColor) {
        if (carColorWidows != null && carColorWidows.isShow()) {
            carColorWidows.dismiss();
        }
        if (carColor != null && carColorTxt != null) {
            carColorTxt.setText(carColor.getCarinquirykitCommonCaption());
            if (fliterTemp != null) {
                // The chosen id becomes the vehicle color filter, provided both the choice and the
                // row text exist.
                fliterTemp.setVehicleColor(carColor.getCarinquirykitCommonId());//VehicleColor
            }
        }
    }

    @Override
    public void onCarPlateColorItemClick(CarInfo carInfo) {
        if (carPlateColorWidows != null && carPlateColorWidows.isShow()) {
            carPlateColorWidows.dismiss();
        }
        if (carInfo != null && carPlateColorTxt != null) {
            carPlateColorTxt.setText(carInfo.getCarinquirykitCommonCaption());
            if (fliterTemp != null) {
                // The chosen id becomes the plate color filter, provided both the choice and the
                // row text exist.
                fliterTemp.setPlateColor(carInfo.getCarinquirykitCommonId());//PlateColor
            }
        }
    }

    @Override
    public void onAreaListConfirm(List<ComDevice> selectDevices) {
        if (crumbsAreaListWindows != null && crumbsAreaListWindows.isShow()) {
            crumbsAreaListWindows.dismiss();
        }
        // Only the first selected device is used, and its id and caption become the tollgate
        // filter. A null or empty selection, or a null first entry, only closes the window.
        if (selectDevices != null && selectDevices.size() > 0) {
            ComDevice comDevice = selectDevices.get(0);
            if (comDevice == null) {
                return;
            }
            fliterTemp.setTollgateID(comDevice.getsId());
            fliterTemp.setTollgateCaption(comDevice.getCaption());
            // The condition is updated before this check, so a missing text view still leaves the
            // tollgate filter set.
            if (accessPositionTxt == null) return;
            accessPositionTxt.setText(comDevice.getCaption());
        }
    }

    @Override
    public void onAreaListReset() {

    }

    /**
     * 获取名称
     */
    private String getCaptionStr(List<ComDevice> selectDevices) {
        // Joins the captions with commas in list order; for example, captions A and B give "A,B".
        // A null list or an empty list both give an empty string.
        if (selectDevices == null) return "";
        StringBuilder caption = new StringBuilder("");
        for (int i = 0; i < selectDevices.size(); i++) {
            if (i != 0) {
                caption.append(",");
            }
            caption.append(selectDevices.get(i).getCaption());
        }
        return caption.toString();
    }

    @Override
    public void onClickFilterConfirm(String startTimeStr, String endTimeStr) {
        if (fliterTemp != null) {
            // Each time is stored with ":00" appended. A "yyyy-MM-dd HH:mm" value therefore gains
            // seconds, matching the form of the defaults set in initData.
            fliterTemp.setStartTime(startTimeStr + ":00");
            fliterTemp.setEndTime(endTimeStr + ":00");
        }
        // showTime receives the strings without the appended seconds, which parse directly with
        // its pattern.
        showTime(startTimeStr, endTimeStr);
        // The window closes only after the condition and the row text have been updated.
        if (alarmTimeWidows != null && alarmTimeWidows.isShow()) {
            alarmTimeWidows.dismiss();
        }
    }

    /**
     * 清除所有窗口
     */
    public void clearWindows(){
        // Only drops the references; a window that is showing is not dismissed here. The next
        // click on each row builds a new window from the current lists and sets the delegate
        // again.
        if (blongAreaWidows != null) {
            blongAreaWidows = null;
        }
        if (carAccessAreaWidows != null) {
            carAccessAreaWidows = null;
        }
        if (carAccessTypeWidows != null) {
            carAccessTypeWidows = null;
        }
        if (carAccessMethodWidows != null) {
            carAccessMethodWidows = null;
        }
        if (carTypeWidows != null) {
            carTypeWidows = null;
        }
        if (carColorWidows != null) {
            carColorWidows = null;
        }
        if (carPlateColorWidows != null) {
            carPlateColorWidows = null;
        }
        if (crumbsAreaListWindows != null) {
            crumbsAreaListWindows = null;
        }
    }

}
