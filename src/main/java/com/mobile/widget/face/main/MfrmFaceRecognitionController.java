/*
 * Runs a face search screen: the user supplies one face photo from the camera or gallery, picks
 * target libraries and enters a similarity of 50 to 100, and the photo is posted to the logged-in
 * platform server. Camera, gallery, crop and library screens are started with
 * startActivityForResult and all return through onActivityResult, which keeps photoPath, photoUri
 * and targetLibraries up to date. The camera and gallery paths both leave the photo in one shared
 * face.jpg and then crop it in place. onClickRecognition reads that state to build the request,
 * and NoHttp calls back onStart, then onSucceed or onFailed, then onFinish. A non-empty match list
 * opens the result screen.
 */
package com.mobile.widget.face.main;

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

import com.mobile.cbgauthkit.ptloginutils.PTUser;
import com.mobile.cbgauthkit.ptloginutils.PT_LoginUtils;
import com.mobile.support.common.base.BaseController;
import com.mobile.support.common.common.CommonMacro;
import com.mobile.support.common.util.AppUtils;
import com.mobile.support.common.util.FileUtils;
import com.mobile.support.common.util.T;
import com.mobile.support.common.util.UriToPathUtil;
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
import java.io.Serializable;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The controller is the view's click delegate and the listener for the one query request. Every
 * request carries the shared cancel sign, so onDestroy can drop any that are still pending.
 */
public class MfrmFaceRecognitionController extends BaseController implements MfrmFaceRecognitionView.MfrmFaceRecognitionDelegate, OnResponseListener<String> {

    // 定义当前Activity请求码
    private static final int ACTIVITY_RESULT_CODE_TO_LIBRARY  = 0;
    /**
     * Activity request codes and the NoHttp "what" code live in separate spaces, so both using 0
     * does not clash.
     */
    private static final int ACTIVITY_REQUEST_CODE_CAMERA = 1;
    private static final int FACE_REQUEST_GALLERY = 2;
    private static final int ACTIVITY_REQUEST_CODE_CROP = 3;
    /**
     * Passed to requestPermissions; no handler for it appears in this class.
     */
    private final int CAMERA_PERMISSION_REQUEST = 11;
    //查询图片请求码
    private static final int QUERY_PCI_FOR_APP_WHAT = 0;
    /**
     * Set through setFrameDelegate; while it is null, going back does nothing.
     */
    private FaceRecognitionFrameDelegate frameDelegate;
    private Camera mCamera;
    /**
     * Holds the face.jpg URI that is sent to the camera or crop activity and read again when the
     * crop returns.
     */
    private Uri photoUri = null;
    private MfrmFaceRecognitionView mfrmFaceRecognitionView;
    /**
     * An empty string means no usable photo; onClickRecognition refuses to send until a crop
     * result fills this in.
     */
    private String photoPath = "";
    /**
     * Stays null until the library screen first opens or returns a list; getlibraryId and the
     * validation both cope with null.
     */
    private List<TargetLibrary> targetLibraries = null;
    private RequestQueue queue;
    /**
     * Used only as a tag to identify this screen's requests in the queue.
     */
    private Object cancelObject = new Object();
    /**
     * mfrmFaceRecognitionView is assigned in onCreateFunc, so passing true here needs that to have
     * run first.
     */
    public void setFrameDelegate(FaceRecognitionFrameDelegate delegate, boolean isScpsTitle) {
        this.frameDelegate = delegate;
        if (isScpsTitle)
        {
            mfrmFaceRecognitionView.setScpsTitleView();
        }
    }

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        // The layout must be set before findViewById, and the view needs this controller as its
        // delegate before the user can click anything.
        setContentView(R.layout.activity_face_recognition_controller);
        mfrmFaceRecognitionView = (MfrmFaceRecognitionView)findViewById(R.id.device_face_recognition_view);
        mfrmFaceRecognitionView.setDelegate(this);
        // Stopped and its requests cancelled in onDestroy.
        queue = NoHttp.newRequestQueue();
        // Asks for camera permission up front; the returned flag is ignored here and checked again
        // when a photo is taken.
        requestCameraPermission();
    }

    @Override
    protected void getBundleData() {
    }

    /**
     * 调用相册选取图片
     * */
    private void selectPicFromSystemFile() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setType("image/*");
        startActivityForResult(intent, FACE_REQUEST_GALLERY);
    }

    /**
     * 弹出dialog 让用户选择获取图片的方式
     */
    private void showGetPicDialog() {
        View cameraView = LayoutInflater.from(this).inflate(R.layout.dlg_select_photo, null);
        final AlertDialog cameraDialog =  new AlertDialog.Builder(this).create();
        // show() is called before the window is set up, and the content view and layout are set on
        // the window only after it is shown.
        cameraDialog.show();
        // Clearing FLAG_ALT_FOCUSABLE_IM lets views in the dialog bring up the soft keyboard.
        cameraDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        cameraDialog.getWindow().setContentView(cameraView);
        // Full width, wrapped height and bottom gravity make the dialog look like a bottom sheet
        // over a transparent background.
        cameraDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cameraDialog.getWindow().setGravity(Gravity.BOTTOM);
        cameraDialog.getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
        cameraDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        //拍摄照片
        TextView tv_take_picture = (TextView) cameraView.findViewById(R.id.txt_take_picture);
        tv_take_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option starts its action and then dismisses the dialog.
                selectPicFromSystemCamera();
                cameraDialog.dismiss();
            }
        });
        TextView tv_select_picture = (TextView) cameraView.findViewById(R.id.txt_select_picture);
        tv_select_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPicFromSystemFile();
                cameraDialog.dismiss();
            }
        });
        //取消
        LinearLayout ll_cancel = (LinearLayout) cameraView.findViewById(R.id.ll_cancel);
        ll_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraDialog.dismiss();
            }
        });
        cameraDialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClickSystemCamera() {
        // The dialog does not open while the view's isFlag() reports true.
        if (mfrmFaceRecognitionView.isFlag()){
            return;
        }
        showGetPicDialog();
    }

    /**
     * 调用系统相机获取照片
     * */
    private void selectPicFromSystemCamera() {
        // Frees the field camera, if one is held, before cameraIsCanUse tries to open the device.
        releaseCamera();
        // When permission is missing, the system prompt is shown and the user has to tap again
        // after granting it.
        if(!requestCameraPermission()){
            return;
        }
        if(!cameraIsCanUse()){
            T.showShort(this, R.string.can_not_take_photo);
            return;
        }
        if(requestCameraPermission()){
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The capture is written straight to face.jpg, which replaces any earlier photo.
            File path = new File(getPhotopath());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                photoUri = FileProvider.getUriForFile(this, AppUtils.getPackageName(this)
                        + ".FileProvider", path);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }else{
                photoUri = Uri.fromFile(path);
            }
            // Because EXTRA_OUTPUT is set, the camera saves the image to the file, and
            // onActivityResult rebuilds the URI from getPhotopath rather than reading the result
            // intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, ACTIVITY_REQUEST_CODE_CAMERA);
        }
    }

    /**
     * 获取头像本地储存地址
     * */
    public static String getPhotopath() {
        String path = CommonMacro.FACE_PICTURE_PATH;
        // mkdirs creates the directory if it is missing; the file name is appended with no
        // separator added.
        new File(path).mkdirs();
        String photoPath = path + "face.jpg";
        return photoPath;
    }

    private void releaseCamera() {
        // Nulling the field after release makes repeated calls do nothing.
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Checks that the camera works by opening the default camera and writing its own parameters
     * back. Any exception means false, and the camera is released in every case where it opened.
     * The local mCamera hides the field, so the field does not change.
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

    /**
     * 申请摄像头使用权限
     */
    private boolean requestCameraPermission(){
        // Runtime permission checks only apply above API 22; older devices return true at once. A
        // false result means the request dialog was launched and the answer comes later.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1){
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{ Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST);
                return false;
            }
        }
        return true;
    }

    /**
     * 选择目标库
     */
    @Override
    public void onClickTargetLibrary() {
        Intent intent = new Intent(this, MfrmTargetLibrarySelectionController.class);
        Bundle bundle = new Bundle();
        // An empty list is created so the selection screen always gets a non-null list of the
        // current choices.
        if (targetLibraries == null){
            targetLibraries = new ArrayList<TargetLibrary>();
        }
        bundle.putSerializable("targetLibraries",(Serializable)targetLibraries);
        intent.putExtras(bundle);
        // The returned selection arrives in onActivityResult as the "list" extra.
        startActivityForResult(intent, ACTIVITY_RESULT_CODE_TO_LIBRARY);
    }

    /**
     * 人脸检测
     */
    @Override
    public void onClickRecognition(String smilarity) {
        // Checks run in order (login, photo file, libraries, similarity), and each failure shows a
        // toast and stops before any request is built.
        PTUser user = PT_LoginUtils.getUserInfo(this);
        if (user == null){
            //平台未登录
            T.showShort(this, R.string.pt_not_login);
            return;
        }
        if(photoPath == null || "".equals(photoPath)){
            //未选择照片
            T.showShort(this, R.string.please_select_photo);
            return;
        }
        File file = new File(photoPath);
        // A file under 1 byte is treated as missing, as is one that does not exist.
        if(!file.exists() || FileUtils.getFileSize(file.getAbsolutePath()) < 1)
        {
            //照片已丢失，请重新选择
            T.showShort(this, R.string.please_select_photo);
            return;
        }

        if (targetLibraries == null || targetLibraries.size() <= 0) {
            //请选择目标库
            T.showShort(this, R.string.select_library);
            return;
        }
        if(smilarity == null || "".equals(smilarity)){
            //请输入相似度
            T.showShort(this, R.string.please_input_simility);
            return;
        }
        // A lone "." is rejected before parsing because Double.valueOf cannot parse it.
        if(smilarity.equals(".")){
            //请在50~100范围内输入相似度
            T.showShort(this, R.string.input_simility_range);
            return;
        }
        // Both ends are allowed, so "50" and "100" pass while "49.9" and "100.5" fail.
        if((Double.valueOf(smilarity) > 100) || (Double.valueOf(smilarity) < 50)){
            //请在50~100范围内输入相似度
            T.showShort(this, R.string.input_simility_range);
            return;
        }
        try {
            // A random UUID without dashes, e.g. 32 hex characters, tags each query.
            String uuid = UUID.randomUUID().toString().replaceAll("-","");
            String libraryId = getlibraryId(targetLibraries);
            // The address is built from the logged-in user's platform IP and port.
            String url = "http://" + user.getPtIp() + ":" + user.getPtPort() + "/FACSServer/rest/technicalFaces/queryPicForAPP";
            Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
            request.add("libraryId", libraryId);
            request.add("uuid", uuid);
            request.add("file", file);
            // The percent is turned into a fraction, e.g. "85" becomes 0.85.
            request.add("similar", Double.valueOf(smilarity) * 0.01);
            request.setCancelSign(cancelObject);
            // The queue runs the request off the UI thread and reports to this class using
            // QUERY_PCI_FOR_APP_WHAT.
            queue.add(QUERY_PCI_FOR_APP_WHAT, request, this);
        }catch(Exception ex){
            ex.printStackTrace();
            //识别失败
            T.showShort(this, R.string.failed_to_recognize);
        }
    }

    /**
     * id 以逗号隔开
     * @param list
     * @return String
     */
    private String getlibraryId(List<TargetLibrary> list) {
        // Joins library ids with commas; for libraries with ids 3, 7 and 9 it returns "3,7,9", and
        // for an empty list "".
        if (list == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder("");
        for (int i = 0; i < list.size(); i++) {
            if (i != 0) {
                sb.append(",");
            }
            sb.append(list.get(i).getId());
        }
        return sb.toString();
    }

    /**
     * 清除照片
     */
    @Override
    public void onClickClearPhoto() {
        if(photoPath != ""){
            photoPath = "";
            // The view is given the empty path and hidden, matching the "no photo" state that
            // onClickRecognition checks.
            mfrmFaceRecognitionView.setImg(photoPath);
            mfrmFaceRecognitionView.setVisibility(false);
        }
    }
    /**
     * 退出人脸检测页面
     */
    @Override
    public void onClickGoBack() {
        if (frameDelegate != null) {
            // Leaving the screen is left to the hosting frame.
            frameDelegate.onClickTitleLeftIcon();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ACTIVITY_RESULT_CODE_TO_LIBRARY:
                if (resultCode == RESULT_OK) {
                    // A missing "list" extra keeps the earlier selection instead of clearing it.
                    if (data.getSerializableExtra("list") == null) {
                        return;
                    }
                    targetLibraries = (List<TargetLibrary>) data
                            .getSerializableExtra("list");
                    String targetLibrariesStr = getTargetLibrariesStr(targetLibraries);
                    // The view shows the captions joined by commas.
                    mfrmFaceRecognitionView.setText(targetLibrariesStr);
                }
                break;
            case FACE_REQUEST_GALLERY:
                // A cancelled pick, or a result with no intent, leaves the current photo as it is.
                if (resultCode == RESULT_CANCELED || data == null) {
                    BCLLog.e("resultCode == RESULT_CANCELED || data == null");
                    return;
                }
                // The gallery URI is resolved to a file path; if that fails, photoPath is reset to
                // "no photo".
                photoPath = UriToPathUtil.getImageAbsolutePath(this , data.getData());
                if (null == photoPath) {
                    photoPath = "";
                    return;
                }
                byte[] fileData = FileUtils.readFile(new File(photoPath));
                // The picked image is copied into face.jpg so the crop writes over this copy and
                // not the user's original.
                FileUtils.saveFile(fileData, CommonMacro.FACE_PICTURE_PATH, "face.jpg");
                File file = new File(getPhotopath());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    photoUri = FileProvider.getUriForFile(this, AppUtils.getPackageName(this)
                            + ".FileProvider", file);
                }else {
                    photoUri = Uri.fromFile(file);
                }
                // The gallery and camera paths both end in a crop of face.jpg under the same
                // request code.
                doCropPhoto(photoUri, ACTIVITY_REQUEST_CODE_CROP);
                break;
            case ACTIVITY_REQUEST_CODE_CAMERA:
                // Only a confirmed capture goes on to cropping; a cancelled capture leaves the old
                // state.
                if (resultCode == Activity.RESULT_OK) {
                    File f = new File(getPhotopath());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                        photoUri = FileProvider.getUriForFile(this, AppUtils.getPackageName(this)
                                + ".FileProvider", f);
                    }else{
                        photoUri = Uri.fromFile(f); //得到拍照返回uri
                    }
                    if (photoUri != null) {
                        doCropPhoto(photoUri, ACTIVITY_REQUEST_CODE_CROP);
                    }
                }
                break;
            case ACTIVITY_REQUEST_CODE_CROP:
                if (photoUri != null) {
                    // On N and above the crop output is the known face.jpg path, so it is used
                    // directly instead of resolving the content URI.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                        photoPath = getPhotopath();
                    }else{
                        photoPath = UriToPathUtil.getImageAbsolutePath(this , photoUri);
                    }
                    // The image is shown only if the cropped file exists; otherwise the view is
                    // hidden and the photo state is cleared.
                    if (FileUtils.isFileExists(photoPath)) {
                        mfrmFaceRecognitionView.setImg(photoPath);
                    }else{
                        mfrmFaceRecognitionView.setVisibility(false);
                        photoPath = "";
                    }
                }
                break;
        }
    }

    /**
     * 名称以逗号隔开
     * @param list
     * @return String
     */
    private String getTargetLibrariesStr(List<TargetLibrary> list) {
        // Works like getlibraryId but joins the display captions, e.g. "Lib A,Lib B".
        if (list == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder("");
        for (int i = 0; i < list.size(); i++) {
            if (i != 0) {
                sb.append(",");
            }
            sb.append(list.get(i).getStrCaption());
        }
        return sb.toString();
    }

    /**
     * 裁剪图片
     * @param uri
     * @param requestCode
     */
    private void doCropPhoto(Uri uri, int requestCode) {
        // Uses the crop action that stock camera or gallery apps may handle, asking for a 480×640
        // JPEG.
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            // Grants let the crop app read and write the FileProvider content URI on N and above.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("outputX", 480);
        intent.putExtra("outputY", 640);
        intent.putExtra("outputFormat",Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        // Input and output share one URI, so the crop overwrites face.jpg in place.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // With return-data false, no bitmap comes back in the intent, and the result is read from
        // the file.
        intent.putExtra("return-data", false);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onStart(int what) {
        switch (what){
            case QUERY_PCI_FOR_APP_WHAT:
                //开始查询图片时显示加载Dialog
                mfrmFaceRecognitionView.circleProgressBarView.showProgressBar();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try{
            // A response NoHttp marks as unsuccessful shows the generic failure toast.
            if (!response.isSucceed()) {
                //识别失败
                T.showShort(this, R.string.failed_to_recognize);
                return;
            }
            JSONObject jsonObj = new JSONObject(response.get().toString());
            // A body with no "ret" field is dropped without any message.
            if(!jsonObj.has("ret")){
                return;
            }
            // ret 0 with a "content" array opens the result screen; -190 means a rejected picture
            // format; any other code is a generic failure.
            if(jsonObj.getInt("ret") == 0){
                if(what == QUERY_PCI_FOR_APP_WHAT && jsonObj.has("content")){
                    JSONArray content = jsonObj.getJSONArray("content");
                    List<RecognitionResult> list = analysisRecognitionResultData(content);
                    JumpToRecognitionResultView(list);
                }
            }else if(jsonObj.getInt("ret") == -190){
                //图片格式不符，请重新选择图片
                T.showShort(this, R.string.identification_picture_format);
            }else{
                //识别失败
                T.showShort(this, R.string.failed_to_recognize);
            }
        }catch(JSONException ex){
            // Malformed JSON in the body is reported as a failed recognition.
            if (what == QUERY_PCI_FOR_APP_WHAT) {
                //识别失败
                T.showShort(this, R.string.failed_to_recognize);
            }
            ex.printStackTrace();
        }
    }

    /**
     * 识别结果回显
     * @param list
     */
    private void JumpToRecognitionResultView(List<RecognitionResult> list) {
        // An empty match list shows a toast and stays on this screen.
        if (list.size() == 0) {
            //识别结果列表为空
            T.showShort(this, R.string.identification_result_is_null);
            return;
        }
        Intent intent = new Intent(MfrmFaceRecognitionController.this, MfrmRecognitionResultController.class);
        Bundle bundle = new Bundle();
        // Matches are passed to the result screen as a serializable "list" extra.
        bundle.putSerializable("list", (Serializable) list);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 查询图片解析
     * @param jsonArray
     * @return List<RecognitionResult>
     */
    private List<RecognitionResult> analysisRecognitionResultData(JSONArray jsonArray) {
        if (jsonArray == null) {
            return null;
        }
        List<RecognitionResult> list = new ArrayList<RecognitionResult>();
        RecognitionResult result = null;
        // The user is read again so relative image paths can be made absolute using the platform
        // address.
        PTUser user = PT_LoginUtils.getUserInfo(this);
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                result = new RecognitionResult();
                // Each object becomes one result, and fields missing from the JSON are left unset.
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                //人脸ID(特征id)
                if (jsonObj.has("id")) {
                    result.setId(jsonObj.getString("id"));
                }
                //人脸图片
                if (jsonObj.has("path")) {
                    if(jsonObj.getString("path").indexOf("http") != -1 ) {
                        result.setPath(jsonObj.getString("path"));
                    }else {
                        result.setPath("http://" + user.getPtIp() + ":" + user.getPtPort() + jsonObj.getString("path"));
                    }
                }
                //姓名
                if (jsonObj.has("sCaption")) {
                    result.setName(jsonObj.getString("sCaption"));
                }
                //年龄
                if (jsonObj.has("age")) {
                    result.setAge(jsonObj.getString("age"));
                }
                //身份证号
                if (jsonObj.has("sCardId")) {
                    result.setCardId(jsonObj.getString("sCardId"));
                }
                //生日
                if (jsonObj.has("birthday")) {
                    result.setBirthDay(jsonObj.getString("birthday"));
                }
                //住址
                if (jsonObj.has("belongArea")) {
                    result.setAreaCaption(jsonObj.getString("belongArea"));
                }
                //籍贯
                if (jsonObj.has("nativePlace")) {
                    result.setNativePlace(jsonObj.getString("nativePlace"));
                }
                //相似度
                if (jsonObj.has("score")) {
                    result.setsSimilar(jsonObj.getString("score"));
                }
                //目标库名称
                if (jsonObj.has("libCaption")) {
                    result.setLibCaption(jsonObj.getString("libCaption"));
                }
                //目标库ID
                if (jsonObj.has("libId")) {
                    result.setLibId(jsonObj.getString("libId"));
                }
                list.add(result);
            }
        } catch (JSONException e) {
            // A JSON error stops the loop, and the list holds only the entries parsed before it.
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public void onFailed(int what, Response<String> response) {
        Exception exception = response.getException();
        // The exception type picks the toast; NetworkError and ConnectException share one message,
        // and matching any type returns before the generic failure.
        if(exception instanceof NetworkError){
            //网络连接错误，请检查网络设置
            T.showShort(this, R.string.fk_device_face_alarm_network_error);
            return;
        }else if(exception instanceof SocketTimeoutException){
            //请求超时，请检查网络设置
            T.showShort(this, R.string.network_socket_timeout_error);
            return;
        }else if(exception instanceof UnKnownHostError){
            //未知主机，请检查网络设置
            T.showShort(this, R.string.network_unknown_host_error);
            return;
        }else if(exception instanceof ConnectException){
            //连接异常，请检查网络设置
            T.showShort(this, R.string.fk_device_face_alarm_network_error);
            return;
        }
        switch (what){
            case QUERY_PCI_FOR_APP_WHAT:
                //识别失败
                T.showShort(this, R.string.failed_to_recognize);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFinish(int what) {
        // Runs after every request, so the progress bar opened in onStart is always hidden.
        mfrmFaceRecognitionView.circleProgressBarView.hideProgressBar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending requests tagged with cancelObject are cancelled before the queue stops, so no
        // callbacks reach the destroyed screen.
        queue.cancelBySign(cancelObject);
        queue.stop();
    }

    /**
     * Implemented by the frame that hosts this screen, which gets the back action.
     */
    public interface FaceRecognitionFrameDelegate {
        void onClickTitleLeftIcon();
    }
}
