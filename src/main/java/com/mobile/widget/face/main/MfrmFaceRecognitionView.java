/*
 * Collects the input for a face search, a picture, the target libraries and a minimum similarity,
 * and hands each tap to a delegate. setImg and setVisibility keep flag and the clear cross in step
 * with the shown picture, and setText writes the library captions chosen elsewhere.
 * onClickListener maps the tapped view to one delegate call and passes the similarity as trimmed
 * text, leaving parsing to the delegate.
 */
package com.mobile.widget.face.main;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.mobile.support.common.base.BaseView;
import com.mobile.support.common.common.CircleProgressBarView;
import com.mobile.widget.face.R;

/**
 * Face recognition form: the face picture (tap to take or pick one, the cross to clear it), the
 * target libraries to search and the minimum similarity.
 */
public class MfrmFaceRecognitionView extends BaseView {
    /**
     * Public, so code outside this view can drive the progress bar directly.
     */
    public CircleProgressBarView circleProgressBarView;
    private ImageView imgTitleLeftIcon;
    private ImageView imgTitleLeftBack;
    private ImageView pictureImg;
    private ImageView clearImg;
    private RelativeLayout targetLibraryRl;
    private TextView targetLibraryTxt;
    private EditText similarityEdit;
    private View recognitionBtn;
    /**
     * True while a picture is shown; a tap on the picture then does not ask for another one.
     */
    private boolean flag;

    public MfrmFaceRecognitionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setInflate() {
        view = LayoutInflater.from(context).inflate(R.layout.activity_face_recognition_view, this);
    }

    @Override
    protected void initViews() {
        circleProgressBarView = (CircleProgressBarView) findViewById(R.id.circleProgressBarView);
        imgTitleLeftIcon = (ImageView) findViewById(R.id.imgTitleLeftIcon);
        imgTitleLeftBack = (ImageView) findViewById(R.id.imgTitleLeftBack);
        pictureImg = (ImageView) findViewById(R.id.face_system_camrea);
        clearImg = (ImageView) findViewById(R.id.img_photo_clear);
        targetLibraryRl = (RelativeLayout) findViewById(R.id.target_library_rl);
        targetLibraryTxt = (TextView) findViewById(R.id.txt_target_library);
        similarityEdit = (EditText) findViewById(R.id.edit_face_similarity);
        recognitionBtn = findViewById(R.id.img_recognition);
        // The cross starts hidden, as no picture is shown yet.
        clearImg.setVisibility(GONE);
    }

    @Override
    protected void addListener() {
        imgTitleLeftIcon.setOnClickListener(this);
        imgTitleLeftBack.setOnClickListener(this);
        pictureImg.setOnClickListener(this);
        clearImg.setOnClickListener(this);
        targetLibraryRl.setOnClickListener(this);
        recognitionBtn.setOnClickListener(this);
    }

    @Override
    public void initData(Object... data) {
    }

    /**
     * Swaps the left title icon for a back arrow; both send the same go-back call.
     */
    public void setScpsTitleView() {
        imgTitleLeftIcon.setVisibility(GONE);
        imgTitleLeftBack.setVisibility(VISIBLE);
    }

    public boolean isFlag() {
        return flag;
    }

    /**
     * Shows the picture at path; an empty path shows the camera placeholder again.
     */
    public void setImg(String path) {
        // An empty or null path also clears flag, but the cross keeps its current visibility.
        if (TextUtils.isEmpty(path)) {
            flag = false;
            pictureImg.setImageResource(R.drawable.camerabox);
            return;
        }
        flag = true;
        // Disk caching is off and the signature changes on every call, so Glide reloads the file
        // even when the same path now holds a new picture.
        Glide.with(context).load(path).diskCacheStrategy(DiskCacheStrategy.NONE)
                .signature(new StringSignature(String.valueOf(System.currentTimeMillis())))
                .error(R.drawable.img_default_error).into(pictureImg);
        // Showing the cross here lets the user clear the picture just loaded.
        clearImg.setVisibility(VISIBLE);
    }

    /**
     * Shows or hides the clear cross of the picture.
     */
    public void setVisibility(boolean visible) {
        // Overloads View.setVisibility with a boolean and touches only the cross, never this view
        // itself.
        clearImg.setVisibility(visible ? VISIBLE : GONE);
        // Hiding the cross clears flag so the next tap on the picture asks for a new one, though
        // the old image stays until setImg is called.
        if (!visible) {
            flag = false;
        }
    }

    /**
     * The captions of the picked target libraries.
     */
    public void setText(String text) {
        targetLibraryTxt.setText(text);
    }

    @Override
    protected void onClickListener(View v) {
        // Taps are ignored while the delegate is null or of another type.
        if (!(delegate instanceof MfrmFaceRecognitionDelegate)) {
            return;
        }
        MfrmFaceRecognitionDelegate recognitionDelegate = (MfrmFaceRecognitionDelegate) delegate;
        int id = v.getId();
        if (id == R.id.imgTitleLeftIcon || id == R.id.imgTitleLeftBack) {
            recognitionDelegate.onClickGoBack();
        } else if (id == R.id.face_system_camrea) {
            // The view reports this tap whatever flag holds; isFlag lets the delegate decide
            // whether to ask for a picture.
            recognitionDelegate.onClickSystemCamera();
        } else if (id == R.id.img_photo_clear) {
            recognitionDelegate.onClickClearPhoto();
        } else if (id == R.id.target_library_rl) {
            recognitionDelegate.onClickTargetLibrary();
        } else if (id == R.id.img_recognition) {
            // Sends the field's text trimmed, which can be empty; no number check is made here.
            recognitionDelegate.onClickRecognition(similarityEdit.getText().toString().trim());
        }
    }

    /**
     * Every tappable view in this form maps to one of these methods.
     */
    public interface MfrmFaceRecognitionDelegate {
        void onClickSystemCamera();

        void onClickTargetLibrary();

        void onClickRecognition(String similarity);

        void onClickClearPhoto();

        void onClickGoBack();
    }
}
