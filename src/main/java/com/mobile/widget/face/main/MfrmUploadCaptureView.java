/*
 * Custom form view that inflates its layout into itself and routes its four clickable parts to its
 * own click handler. That handler forwards each click to the MfrmUploadCaptureDelegate held in the
 * inherited delegate field. The owner feeds a picked picture back through setImg and reads isFlag
 * to learn whether a picture is set. setVisibility hides the clear icon and drops that flag. On
 * save the delegate gets the trimmed field texts, including the capture time written once in
 * initViews.
 */
package com.mobile.widget.face.main;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.mobile.support.common.base.BaseView;
import com.mobile.support.common.common.CircleProgressBarView;
import com.mobile.widget.face.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Upload-capture form: the captured picture, the person, unit and area, and the capture time (the
 * time the form opened).
 */
public class MfrmUploadCaptureView extends BaseView {
    public CircleProgressBarView circleProgressBarView;
    private ImageView backImg;
    private ImageView pictureImg;
    private ImageView clearImg;
    private EditText personEdit;
    private EditText unitEdit;
    private EditText areaEdit;
    private TextView captureDateTxt;
    private View saveBtn;
    /**
     * True after a non-empty path has been passed to setImg. Cleared by an empty path or by
     * setVisibility(false).
     */
    private boolean flag;

    public MfrmUploadCaptureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setInflate() {
        view = LayoutInflater.from(context).inflate(R.layout.activity_upload_capturel_view, this);
    }

    @Override
    protected void initViews() {
        circleProgressBarView = (CircleProgressBarView) findViewById(R.id.circleProgressBarView);
        backImg = (ImageView) findViewById(R.id.img_upload_back);
        pictureImg = (ImageView) findViewById(R.id.face_system_camrea);
        clearImg = (ImageView) findViewById(R.id.img_photo_clear);
        personEdit = (EditText) findViewById(R.id.edit_capture_person);
        unitEdit = (EditText) findViewById(R.id.edit_capture_unit);
        areaEdit = (EditText) findViewById(R.id.edit_capture_area);
        captureDateTxt = (TextView) findViewById(R.id.txt_capture_date);
        saveBtn = findViewById(R.id.rl_btn_save);
        clearImg.setVisibility(GONE);
        // Written once when the views are built, so the capture time sent on save is when the form
        // was created, not when save was tapped.
        captureDateTxt.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
    }

    @Override
    protected void addListener() {
        backImg.setOnClickListener(this);
        pictureImg.setOnClickListener(this);
        clearImg.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
    }

    @Override
    public void initData(Object... data) {
    }

    public boolean isFlag() {
        return flag;
    }

    /**
     * A null or empty path restores the placeholder and clears the flag. It leaves the clear
     * icon's visibility as it was.
     */
    public void setImg(String path) {
        if (TextUtils.isEmpty(path)) {
            flag = false;
            pictureImg.setImageResource(R.drawable.camerabox);
            return;
        }
        flag = true;
        // Skipping the disk cache and using the current time as the signature makes a new picture
        // at the same path load afresh. The flag is set before the load finishes, whether it
        // succeeds or falls back to the error drawable.
        Glide.with(context).load(path).diskCacheStrategy(DiskCacheStrategy.NONE)
                .signature(new StringSignature(String.valueOf(System.currentTimeMillis())))
                .error(R.drawable.img_default_error).into(pictureImg);
        clearImg.setVisibility(VISIBLE);
    }

    /**
     * Overloads View.setVisibility(int) rather than overriding it. It changes only the clear icon,
     * never this view.
     */
    public void setVisibility(boolean visible) {
        clearImg.setVisibility(visible ? VISIBLE : GONE);
        if (!visible) {
            flag = false;
        }
    }

    @Override
    protected void onClickListener(View v) {
        // Without a delegate of this interface type, every click is ignored.
        if (!(delegate instanceof MfrmUploadCaptureDelegate)) {
            return;
        }
        MfrmUploadCaptureDelegate captureDelegate = (MfrmUploadCaptureDelegate) delegate;
        int id = v.getId();
        if (id == R.id.img_upload_back) {
            captureDelegate.onClickBack();
        } else if (id == R.id.face_system_camrea) {
            captureDelegate.onClickSystemCamera();
        } else if (id == R.id.img_photo_clear) {
            captureDelegate.onClickClearPhoto();
        } else if (id == R.id.rl_btn_save) {
            // Each of the four strings is trimmed, so blank fields arrive as empty strings.
            captureDelegate.onClickSave(personEdit.getText().toString().trim(), unitEdit.getText().toString().trim(),
                    areaEdit.getText().toString().trim(), captureDateTxt.getText().toString().trim());
        }
    }

    public interface MfrmUploadCaptureDelegate {
        void onClickSystemCamera();

        void onClickClearPhoto();

        void onClickBack();

        void onClickSave(String strPersonName, String strUnit, String strArea, String strCapTime);
    }
}
