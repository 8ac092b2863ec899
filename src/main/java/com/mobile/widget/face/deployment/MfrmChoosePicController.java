/*
 * Activity that gets a face picture either from the camera or from the gallery, shrinks it and
 * saves it as deploy_pic.jpg under CommonMacro.FACE_DEPLOMENT_PIC_PATH before closing.
 * MfrmChoosePicView reports the user's choice through the delegate methods here. Camera permission
 * is requested at creation, and when the grant arrives onRequestPermissionsResult starts the
 * camera at once. Both image sources end in onActivityResult, which saves the scaled bitmap and
 * sets result 1 for a camera photo or 2 for a gallery pick, so the caller can tell the source.
 */
package com.mobile.widget.face.deployment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.mobile.support.common.base.BaseController;
import com.mobile.support.common.common.CommonMacro;
import com.mobile.support.common.util.BitmapUtil;
import com.mobile.support.common.util.CameraUtil;
import com.mobile.support.common.util.T;
import com.mobile.widget.face.R;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class MfrmChoosePicController extends BaseController implements MfrmChoosePicView.MfrmChoosePicViewViewDalegate {
    /**
     * Request code matched in onRequestPermissionsResult. Any other code there shows a failure
     * toast.
     */
    private final int CAMERA_PERMISSION_REQUEST = 11;
    private MfrmChoosePicView mfrmChoosePicView;

    private static final int PHOTO_REQUEST_CAMERA = 1;
    private static final int PHOTO_REQUEST_GALLERY = 2;

    private Camera mCamera;
    private String imgPath = null;

    @Override
    protected void getBundleData() {
        // The file name is fixed rather than read from the intent, so every save uses the same
        // name.
        imgPath = "deploy_pic.jpg";
    }

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        setContentView(R.layout.activity_choose_pic_controller);
        mfrmChoosePicView = (MfrmChoosePicView) findViewById(R.id.mfrmChoosePicView);
        mfrmChoosePicView.setDelegate(this);
        setViewStyle();
        requestCameraPermission();
    }

    /**
     * Multiplying by 1.0 keeps the full display width, so the window spans the screen
     * horizontally.
     */
    private void setViewStyle() {
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (display.getWidth() * 1.0);
        getWindow().setAttributes(params);
    }

    @Override
    public void onClickCancel() {
        finish();
    }

    /**
     * First frees any held camera, then checks permission. If a request was just issued, this
     * returns and onRequestPermissionsResult launches the camera. Otherwise it probes the camera
     * and closes with a toast when the camera cannot be opened.
     */
    @Override
    public void onClickTakePicture() {
        releaseCamera();
        if (!requestCameraPermission()) {
            return;
        }
        if (!cameraIsCanUse()) {
            T.showShort(this, R.string.can_not_take_photo);
            finish();
        } else {
            if (requestCameraPermission()) {
                CameraUtil.takePhoto(this);
            }
        }

    }

    /**
     * Runtime permissions apply only above API 22. Below that this returns true without asking. It
     * returns false right after issuing a request, before the user answers.
     */
    private boolean requestCameraPermission() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A grant starts the camera directly, including for the request made in onCreateFunc.
        // Accepting the first prompt therefore opens the camera without another tap.
        if (requestCode == CAMERA_PERMISSION_REQUEST) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                CameraUtil.takePhoto(this);
            } else {
                T.showShort(this, R.string.inspection_permission_camera_request);
            }
        } else {
            T.showShort(this, R.string.get_permission_failed);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Probes the hardware by opening the default camera and writing its parameters back, and any
     * exception means the camera is unusable. The local variable shadows the field, so the probe
     * camera is released here and never stored.
     */
    public boolean cameraIsCanUse() {
        boolean isCanUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            isCanUse = false;
        }

        if (mCamera != null) {
            try {
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isCanUse;
    }

    @Override
    public void onClickSelectPicture() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setType("image/*");
        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
    }

    /**
     * Touches that no child view consumes close the activity, so tapping outside the choice view
     * dismisses it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PHOTO_REQUEST_GALLERY:
                if (resultCode != RESULT_CANCELED && data != null) {
                    Bitmap bitmap;
                    try {
                        // The stream is closed in the finally block even if decoding throws. A
                        // bitmap that fails to decode leaves the activity open without a result.
                        InputStream in = getContentResolver().openInputStream(data.getData());
                        try {
                            bitmap = BitmapFactory.decodeStream(in);
                        } finally {
                            if (in != null) {
                                try {
                                    in.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        if (bitmap == null) {
                            break;
                        }

                        // The factor from reckonThumbnail divides both sides alike, which keeps
                        // the aspect ratio. With a factor of 2, 1920 x 1080 becomes 960 x 540.
                        int be;
                        be = BitmapUtil.reckonThumbnail(bitmap.getWidth(), bitmap.getHeight(),
                                480, 800);

                        Bitmap bitmap2 = BitmapUtil.PicZoom(bitmap, bitmap.getWidth() / be,
                                bitmap.getHeight() / be);
                        BitmapUtil.saveBitmap(CommonMacro.FACE_DEPLOMENT_PIC_PATH, imgPath, true, bitmap2);
                        setResult(2);
                        finish();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    BCLLog.e("resultCode == RESULT_CANCELED || data == null");
                    T.showShort(this, R.string.comparison_photo_cancel);
                    finish();
                }
                break;
            case CameraUtil.REQUEST_TAKE_PHOTO:
                // Any other result closes the activity without saving.
                if (resultCode == RESULT_OK) {
                    Bitmap bitmap = BitmapFactory.decodeFile(CameraUtil.getPhotopath());
                    int be = BitmapUtil.reckonThumbnail(bitmap.getWidth(), bitmap.getHeight(),
                            480, 800);
                    bitmap = BitmapUtil.PicZoom(bitmap, bitmap.getWidth() / be,
                            bitmap.getHeight() / be);
                    BitmapUtil.saveBitmap(CommonMacro.FACE_DEPLOMENT_PIC_PATH, imgPath, true, bitmap);
                    setResult(1);
                }
                finish();
                break;
        }

    }

}
