/*
 * Lets a user supply a face photo by camera or gallery, crop it, choose a set of cross devices,
 * and send a trajectory search to a server. The parsed hits are then passed to a map playback
 * screen. Image capture runs through activity results: the camera or gallery image ends up in the
 * shared track_face.jpg file, which goes to a crop activity whose result sets photoPath. A search
 * starts at onClickSearch. With no devices selected, it first fetches all of the user's device ids
 * and continues into searchForMap from that response; otherwise it joins the selected ids locally.
 * Both requests share one request queue and one cancel sign, and onSucceed routes each response to
 * its JSON handler by its what code.
 */
package com.mobile.widget.face.persontrack;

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

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.mobile.cbgauthkit.ptloginutils.PTUser;
import com.mobile.cbgauthkit.ptloginutils.PT_LoginUtils;
import com.mobile.support.common.base.BaseFragmentV4Controller;
import com.mobile.support.common.common.CommonMacro;
import com.mobile.support.common.util.AppUtils;
import com.mobile.support.common.util.FileUtils;
import com.mobile.support.common.util.T;
import com.mobile.support.common.util.UriToPathUtil;
import com.mobile.widget.face.R;
import com.mobile.widget.face.persontrack.device.FaceArea;
import com.mobile.widget.face.persontrack.device.MfrmCrossSelectController;
import com.mobile.widget.face.util.SoftKeyboardUtils;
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
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the view's delegate for user actions and as the listener for both network requests;
 * the what codes below tell the two request flows apart in the shared callbacks.
 */
public class MfrmPersonTrackViewController extends BaseFragmentV4Controller implements
        MfrmPersonTrackView.MfrmPersonTrackDelegate, OnResponseListener<String> {
    private MfrmPersonTrackView mfrmPersonTrackView;
    private PersonTrackViewControllerDelegate frameDelegate;
    private final int CAMERA_PERMISSION_REQUEST = 11;
    /**
     * Request codes handled in onActivityResult; doCropPhoto is called with the literal 3, which
     * matches ACTIVITY_REQUEST_CODE_CROP, so crop results land in that case.
     */
    private static final int ACTIVITY_REQUEST_CODE_CAMERA = 1;
    private static final int FACE_REQUEST_GALLERY = 2;
    static final private int ACTIVITY_REQUEST_CODE_CROP = 3;
    /**
     * Uri last handed to the camera or crop activity; the crop branch of onActivityResult reads
     * photoPath only while this is non-null.
     */
    private Uri photoUri = null;
    /**
     * Empty string means no usable image; both search entry points stop with a toast when this is
     * null or empty.
     */
    private String photoPath = "";
    /**
     * Released and cleared by releaseCamera before the camera app is launched; cameraIsCanUse uses
     * its own local of the same name.
     */
    private Camera mCamera;
    /**
     * What codes passed to queue.add; onStart, onSucceed and onFailed switch on them to tell which
     * request a callback belongs to.
     */
    private static final int QUERY_PCI_FOR_APP_WHAT = 0;
    private static final int QUERY_FACEROAD_WHAT = 1;
    private RequestQueue queue;
    /**
     * Shared cancel sign set on every request, so onDestroy can cancel all pending requests in one
     * call.
     */
    private Object cancelObject = new Object();
    /**
     * Similarity threshold as a whole-number percentage, set by updateLiteracy and sent scaled by
     * 0.01, for example 80 becomes 0.8.
     */
    private int literacy;
    /**
     * Time range stored by updateTime and sent unchanged as beginTime and endTime.
     */
    private String startTime;
    private String endTime;
    /**
     * Devices picked in the cross selector; new picks are added only if their id is not already
     * present.
     */
    private List<FaceArea> listDevice = new ArrayList<>();
    //列表项的ID列表
    private String strIdList = "";
    /**
     * Used both as the request code for the cross selector and as the result code it must return
     * for the picks to be accepted.
     */
    private static final int IS_FROM_FACE_PERSON_TRACK = 2001;
    //列表项的ID列表的大小
    private int idListSize;


    /**
     * Sets up the view, makes this controller its delegate, and creates the request queue that
     * every later request and the destroy callbacks rely on. It also triggers the camera
     * permission prompt early; the boolean result is ignored here.
     */
    @Override
    protected View onCreateViewFunc(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_person_track_controller, null);
        mfrmPersonTrackView = rootView.findViewById(R.id.mfrm_person_track_view);
        mfrmPersonTrackView.setDelegate(this);
        queue = NoHttp.newRequestQueue();
        requestCameraPermission();
        return rootView;
    }

    //打开系统相册
    private void selectPicFromSystemFile() {
        // ACTION_PICK with an image MIME type opens a picker; its result comes back under
        // FACE_REQUEST_GALLERY.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, FACE_REQUEST_GALLERY);
    }

    // 获取图片方式 拍照或者相册
    private void showGetPicDialog() {
        // Builds a bottom-anchored dialog with three choices: take a photo, pick from the gallery,
        // or cancel. Each choice dismisses the dialog.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dlg_select_photo, null);
        final AlertDialog pictureSelectDialog = new AlertDialog.Builder(context).create();
        // The dialog is shown before its window is configured, so the content view, full-width
        // layout, bottom gravity and transparent background are applied to the live window.
        pictureSelectDialog.show();
        pictureSelectDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        pictureSelectDialog.getWindow().setContentView(dialogView);
        pictureSelectDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        pictureSelectDialog.getWindow().setGravity(Gravity.BOTTOM);
        pictureSelectDialog.getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
        pictureSelectDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView txtTakePicture = (TextView) dialogView.findViewById(R.id.txt_take_picture);
        txtTakePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the camera flow first and then closes the dialog; the camera flow may
                // instead stop on a permission prompt or a toast.
                selectPicFromSystemCamera();
                pictureSelectDialog.dismiss();
            }
        });

        TextView txtSelectPicture = (TextView) dialogView.findViewById(R.id.txt_select_picture);
        txtSelectPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPicFromSystemFile();
                pictureSelectDialog.dismiss();
            }
        });

        LinearLayout llCancel = (LinearLayout) dialogView.findViewById(R.id.ll_cancel);
        llCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pictureSelectDialog.dismiss();
            }
        });

        pictureSelectDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Forwards the boolean straight to the view.
     */
    @Override
    public void setImgBackground(boolean index) {
        mfrmPersonTrackView.setImgBackground(index);
    }

    /**
     * Preselects option 0 of both the time control and the similarity control on the view.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mfrmPersonTrackView.clickTime(0);
        mfrmPersonTrackView.clickLiteracy(0);
    }

    @Override
    public void onClickSystemCamera() {
        // When the view reports isFlag as true, the tap does nothing and no picture dialog opens.
        if (mfrmPersonTrackView.isFlag()) {
            return;
        }
        showGetPicDialog();
    }

    //打开系统拍照，获取Uri
    private void selectPicFromSystemCamera() {
        // Frees any held camera first so that both the availability probe and the external camera
        // app can open the device.
        releaseCamera();
        // Without permission, this fires the system prompt and returns; the user must tap again
        // after granting.
        if (!requestCameraPermission()) {
            return;
        }
        // Probes the hardware by opening and releasing the camera; any failure shows a toast
        // instead of launching the capture intent.
        if (!cameraIsCanUse()) {
            T.showShort(getActivity(), R.string.can_not_take_photo);
            return;
        }
        if (requestCameraPermission()) {
            // The capture writes its full-size image to the fixed path from getPhotopath,
            // replacing any earlier capture.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File picturePath = new File(MfrmPersonTrackViewController.getPhotopath());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                photoUri = FileProvider.getUriForFile(context,
                        AppUtils.getPackageName(context) + ".FileProvider", picturePath);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                photoUri = Uri.fromFile(picturePath);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, ACTIVITY_REQUEST_CODE_CAMERA);
        }
    }

    /**
     * Creates the picture directory if needed and returns the one fixed image path shared by
     * camera capture, gallery copy and crop output. The name is appended directly, so
     * FACE_PICTURE_PATH must end with a separator.
     */
    public static String getPhotopath() {
        String photopath = CommonMacro.FACE_PICTURE_PATH;
        File dir = new File(photopath);
        dir.mkdirs();
        String fileName = "track_face.jpg";
        return photopath + fileName;
    }

    private void releaseCamera() {
        if (null != mCamera) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Opens the default camera and sets its own parameters back as a health check; any exception
     * yields false. Camera.open() returns null when there is no back-facing camera, so
     * getParameters then throws and the result is false. A failing release still returns the value
     * already computed.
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
                return isCanUse;
            }
        }
        return isCanUse;
    }

    /**
     * Runtime permissions exist only above API 22, so older devices always get true. Otherwise
     * this returns true only if CAMERA is already granted. If it is not, it fires an asynchronous
     * request and returns false at once.
     */
    private boolean requestCameraPermission() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1
                && getActivity().checkSelfPermission(
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA},
                    CAMERA_PERMISSION_REQUEST);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onClickSearch() {
        // A logged-in user is needed because the server address and port come from the stored user
        // info.
        PTUser userInfo = PT_LoginUtils.getUserInfo(getActivity());
        if (userInfo == null) {
            T.showShort(getActivity(), R.string.pt_not_login);
            return;
        }
        if (photoPath == null || "".equals(photoPath)) {
            T.showShort(context, R.string.please_select_photo);
            return;
        }
        // With nothing selected, the search is deferred: the device-id request runs first, and its
        // response handler calls searchForMap.
        if (listDevice == null || listDevice.size() <= 0) {
            //未选择设备时，查询用户的全部设备
            getAllListDeviceId();
        } else {
            // Joins the selected ids with commas and no trailing comma, for example ids a, b, c
            // give "a,b,c".
            if (listDevice.size() == 1) {
                strIdList = listDevice.get(0).getId();
            } else {
                String strId = "";
                for (int i = 0; i < listDevice.size(); i++) {
                    if (i == listDevice.size() - 1) {
                        strId = strId + listDevice.get(i).getId();
                    } else {
                        strId = strId + listDevice.get(i).getId() + ",";
                    }
                }
                strIdList = strId;
            }
            // The count of selected devices is sent as returnCameraNum.
            idListSize = listDevice.size();
            searchForMap();
        }
    }

    /**
     * Repeats the login and photo checks because it is also reached asynchronously from the
     * device-id response, after state may have changed.
     */
    private void searchForMap() {
        PTUser userInfo = PT_LoginUtils.getUserInfo(getActivity());
        if (userInfo == null) {
            T.showShort(getActivity(), R.string.pt_not_login);
            return;
        }
        if (photoPath == null || "".equals(photoPath)) {
            T.showShort(context, R.string.please_select_photo);
            return;
        }
        File file = new File(photoPath);
        // The image file must exist and have a size of at least 1, which rejects a stale path left
        // behind by a deleted or empty file.
        if (!file.exists() || FileUtils.getFileSize(file.getAbsolutePath()) < 1) {
            T.showShort(context, R.string.please_select_photo);
            return;
        }
        try {
            // A random UUID with its dashes removed gives a 32-character hex string, sent as both
            // taskId and uuid.
            String taskId = UUID.randomUUID().toString().replaceAll("-", "");
            String url = "http://" + userInfo.getPtIp() + ":"
                    + userInfo.getPtPort() + "/FACSServer/rest/technicalFaces/queryPicForAPP";
            Request<String> request =
                    NoHttp.createStringRequest(url, RequestMethod.POST);
            // Scales the whole-number threshold to a fraction, for example 75 becomes 0.75.
            request.add("similar", literacy * 0.01);//相似度
            request.add("returnCameraNum", idListSize);//列表项查询数量
            request.add("taskId", taskId);//相当于流水号
            request.add("uuid", taskId);//相当于流水号
            request.add("beginTime", startTime);//开始时间
            request.add("endTime", endTime);//结束时间
            request.add("crossIdList", strIdList);//列表项ID
            request.add("imaget", file);//图像数据
            // Allows 180000 ms, that is three minutes, for the server to answer the image search.
            request.setReadTimeout(180000);
            // Multipart form encoding is needed so the File added under imaget is uploaded as a
            // file part.
            request.setMultipartFormEnable(true);
            request.setCancelSign(cancelObject);
            // The response returns to onSucceed or onFailed with QUERY_PCI_FOR_APP_WHAT.
            queue.add(QUERY_PCI_FOR_APP_WHAT, request, this);
        } catch (Exception e) {
            e.printStackTrace();
            T.showShort(context, R.string.face_person_track_failed);
        }
    }

    private void getAllListDeviceId() {
        PTUser userInfo = PT_LoginUtils.getUserInfo(getActivity());
        if (userInfo == null) {
            T.showShort(getActivity(), R.string.pt_not_login);
            return;
        }
        // Built without an explicit method, so the library's default method is used. Only userId
        // is sent, and the reply is handled by dealGetAllDeviceIdResponse.
        try {
            Request<String> request = NoHttp.createStringRequest(
                    "http://" + userInfo.getPtIp() + ":"
                            + userInfo.getPtPort() + "/Easy7/rest/faceCross/getFaceRoadInfoByUserId");
            request.add("userId", userInfo.getUserId());
            request.setCancelSign(cancelObject);
            queue.add(QUERY_FACEROAD_WHAT, request, this);
        } catch (Exception e) {
            e.printStackTrace();
            T.showShort(context, R.string.face_person_track_failed);
        }
    }


    /**
     * Clears the stored path so that searches refuse to run, blanks the image, and hides the
     * preview on the view.
     */
    @Override
    public void onClickClearPhoto() {
        if (photoPath != "") {
            photoPath = "";
            mfrmPersonTrackView.setImg(photoPath);
            mfrmPersonTrackView.setVisibility(false);
        }
    }

    /**
     * Forwards the menu tap to the host through frameDelegate, when one has been set.
     */
    @Override
    public void onClickMenu() {
        if (frameDelegate != null) {
            frameDelegate.onClickTitleLeftIcon();
        }
    }

    /**
     * Opens the cross selector with a FROM marker; the picks come back in onActivityResult under
     * IS_FROM_FACE_PERSON_TRACK.
     */
    @Override
    public void onClickAdd() {
        Intent intent = new Intent();
        intent.setClass(context, MfrmCrossSelectController.class);
        intent.putExtra("FROM", "IS_FROM_FACE_PERSON_TRACK");
        startActivityForResult(intent, IS_FROM_FACE_PERSON_TRACK);
    }

    /**
     * Removes the item by FaceArea equality and pushes the updated list to the view.
     */
    @Override
    public void onClickDelete(FaceArea face, int position) {
        listDevice.remove(face);
        updateDeviceList(listDevice);

    }

    //设置相似度过滤的阈值
    @Override
    public void updateLiteracy(int literacy) {
        this.literacy = literacy;
    }

    /**
     * Stored only; the values are read when the next search request is built.
     */
    @Override
    public void updateTime(String startTime, String endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    private void updateDeviceList(List<FaceArea> faceAreas) {
        mfrmPersonTrackView.updateDeviceList(faceAreas);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case FACE_REQUEST_GALLERY:
                // A cancelled pick or missing data leaves photoPath untouched.
                if (resultCode == Activity.RESULT_CANCELED || data == null) {
                    BCLLog.e("resultCode == RESULT_CANCELED || data == null");
                    return;
                }
                Uri uri = data.getData();
                // Resolves the picked Uri to a file path; if that fails, the path is reset to
                // empty so searches stay blocked.
                photoPath = UriToPathUtil.getImageAbsolutePath(getActivity(), uri);
                if (null == photoPath) {
                    photoPath = "";
                    return;
                }
                File faceImageFile = new File(photoPath);
                // Copies the picked image into track_face.jpg under FACE_PICTURE_PATH, the file
                // getPhotopath names. The crop then works on and overwrites that file through the
                // same Uri scheme as camera captures.
                byte[] faceImageByte = FileUtils.readFile(faceImageFile);
                FileUtils.saveFile(faceImageByte, CommonMacro.FACE_PICTURE_PATH, "track_face.jpg");
                File picturePath = new File(MfrmPersonTrackViewController.getPhotopath());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoUri = FileProvider.getUriForFile(context,
                            AppUtils.getPackageName(context) + ".FileProvider", picturePath);
                }else {
                    photoUri = Uri.fromFile(picturePath);
                }
                //剪裁
                if (photoUri != null) {
                    // Passes 3, the value of ACTIVITY_REQUEST_CODE_CROP, so the crop result is
                    // handled in the crop case below.
                    doCropPhoto(photoUri, 3);
                }
                break;
            case ACTIVITY_REQUEST_CODE_CAMERA:
                // Only RESULT_OK is handled, because the camera app has already written the image
                // to the fixed file given as EXTRA_OUTPUT.
                if (resultCode == Activity.RESULT_OK) {
                    File cameraPicturePath = new File(MfrmPersonTrackViewController.getPhotopath());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        photoUri = FileProvider.getUriForFile(context,
                                AppUtils.getPackageName(context) + ".FileProvider", cameraPicturePath);
                    }else {
                        photoUri = Uri.fromFile(cameraPicturePath);
                    }
                    if (photoUri != null) {
                        doCropPhoto(photoUri, 3);
                    }
                }
                break;
            case ACTIVITY_REQUEST_CODE_CROP:
                if (photoUri != null) {
                    // From N onward photoUri is a FileProvider Uri for the fixed file, so the path
                    // is taken from getPhotopath directly; on older versions the file Uri is
                    // resolved back to a path.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        photoPath = getPhotopath();
                    } else {
                        photoPath = UriToPathUtil.getImageAbsolutePath(getActivity(), photoUri);
                    }
                    // The image is shown only if the cropped file exists; otherwise the path is
                    // cleared and the preview hidden.
                    if (FileUtils.isFileExists(photoPath)) {
                        mfrmPersonTrackView.setImg(photoPath);
                    } else {
                        photoPath = "";
                        mfrmPersonTrackView.setVisibility(false);
                    }
                }
                break;
            case IS_FROM_FACE_PERSON_TRACK:
                // The selector must return a result code equal to the request code, and must
                // include a Devices extra.
                if (resultCode == IS_FROM_FACE_PERSON_TRACK) {
                    if (data.getSerializableExtra("Devices") == null) {
                        return;
                    }
                    List<FaceArea> list = (List<FaceArea>) data.getSerializableExtra("Devices");
                    // Works on a copy, dropping each incoming device whose id is already in
                    // listDevice. For example, with existing [A] and incoming [A, B], only B is
                    // appended.
                    List<FaceArea> tempList = new ArrayList<>(list);
                    for (FaceArea faceArea : list) {
                        for (FaceArea faceArea1 : listDevice) {
                            //去掉已添加的设备
                            if (faceArea.getId().equals(faceArea1.getId())) {
                                tempList.remove(faceArea);
                            }
                        }
                    }
                    listDevice.addAll(tempList);
                    updateDeviceList(listDevice);
                }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard when the fragment pauses, if the keyboard is showing.
        if (SoftKeyboardUtils.isSoftShowing(getActivity())) {
            //强制隐藏软键盘
            SoftKeyboardUtils.hideSoftKeyboard(getActivity());
        }
    }

    @Override
    protected void getBundleData() {

    }

    /**
     * Stores the host callback used by onClickMenu; the second argument is not read here.
     */
    public void setFrameDelegate(PersonTrackViewControllerDelegate frameDelegate, boolean fromHistory) {
        this.frameDelegate = frameDelegate;
    }

    public interface PersonTrackViewControllerDelegate {
        void onClickTitleLeftIcon();
    }

    /**
     * Sends the system crop intent with the same Uri as input and output, so the cropped 480x640
     * JPEG overwrites the source file. With return-data false, the result is written to
     * EXTRA_OUTPUT instead of being returned as a bitmap. Read and write grants are added on N and
     * later for the content Uri.
     */
    private void doCropPhoto(Uri uri, int requestCode) {
        final Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("outputX", 480);
        intent.putExtra("outputY", 640);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra("return-data", false);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Accepts only nested success: outer ret 0, then content.ret 0, then both list and groups
     * present. For example, {"ret":0,"content":{"ret":0,"list":[...],"groups":{...}}} reaches
     * JumpToMapView. Each other branch shows a failure, no-data or server-error toast.
     */
    private void dealSearchResponse(JSONObject jsonObject) {
        int ret;
        try {
            if (jsonObject.has("ret")) {
                ret = jsonObject.getInt("ret");
                if (ret == 0) {
                    if (jsonObject.has("content")) {
                        JSONObject subJsonObject = jsonObject.getJSONObject("content");
                        if (subJsonObject.has("ret")) {
                            int ret1 = subJsonObject.getInt("ret");
                            if (ret1 == 0) {
                                if (subJsonObject.has("list") && subJsonObject.has("groups")) {
                                    List<TrajectoryInfo> trajectoryInfoList = new ArrayList<>();
                                    trajectoryInfoList = analysisTraListData(subJsonObject.getJSONArray("list"));
                                    if (trajectoryInfoList.size() > 0) {
                                        List<GroupsInfo> groupsInfoList = new ArrayList<>();
                                        // Group entries refer to trajectories by their position in
                                        // the parsed list, so the list has to be parsed first.
                                        groupsInfoList = analysisGroupsListData(subJsonObject.getJSONObject("groups"), trajectoryInfoList);
                                        if (groupsInfoList != null) {
                                            JumpToMapView(trajectoryInfoList, groupsInfoList);
                                        }
                                    } else {
                                        T.showShort(getActivity(), R.string.face_person_track_no_data);
                                    }
                                } else {
                                    T.showShort(getActivity(), R.string.face_person_track_no_data);
                                }
                            } else {
                                T.showShort(getActivity(), R.string.face_person_track_server_error);
                            }
                        } else {
                            T.showShort(getActivity(), R.string.face_person_track_failed);
                        }
                    } else {
                        T.showShort(getActivity(), R.string.face_person_track_failed);
                    }
                } else if (ret == -564 || ret == -601) {
                    T.showShort(getActivity(), R.string.face_person_track_post_failed);
                } else {
                    T.showShort(getActivity(), R.string.face_person_track_failed);
                }
            } else {
                T.showShort(getActivity(), R.string.face_person_track_failed);
            }
        } catch (JSONException e) {
            T.showShort(getActivity(), R.string.face_person_track_failed);
            e.printStackTrace();
        }
    }

    //处理获取列表项ID的返回结果
    private void dealGetAllDeviceIdResponse(JSONObject jsonObject) {
        // Joins the non-empty ids from the content array with commas, counts them, and then starts
        // the search. optString returns "" for a missing id, so [{"id":"7"},{},{"id":"9"}] gives
        // "7,9" with a count of 2. A non-zero ret or missing content ends without a message.
        int ret;
        try {
            if (jsonObject.has("ret")) {
                ret = jsonObject.getInt("ret");
                if (ret == 0) {
                    if (jsonObject.has("content")) {
                        JSONArray subJsonArray = jsonObject.getJSONArray("content");
                        String ids = "";
                        String id = "";
                        int count = 0;
                        for (int i = 0; i < subJsonArray.length(); i++) {
                            id = ((JSONObject) subJsonArray.get(i)).optString("id");
                            if (id == null || "".equals(id)) {
                                continue;
                            }
                            if (!"".equals(ids)) {
                                ids += ",";
                            }
                            ids += id;
                            count++;
                        }
                        strIdList = ids;

                        idListSize = count;
                        // Continues the search chain started by onClickSearch, now with every
                        // device of the user.
                        searchForMap();
                    }
                }
            }
        } catch (JSONException e) {
            T.showShort(getActivity(), R.string.face_person_track_failed);
            e.printStackTrace();
        }
    }

    @Override
    public void onStart(int what) {
        // The same progress bar covers both requests, and onFinish hides it.
        switch (what) {
            case QUERY_PCI_FOR_APP_WHAT:
                mfrmPersonTrackView.circleProgressBarView.showProgressBar();
                break;
            case QUERY_FACEROAD_WHAT:
                mfrmPersonTrackView.circleProgressBarView.showProgressBar();
                break;
        }
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            // A response the library does not mark as succeeded shows the generic failure toast
            // before any parsing happens.
            if (!response.isSucceed()) {
                T.showShort(getActivity(), R.string.face_person_track_failed);
                return;
            }
            if (what == QUERY_FACEROAD_WHAT) {
                //处理获取列表项ID的返回结果
                JSONObject jsonFaceRoad = new JSONObject(response.get());
                dealGetAllDeviceIdResponse(jsonFaceRoad);
            } else if (what == QUERY_PCI_FOR_APP_WHAT) {
                JSONObject jsonObject = new JSONObject(response.get());
                dealSearchResponse(jsonObject);
            }
        } catch (JSONException e) {
            // A JSON parse error shows a toast only for the search request; for the device-list
            // request it is just logged.
            if (what == QUERY_PCI_FOR_APP_WHAT) {
                T.showShort(getActivity(), R.string.face_person_track_failed);
            }
            e.printStackTrace();
        }
    }

    /**
     * An empty group list shows a toast instead of navigating. The results are posted as a sticky
     * event with type 100, so the map screen can still receive them after it starts.
     */
    private void JumpToMapView(List<TrajectoryInfo> list, List<GroupsInfo> groupsInfoList) {
        if (groupsInfoList.size() == 0) {
            T.showShort(getActivity(), R.string.identification_result_is_null);
            return;
        }
        EventBus.getDefault().postSticky(new MessageEvent(100, list, groupsInfoList));
        Intent intent = new Intent();
        intent.setClass(getActivity(), MfrmMapTrajectoryPlayController.class);
        startActivity(intent);
    }

    /**
     * The groups object maps each group name to an array of indices into trajectoryInfos. For
     * example, {"g1":[0,2]} with three trajectories gives [t0, t2], with groupCapNum 2, and
     * crossCode, coordinates and roadCaption taken from t2, the last entry. Indices not below the
     * list size are skipped. A JSON error returns null.
     */
    private List<GroupsInfo> analysisGroupsListData(JSONObject jsonObjectGroups, List<TrajectoryInfo> trajectoryInfos) {
        if (jsonObjectGroups == null) {
            return null;
        }
        if (trajectoryInfos.size() <= 0) {
            return null;
        }

        List<GroupsInfo> groupsInfoList = new ArrayList<>();
        try {
            Iterator iterator = jsonObjectGroups.keys();
            while (iterator.hasNext()) {
                GroupsInfo groupsInfo = new GroupsInfo();
                String key = (String) iterator.next();
                groupsInfo.setGroupsName(key);
                JSONArray jsonArray = (JSONArray) jsonObjectGroups.get(key);
                List<TrajectoryInfo> list = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    int index = (int) jsonArray.get(i);
                    if (index < trajectoryInfos.size()) {
                        list.add(trajectoryInfos.get(index));
                    }
                }
                groupsInfo.setTrajectoryInfoList(list);
                // A group whose indices were all skipped is still added, with its name and an
                // empty list but no summary fields.
                if (list.size() > 0 && list.get(list.size() - 1) != null) {
                    TrajectoryInfo trajectoryInfo = list.get(list.size() - 1);
                    groupsInfo.setCrossCode(trajectoryInfo.getCrossCode());
                    groupsInfo.setGroupCapNum(list.size());
                    groupsInfo.setLatitude(trajectoryInfo.getLatitude());
                    groupsInfo.setLongitude(trajectoryInfo.getLongitude());
                    groupsInfo.setRoadCaption(trajectoryInfo.getRoadCaption());
                }
                groupsInfoList.add(groupsInfo);
            }
            return groupsInfoList;
        } catch (JSONException e) {
            BCLLog.e(e.getMessage());
            return null;
        }
    }

    /**
     * Builds one TrajectoryInfo per array element in order, so list positions match the indices
     * used by the groups object. Any JSON error discards the whole list and returns null.
     */
    private List<TrajectoryInfo> analysisTraListData(JSONArray jsonArray) {
        if (jsonArray == null) {
            return null;
        }
        List<TrajectoryInfo> trajectoryInfoList = new ArrayList<>();

        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                TrajectoryInfo trajectoryInfo = new TrajectoryInfo();
                JSONObject subObject = jsonArray.getJSONObject(i);
                trajectoryInfo.setRoadCaption(subObject.optString("roadCaption"));
                // Rounds the score to two decimals, for example 0.87654 gives 87.654, which rounds
                // to 88, giving 0.88. A missing score gives NaN, which Math.round turns into 0, so
                // the score is 0.0.
                double Percent = Math.round(subObject.optDouble("score") * 100) / 100.0;
                trajectoryInfo.setScore(Percent);
                trajectoryInfo.setPath(subObject.optString("path"));
                trajectoryInfo.setCrossCode(subObject.optString("crossCode"));
                trajectoryInfo.setCapTime(subObject.optString("captime"));
                //转换经纬度
                double flatitude = subObject.optDouble("flatitude");
                double flongitude = subObject.optDouble("flongitude");
                LatLng ll = new LatLng(flatitude, flongitude);
                CoordinateConverter converter = new CoordinateConverter();
                converter.from(CoordinateConverter.CoordType.GPS);
                converter.coord(ll);
                LatLng desLatLng = converter.convert();
                //设置经纬度
                trajectoryInfo.setLatitude(desLatLng.latitude);
                trajectoryInfo.setLongitude(desLatLng.longitude);
                trajectoryInfo.setBigPic(subObject.optString("bigPic"));
                trajectoryInfo.setId(subObject.optString("id"));

                trajectoryInfoList.add(trajectoryInfo);
            }

            return trajectoryInfoList;

        } catch (JSONException e) {
            BCLLog.e(e.getMessage());
            return null;
        }

    }

    /**
     * Exception types are checked first and map to network, timeout or unknown-host messages.
     * Other failures fall back to a message chosen by which request failed.
     */
    @Override
    public void onFailed(int what, Response<String> response) {
        Exception exception = response.getException();
        if (exception instanceof NetworkError) {
            T.showShort(getActivity(), R.string.fk_device_face_alarm_network_error);
        } else if (exception instanceof SocketTimeoutException) {
            T.showShort(getActivity(), R.string.network_socket_timeout_error);
        } else if (exception instanceof UnKnownHostError) {
            T.showShort(getActivity(), R.string.network_unknown_host_error);
        } else if (exception instanceof ConnectException) {
            T.showShort(getActivity(), R.string.fk_device_face_alarm_network_error);
        } else if (what == QUERY_PCI_FOR_APP_WHAT) {
            T.showShort(getActivity(), R.string.face_person_track_time_out);
        } else if (what == QUERY_FACEROAD_WHAT) {
            T.showShort(getActivity(), R.string.face_person_track_no_device_list);
        }
    }

    /**
     * Called after either success or failure, so the progress bar never stays visible.
     */
    @Override
    public void onFinish(int what) {
        mfrmPersonTrackView.circleProgressBarView.hideProgressBar();
    }

    @Override
    public void onDestroyView() {
        // Stops the queue when the view is torn down, since the callbacks touch views that are
        // going away.
        super.onDestroyView();
        if (queue != null) {
            queue.stop();
        }
    }

    @Override
    public void onDestroy() {
        // Cancels any requests still carrying the shared sign when the fragment is destroyed.
        super.onDestroy();
        queue.cancelBySign(cancelObject);
    }
}
