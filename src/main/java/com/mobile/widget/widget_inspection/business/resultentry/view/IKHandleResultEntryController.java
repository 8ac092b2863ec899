/*
 * Screen where the user enters an inspection result: a comment of up to 50 characters, a solved or
 * unsolved choice, and photo and video pickers. Through the base activity's hooks, it reads the
 * InspectionProcessParam from the intent, binds views and input filters, asks for the storage and
 * camera permission, and requests the inspection config. That config sets the pickers' limits. On
 * commit it copies the comment and state into the param and wraps it in a new IKReportProcessBean
 * for the presenter. The presenter reports back through the view methods here, and this screen
 * closes once the report is accepted.
 */
package com.mobile.widget.widget_inspection.business.resultentry.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.base.BaseFragmentActivity;
import com.mobile.bcwprivacy.BCWPrivacy;
import com.mobile.bcwprivacy.enumeration.BCWPermission;
import com.mobile.bcwprivacy.interfaces.PermissionDialogCallback;
import com.mobile.support.common.util.CheckInput;
import com.mobile.support.common.util.SoftHideKeyBoardUtil;
import com.mobile.widget.widget_inspection.R;
import com.mobile.widget.widget_inspection.bean.IKInspectionConfigBean;
import com.mobile.widget.widget_inspection.bean.IKReportProcessBean;
import com.mobile.widget.widget_inspection.bean.InspectionProcessParam;
import com.mobile.widget.widget_inspection.business.resultentry.contract.IKHandleResultEntryContract;
import com.mobile.widget.widget_inspection.business.resultentry.presenter.IKHandleResultEntryPresent;
import com.mobile.widget.widget_inspection.common.InspectionEnum;
import com.dranonix.bclphoto.BCLPhoto;

import java.util.ArrayList;
import java.util.List;

public class IKHandleResultEntryController extends BaseFragmentActivity implements IKHandleResultEntryContract.IKHandleResultEntryView, View.OnClickListener, BCLPhoto.CallBack {

    private IKHandleResultEntryPresent presenter;
    /**
     * Defaults to true, so committing without tapping either option reports the item as solved.
     */
    private boolean isSolved = true;
    /**
     * Stays null when the intent has no extras, and then the commit button does nothing.
     */
    private InspectionProcessParam inspectionProcessParam;

    @Override
    protected void onDetach() {
        // Clears the presenter's view reference so that pending network replies stop calling into
        // this activity.
        presenter.onDetach();
    }

    @Override
    protected void initVariables() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) return;
        // A missing key leaves the field null; the cast requires the extra to be an
        // InspectionProcessParam.
        inspectionProcessParam = (InspectionProcessParam) extras.getSerializable("inspectionProcessParam");
    }

    private RelativeLayout rlBack;
    private EditText etRemark;
    private TextView tvCommit;
    private LinearLayout llSolved;
    private LinearLayout llUnSolved;
    private TextView tvDescriptionHint;
    private ImageView imgSolved;
    private ImageView imgUnSolved;

    private BCLPhoto bclTakePhoto;
    private BCLPhoto bclTakeVideo;


    @Override
    protected void addListener() {
        rlBack.setOnClickListener(this);
        tvCommit.setOnClickListener(this);
        llSolved.setOnClickListener(this);
        llUnSolved.setOnClickListener(this);
    }

    /**
     * 设置presenter
     */
    @Override
    protected void initPresenter() {
        presenter = new IKHandleResultEntryPresent(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_ik_result_entry;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        SoftHideKeyBoardUtil.assistActivity(this);

        rlBack = findViewById(R.id.rl_back);
        etRemark = findViewById(R.id.et_remark);
        tvCommit = findViewById(R.id.tv_commit);
        llSolved = findViewById(R.id.ll_solved);
        llUnSolved = findViewById(R.id.ll_unsolved);
        tvDescriptionHint = findViewById(R.id.tv_description_hint);
        imgSolved = findViewById(R.id.img_solved);
        imgUnSolved = findViewById(R.id.img_unsolved);
        bclTakePhoto = findViewById(R.id.bcl_take_photo);
        bclTakeVideo = findViewById(R.id.bcl_take_video);
        // Only the video picker is given this activity as its BCLPhoto callback.
        bclTakeVideo.setBCLPhotoCallBack(this);

        // The first filter returns an empty replacement for inserted text that CheckInput flags as
        // emoji, and returns null to keep other input as typed. The second is CheckInput's length
        // filter set to 50.
        InputFilter[] inputFilter = new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        if (CheckInput.limitInputemojiFilter(source.toString())) {
                            return "";
                        }
                        return null;
                    }
                },
                new CheckInput.LimitCharLengthFilter(50)
        };
        etRemark.setFilters(inputFilter);
        etRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the same 50 as the length filter; for example, 12 characters shows 12/50.
                // The whole current text is read, not only the changed part.
                tvDescriptionHint.setText(String.format("%d/50", etRemark.getText().toString().length()));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // If the permission dialog reports failure, the screen finishes immediately.
        showGetCameraPermissionDialog();
    }

    private void showGetCameraPermissionDialog() {
        // 弹出权限说明框
        BCWPrivacy.getInstance().showPermissionDialog(this, BCWPermission.StorageAndCamera, new PermissionDialogCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed() {
                finish();
            }
        });
    }

    @Override
    protected void loadData() {
        ClickUtils.applyPressedBgDark(rlBack);
        // Registers the pickers found in initView as lifecycle observers of this activity.
        getLifecycle().addObserver(bclTakePhoto);
        getLifecycle().addObserver(bclTakeVideo);

        bclTakePhoto.setAlbumMimeTypes(InspectionEnum.supportPhotoTypes);

        // The limits arrive later through onQueryInspectionSuccess, and until then the presenter
        // commits without minimum checks.
        if (presenter != null)
            presenter.queryInspectionInfo();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.tv_commit) {
            // The same param object is updated on every commit. A fresh bean with an empty
            // resource list is built each time, so resources from an earlier attempt are not
            // carried over.
            if (inspectionProcessParam == null) {
                return;
            }
            inspectionProcessParam.setsComment(etRemark.getText().toString());
            inspectionProcessParam.setResultState(isSolved);

            IKReportProcessBean ikReportProcessBean = new IKReportProcessBean();
            ikReportProcessBean.setInspectionProcessParam(inspectionProcessParam);
            ikReportProcessBean.setResourceList(new ArrayList<IKReportProcessBean.ResourceBean>());

            presenter.onClickCommit(ikReportProcessBean);
        } else if (id == R.id.ll_solved) {
            // ik_img_solved acts as the selected icon and ik_img_unsolved as the unselected one,
            // so each branch swaps which row shows the selected icon.
            imgSolved.setImageResource(R.mipmap.ik_img_solved);
            imgUnSolved.setImageResource(R.mipmap.ik_img_unsolved);
            isSolved = true;
        } else if (id == R.id.ll_unsolved) {
            imgSolved.setImageResource(R.mipmap.ik_img_unsolved);
            imgUnSolved.setImageResource(R.mipmap.ik_img_solved);
            isSolved = false;
        }
    }


    @Override
    public void showMessage(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void showMessage(int resId) {
        ToastUtils.showShort(resId);
    }

    @Override
    public void onQueryInspectionSuccess(IKInspectionConfigBean bean) {
        // Applies the server maxima: the photo count, and the duration, count and file size for
        // video. The minimums are checked in the presenter instead.
        bclTakePhoto.setMaxCount(bean.getImgMax());

        bclTakeVideo.setVideoTime(bean.getvMaxLength());
        bclTakeVideo.setMaxCount(bean.getvMaxNum());
        bclTakeVideo.setVideoFileMaxSize(bean.getvMaxSize());
    }

    @Override
    public List<String> getSelectPhotos() {
        // The presenter reads this list both for the minimum-count check and as the set of files
        // to upload.
        return bclTakePhoto.getDataResult();
    }

    @Override
    public List<String> getSelectVideos() {
        return bclTakeVideo.getDataResult();
    }

    @Override
    public void processSuccess() {
        // Called only after the server accepts the report.
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen directly in every case, including while an upload or submit is
        // still running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onError(String msg) {
        ToastUtils.showShort(msg);
    }
}
