/*
 * Drives a two-photo face comparison screen: the user picks each photo from the camera or gallery,
 * and the picture is cropped into a fixed temp file for its slot. A start tap uploads both files
 * to a server address built from the logged-in user's IP and port. The upload reply's picture URLs
 * are sent in a second query, whose score and per-face results open the result screen. The field
 * tag ties the pick dialog to later activity results, and photoUri ties the camera or gallery step
 * to the crop step. The counter count spans the network callbacks so the progress bar hides only
 * when it returns to zero.
 */
package com.mobile.widget.face.facecomparison;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.mobile.cbgauthkit.ptloginutils.PTUser;
import com.mobile.cbgauthkit.ptloginutils.PT_LoginUtils;
import com.mobile.support.common.base.BaseFragmentV4Controller;
import com.mobile.support.common.common.CommonMacro;
import com.mobile.support.common.util.AppUtils;
import com.mobile.support.common.util.FileUtils;
import com.mobile.support.common.util.T;
import com.mobile.support.common.util.UriToPathUtil;
import com.mobile.widget.face.R;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.io.Serializable;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the view's delegate for clicks and as the listener for every request in queue; the what
 * code passed with each request selects the branch in onSucceed.
 */
public class MfrmFaceComparisonController extends BaseFragmentV4Controller implements MfrmFaceComparisonView.MfrmFaceComparisonViewDelegate, OnResponseListener<String> {
    private MfrmFaceComparisonView mfrmFaceComparisonView;
    /**
     * Static handle returned by getInstance; onCreateViewFunc overwrites it with the fragment that
     * actually built its view.
     */
    private static MfrmFaceComparisonController instance;
    private FaceComparisonFrameDelegate frameDelegate;
    private RequestQueue queue;
    private static final int ACTIVITY_REQUEST_CODE_CAMERA = 100;
    private static final int FACE_REQUEST_GALLERY = 200;
    private static final int ACTIVITY_REQUEST_CODE_CROP = 300;

    private static final int UPLOAD_PIC_WHAT = 20;//一比一上传图片
    private static final int QUERY_PIC_ATTR_INFO_WHAT = 22;//查询人像属性

    private Camera mCamera;
    private int tag = -1;//比对图片的位置，0：第一张，1：第二张
    /**
     * Shared cancel sign set on every request, so onDestroy can cancel them together.
     */
    private Object cancelObject = new Object();
    public interface FaceComparisonFrameDelegate {
        void onClickTitleLeftIcon();//标题栏左边按钮点击
    }

    /**
     * When isShowScps is true, mfrmFaceComparisonView must already be set by onCreateViewFunc,
     * otherwise this throws a NullPointerException.
     */
    public void setFrameDelegate(FaceComparisonFrameDelegate frameDelegate, boolean isShowScps) {
        this.frameDelegate = frameDelegate;
        if (isShowScps) {
            mfrmFaceComparisonView.setScpsTitleView();
        }
    }


    public MfrmFaceComparisonController() {
    }

    /**
     * Creates a controller lazily on first call; it has no view until the framework calls
     * onCreateViewFunc on it.
     */
    public static MfrmFaceComparisonController getInstance() {
        if (null == instance) {
            instance = new MfrmFaceComparisonController();
        }
        return instance;
    }

    @Override
    protected View onCreateViewFunc(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.activity_face_comparison_controller, null);
        mfrmFaceComparisonView = (MfrmFaceComparisonView) v.findViewById(R.id.mfrmFaceComparisonView);
        mfrmFaceComparisonView.setDelegate(this);
        // 获取请求队列
        queue = NoHttp.newRequestQueue();
        instance = this;
        return v;
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * 剪切图片
     *
     * @param uri 要剪切的图片
     * @param resultCode 请求码
     */
    private void doCropPhoto(Uri uri, final int resultCode) {
        // Asks the system crop activity to write its output back over the input URI, so the
        // cropped picture replaces target_pictrue_<tag>.jpg in place. Output is a 480 by 640 JPEG,
        // and with return-data false only the file carries the result.
        Intent intent = new Intent("com.android.camera.action.CROP");
        // 适配android7.0
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 the URI comes from FileProvider, so the crop app needs read and write
            // grants on it.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("outputX", 480);
        intent.putExtra("outputY", 640);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);// no face detection
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra("return-data", false);
        startActivityForResult(intent, resultCode);
    }

    /**
     * photoUri carries the file URI from the camera or gallery step into the crop step; photoPath
     * holds the last resolved local path.
     */
    private Uri photoUri = null;
    private String photoPath = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code continues the chain begun in selectPicFromSystemCamera or
        // selectPicFromSystemFile; both end in the crop case, which publishes the image for slot
        // tag.
        switch (requestCode) {
            case ACTIVITY_REQUEST_CODE_CAMERA:
                if (resultCode == Activity.RESULT_OK) {
                    // The camera wrote straight to this slot's temp file, so the same path is
                    // wrapped again as a URI and sent to crop.
                    File fileUpload = new File(getPhotopath(tag));
                    // 适配android7.0
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        photoUri = FileProvider.getUriForFile(context,
                                AppUtils.getPackageName(context) + ".FileProvider", fileUpload);
                    } else {
                        photoUri = Uri.fromFile(fileUpload);
                    }
                    if (null != photoUri)
                        doCropPhoto(photoUri, ACTIVITY_REQUEST_CODE_CROP);
                }
                break;
            case FACE_REQUEST_GALLERY:
                // Cancelling the picker or returning no URI leaves the slot's current image and
                // path unchanged.
                if (resultCode == Activity.RESULT_CANCELED || data == null || data.getData() == null) {
                    BCLLog.e("resultCode == RESULT_CANCELED || data == null");
                    return;
                }
                Uri uri = data.getData();
                photoPath = UriToPathUtil.getImageAbsolutePath(getActivity(), uri);
                if (null == photoPath) {
                    photoPath = "";
                    return;
                }
                // Copies the picked image into this slot's temp file, so the crop, which
                // overwrites its input, edits the copy and not the gallery original.
                FileUtils.saveFile(FileUtils.readFile(new File(photoPath)), CommonMacro.TEMP_PATH, "target_pictrue_" + tag + ".jpg");

                File fileUpload = new File(getPhotopath(tag));
                // 适配android7.0
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoUri = FileProvider.getUriForFile(context,
                            AppUtils.getPackageName(context) + ".FileProvider", fileUpload);
                } else {
                    photoUri = Uri.fromFile(fileUpload);
                }
                doCropPhoto(photoUri, ACTIVITY_REQUEST_CODE_CROP);
                break;
            case ACTIVITY_REQUEST_CODE_CROP:
                // Success is judged by whether the file at photoPath exists, not by resultCode;
                // with no photoUri nothing happens.
                if (null != photoUri) {
                    // From API 24 the known temp path is used directly instead of resolving the
                    // FileProvider URI back to a path.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        photoPath = getPhotopath(tag);
                    } else {
                        photoPath = UriToPathUtil.getImageAbsolutePath(getActivity(), photoUri);
                    }
                    if (FileUtils.isFileExists(photoPath)) {
                        mfrmFaceComparisonView.setImg(photoPath, tag);
                        // Only slots 0 and 1 record a path; both point at fixed temp names, so a
                        // later pick for the same slot overwrites the file they name.
                        if (0 == tag) {
                            targetPic1Path = CommonMacro.TEMP_PATH + "target_pictrue_" + tag + ".jpg";
                        } else if (1 == tag) {
                            targetPic2Path = CommonMacro.TEMP_PATH + "target_pictrue_" + tag + ".jpg";
                        }
                    } else {
                        photoPath = "";
                    }
                }
                break;
        }
    }

    /**
     * Empty until a crop succeeds for that slot, and reset to empty by resetData after a
     * comparison result.
     */
    private String targetPic1Path = "";
    private String targetPic2Path = "";

    @Override
    public void onClickStartComparison() {
        // Checks run in order and stop at the first failure with a toast: login, both paths set,
        // both files present and non-empty, size, then extension.
        PTUser user = PT_LoginUtils.getUserInfo(getActivity());
        if (null == user) {
            T.showShort(getActivity(), R.string.pt_not_login);
            return;
        }

        if (null == targetPic1Path || "".equals(targetPic1Path)) {
            T.showShort(context, R.string.please_select_comparison_photo);
            return;
        }

        if (null == targetPic2Path || "".equals(targetPic2Path)) {
            T.showShort(context, R.string.please_select_comparison_photo);
            return;
        }

        File file = new File(targetPic1Path);
        if (!file.exists() || FileUtils.getFileSize(file.getAbsolutePath()) < 1) {
            T.showShort(context, R.string.please_select_comparison_photo);
            return;
        }
        File file2 = new File(targetPic2Path);
        if (!file2.exists() || FileUtils.getFileSize(file2.getAbsolutePath()) < 1) {
            T.showShort(context, R.string.please_select_comparison_photo);
            return;
        }

        // Size limit applied to each file before upload; either file over the limit aborts the
        // whole comparison.
        if (FileUtils.getFileSize(targetPic1Path) / 1024 > 5) {
            T.showShort(context, R.string.comparison_photo_size);
            return;
        }

        if (FileUtils.getFileSize(targetPic2Path) / 1024 > 5) {
            T.showShort(context, R.string.comparison_photo_size);
            return;
        }

        // Accepts .jpg, .jpeg or .png in any letter case; the temp paths set in onActivityResult
        // always end in .jpg.
        if (!targetPic1Path.toLowerCase().endsWith(".jpg") && !targetPic1Path.toLowerCase().endsWith(".jpeg") && !targetPic1Path.toLowerCase().endsWith(".png")) {
            T.showShort(context, R.string.comparison_photo_format);
            return;
        }

        if (!targetPic2Path.toLowerCase().endsWith(".jpg") && !targetPic2Path.toLowerCase().endsWith(".jpeg") && !targetPic2Path.toLowerCase().endsWith(".png")) {
            T.showShort(context, R.string.comparison_photo_format);
            return;
        }

        try {
            // The server address is read from the logged-in user on each call. The text part
            // carries both local paths joined by a comma and URL-encoded, and the two files go in
            // parts oneToOnePicture_0 and oneToOnePicture_1, matching the order read back from
            // content in onSucceed.
            String url = "http://" + user.getPtIp() + ":" + user.getPtPort() + "/FACSServer/rest/file/uploadsMultiFile";
            Request<String> stringRequest = NoHttp.createStringRequest(url, RequestMethod.POST);
            stringRequest.add("text", URLEncoder.encode(targetPic1Path + "," + targetPic2Path, "UTF-8"));
            stringRequest.add("oneToOnePicture" + "_" + 0, file);
            stringRequest.add("oneToOnePicture" + "_" + 1, file2);
            stringRequest.setCancelSign(cancelObject);
            // UPLOAD_PIC_WHAT routes the reply to the upload branch of onSucceed.
            queue.add(UPLOAD_PIC_WHAT, stringRequest, this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds TEMP_PATH plus target_pictrue_<tag>.jpg, e.g. tag 1 gives target_pictrue_1.jpg, and
     * creates the directory first so the camera and copy steps can write there.
     */
    public static String getPhotopath(int tag) {
        String fileName = "target_pictrue_" + tag + ".jpg";
        String path = CommonMacro.TEMP_PATH;
        new File(path).mkdirs();
        return path + fileName;
    }

    /**
     * Stops and frees the held camera if there is one, then clears the field so a second call does
     * nothing.
     */
    private void releaseCamera() {
        if (null != mCamera) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Probes the default camera by opening it and writing its own parameters back; any exception
     * means unusable. The probe uses a local that shadows the field and is released before
     * returning.
     */
    public boolean cameraIsCanUse() {
        boolean isCanUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters;
            mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            isCanUse = false;
        }

        if (mCamera != null) {
            try {
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
                return isCanUse;
            }
        }
        return isCanUse;
    }

    private final int CAMERA_PERMISSION_REQUEST = 11;

    //请求运行时权限Camera
    private boolean requestCameraPermission() {
        // Runtime permission applies only above API 22; below that true is returned without
        // asking.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (getActivity().checkSelfPermission(Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                String[] camera = {Manifest.permission.CAMERA};
                //请求权限
                requestPermissions(camera, CAMERA_PERMISSION_REQUEST);
                // Returning false after the request means the capture is not started on this tap.
                return false;
            }
            return true;
        } else {
            return true;
        }
    }

    /**
     * 选择系统相机
     */
    private void selectPicFromSystemCamera() {
        // Frees any held camera before probing, since the probe and the capture app both open the
        // device.
        releaseCamera();
        boolean hasPermission = requestCameraPermission();
        if (hasPermission && !cameraIsCanUse()) {
            T.showShort(getActivity(), R.string.can_not_take_photo);
            return;
        }
        if (hasPermission) {
            Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File fileUpload = new File(getPhotopath(tag));
            // 适配android7.0
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                photoUri = FileProvider.getUriForFile(context,
                        AppUtils.getPackageName(context) + ".FileProvider", fileUpload);
                intentFromCapture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                photoUri = Uri.fromFile(fileUpload);
            }
            // The capture app writes the full picture to the slot's temp file, where
            // onActivityResult later finds it through getPhotopath(tag).
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

            startActivityForResult(intentFromCapture, ACTIVITY_REQUEST_CODE_CAMERA);
        }

    }


    @Override
    public void showGetPicDialog(int tag) {
        // Stores the slot before either picker starts, because onActivityResult reads tag to name
        // the file and choose the slot.
        this.tag = tag;
        View view = LayoutInflater.from(context).inflate(
                R.layout.dlg_select_photo, null);

        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        // Window settings are applied after show(), with width -1 (MATCH_PARENT) and height -2
        // (WRAP_CONTENT), pinned to the bottom on a transparent background.
        dialog.show();
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setLayout(-1, -2);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);

        TextView txtTakePicture = (TextView) view.findViewById(R.id.txt_take_picture);
        txtTakePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each option dismisses the dialog after starting its picker; the result arrives
                // through onActivityResult.
                selectPicFromSystemCamera();
                dialog.dismiss();
            }
        });
        TextView txtSelectPicture = (TextView) view.findViewById(R.id.txt_select_picture);
        txtSelectPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectPicFromSystemFile();
                dialog.dismiss();
            }
        });

        LinearLayout cancel = (LinearLayout) view.findViewById(R.id.ll_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);

    }

    /**
     * 选择系统图片
     */
    private void selectPicFromSystemFile() {
        Intent intent;
        // The gallery result comes back under FACE_REQUEST_GALLERY in onActivityResult.
        intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, FACE_REQUEST_GALLERY);
    }


    @Override
    public void onClickMenu() {
        // Ignored when no frame delegate has been set.
        if (null != frameDelegate) {
            frameDelegate.onClickTitleLeftIcon();
        }
    }

    /**
     * 获取web后台返回结果
     *
     * @param webBackString 后台返回的原始字符串
     * @return 第一个'{'到最后一个'}'之间的内容
     */
    private String getWebBackResult(String webBackString) {
        // Scans from the front for the first '{' and from the back for the last '}' to strip text
        // around the JSON. For ok{"ret":0} followed by a newline, start is 2, end is 10, and the
        // result is {"ret":0}. With no braces, start stays at the length and end at -1, so
        // substring throws and onSucceed's catch reports failure.
        int start = webBackString.length();
        int end = -1;
        for (int index = 0; index < webBackString.length(); index++) {
            if (webBackString.charAt(index) == '{') {
                start = index;
                break;
            }
        }

        for (int index = webBackString.length() - 1; index >= 0; index--) {
            if (webBackString.charAt(index) == '}') {
                end = index;
                break;
            }
        }
        return webBackString.substring(start, end + 1);
    }

    /**
     * Keep their last values across requests, so a reply lacking picUrl reuses the previous one.
     */
    private String webBackPic1 = "";
    private String webBackPic2 = "";

    /**
     * 查询人像属性
     *
     * @param picPath 已编码的图片地址
     */
    private void queryPicAttrInfo(String picPath) {
        // Sends the comma-joined, URL-encoded server picture URLs as picPath without an explicit
        // method; the reply comes back under QUERY_PIC_ATTR_INFO_WHAT.
        PTUser user = PT_LoginUtils.getUserInfo(getActivity());
        if (null == user) {
            T.showShort(getActivity(), R.string.pt_not_login);
            return;
        }
        String url = "http://" + user.getPtIp() + ":" + user.getPtPort() + "/FACSServer/rest/technicalFaces/queryPicAttrInfo";
        Request<String> stringRequest = NoHttp.createStringRequest(url);
        stringRequest.add("picPath", picPath);
        stringRequest.setCancelSign(cancelObject);
        queue.add(QUERY_PIC_ATTR_INFO_WHAT, stringRequest, this);
    }

    /**
     * Number of requests started but not yet finished; onStart and onFinish keep it balanced, so
     * the bar hides only when it returns to zero.
     */
    private int count = 0;

    @Override
    public void onStart(int what) {
        count++;
        mfrmFaceComparisonView.circleProgressBarView.showProgressBar();
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            if (!response.isSucceed()) {
                T.showShort(getActivity(), R.string.failed_to_recognize);
                return;
            }

            // Both reply kinds are parsed after getWebBackResult trims any text outside the
            // outermost braces.
            JSONObject jObject = new JSONObject(getWebBackResult(response.get().toString()));
            switch (what) {
                case UPLOAD_PIC_WHAT:
                    // Needs ret 0 and a content array with at least two entries; indexes 0 and 1
                    // follow the upload part order, and a shorter array throws into the catch.
                    if (jObject.has("ret") && 0 == jObject.getInt("ret")) {
                        if (jObject.has("content")) {
                            JSONArray contentJSONArray = jObject.getJSONArray("content");
                            if (contentJSONArray.getJSONObject(0).has("picUrl")) {
                                webBackPic1 = contentJSONArray.getJSONObject(0).getString("picUrl");
                            }

                            if (contentJSONArray.getJSONObject(1).has("picUrl")) {
                                webBackPic2 = contentJSONArray.getJSONObject(1).getString("picUrl");
                            }

                            String webBackPic = webBackPic1 + "," + webBackPic2;
                            // The second request starts from inside this callback, chaining upload
                            // then query.
                            queryPicAttrInfo(URLEncoder.encode(webBackPic, "UTF-8"));
                        }
                    }
                    break;
                case QUERY_PIC_ATTR_INFO_WHAT:
                    if (jObject.has("ret")) {
                        if (0 == jObject.getInt("ret")) {
                            if (jObject.has("content")) {
                                JSONArray contentJsonArray = jObject.getJSONArray("content");
                                List<ComparisonResult> list = new ArrayList<>();
                                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                                // content[0] is multiplied by 100 and shown with two decimals:
                                // 0.8734 becomes 87.34%. The remaining entries, from index 1, are
                                // parsed into ComparisonResult objects.
                                String resultScore = decimalFormat.format(contentJsonArray
                                        .getDouble(0) * 100)
                                        + "%";
                                for (int num = 1; num < contentJsonArray.length(); num++) {
                                    list.add(new Gson().fromJson(
                                            contentJsonArray.getJSONObject(num)
                                                    .toString(),
                                            ComparisonResult.class));
                                }
                                justFaceComparisonResult(list, resultScore);
                            }
                        } else if (-190 == jObject.getInt("ret")) {
                            T.showShort(getActivity(), R.string.identification_picture_format);
                            return;
                        } else {
                            T.showShort(getActivity(), R.string.comparison_photo_failed);
                            return;
                        }
                    }
                    break;
            }

        } catch (Exception e) {
            // JSON errors, missing entries and a reply without braces all end here.
            T.showShort(getActivity(), R.string.failed_to_recognize);
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(int what, Response<String> response) {
        // Only shows a toast; the progress counter is handled in onFinish.
        T.showShort(getActivity(), R.string.comparison_photo_failed);
    }

    @Override
    public void onFinish(int what) {
        count--;

        if (count == 0) {
            mfrmFaceComparisonView.circleProgressBarView.hideProgressBar();
        }
    }

    /**
     * 显示人像技术比对结果
     *
     * @param comparisonResults 比对结果列表
     * @param resultScore 相似度
     */
    private void justFaceComparisonResult(List<ComparisonResult> comparisonResults, String resultScore) {
        // Clears both selections and thumbnails before opening the result screen, so returning
        // from it starts a fresh comparison. The list and score travel under the keys list and
        // similarity; the list is an ArrayList, so the Serializable cast holds.
        resetData();
        Intent intentFaceComparisonResult = new Intent(getActivity(), FaceComparisonResultController.class);
        Bundle bundleComparisonResult = new Bundle();
        bundleComparisonResult.putSerializable("list", (Serializable) comparisonResults);
        bundleComparisonResult.putString("similarity", resultScore);
        intentFaceComparisonResult.putExtras(bundleComparisonResult);
        getActivity().startActivity(intentFaceComparisonResult);
    }

    private void resetData() {
        targetPic1Path = "";
        targetPic2Path = "";
        // Empty paths are passed to setImg, which accepts any non-null path.
        mfrmFaceComparisonView.setImg(targetPic1Path, 0);
        mfrmFaceComparisonView.setImg(targetPic2Path, 1);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every request carrying cancelObject, then stops the queue created in
        // onCreateViewFunc.
        queue.cancelBySign(cancelObject);
        queue.stop();
    }

    @Override
    protected void getBundleData() {
    }
}
