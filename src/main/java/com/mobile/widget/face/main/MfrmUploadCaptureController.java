/*
 * Lets a user attach a photo, taken with the system camera or picked from the gallery and then
 * cropped, to a capture record and submit it to the platform server with person, unit, place and
 * time. Both photo sources funnel into one fixed file from getPhotopath, and photoPath points at
 * that file once cropping returns. Saving either uploads that file first and then sends the
 * returned picUrl with the record, or sends the record at once with an empty picture path. Both
 * requests share one NoHttp queue and cancel tag, and their results come back through the
 * OnResponseListener callbacks keyed by the what code.
 */
package com.mobile.widget.face.main;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.mobile.cbgauthkit.ptloginutils.PTUser;
import com.mobile.cbgauthkit.ptloginutils.PT_LoginUtils;
import com.mobile.cbgauthkit.util.WaterMarkForModuleUtil;
import com.mobile.support.common.base.BaseController;
import com.mobile.support.common.common.CommonMacro;
import com.mobile.support.common.util.AppUtils;
import com.mobile.support.common.util.FileUtils;
import com.mobile.support.common.util.T;
import com.mobile.support.common.util.UriToPathUtil;
import com.mobile.support.common.util.WaterMakerUtil;
import com.mobile.widget.face.R;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.error.NetworkError;
import com.yanzhenjie.nohttp.error.UnKnownHostError;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.json.JSONObject;

/**
 * Serves both as the view's delegate, receiving taps and the filled-in save form, and as the
 * listener for every request it queues.
 */
public class MfrmUploadCaptureController extends BaseController implements MfrmUploadCaptureView.MfrmUploadCaptureDelegate, OnResponseListener {

    private MfrmUploadCaptureView mfrmUploadCaptureView;

    /**
     * Only ever reset by releaseCamera in this class; cameraIsCanUse probes with its own local
     * instance instead.
     */
    private Camera mCamera;
    /**
     * Request codes for startActivityForResult; onActivityResult switches on them, and both the
     * camera and gallery results chain into a crop request.
     */
    private static final int ACTIVITY_REQUEST_CODE_CAMERA = 1;// 请求相机代码
    private static final int FACE_REQUEST_GALLERY = 2; // 请求相册代码
    private static final int ACTIVITY_REQUEST_CODE_CROP = 3;// 裁剪图片

    /**
     * The what codes passed with each queued request, so the shared NoHttp callbacks can tell
     * which step answered.
     */
    private static final int QUERY_UPLOAD_PIC = 100;                        // 上传图片
    private static final int QUERY_ADD_CAPTURE_INFO = 200;                  // 添加抓拍信息

    /**
     * Empty means no photo is chosen; onClickSave uses this to choose between uploading first and
     * sending the record without a picture.
     */
    private String photoPath = "";                  // 图片本地路径
    private RequestQueue queue;
    /**
     * Tag set on every queued request so that onDestroy can cancel them all together.
     */
    private Object cancelObject = new Object();

    /**
     * URI of the fixed capture file, set before launching the camera or the crop and read again
     * when the crop result arrives.
     */
    private Uri photoUri = null;

    private PTUser ptUser;

    /**
     * Filled from the launching intent; alarmId and currentUserId must be non-empty before a save
     * is sent.
     */
    private String alarmId, targetId, currentUserId;
    /**
     * Copied from the form by onClickSave and read later by addCaptureInfo, which may run only
     * after the asynchronous upload callback.
     */
    private String strPersonName, strCapTime, strUnit, strArea;

    private final int CAMERA_PERMISSION_REQUEST = 11;

    /**
     * Adds a watermark overlay on every start when the module setting enables it.
     */
    @Override
    protected void onStart() {
        super.onStart();

        //水印
        if (WaterMarkForModuleUtil.getWaterMaker(this)) {
            WaterMakerUtil util = new WaterMakerUtil(this);
            WaterMakerUtil.addWaterMarkView(this, 12);
        }
    }

    /**
     * The view must be bound before its delegate is set, and the queue must exist before any save;
     * camera permission is asked up front so a later camera tap can pass the check.
     */
    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        setContentView(R.layout.activity_upload_capture_controller);

        mfrmUploadCaptureView = (MfrmUploadCaptureView) findViewById(R.id.device_upload_capture_view);
        mfrmUploadCaptureView.setDelegate(this);

        //固定为竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        queue = NoHttp.newRequestQueue();

        ptUser = PT_LoginUtils.getUserInfo(MfrmUploadCaptureController.this);

        requestCameraPermission();
    }

    /**
     * Without extras all three ids stay null, and onClickSave then rejects the save for alarmId or
     * currentUserId.
     */
    @Override
    protected void getBundleData() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        alarmId = bundle.getString("alarmId");
        targetId = bundle.getString("targetId");
        currentUserId = bundle.getString("currentUserId");
    }

    /**
     * Cancels every pending request tagged with cancelObject, then stops the queue's dispatch.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        queue.cancelBySign(cancelObject);
        queue.stop();
    }

    /**
     * Preview must stop before release; the field is nulled so that a repeated call does nothing.
     */
    private void releaseCamera(){
        if (mCamera != null){
            // 先停止预览再释放摄像头
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Probes availability by opening the default camera and round-tripping its parameters; any
     * exception, including a failed open, yields false. The probe camera is released afterwards so
     * the system camera app can open it next, and an error during release still returns the
     * earlier result.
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
        try {
            if (mCamera != null) {
                mCamera.release();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            return isCanUse;
        }
        return isCanUse;
    }

    /**
     * On API 23 and above without the camera grant, starts the runtime request and returns false
     * so callers stop; below API 23, or once granted, it returns true.
     */
    private boolean requestCameraPermission() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1
                && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // 动态申请相机权限
            requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST);
            return false;
        }

        return true;
    }

    // 调用系统相机拍照
    private void selectPicFromSystemCamera() {
        //首先是查看下摄像头是否可用
        releaseCamera();
        // Releases any held camera, then returns early if permission is missing or the probe
        // fails, so the camera intent is sent only when the camera could be opened.
        if (!requestCameraPermission()) {
            return;
        }
        if ( ! cameraIsCanUse() ) {
            T.showShort(MfrmUploadCaptureController.this, R.string.can_not_take_photo);
            return;
        }

        if (requestCameraPermission()) {
            // The camera app writes the full image to the fixed capture file through EXTRA_OUTPUT;
            // on API 24 and above a FileProvider content URI with read and write grants is used,
            // since plain file URIs can't be shared with other apps there.
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            File file = new File(getPhotopath());
            // 根据图片路径获取URI
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                photoUri = FileProvider.getUriForFile(MfrmUploadCaptureController.this, AppUtils.getPackageName(MfrmUploadCaptureController.this) + ".FileProvider", file);
                cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                photoUri = Uri.fromFile(file);
            }

            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(cameraIntent, ACTIVITY_REQUEST_CODE_CAMERA);
        }
    }

    // 从系统相册选择图片
    private void selectPicFromSystemFile() {
        // The pick comes back as a URI in the result data, which onActivityResult resolves to a
        // file path.
        Intent pickIntent = new Intent(Intent.ACTION_PICK);
        pickIntent.setType("image/*");
        startActivityForResult(pickIntent, FACE_REQUEST_GALLERY);
    }

    private void showGetPicDialog() {
        // Builds a bottom-anchored dialog offering camera, gallery or cancel; every choice
        // dismisses it, as does a touch outside.
        View gridOtherDelectView = LayoutInflater.from(this).inflate(R.layout.dlg_select_photo, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        alertDialog.getWindow().setContentView(gridOtherDelectView);
        alertDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        alertDialog.getWindow().setGravity(Gravity.BOTTOM);
        alertDialog.getWindow().setWindowAnimations(android.R.style.Animation_Dialog);// 添加动画
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView takePictureTxt = (TextView) gridOtherDelectView.findViewById(R.id.txt_take_picture);
        takePictureTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPicFromSystemCamera();
                alertDialog.dismiss();
            }
        });
        TextView selectPictureTxt = (TextView) gridOtherDelectView.findViewById(R.id.txt_select_picture);
        selectPictureTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPicFromSystemFile();
                alertDialog.dismiss();
            }
        });
        LinearLayout cancleLinearLayout = (LinearLayout) gridOtherDelectView.findViewById(R.id.ll_cancel);
        cancleLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.setCanceledOnTouchOutside(true);
    }

    // MfrmUploadCaptureView的代理实现
    @Override
    public void onClickSystemCamera() {
        // While the view's isFlag() is true the tap is ignored and no dialog opens.
        if (mfrmUploadCaptureView.isFlag()) {
            return;
        }
        // 弹出选择图片对话框
        showGetPicDialog();
    }

    // MfrmUploadCaptureView的代理实现
    @Override
    public void onClickClearPhoto() {
        // Acts only when a photo is set, emptying both the path and the preview.
        if (photoPath != "") {
            photoPath = ""; // 清除本地图片
            mfrmUploadCaptureView.setImg(photoPath); // 显示
            mfrmUploadCaptureView.setVisibility(false);
        }
    }

    // MfrmUploadCaptureView的代理实现
    @Override
    public void onClickBack() {
        finish();
    }

    private void backForSuccess() {
        Intent intent = new Intent();
        // Returns result code 0 with an empty intent to the caller and closes; reached only after
        // the record has been saved.
        this.setResult(0, intent);
        finish();
    }

    /**
     * 上传抓拍图片
     */
    private void uploadCapturePic() {

        // Checks login, then a set path, an existing non-empty file and a size limit before
        // queuing; each failure shows a message and returns before any progress bar is shown.
        PTUser ptUser = PT_LoginUtils.getUserInfo(this);
        if (ptUser == null) {
            T.showShort(this, R.string.pt_not_login);
            return;
        }

        if (this.photoPath == null || "".equals(this.photoPath)) {
            T.showShort(this, R.string.please_select_photo);
            return;
        }

        // 验证是否选择图片
        File requestFile = new File(this.photoPath);
        if (!requestFile.exists() || FileUtils.getFileSize(requestFile.getAbsolutePath()) < 1) {
            T.showShort(this, R.string.please_select_photo);
            return;
        }

        if (FileUtils.getFileSize(this.photoPath) / 1024 > 5) {
            T.showShort(this, R.string.comparison_photo_size);
            return;
        }

        // 请求地址
        try {
            // The server address comes from the logged-in user's platform IP and port.
            String url = "http://" + ptUser.getPtIp() + ":" + ptUser.getPtPort() + "/FACSServer/rest/file/uploadCapturePic";
            Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);

            // Sent as the multipart part uploadPic; the reply is handled under QUERY_UPLOAD_PIC,
            // whose picUrl then feeds addCaptureInfo.
            request.add("uploadPic", requestFile);
            request.setMultipartFormEnable(true);

            request.setCancelSign(cancelObject);
            queue.add(QUERY_UPLOAD_PIC, request, MfrmUploadCaptureController.this);

        } catch (Exception e) {
            e.printStackTrace();
            T.showShort(this, R.string.face_alarm_upload_pic_failed);
        }
    }

    /**
     * 添加抓拍信息
     * beEmptyPic 是否已上传图片，为 true 时图片地址不能为空
     */
    private void addCaptureInfo(String picPath, boolean beEmptyPic) {
        // Every early exit hides the progress bar, because it is already showing by now, from the
        // upload start or from onClickSave.
        PTUser ptUser = PT_LoginUtils.getUserInfo(this);
        if (ptUser == null) {
            T.showShort(this, R.string.pt_not_login);
            mfrmUploadCaptureView.circleProgressBarView.hideProgressBar();
            return;
        }

        // An empty URL is accepted only when no picture was meant to be sent; after a successful
        // upload it counts as a failure.
        if ("".equals(picPath) && beEmptyPic) {
            T.showShort(this, R.string.face_alarm_upload_pic_failed);
            mfrmUploadCaptureView.circleProgressBarView.hideProgressBar();
            return;
        }

        try {
            String url = "http://" + ptUser.getPtIp() + ":" + ptUser.getPtPort() + "/FACSServer/rest/capture/addCaptureInfo";
            // Uses NoHttp's default request method; the ids come from the intent extras and the
            // four text fields from onClickSave.
            Request<String> request = NoHttp.createStringRequest(url);

            request.add("targetId", targetId);
            request.add("alarmId", alarmId);
            request.add("userId", currentUserId);
            request.add("capturePolise", strPersonName);
            request.add("captureDate", strCapTime);
            request.add("captureUnit", strUnit);
            request.add("capturePlace", strArea);
            request.add("capturePicPath", picPath);

            request.setCancelSign(cancelObject);
            queue.add(QUERY_ADD_CAPTURE_INFO, request, MfrmUploadCaptureController.this);

        } catch (Exception e) {
            e.printStackTrace();
            T.showShort(this, R.string.face_alarm_add_capture_info_failed);
            mfrmUploadCaptureView.circleProgressBarView.hideProgressBar();
        }
    }

    /**
     * 保存抓拍信息
     */
    @Override
    public void onClickSave(String strPersonName, String strUnit, String strArea, String strCapTime) {

        // Checks login, then each form field against the empty string; all four fields share the
        // same prompt text.
        if (PT_LoginUtils.getUserInfo(this) == null) {
            T.showShort(this, R.string.pt_not_login);
            return;
        }

        if ("".equals(strPersonName)) {
            T.showShort(this, getResources().getString(R.string.face_alarm_please_input_person));
            return;
        }

        if ("".equals(strUnit)) {
            T.showShort(this, getResources().getString(R.string.face_alarm_please_input_person));
            return;
        }

        if ("".equals(strArea)) {
            T.showShort(this, getResources().getString(R.string.face_alarm_please_input_person));
            return;
        }

        if ("".equals(strCapTime)) {
            T.showShort(this, getResources().getString(R.string.face_alarm_please_input_person));
            return;
        }

        if (this.alarmId == null || "".equals(this.alarmId)) {
            T.showShort(this, getResources().getString(R.string.face_alarm_add_capture_info_alarm_id_error));
            return;
        }

        if (this.currentUserId == null || "".equals(this.currentUserId)) {
            T.showShort(this, R.string.pt_not_login);
            return;
        }


        this.strPersonName = strPersonName;
        // Appends seconds, so a time ending in 14:05 is sent ending in 14:05:00.
        this.strCapTime = strCapTime+":00";
        this.strUnit = strUnit;
        this.strArea = strArea;

        /**
         * 1、把图片上传至服务器
         * 2、回调给出的图url，调添加抓拍信息接口
         * 3、没有图片，也直接调添加抓拍信息接口
         */
        if (this.photoPath != null && !"".equals(this.photoPath)) {
            // With a photo the chain is upload, then record from onSucceed; here the progress bar
            // is shown by the NoHttp onStart callback.
            uploadCapturePic();
        } else {
            // Without a photo no upload runs, so the progress bar is shown here before the record
            // goes out with an empty picture path.
            mfrmUploadCaptureView.circleProgressBarView.showProgressBar();
            addCaptureInfo("", false);
        }
    }

    /**
     * Creates the picture directory if needed and appends one fixed file name directly to its path
     * string, so every capture overwrites the previous one.
     */
    public static String getPhotopath() {
        String photopath = CommonMacro.FACE_PICTURE_PATH;
        File file = new File(photopath);
        file.mkdirs();
        photopath += "upload_capture.jpg";
        return photopath;
    }

    // 裁剪图片
    // imageUri 图片路径
    // requestCode 请求码（根据不同的请求码 进行相对应的操作）
    private void doCropPhoto(Uri imageUri, int requestCode) {
        // Input and output share one URI, so the cropped 480 by 640 JPEG overwrites the capture
        // file, and return-data false keeps the bitmap out of the result intent; on API 24 and
        // above the grant flags let the crop app read and write the content URI.
        Intent intent = new Intent("com.android.camera.action.CROP");

        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.setDataAndType(imageUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("outputX", 480);
        intent.putExtra("outputY", 640);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("return-data", false);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ACTIVITY_REQUEST_CODE_CAMERA:
                if (resultCode == RESULT_OK) {
                    // 拍照完成后裁剪图片
                    File file = new File(getPhotopath());
                    // Rebuilds the URI of the fixed capture file the camera has just written and
                    // hands it to cropping.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        photoUri = FileProvider.getUriForFile(MfrmUploadCaptureController.this, AppUtils.getPackageName(MfrmUploadCaptureController.this) + ".FileProvider", file);
                    } else {
                        photoUri = Uri.fromFile(file);
                    }

                    if (photoUri != null) {
                        doCropPhoto(photoUri, ACTIVITY_REQUEST_CODE_CROP); // 裁剪图片
                    }
                }
                break;
            case FACE_REQUEST_GALLERY:
                // A cancelled pick leaves the current photoPath untouched.
                if (resultCode == RESULT_CANCELED || data == null) {
                    BCLLog.e("resultCode == RESULT_CANCELED || data == null");
                    return;
                }

                // 将选中的图片复制到抓拍图片文件中，用于裁剪
                photoPath = UriToPathUtil.getImageAbsolutePath(this, data.getData());
                // photoPath holds the picked source file only until the crop result replaces it;
                // an unresolvable URI clears it.
                if (null == photoPath) {
                    photoPath = "";
                    return;
                }
                File sourcePicfile = new File(photoPath);

                // Copies the picked image into the fixed capture file so that cropping overwrites
                // the copy, not the user's original.
                byte[] picContent = FileUtils.readFile(sourcePicfile);
                FileUtils.saveFile(picContent, CommonMacro.FACE_PICTURE_PATH, "upload_capture.jpg");
                File file = new File(getPhotopath());

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoUri = FileProvider.getUriForFile(MfrmUploadCaptureController.this, AppUtils.getPackageName(MfrmUploadCaptureController.this) + ".FileProvider", file);
                } else {
                    photoUri = Uri.fromFile(file);
                }

                if (photoUri != null) {
                    doCropPhoto(photoUri, ACTIVITY_REQUEST_CODE_CROP); // 裁剪图片
                }
                break;
            case ACTIVITY_REQUEST_CODE_CROP:
                // Runs whatever the crop result code is; on API 24 and above the path is the fixed
                // file, below that it is resolved from the URI. The preview shows only if that
                // file exists, otherwise it is hidden and photoPath cleared.
                if (photoUri != null) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        photoPath = getPhotopath();
                    } else {
                        photoPath = UriToPathUtil.getImageAbsolutePath(this, photoUri);
                    }

                    if (FileUtils.isFileExists(photoPath)) {
                        mfrmUploadCaptureView.setImg(this.photoPath);
                    } else {
                        mfrmUploadCaptureView.setVisibility(false);
                        this.photoPath = "";
                    }
                }
                break;
        }
    }

    // Nohttp的回调方法
    @Override
    public void onStart(int what) {
        // Shows progress only when the upload starts; the record request that follows reuses the
        // bar already showing.
        switch (what) {
            case QUERY_UPLOAD_PIC:
                mfrmUploadCaptureView.circleProgressBarView.showProgressBar();
                break;
            default:
                break;
        }
    }

    /**
     * Cuts the reply down to the span from its first '{' to its last '}', dropping text around the
     * JSON, so cb({"ret":0}); becomes {"ret":0}. A reply lacking either brace ends in an
     * exception, from substring or from the JSON parser, which onSucceed's catch reports as a
     * failure.
     */
    private String getWebBackResult(String originResultJson) {
        String resultJson;

        int i = 0;
        while (i < originResultJson.length() && originResultJson.charAt(i) != '{') {
            i++;
        }
        int j = originResultJson.length() - 1;
        while (j >= 0 && originResultJson.charAt(j) != '}') {
            j--;
        }

        resultJson = originResultJson.substring(i, j + 1);

        return resultJson;
    }

    @Override
    public void onSucceed(int what, Response response) {

        try {

            JSONObject obj;

            // A failed response shows the record failure message, whichever request it belongs to.
            if (!response.isSucceed()) {
                T.showShort(this, R.string.face_alarm_add_capture_info_failed);
                mfrmUploadCaptureView.circleProgressBarView.hideProgressBar();
            } else {
                String strRet = response.get().toString();
                strRet = getWebBackResult(strRet);
                obj = new JSONObject(strRet);

                switch (what) {
                    // Only ret 0 with content.picUrl moves on to sending the record; every other
                    // shape hides progress and reports an upload failure.
                    case QUERY_UPLOAD_PIC:
                        if (obj.has("ret")) {
                            if (0 == obj.getInt("ret")) {
                                if (obj.has("content")) {
                                    JSONObject jsonObject = obj.getJSONObject("content");
                                    if (jsonObject.has("picUrl")) {
                                        String strPicUrl = jsonObject.optString("picUrl");
                                        addCaptureInfo(strPicUrl, true);
                                    } else {
                                        T.showShort(this, R.string.face_alarm_upload_pic_failed);
                                        mfrmUploadCaptureView.circleProgressBarView.hideProgressBar();
                                    }
                                } else {
                                    T.showShort(this, R.string.face_alarm_upload_pic_failed);
                                    mfrmUploadCaptureView.circleProgressBarView.hideProgressBar();
                                }
                            } else {
                                T.showShort(this, R.string.face_alarm_upload_pic_failed);
                                mfrmUploadCaptureView.circleProgressBarView.hideProgressBar();
                            }
                        } else {
                            T.showShort(this, R.string.face_alarm_upload_pic_failed);
                            mfrmUploadCaptureView.circleProgressBarView.hideProgressBar();
                        }
                        break;
                    case QUERY_ADD_CAPTURE_INFO:
                        // On ret 0 the screen closes with a result; any other ret keeps the form
                        // open for another try. A reply without ret does nothing here, and
                        // onFinish hides the bar.
                        if (obj.has("ret")) {
                            if (0 == obj.getInt("ret")) {
                                T.showShort(this, R.string.face_alarm_add_capture_info_success);
                                mfrmUploadCaptureView.circleProgressBarView.hideProgressBar();
                                backForSuccess();
                            } else {
                                T.showShort(this, R.string.face_alarm_add_capture_info_failed);
                                mfrmUploadCaptureView.circleProgressBarView.hideProgressBar();
                            }
                        }
                        break;
                }
            }
        } catch (Exception jsonE) {
            // Parse errors, including those raised from getWebBackResult, end here.
            T.showShort(this, R.string.face_alarm_add_capture_info_failed);
            mfrmUploadCaptureView.circleProgressBarView.hideProgressBar();
            jsonE.printStackTrace();
        }
    }

    @Override
    public void onFailed(int what, Response response) {
        // Network, timeout, unknown host and connection errors get their own message and skip the
        // per-request one.
        mfrmUploadCaptureView.circleProgressBarView.hideProgressBar();

        Exception exception = response.getException();
        if (exception instanceof NetworkError) {// 网络不好
            T.showShort(MfrmUploadCaptureController.this, R.string.fk_device_face_alarm_network_error);
            return;
        } else if (exception instanceof SocketTimeoutException) {// 请求超时
            T.showShort(MfrmUploadCaptureController.this, R.string.network_socket_timeout_error);
            return;
        } else if (exception instanceof UnKnownHostError) {
            T.showShort(MfrmUploadCaptureController.this, R.string.network_unknown_host_error);
            return;
        } else if (exception instanceof ConnectException) {
            T.showShort(MfrmUploadCaptureController.this, R.string.fk_device_face_alarm_network_error);
            return;
        }
        switch (what) {
            case QUERY_UPLOAD_PIC:
                T.showShort(this, R.string.face_alarm_upload_pic_failed);
                break;
            case QUERY_ADD_CAPTURE_INFO:
                T.showShort(this, R.string.face_alarm_add_capture_info_failed);
                break;
        }
    }

    @Override
    public void onFinish(int what) {
        // Hides progress after the record request in every outcome; the upload's bar is left to
        // the record step or to the failure paths.
        switch (what) {
            case QUERY_ADD_CAPTURE_INFO:
                mfrmUploadCaptureView.circleProgressBarView.hideProgressBar();
                break;
            default:
                break;
        }
    }
}
