/*
 * Shows the detail screen for one car record in one of three layouts chosen by an integer record
 * type. initData takes the type and a CarRecordInfo. It first shows or hides rows and divider
 * lines for that type in rsetViewVisibility, then refreshData fills the visible text fields and
 * loads the main snapshot with Glide. The Glide callbacks set loadState, which decides whether a
 * tap on the main image asks for a preview; the capture list for the second and third types is
 * kept in imgUrls and the adapter, which onItemClick reads. Back and preview taps reach the
 * delegate only when it implements CICarInquiryRecordDetailViewDelegate.
 */
package com.mobile.widget.carinquirykit.main.detail;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mobile.support.common.base.BaseView;
import com.mobile.support.common.widget.HorizontalListView.HorizontalListView;
import com.mobile.support.common.widget.HorizontalListView.HorizontalListViewAdapter;
import com.mobile.widget.carinquirykit.R;
import com.mobile.widget.carinquirykit.main.CICarWebInterface.bean.CarRecordInfo;
import com.mobile.widget.carinquirykit.main.common.macro.CICarInquiryMacro;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.ArrayList;

/**
 * 记录详情界面
 */
public class CICarInquiryRecordDetailView extends BaseView implements AdapterView.OnItemClickListener {

    /**
     * 返回图标
     */
    private ImageView backImg;
    /**
     * 大图
     */
    private ImageView bigImg;
    /**
     * 大图 rl
     */
    private RelativeLayout bigImgRl;
    /**
     * 车主
     */
    private RelativeLayout carUserNameRl;
    /**
     * Each RelativeLayout row is shown or hidden by rsetViewVisibility, while its paired TextView
     * is filled by refreshData; a value that TextUtils.isEmpty reports as empty shows the shared
     * no-data string instead.
     */
    private TextView carUserNameTxt;
    /**
     * 车主电话
     */
    private RelativeLayout carUserPhoneRl;
    private TextView carUserPhoneTxt;
    /**
     * 车牌号
     */
    private RelativeLayout carNumRl;
    /**
     * Plate number from getsCarName, filled for the first and second types; the third type hides
     * this row and leaves the text unchanged.
     */
    private TextView carNumTxt;
    /**
     * 抓拍时间
     */
    private RelativeLayout carTimeRl;
    /**
     * Filled from getPassTime for the second and third record types.
     */
    private TextView carTimeTxt;
    /**
     * 抓拍位置
     */
    private RelativeLayout carPositionRl;
    /**
     * Shows getTollgateName for the second and third record types.
     */
    private TextView carPositionTxt;
    /**
     * 车类型
     */
    private RelativeLayout carTypeRl;
    /**
     * Shows getVehicleClassName for the second and third record types.
     */
    private TextView carTypeTxt;
    /**
     * 车颜色
     */
    private RelativeLayout carColorRl;
    /**
     * Vehicle colour name, shown and filled only for the second record type.
     */
    private TextView carColorTxt;
    /**
     * 车主联系电话
     */
    private RelativeLayout carContactNumRl;
    private TextView carContactNumTxt;
    /**
     * 车辆出入时间
     */
    private RelativeLayout carAccessTimeRl;
    private TextView carAccessTimeTxt;
    /**
     * 车辆出入方式
     */
    private RelativeLayout carAccessMethodRl;
    /**
     * Set from a fixed string resource chosen by getiAccessModeId, not from text in the record.
     */
    private TextView carAccessMethodTxt;
    /**
     * 出入类型
     */
    private RelativeLayout carAccessTypeRl;
    /**
     * Set from a fixed string resource chosen by getiAccessTypeId, not from text in the record.
     */
    private TextView carAccessTypeTxt;
    /**
     * 出入地区
     */
    private RelativeLayout carAccessAreaRl;
    private TextView carAccessAreaTxt;
    /**
     * 所属区域
     */
    private RelativeLayout carAffiliatedAreaRl;
    private TextView carAffiliatedAreaTxt;
    /**
     * 抓拍设备
     */
    private RelativeLayout carSnapDeviceRl;
    private TextView carSnapDeviceTxt;
    /**
     * 车牌颜色
     */
    private RelativeLayout carPlateColorRl;
    /**
     * Filled and shown only for the second record type.
     */
    private TextView carPlateColorTxt;
    /**
     * 抓拍图片列表
     */
    private HorizontalListView horizontalListView;
    /**
     * 抓拍图
     */
    private RelativeLayout carSnapPicRl;
    /**
     * 车牌图片
     */
    private RelativeLayout carSnapLicensePlateRl;
    /**
     * 分割线
     */
    private View line1, line2, line3, line4, line5, line6,
            line7, line8, line9, line10, line11, line12, line13, line14, line15;
    /**
     * Built on the first call to showHorizontalListImages and reused afterwards; onItemClick reads
     * its getMap to decide which thumbnails may open a preview.
     */
    private HorizontalListViewAdapter adapter;
    /**
     * Last list given to showHorizontalListImages; it stays null for the first record type, so
     * item clicks then only log and return.
     */
    private ArrayList<String> imgUrls;
    /**
     * Record currently shown; a tap on the big image reads its getsUrl to build the preview list.
     */
    private CarRecordInfo carRecordInfo;
    /**
     * True only after the latest Glide callback for the big image reported success; it starts
     * false and turns false again on failure, so a big-image tap does nothing until a load
     * succeeds.
     */
    private boolean loadState;
    /**
     * Shown in place of bigImg when the big image fails to load.
     */
    private ImageView errorImgImg;

    public CICarInquiryRecordDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * 初始化xml视图
     */
    @Override
    protected void setInflate() {
        // With a root given, inflate attaches the layout to this view and returns that root, so
        // view is this view itself and initViews finds the ids beneath it.
        view = LayoutInflater.from(context).inflate(R.layout.carinquirykit_activity_record_detail_view, this);
    }

    /**
     * Expects objects[0] to be the record type as an Integer and objects[1] a CarRecordInfo. A
     * null array returns with nothing changed, while a shorter array or wrong element types throw
     * when cast. Visibility is set before data, so rows for the type are arranged even when the
     * record is null and refreshData returns early.
     */
    @Override
    public void initData(Object... objects) {
        if (objects == null) {
            return;
        }
        //记录类型
        int recordType = (int) objects[0];
        rsetViewVisibility(recordType);
        //记录信息
        carRecordInfo = (CarRecordInfo) objects[1];
        // carRecordInfo has already been assigned above even when null, which makes a later
        // big-image tap return early.
        refreshData(recordType, carRecordInfo);
    }

    /**
     * 刷新数据
     */
    private void refreshData(int recordType, CarRecordInfo carRecordInfo) {
        // Fills the text rows for the record type and starts the big-image load. A null record
        // only logs, leaving text and image from any earlier call in place. Null and empty strings
        // both show the no-data string.
        if (carRecordInfo == null) {
            BCLLog.e("carRecordInfo == null");
            return;
        }
        this.carRecordInfo = carRecordInfo;
        // Loads getsUrl into bigImg with full disk caching, memory cache on, fit-center scaling
        // and no animation. The load is asynchronous, so the listener callbacks run after
        // refreshData has returned and the text rows are already set.
        Glide.with(context).load(carRecordInfo.getsUrl()).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                // Returning true marks the failure as handled, so Glide does no further error
                // handling on bigImg; the error drawable goes on errorImgImg instead.
                loadState = false;
                bigImg.setVisibility(GONE);
                errorImgImg.setVisibility(VISIBLE);
                errorImgImg.setImageResource(R.drawable.carinquirykit_img_error);
                return true;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                // Returning false lets Glide go on to set the loaded drawable on bigImg.
                loadState = true;
                bigImg.setVisibility(VISIBLE);
                errorImgImg.setVisibility(GONE);
                return false;
            }
        }).diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .fitCenter()
                .dontAnimate()
                .into(bigImg);
        // Only the three record type constants are handled; any other value fills no text here,
        // just as rsetViewVisibility changes no row for it.
        if (recordType == CICarInquiryMacro.CI_CAR_INQUIRY_TYPE_ONE) {
            carUserNameTxt.setText(TextUtils.isEmpty(carRecordInfo.getsCarPersonName()) ? getResources().getString(R.string.carinquirykit_detail_car_no_data) : carRecordInfo.getsCarPersonName());
            carUserPhoneTxt.setText(TextUtils.isEmpty(carRecordInfo.getsCarPhoneNum()) ? getResources().getString(R.string.carinquirykit_detail_car_no_data) : carRecordInfo.getsCarPhoneNum());
            carNumTxt.setText(TextUtils.isEmpty(carRecordInfo.getsCarName()) ? getResources().getString(R.string.carinquirykit_detail_car_no_data) : carRecordInfo.getsCarName());
            // Uses the same getsCarPhoneNum value as the phone row above.
            carContactNumTxt.setText(TextUtils.isEmpty(carRecordInfo.getsCarPhoneNum()) ? getResources().getString(R.string.carinquirykit_detail_car_no_data) : carRecordInfo.getsCarPhoneNum());
            carAccessTimeTxt.setText(TextUtils.isEmpty(carRecordInfo.getDtTime()) ? getResources().getString(R.string.carinquirykit_detail_car_no_data) : carRecordInfo.getDtTime());
            // Maps the access mode id to a fixed string: unknown, plate comparison and by hand
            // each have their own, and any other id falls back to the shared all string.
            if (carRecordInfo.getiAccessModeId() == CICarInquiryMacro.CI_CAR_ACCESS_METHOD_UNKNOWN) {
                carAccessMethodTxt.setText(R.string.carinquirykit_accress_method_nuknown);
            } else if (carRecordInfo.getiAccessModeId() == CICarInquiryMacro.CI_CAR_ACCESS_METHOD_BY_COMPARE_PLATE) {
                carAccessMethodTxt.setText(R.string.carinquirykit_accress_method_by_plate_compare);
            } else if (carRecordInfo.getiAccessModeId() == CICarInquiryMacro.CI_CAR_ACCESS_METHOD_BY_HAND) {
                carAccessMethodTxt.setText(R.string.carinquirykit_accress_method_by_hand);
            } else {
                carAccessMethodTxt.setText(R.string.carinquirykit_accress_method_all);
            }
            // Same mapping for the access type id; an id other than unknown, enter or leave shows
            // the same all string that the access method uses.
            if (carRecordInfo.getiAccessTypeId() == CICarInquiryMacro.CI_CAR_ACCESS_TYPE_UNKNOWN) {
                carAccessTypeTxt.setText(R.string.carinquirykit_accress_type_nuknown);
            } else if (carRecordInfo.getiAccessTypeId() == CICarInquiryMacro.CI_CAR_ACCESS_TYPE_ENTER) {
                carAccessTypeTxt.setText(R.string.carinquirykit_accress_type_enter);
            } else if (carRecordInfo.getiAccessTypeId() == CICarInquiryMacro.CI_CAR_ACCESS_TYPE_LEAVE) {
                carAccessTypeTxt.setText(R.string.carinquirykit_accress_type_leave);
            } else {
                carAccessTypeTxt.setText(R.string.carinquirykit_accress_method_all);
            }
            carAccessAreaTxt.setText(TextUtils.isEmpty(carRecordInfo.getsAccessAreaCaption()) ? getResources().getString(R.string.carinquirykit_detail_car_no_data) : carRecordInfo.getsAccessAreaCaption());
            carAffiliatedAreaTxt.setText(TextUtils.isEmpty(carRecordInfo.getsAreaCaption()) ? getResources().getString(R.string.carinquirykit_detail_car_no_data) : carRecordInfo.getsAreaCaption());
            carSnapDeviceTxt.setText(TextUtils.isEmpty(carRecordInfo.getsDeviceCaption()) ? getResources().getString(R.string.carinquirykit_detail_car_no_data) : carRecordInfo.getsDeviceCaption());
        } else if (recordType == CICarInquiryMacro.CI_CAR_INQUIRY_TYPE_TWO) {
            // Second type: plate, pass time, tollgate, vehicle class, vehicle colour and plate
            // colour, followed by the capture thumbnails.
            carNumTxt.setText(TextUtils.isEmpty(carRecordInfo.getsCarName()) ? getResources().getString(R.string.carinquirykit_detail_car_no_data) : carRecordInfo.getsCarName());
            carTimeTxt.setText(TextUtils.isEmpty(carRecordInfo.getPassTime()) ? getResources().getString(R.string.carinquirykit_detail_car_no_data) : carRecordInfo.getPassTime());
            carPositionTxt.setText(TextUtils.isEmpty(carRecordInfo.getTollgateName()) ? getResources().getString(R.string.carinquirykit_detail_car_no_data) : carRecordInfo.getTollgateName());
            carTypeTxt.setText(TextUtils.isEmpty(carRecordInfo.getVehicleClassName()) ? getResources().getString(R.string.carinquirykit_detail_car_no_data) : carRecordInfo.getVehicleClassName());
            carColorTxt.setText(TextUtils.isEmpty(carRecordInfo.getVehicleColorName()) ? getResources().getString(R.string.carinquirykit_detail_car_no_data) : carRecordInfo.getVehicleColorName());
            carPlateColorTxt.setText(TextUtils.isEmpty(carRecordInfo.getPlateColorName()) ? getResources().getString(R.string.carinquirykit_detail_car_no_data) : carRecordInfo.getPlateColorName());
            // Only the second and third types fill the thumbnail list, so imgUrls and adapter stay
            // untouched for the first type.
            showHorizontalListImages(carRecordInfo.getImgUrls());
        } else if (recordType == CICarInquiryMacro.CI_CAR_INQUIRY_TYPE_THREE) {
            // Third type fills only time, tollgate and class; its colour and plate rows are
            // hidden.
            carTimeTxt.setText(TextUtils.isEmpty(carRecordInfo.getPassTime()) ? getResources().getString(R.string.carinquirykit_detail_car_no_data) : carRecordInfo.getPassTime());
            carPositionTxt.setText(TextUtils.isEmpty(carRecordInfo.getTollgateName()) ? getResources().getString(R.string.carinquirykit_detail_car_no_data) : carRecordInfo.getTollgateName());
            carTypeTxt.setText(TextUtils.isEmpty(carRecordInfo.getVehicleClassName()) ? getResources().getString(R.string.carinquirykit_detail_car_no_data) : carRecordInfo.getVehicleClassName());
            showHorizontalListImages(carRecordInfo.getImgUrls());
        }
    }

    /**
     * 初始化子VIEW
     */
    @Override
    protected void initViews() {
        // Looks up each row, its text and the divider after it by id in the inflated view. These
        // fields must be set before rsetViewVisibility, refreshData or addListener run, since
        // those methods use the views without null checks.
        backImg = view.findViewById(R.id.carinquirykit_record_detail_back);
        bigImg = view.findViewById(R.id.carinquirykit_detail_big_img);
        bigImgRl = view.findViewById(R.id.carinquirykit_detail_big_rl);
        // Error image that takes the place of bigImg when a load fails.
        errorImgImg = view.findViewById(R.id.carinquirykit_detail_error_img);
        carUserNameRl = view.findViewById(R.id.carinquirykit_detail_car_username_rl);
        carUserNameTxt = view.findViewById(R.id.carinquirykit_detail_car_username_txt);
        // Each lineN is the divider for one row and follows that row's visibility; line15 belongs
        // to the plate colour row.
        line1 = view.findViewById(R.id.carinquirykit_detail_line1);
        carUserPhoneRl = view.findViewById(R.id.carinquirykit_detail_car_userphone_rl);
        carUserPhoneTxt = view.findViewById(R.id.carinquirykit_detail_car_userphone_txt);
        line2 = view.findViewById(R.id.carinquirykit_detail_line2);
        carNumRl = view.findViewById(R.id.carinquirykit_detail_car_num_rl);
        carNumTxt = view.findViewById(R.id.carinquirykit_detail_car_num_txt);
        line3 = view.findViewById(R.id.carinquirykit_detail_line3);
        carTimeRl = view.findViewById(R.id.carinquirykit_detail_car_time_rl);
        carTimeTxt = view.findViewById(R.id.carinquirykit_detail_car_time_txt);
        line4 = view.findViewById(R.id.carinquirykit_detail_line4);
        carPositionRl = view.findViewById(R.id.carinquirykit_detail_car_position_rl);
        carPositionTxt = view.findViewById(R.id.carinquirykit_detail_car_position_txt);
        line5 = view.findViewById(R.id.carinquirykit_detail_line5);
        carTypeRl = view.findViewById(R.id.carinquirykit_detail_car_type_rl);
        carTypeTxt = view.findViewById(R.id.carinquirykit_detail_car_type_txt);
        line6 = view.findViewById(R.id.carinquirykit_detail_line6);
        carColorRl = view.findViewById(R.id.carinquirykit_detail_car_color_rl);
        carColorTxt = view.findViewById(R.id.carinquirykit_detail_car_color_txt);
        line7 = view.findViewById(R.id.carinquirykit_detail_line7);
        carContactNumRl = view.findViewById(R.id.carinquirykit_detail_car_contact_num_rl);
        carContactNumTxt = view.findViewById(R.id.carinquirykit_detail_car_contact_num_txt);
        line8 = view.findViewById(R.id.carinquirykit_detail_line8);
        carAccessTimeRl = view.findViewById(R.id.carinquirykit_detail_car_access_time_rl);
        carAccessTimeTxt = view.findViewById(R.id.carinquirykit_detail_car_access_time_txt);
        line9 = view.findViewById(R.id.carinquirykit_detail_line9);
        carAccessMethodRl = view.findViewById(R.id.carinquirykit_detail_car_access_method_rl);
        carAccessMethodTxt = view.findViewById(R.id.carinquirykit_detail_car_access_method_txt);
        line10 = view.findViewById(R.id.carinquirykit_detail_line10);
        carAccessTypeRl = view.findViewById(R.id.carinquirykit_detail_car_access_type_rl);
        carAccessTypeTxt = view.findViewById(R.id.carinquirykit_detail_car_access_type_txt);
        line11 = view.findViewById(R.id.carinquirykit_detail_line11);
        carAccessAreaRl = view.findViewById(R.id.carinquirykit_detail_car_access_area_rl);
        carAccessAreaTxt = view.findViewById(R.id.carinquirykit_detail_car_access_area_txt);
        line12 = view.findViewById(R.id.carinquirykit_detail_line12);
        carAffiliatedAreaRl = view.findViewById(R.id.carinquirykit_detail_car_affiliated_area_rl);
        carAffiliatedAreaTxt = view.findViewById(R.id.carinquirykit_detail_car_affiliated_area_txt);
        line13 = view.findViewById(R.id.carinquirykit_detail_line13);
        carSnapDeviceRl = view.findViewById(R.id.carinquirykit_detail_car_snap_device_rl);
        carSnapDeviceTxt = view.findViewById(R.id.carinquirykit_detail_car_snap_device_txt);
        line14 = view.findViewById(R.id.carinquirykit_detail_line14);
        carPlateColorRl = view.findViewById(R.id.carinquirykit_detail_car_platecolor_rl);
        carPlateColorTxt = view.findViewById(R.id.carinquirykit_detail_car_platecolor_txt);
        line15 = view.findViewById(R.id.carinquirykit_detail_line15);
        carSnapPicRl = view.findViewById(R.id.carinquirykit_detail_car_snap_pic_rl);
        carSnapLicensePlateRl = view.findViewById(R.id.carinquirykit_detail_car_snap_license_plate_rl);
        horizontalListView = view.findViewById(R.id.carinquirykit_detail_horizontallistview);
    }

    /**
     * 根据记录类型设置界面效果
     *
     * @param recordType 记录类型
     */
    private void rsetViewVisibility(int recordType) {
        // Sets every row, divider and picture section for the given type, so showing a new type on
        // the same view leaves no row from the earlier type visible. A value outside the three
        // type constants changes nothing. For example, the first type shows owner, phone, plate
        // and access rows and hides the time, tollgate, class, colour and thumbnail sections.
        if (recordType == CICarInquiryMacro.CI_CAR_INQUIRY_TYPE_ONE) {
            // The big image section shows for all three record types.
            bigImgRl.setVisibility(VISIBLE);
            carUserNameRl.setVisibility(VISIBLE);
            line1.setVisibility(VISIBLE);
            carUserPhoneRl.setVisibility(VISIBLE);
            line2.setVisibility(VISIBLE);
            carNumRl.setVisibility(VISIBLE);
            line3.setVisibility(VISIBLE);
            carTimeRl.setVisibility(GONE);
            line4.setVisibility(GONE);
            carPositionRl.setVisibility(GONE);
            line5.setVisibility(GONE);
            carTypeRl.setVisibility(GONE);
            line6.setVisibility(GONE);
            carColorRl.setVisibility(GONE);
            line7.setVisibility(GONE);
            carPlateColorRl.setVisibility(GONE);
            line15.setVisibility(GONE);
            carContactNumRl.setVisibility(GONE);
            line8.setVisibility(GONE);
            carAccessTimeRl.setVisibility(VISIBLE);
            line9.setVisibility(VISIBLE);
            carAccessMethodRl.setVisibility(VISIBLE);
            line10.setVisibility(VISIBLE);
            carAccessTypeRl.setVisibility(VISIBLE);
            line11.setVisibility(VISIBLE);
            carAccessAreaRl.setVisibility(VISIBLE);
            line12.setVisibility(VISIBLE);
            carAffiliatedAreaRl.setVisibility(VISIBLE);
            line13.setVisibility(VISIBLE);
            carSnapDeviceRl.setVisibility(VISIBLE);
            line14.setVisibility(VISIBLE);
            // The first type has no thumbnail list, only the big image.
            carSnapPicRl.setVisibility(GONE);
            carSnapLicensePlateRl.setVisibility(GONE);
            horizontalListView.setVisibility(GONE);
        } else if (recordType == CICarInquiryMacro.CI_CAR_INQUIRY_TYPE_TWO) {
            // Second type shows vehicle rows and the capture list and hides owner and access rows.
            bigImgRl.setVisibility(VISIBLE);
            carUserNameRl.setVisibility(GONE);
            line1.setVisibility(GONE);
            carUserPhoneRl.setVisibility(GONE);
            line2.setVisibility(GONE);
            carNumRl.setVisibility(VISIBLE);
            line3.setVisibility(VISIBLE);
            carTimeRl.setVisibility(VISIBLE);
            line4.setVisibility(VISIBLE);
            carPositionRl.setVisibility(VISIBLE);
            line5.setVisibility(VISIBLE);
            carTypeRl.setVisibility(VISIBLE);
            line6.setVisibility(VISIBLE);
            carColorRl.setVisibility(VISIBLE);
            line7.setVisibility(VISIBLE);
            carPlateColorRl.setVisibility(VISIBLE);
            line15.setVisibility(VISIBLE);
            carContactNumRl.setVisibility(GONE);
            line8.setVisibility(GONE);
            carAccessTimeRl.setVisibility(GONE);
            line9.setVisibility(GONE);
            carAccessMethodRl.setVisibility(GONE);
            line10.setVisibility(GONE);
            carAccessTypeRl.setVisibility(GONE);
            line11.setVisibility(GONE);
            carAccessAreaRl.setVisibility(GONE);
            line12.setVisibility(GONE);
            carAffiliatedAreaRl.setVisibility(GONE);
            line13.setVisibility(GONE);
            carSnapDeviceRl.setVisibility(GONE);
            line14.setVisibility(GONE);
            // The capture heading and horizontal list show; the license plate picture section
            // stays hidden in every branch.
            carSnapPicRl.setVisibility(VISIBLE);
            carSnapLicensePlateRl.setVisibility(GONE);
            horizontalListView.setVisibility(VISIBLE);
        } else if (recordType == CICarInquiryMacro.CI_CAR_INQUIRY_TYPE_THREE) {
            // Third type shows only time, tollgate and class among the rows, plus the capture
            // list.
            bigImgRl.setVisibility(VISIBLE);
            carUserNameRl.setVisibility(GONE);
            line1.setVisibility(GONE);
            carUserPhoneRl.setVisibility(GONE);
            line2.setVisibility(GONE);
            // The plate number row is hidden here, so carNumTxt keeps whatever text it held
            // before.
            carNumRl.setVisibility(GONE);
            line3.setVisibility(GONE);
            carTimeRl.setVisibility(VISIBLE);
            line4.setVisibility(VISIBLE);
            carPositionRl.setVisibility(VISIBLE);
            line5.setVisibility(VISIBLE);
            carTypeRl.setVisibility(VISIBLE);
            line6.setVisibility(VISIBLE);
            carColorRl.setVisibility(GONE);
            line7.setVisibility(GONE);
            carPlateColorRl.setVisibility(GONE);
            line15.setVisibility(GONE);
            carContactNumRl.setVisibility(GONE);
            line8.setVisibility(GONE);
            carAccessTimeRl.setVisibility(GONE);
            line9.setVisibility(GONE);
            carAccessMethodRl.setVisibility(GONE);
            line10.setVisibility(GONE);
            carAccessTypeRl.setVisibility(GONE);
            line11.setVisibility(GONE);
            carAccessAreaRl.setVisibility(GONE);
            line12.setVisibility(GONE);
            carAffiliatedAreaRl.setVisibility(GONE);
            line13.setVisibility(GONE);
            carSnapDeviceRl.setVisibility(GONE);
            line14.setVisibility(GONE);
            carSnapPicRl.setVisibility(VISIBLE);
            carSnapLicensePlateRl.setVisibility(GONE);
            horizontalListView.setVisibility(VISIBLE);
        }
    }

    /**
     * 显示抓拍图
     *
     * @param imgUrls 图片地址
     */
    private void showHorizontalListImages(ArrayList<String> imgUrls) {
        // Returns on a null list, leaving the earlier list and adapter as they were. The first
        // call builds the adapter and attaches it to the list view; later calls hand the new list
        // to that adapter and ask for a redraw.
        if (imgUrls == null || imgUrls.size() < 0) {
            return;
        }
        // Kept for onItemClick, which passes the whole list with the tapped index to the delegate.
        this.imgUrls = imgUrls;
        if (adapter == null) {
            adapter = new HorizontalListViewAdapter(context, imgUrls);
            horizontalListView.setAdapter(adapter);
        } else {
            // Hands the new list to the existing adapter; notifyDataSetChanged then makes the list
            // view redraw with it.
            adapter.updataList(imgUrls);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 添加子view监听器
     */
    @Override
    protected void addListener() {
        // Back and big-image taps use this view as their click listener, and thumbnail taps go to
        // onItemClick.
        backImg.setOnClickListener(this);
        bigImgRl.setOnClickListener(this);
        horizontalListView.setOnItemClickListener(this);
    }

    /**
     * 子View点击事件
     */
    @Override
    protected void onClickListener(View v) {
        // Dispatches by view id; only the back button and the big image section are handled, and
        // any other click does nothing.
        if (v.getId() == R.id.carinquirykit_record_detail_back) {
            //返回
            if (delegate instanceof CICarInquiryRecordDetailViewDelegate) {
                ((CICarInquiryRecordDetailViewDelegate) delegate).onClickBack();
            }
        } else if (v.getId() == R.id.carinquirykit_detail_big_rl) {
            // With no record shown there is no URL to preview.
            if (carRecordInfo == null) {
                return;
            }
            //点击大图 预览
            ArrayList<String> imgUrls = new ArrayList<>();
            // The preview list holds just the big image URL, so the index passed on is 0.
            imgUrls.add(carRecordInfo.getsUrl());
            // A tap before a successful load, or after a failed one, is ignored so the preview
            // never opens on an image that did not load.
            if (!loadState) {
                return;
            }
            // A delegate that is null or of another type makes the tap do nothing.
            if (delegate instanceof CICarInquiryRecordDetailViewDelegate) {
                ((CICarInquiryRecordDetailViewDelegate) delegate).onClickPreViewPic(0, imgUrls);
            }
        }
    }

    /**
     * AdapterView点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Logs and returns when no thumbnail list has been set or it is empty.
        if (imgUrls == null || imgUrls.size() <= 0 || position > imgUrls.size()) {
            BCLLog.e("imgUrls == null || imgUrls.size() <= 0 || position > imgUrls.size()");
            return;
        }
        // Preview opens only for a position whose entry in the adapter's map is present and true.
        // A missing key or a false value ignores the click.
        if (adapter != null && adapter.getMap().containsKey(position) && adapter.getMap().get(position)) {
            // The delegate gets the tapped position together with the full thumbnail list so the
            // preview can start at that image.
            if (delegate instanceof CICarInquiryRecordDetailViewDelegate) {
                ((CICarInquiryRecordDetailViewDelegate) delegate).onClickPreViewPic(position, imgUrls);
            }
        }
    }

    /**
     * 事件回调
     */
    public interface CICarInquiryRecordDetailViewDelegate {
        /**
         * 返回
         */
        void onClickBack();

        /**
         * 查看大图
         *
         * @param currentIndex   当前预览图片索引
         * @param previewImgUrls 预览url
         */
        void onClickPreViewPic(int currentIndex, ArrayList<String> previewImgUrls);
    }
}
