/*
 * Screen for filing an inspection report: a type chosen from a bottom dialog, a location chosen on
 * a map screen, a description, photos, videos and contact details. The activity builds the views
 * and input limits and forwards user actions to IKAddInspectionPresenter. The presenter answers
 * through the view callbacks, which apply capture limits, show dictionary choices, fill the form
 * from an existing report, or open the success screen. In replay mode, read from the intent, an
 * existing report is loaded and its process and inspection ids go with the commit.
 * bclMapSearchItem is shared state, set by the map result or by a loaded report and read on
 * commit, and a sticky IKEventCloseMessage on EventBus closes the screen.
 */
package com.mobile.widget.widget_inspection.business.addinspection.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.base.BaseFragmentActivity;
import com.mobile.bcwprivacy.BCWPrivacy;
import com.mobile.bcwprivacy.enumeration.BCWPermission;
import com.mobile.bcwprivacy.interfaces.PermissionDialogCallback;
import com.mobile.support.common.util.AppUtils;
import com.mobile.support.common.util.CheckInput;
import com.mobile.widget.dialog.AssButtomDialog;
import com.mobile.widget.widget_inspection.R;
import com.mobile.widget.widget_inspection.bean.IKEventCloseMessage;
import com.mobile.widget.widget_inspection.bean.IKInspectionBean;
import com.mobile.widget.widget_inspection.bean.IKInspectionConfigBean;
import com.mobile.widget.widget_inspection.bean.IKInspectionDetailBean;
import com.mobile.widget.widget_inspection.business.addinspection.contract.IKAddInspectionContract;
import com.mobile.widget.widget_inspection.business.addinspection.presenter.IKAddInspectionPresenter;
import com.mobile.widget.widget_inspection.business.inspectionlist.view.IKInspectionListActivity;
import com.mobile.widget.widget_inspection.business.reportsuccess.view.IKEventCommitSuccessActivity;
import com.mobile.widget.widget_inspection.common.InspectionEnum;
import com.dranonix.bclmap.BCLMapLocationActivity;
import com.dranonix.bclmap.bean.BCLMapSearchItem;
import com.dranonix.bclphoto.BCLPhoto;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description 添加巡检
 */
public class IKAddInspectionActivity extends BaseFragmentActivity implements IKAddInspectionContract.IKAddInspectionView, View.OnClickListener, BCLPhoto.CallBack {

    /**
     * Created in initPresenter; onClick and the first query in loadData check it for null before
     * use.
     */
    private IKAddInspectionPresenter presenter;

    private LinearLayout llRootView;
    private ImageView imgBack;
    private TextView tvTitle;
    private TextView tvReportRecord;
    private LinearLayout llReportType;
    private TextView tvReportType;
    private LinearLayout llReportLocation;
    private TextView tvReportLocation;
    private EditText etDescription;
    private TextView tvDescriptionHint;
    private BCLPhoto bclTakePhoto;
    private BCLPhoto bclTakeVideo;
    private EditText etContact;
    private EditText etMobile;
    private TextView tvCommit;
    /**
     * True only when the intent carries isReplay set to true; it changes the title, hides the
     * record link, loads the existing report and is passed to the commit.
     */
    private boolean isReplay;//是否批复
    /**
     * Holds coordinates from the map screen or from a loaded report; when null, commit sends the
     * position text without latitude or longitude.
     */
    private BCLMapSearchItem bclMapSearchItem;

    /**
     * These ids stay empty strings unless replay mode reads them, and getStringExtra returns null
     * if an extra is absent.
     */
    private String processId = "";
    private String inspectionId = "";

    @Override
    protected void initVariables() {
        Intent intent = getIntent();
        // Both conditions must hold, so an isReplay extra set to false leaves the screen in
        // new-report mode.
        if (intent.hasExtra("isReplay") && intent.getBooleanExtra("isReplay", false)) {
            isReplay = true;
            processId = getIntent().getStringExtra("processId");
            inspectionId = getIntent().getStringExtra("inspectionId");
        }
    }

    @Override
    protected void addListener() {
        // The ids of these views are the ones onClick dispatches on.
        imgBack.setOnClickListener(this);
        llReportType.setOnClickListener(this);
        llReportLocation.setOnClickListener(this);
        tvReportRecord.setOnClickListener(this);
        tvCommit.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        presenter = new IKAddInspectionPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_ik_add_inspection;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        llRootView = (LinearLayout) findViewById(R.id.ll_root_view);
        imgBack = (ImageView) findViewById(R.id.img_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvReportRecord = (TextView) findViewById(R.id.tv_report_record);
        llReportType = (LinearLayout) findViewById(R.id.ll_report_type);
        tvReportType = (TextView) findViewById(R.id.tv_report_type);
        llReportLocation = (LinearLayout) findViewById(R.id.ll_report_location);
        tvReportLocation = (TextView) findViewById(R.id.tv_report_location);
        etDescription = (EditText) findViewById(R.id.et_description);
        tvDescriptionHint = (TextView) findViewById(R.id.tv_description_hint);
        bclTakePhoto = (BCLPhoto) findViewById(R.id.bcl_take_photo);
        bclTakeVideo = (BCLPhoto) findViewById(R.id.bcl_take_video);
        // Only the video picker gets this activity as its BCLPhoto callback; the photo picker is
        // given none here.
        bclTakeVideo.setBCLPhotoCallBack(this);
        etContact = (EditText) findViewById(R.id.et_contact);
        etMobile = (EditText) findViewById(R.id.et_mobile);
        tvCommit = (TextView) findViewById(R.id.tv_commit);

        // Guarded because EventBus throws if the same subscriber registers twice; as the close
        // handler is sticky, a close message already posted is delivered at once and finishes the
        // screen.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Asked as soon as the views exist; denying camera and storage access finishes the
        // activity.
        showGetCameraPermissionDialog();
    }


    @Override
    protected void loadData() {
        ClickUtils.applyPressedBgDark(imgBack);
        // Both pickers observe this activity's lifecycle so they receive its state changes.
        getLifecycle().addObserver(bclTakePhoto);
        getLifecycle().addObserver(bclTakeVideo);
        bclTakePhoto.setAlbumMimeTypes(InspectionEnum.supportPhotoTypes);

        if (presenter != null) {
            // The result arrives in onQueryInspectionSuccess, which sets photo and video limits.
            presenter.queryInspectionInfo();
        }

        // 禁止输入表情 and 限制字符长度
        InputFilter limitEmoji = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Per the InputFilter contract, returning an empty string drops the whole inserted
                // chunk when the check flags it, and null keeps the input unchanged.
                String str = source.toString();
                if (CheckInput.limitInputemojiFilter(str)) {
                    return "";
                } else {
                    return null;
                }
            }
        };

        // Used both by the length filter and by the counter, so changing it updates both.
        int maxLen = 50;
        // One filter array is shared by the description and contact fields, so both get the emoji
        // check and the 50 limit.
        InputFilter[] filters = new InputFilter[]{limitEmoji, new CheckInput.LimitCharLengthFilter(maxLen)};
        etDescription.setFilters(filters);
        etContact.setFilters(filters);

        etDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The format string becomes "%d/50" and the count is the full text length, so 12
                // characters show "12/50".
                tvDescriptionHint.setText(String.format("%d/" + maxLen, etDescription.getText().toString().length()));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The phone field gets the same emoji filter with a length limit of 20.
        int maxLenPhone = 20;
        InputFilter[] phoneFilters = new InputFilter[]{limitEmoji, new CheckInput.LimitCharLengthFilter(maxLenPhone)};
        etMobile.setFilters(phoneFilters);


        if (isReplay) {
            tvTitle.setText(R.string.ik_Add_Inspection_report_title);
            tvReportRecord.setVisibility(View.INVISIBLE);
            // Fills the form through getInspectionDetailSuccess.
            presenter.queryReplayInfo(inspectionId);
        }

    }

    private void showGetCameraPermissionDialog() {
        BCWPrivacy.getInstance()
                .showPermissionDialog(this, BCWPermission.StorageAndCamera, new PermissionDialogCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFailed() {
                        // Leaving on denial means the form is never used without camera and
                        // storage access.
                        finish();
                    }
                });
    }

    private void showGetLocationPermissionDialog() {
        // 弹出定位权限索取对话框
        BCWPrivacy.getInstance()
                .showPermissionDialog(this, BCWPermission.LocationForMap, new PermissionDialogCallback() {
                    @Override
                    public void onSuccess() {
                        // The map opens only after location permission is granted; on denial the
                        // screen stays as it is.
                        gotoMap();
                    }

                    @Override
                    public void onFailed() {

                    }
                });
    }

    private void gotoMap() {
        // 将定位权限标识为已询问过
        AppUtils.saveLocationPermission(this, true);
        Intent intent = new Intent(this, BCLMapLocationActivity.class);
        intent.putExtra("BCLMap.KEY_TITLE_RES_ID", R.drawable.ik_title_bg);
        intent.putExtra("BCLMap.KEY_TITLE_TEXT", StringUtils.getString(R.string.ik_select_apply_position));
        intent.putExtra("BCLMap.KEY_TITLE_RIGHT_BTN_TEXT", StringUtils.getString(R.string.ik_add_inspection_location_complete));
        // Request code 1010 is the value onActivityResult checks to take the picked location.
        startActivityForResult(intent, 1010);
    }

    @Override
    protected void onDetach() {
        // Clears every sticky event on the default bus, not only close messages, so one posted
        // earlier cannot close a later instance.
        EventBus.getDefault().removeAllStickyEvents();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        presenter.onDetach();
    }

    @Override
    public void onQueryInspectionSuccess(IKInspectionConfigBean bean) {
        // Server config sets the photo count, video length, video count and video file size
        // limits.
        bclTakePhoto.setMaxCount(bean.getImgMax());
        bclTakeVideo.setVideoTime(bean.getvMaxLength());
        bclTakeVideo.setMaxCount(bean.getvMaxNum());
        bclTakeVideo.setVideoFileMaxSize(bean.getvMaxSize());
    }

    @Override
    public void onGetDictValuesSuccess(List<String> list) {
        KeyboardUtils.hideSoftInput(IKAddInspectionActivity.this);
        // The tapped position is handed back to the presenter, which turns it into the type name
        // shown; this depends on the dialog list keeping the presenter's order.
        AssButtomDialog assButtomDialog = new AssButtomDialog(this, list, new AssButtomDialog.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                String dictValueName = presenter.getDictValueName(position);
                tvReportType.setText(dictValueName);
            }
        });
        // The dialog is anchored to the root layout.
        assButtomDialog.showBottom(llRootView);
    }

    @Override
    public void onCommitSuccess(String waitId) {

        Intent intent = new Intent();
        intent.setClass(this, IKEventCommitSuccessActivity.class);
        // The id returned by the commit is passed on as workOrderId, and finishing keeps Back from
        // reopening the filled form.
        intent.putExtra("workOrderId", waitId);
        startActivity(intent);
        finish();
    }

    @Override
    public void getInspectionDetailSuccess(IKInspectionDetailBean detailBean) {
        tvReportType.setText(detailBean.getInspection().getUploadTypeName());
        tvReportLocation.setText(detailBean.getInspection().getUploadPosition());
        etDescription.setText(detailBean.getInspection().getDescription());
        // Moves the cursor to the end of the loaded text; the contact and phone fields do the
        // same.
        etDescription.setSelection(etDescription.getText().toString().length());
        bclTakePhoto.setDataSource(detailBean.getPhotoUris());
        bclTakeVideo.setDataSource(detailBean.getVideoUris());
        etContact.setText(detailBean.getInspection().getContact());
        etContact.setSelection(etContact.getText().toString().length());
        etMobile.setText(detailBean.getInspection().getContactPhone());
        etMobile.setSelection(etMobile.getText().toString().length());

        // If a coordinate is missing or fails to parse, no item is kept and only the position
        // text is used on commit.
        try {
            // Double.parseDouble throws NullPointerException on null and NumberFormatException on
            // bad text; with lat "30.5" and lnt "", the second parse throws before any item
            // exists.
            double lat = Double.parseDouble(detailBean.getInspection().getLat());
            double lnt = Double.parseDouble(detailBean.getInspection().getLnt());
            bclMapSearchItem = new BCLMapSearchItem();
            bclMapSearchItem.setName(detailBean.getInspection().getUploadPosition());
            bclMapSearchItem.setLatitude(lat);
            bclMapSearchItem.setLongitude(lnt);
        } catch (NumberFormatException | NullPointerException e) {
            bclMapSearchItem = null;
            e.printStackTrace();
        }
    }

    @Override
    public List<String> getSelectPhotos() {
        // Returns the pickers' current selections through the view contract.
        return bclTakePhoto.getDataResult();
    }


    @Override
    public List<String> getSelectVideos() {
        return bclTakeVideo.getDataResult();
    }

    @Override
    public void showToast(int resid) {
        ToastUtils.showShort(resid);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the map request is used; on cancel the earlier item stays.
        if (requestCode == 1010 && resultCode == RESULT_OK) {
            // If OK comes back with no item, bclMapSearchItem becomes null while the old location
            // text stays, so commit sends that text without coordinates.
            bclMapSearchItem = (BCLMapSearchItem) data.getParcelableExtra("BCLMap.RESULT_DATA");
            if (bclMapSearchItem != null) {
                tvReportLocation.setText(bclMapSearchItem.getName());
            }
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_back) {
            finish();
        } else if (id == R.id.ll_report_type) {
            if (presenter != null) {
                presenter.getDictValuesByTag();
            }
        } else if (id == R.id.ll_report_location) {
            showGetLocationPermissionDialog();
        } else if (id == R.id.tv_report_record) {
            Intent intent = new Intent();
            // List type 2 is passed to the record list screen.
            intent.putExtra("queryIKListType", 2);
            intent.setClass(this, IKInspectionListActivity.class);
            startActivity(intent);
        } else if (id == R.id.tv_commit) {
            if (presenter != null) {
                // The bean takes location, coordinates, description, contact and phone from the
                // form; the report type text is not copied here.
                IKInspectionBean ikInspectionBean = new IKInspectionBean();
                IKInspectionBean.InspectionBean inspection = new IKInspectionBean.InspectionBean();
                inspection.setUploadPosition(tvReportLocation.getText().toString());
                if (bclMapSearchItem != null) {
                    inspection.setLat(bclMapSearchItem.getLatitude());
                    inspection.setLnt(bclMapSearchItem.getLongitude());
                }
                inspection.setDescription(etDescription.getText().toString());
                inspection.setContact(etContact.getText().toString());
                inspection.setContactPhone(etMobile.getText().toString());
                ikInspectionBean.setInspection(inspection);
                // The resource list starts empty in this bean.
                ikInspectionBean.setResourceList(new ArrayList<>());
                // In new-report mode processId and inspectionId are still empty strings.
                presenter.onClickCommit(isReplay, processId, inspectionId, ikInspectionBean);
            }
        }
    }

    /**
     * Sticky and run on the main thread, so a close message closes this screen whenever it
     * registers, including one posted before it opened.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void CloseEvent(IKEventCloseMessage event) {
        finish();
    }

    @Override
    public void onError(String msg) {
        // Presenter errors are shown as short toasts, like showToast.
        ToastUtils.showShort(msg);
    }
}
