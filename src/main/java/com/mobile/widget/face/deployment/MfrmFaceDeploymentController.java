/*
 * Runs a screen for filing a face-control request. The user picks or takes a target photo and
 * optional supporting images, crops each one, and submits the form through a chain of HTTP calls
 * on one NoHttp queue. onSubmitClicked calls addDraft. The draft id it returns drives uploadFile,
 * then optionally uploadApplicationProllFiles, then addControlTarget, then submitControl. Each
 * response is routed by its request code in onSucceed or onFailed, and most failures after the
 * draft exists call deleteControl. The steps pass data through fields (applicationId,
 * uploadImgObject, description, status, deploymentInfo), while CHOOSE_TYPE and index decide which
 * file and list slot a new photo goes to.
 */
package com.mobile.widget.face.deployment;

import android.Manifest;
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
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mobile.cbgauthkit.ptloginutils.PTUser;
import com.mobile.cbgauthkit.ptloginutils.PT_LoginUtils;
import com.mobile.support.common.base.BaseController;
import com.mobile.support.common.common.CommonMacro;
import com.mobile.support.common.util.AppUtils;
import com.mobile.support.common.util.FileUtils;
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
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MfrmFaceDeploymentController extends BaseController implements MfrmFaceDeploymentView.MfrmFaceDeploymentViewDelegate,
        OnResponseListener<String> {
    /**
     * Set in onCreateFunc; dialogs, the crop result and the response handlers all write their
     * results back into this view.
     */
    private MfrmFaceDeploymentView faceDeploymentView;
    /**
     * 调用系统摄像头标识
     **/
    private final int requestPhotoCode = 10;
    /**
     * Request code the queue hands back as "what", so onSucceed and onFailed can route the
     * target-type response. It shares its value with CAMERA_PERMISSION_REQUEST, but the two are
     * used by separate mechanisms.
     */
    private final int REQ_WHAT_REQUEST_TARGET_TYPE = 11;

    /**
     * Static so the static getPhotopath can read it. showGetPicDialog sets it before a photo is
     * picked, and it keeps that value across instances of this controller.
     */
    private static int CHOOSE_TYPE = -1;
    /**
     * The value 101 marks a supporting image stored at slot index; any other value means the
     * single target photo.
     */
    private static final int TYPE_FACE_CHOOSE = 100;
    private static final int TYPE_APPLICATION_PROLL_CHOOSE = 101;

    /**
     * 照相机获取被布控人员信息
     */
    private static final int PHOTO_REQUEST_CAMERA = 1;
    /**
     * 本地获取被布控人员信息
     */
    private static final int PHOTO_REQUEST_GALLERY = 2;
    /**
     * 调用本地相机标识
     */
    private static final int ACTIVITY_REQUEST_CODE_CAMERA = 3;
    /**
     * 调用本地文件系统标识
     */
    private static final int FACE_REQUEST_GALLERY = 4;
    /**
     * 调用系统裁剪标识
     */
    private static final int ACTIVITY_REQUEST_CODE_CROP = 5;

    /**
     * Codes for the submit chain, in the order the requests are sent: draft, target photo upload,
     * supporting images upload, target details, final submit; delete is the rollback step.
     */
    private final int REQ_WHAT_ADD_DRAFT = 12;
    private final int REQ_WHAT_UPLOAD_IMG = 13;
    private final int REQ_WHAT_ADD_CONTROL_TARGET = 14;
    private final int REQ_WHAT_SUBMIT_CONTROL = 15;
    private final int REQ_WHAT_DELETE_CONTROL = 16;
    private final int REQ_WHAT_UPLOAD_APPLICATION_PROLL_IMG = 17;

    /**
     * Number of requests started but not yet finished; onStart increments it and onFinish
     * decrements it, so the progress view stays up until it returns to 0.
     */
    private int flag = 0;

    private RequestQueue queue;
    private PTUser user;
    /**
     * The "content" object from the target photo upload; addControlTarget later adds a
     * "background" property to it and sends it as picInfo.
     */
    private JsonObject uploadImgObject;

    /**
     * Shared with the view's grid through initGriview, so updates here show after updateGriview.
     * An entry equal to "000000" is a placeholder: upload skips it, and a list holding only that
     * entry means there are no supporting images.
     */
    private ArrayList<String> picPaths = new ArrayList<>();
    /**
     * Draft id from the addDraft response; sent as libraryId, controlId and applyId, and used by
     * deleteControl to remove the draft.
     */
    private String applicationId;
    private JsonArray picCompressUrlList;
    private JsonArray picUrlList;

    /**
     * Stored on submit because addControlTarget and submitControl run later, from response
     * callbacks, and read it then.
     */
    private DeploymentInfo deploymentInfo;
    /**
     * Caption and id of one target type, parsed from the target-type response and handed to the
     * view and the type dialog.
     */
    protected class Entity_TargetType{
        String caption;
        int id;
        public Entity_TargetType(String rep,int rid){
            caption = rep;
            id = rid;
        }
    }

    /**
     * releaseCamera stops and frees this handle when it is non-null.
     */
    private Camera mCamera;
    /**
     * 调系统相机权限
     */
    private final int CAMERA_PERMISSION_REQUEST = 11;
    /**
     * 调用系统相机存照片的uri
     **/
    private Uri photoUri = null;

    /**
     * Path of the cropped target photo; uploadFile sends it once the draft id arrives.
     */
    private String deployPicPath;
    private String photoPath = "";

    /**
     * Status value from the addControlTarget response, forwarded unchanged by submitControl.
     */
    private int status;
    /**
     * One entry per uploaded supporting image; submitControl sends it as a JSON string, so with no
     * supporting images it stays an empty array.
     */
    private JSONArray description = new JSONArray();
    private int index; //当前添加图片的下标

    /**
     * The queue and user must be set before requestTargetTypes, which adds to the queue and builds
     * its URL from the user's address.
     */
    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        setContentView(R.layout.activity_face_deployment_controller);

        faceDeploymentView = (MfrmFaceDeploymentView) findViewById(R.id.mfrmFaceDeploymentView);
        faceDeploymentView.setDelegate(this);

        queue = NoHttp.newRequestQueue();
        user = PT_LoginUtils.getUserInfo(this);

        requestTargetTypes();
        faceDeploymentView.initGriview(picPaths);
    }

    @Override
    protected void getBundleData() {}

    /**
     * Does nothing when no user is logged in; the parsed list reaches the view through onSucceed.
     */
    private void requestTargetTypes(){
        if (null == user) {
            return;
        }
        String url = "http://" + user.getPtIp() + ":" + user.getPtPort() + "/Easy7/rest/workbook/queryDataByTypeEx"
                + "?currentPage=1&needCount=false&tabname=TAB_FACE_CONTROL_TARGET_TYPE";

        Request<String> request = NoHttp.createStringRequest(url);
        queue.add(REQ_WHAT_REQUEST_TARGET_TYPE,request,this);
    }

    /**
     * First step of the submit chain; each later step is started from the previous step's success
     * callback.
     */
    @Override
    public void onSubmitClicked(DeploymentInfo deploymentInfo) {
        //点击提交，先添加草稿
        this.deploymentInfo = deploymentInfo;
        addDraft();
    }

    /**
     * 添加草稿
     */
    private void addDraft(){
        if (null == user) {
            return;
        }
        String url = "http://" + user.getPtIp() + ":" + user.getPtPort() + "/FACSServer/rest/faceControl/addDraft";
        Request<String> request = NoHttp.createStringRequest(url);
        request.add("currentUserId", user.getUserId());
        queue.add(REQ_WHAT_ADD_DRAFT, request, this);
    }

    /**
     * Records the choice type, and for supporting images the slot, before the picker opens, so the
     * file name and the slot to update are known when the result returns. For the target photo,
     * index keeps its old value, but getPhotopath ignores it.
     */
    @Override
    public void showGetPicDialog(int index, int type) {
        CHOOSE_TYPE = type;
        if (type == TYPE_APPLICATION_PROLL_CHOOSE) {
            this.index = index;
        }

        View rootView = LayoutInflater.from(this).inflate(R.layout.dlg_select_photo, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        alertDialog.getWindow().setContentView(rootView);
        alertDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Full-width sheet anchored to the bottom of the screen with a transparent window
        // background, so the layout supplies the visible shape.
        alertDialog.getWindow().setGravity(Gravity.BOTTOM);
        alertDialog.getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView txt_take_picture = rootView.findViewById(R.id.txt_take_picture);
        txt_take_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //照相，调用摄像头拍照
                selectPicFromSystemCamera();
                alertDialog.dismiss();
            }
        });
        TextView txt_select_picture = rootView.findViewById(R.id.txt_select_picture);
        txt_select_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //本地照片
                selectPicFromSystemFile();
                alertDialog.dismiss();
            }
        });
        LinearLayout ll_cancel = rootView.findViewById(R.id.ll_cancel);
        ll_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        // A tap outside the sheet closes it with nothing chosen.
        alertDialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public void showGetSexDialog() {
        View rootView = LayoutInflater.from(this).inflate(R.layout.dlg_select_sex, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        alertDialog.getWindow().setContentView(rootView);
        alertDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        alertDialog.getWindow().setGravity(Gravity.BOTTOM);
        alertDialog.getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //男
        TextView txt_gender_male = rootView.findViewById(R.id.txt_gender_male);
        txt_gender_male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //男
                if(null == faceDeploymentView){
                    return;
                }
                faceDeploymentView.setDeploymentSexText(0);
                alertDialog.dismiss();
            }
        });
        //女
        TextView txt_gender_female = rootView.findViewById(R.id.txt_gender_female);
        txt_gender_female.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //女
                faceDeploymentView.setDeploymentSexText(1);
                alertDialog.dismiss();
            }
        });
        LinearLayout ll_cancel = rootView.findViewById(R.id.ll_gender_cancel);
        ll_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        alertDialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public void showGetTypeDialog(final List<Entity_TargetType> typeList) {
        if(typeList == null || typeList.size() == 0){
            com.mobile.support.common.util.T.showShort(MfrmFaceDeploymentController.this, R.string.face_get_deployment_target_type);
            return;
        }

        View rootView = LayoutInflater.from(this).inflate(R.layout.popview_face_deployment_typelist, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        alertDialog.getWindow().setContentView(rootView);
        alertDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        alertDialog.getWindow().setGravity(Gravity.BOTTOM);
        alertDialog.getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        ListView listView = (ListView) rootView.findViewById(R.id.popViewDeploymentTypeList);
        listView.setAdapter(new TypeListAdapter(this, typeList));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards against a click position outside the list before indexing into it.
                if(position < 0 || position >= typeList.size()){
                    return ;
                }
                //设置布控类型
                faceDeploymentView.setdeploymentTypeText(typeList.get(position));
                alertDialog.dismiss();
            }
        });
        LinearLayout ll_cancel = (LinearLayout)rootView.findViewById(R.id.ll_gender_cancel);
        ll_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        alertDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * 选择本地照片
     */
    private void selectPicFromSystemFile() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, FACE_REQUEST_GALLERY);
    }

    /**
     * 启动系统相机
     */
    private void selectPicFromSystemCamera() {

        //1.先清空相机资源
        releaseCamera();
        if (!requestCameraPermission()) {
            return;
        }
        //2.再判断系统相机是否能使用
        if (!cameraIsCanUse()) {
            com.mobile.support.common.util.T.showShort(this, R.string.can_not_take_photo);
            return;
        }
        //3.请求相机权限
        if (requestCameraPermission()) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The name comes from CHOOSE_TYPE and index; for example, supporting-image slot 2
            // gives applicationProll2.jpg.
            File photo = new File(getPhotopath(index));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {   //如果在Android7.0以上,使用FileProvider获取Uri
                // From API 24 a file Uri cannot be passed to another app, so a content Uri is
                // built through FileProvider. The authority is the package name plus
                // ".FileProvider" and must match the provider the app declares.
                photoUri = FileProvider.getUriForFile(this, AppUtils.getPackageName(this) + ".FileProvider", photo);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {    //否则使用Uri.fromFile(file)方法获取Uri
                photoUri = Uri.fromFile(photo);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, ACTIVITY_REQUEST_CODE_CAMERA);
        }
    }

    /**
     * 判断下相机能否使用
     */
    public boolean cameraIsCanUse() {
        boolean canUse = true;
        Camera cam = null;
        try {
            cam = Camera.open();
            Camera.Parameters param = cam.getParameters();
            cam.setParameters(param);
        } catch (Exception e) {  // 打不开
            canUse = false;
        }
        if (cam != null) {
            try {
                cam.release();
                cam = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return canUse;
    }

    /**
     * 获取存放照片的路径
     */
    public static String getPhotopath(int index) {
        String photoPath = CommonMacro.FACE_PICTURE_PATH;
        String filename = "";
        if (CHOOSE_TYPE == TYPE_APPLICATION_PROLL_CHOOSE) {
            filename = "applicationProll" + index + ".jpg";
        } else {
            filename = "deploy_pic.jpg";
        }
        File path = new File(photoPath);
        if (!path.exists()) {
            path.mkdirs();
        }
        return photoPath + filename;
    }

    /**
     * 请求相机权限
     */
    private boolean requestCameraPermission() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) { //23才加了危险权限管理
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                //没有权限，申请权限
                requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST);
                return false;
            } else {
                //直接调用系统相机
                return true;
            }
        } else {
            //直接调用系统相机
            return true;
        }
    }

    /**
     * Stops the preview before release, then clears the field so a second call does nothing.
     */
    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void onClickBack() {
        finish();
    }

    /**
     * 裁剪照片
     *
     * @param uri
     */
    private void doCropPhoto(Uri uri, int code) {

        Intent intent = new Intent("com.android.camera.action.CROP");
        //1.授予Uri读写权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        //2.设置内容Uri和来源的类型全写
        intent.setDataAndType(uri, "image/*");
        //3.设置裁剪相关属性
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);

        intent.putExtra("outputX", 480);
        intent.putExtra("outputY", 640);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        intent.putExtra("noFaceDetection", true);
        //4.裁剪结果输出到原Uri
        intent.putExtra(MediaStore.EXTRA_OUTPUT,uri);
        intent.putExtra("return-data", false);
        startActivityForResult(intent, code);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case FACE_REQUEST_GALLERY://选择本地照片后处理
                // A cancelled pick or a missing intent leaves the current photos unchanged.
                if (resultCode == RESULT_CANCELED || data == null) {
                    BCLLog.e("resultCode == RESULT_CANCELED || data == null");
                    return;
                }

                //先复制到人脸图片目录下
                photoPath = UriToPathUtil.getImageAbsolutePath(this,data.getData());
                if (null == photoPath) {
                    photoPath = "";
                    return;
                }
                File pic = new File(photoPath);
                String name = "";
                if(CHOOSE_TYPE == TYPE_APPLICATION_PROLL_CHOOSE) {
                    name =  "applicationProll" + index + ".jpg";
                } else {
                    name = "deploy_pic.jpg";
                }
                // Copies the picked image into the picture directory under the same name that
                // getPhotopath builds, so the crop edits the copy and not the user's original.
                FileUtils.saveFile(FileUtils.readFile(pic), CommonMacro.FACE_PICTURE_PATH, name);

                //再获取副本的Uri用于裁剪
                File photo = new File(getPhotopath(index));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {   //如果在Android7.0以上,使用FileProvider获取Uri
                    photoUri = FileProvider.getUriForFile(this, AppUtils.getPackageName(this) + ".FileProvider", photo);
                } else {    //否则使用Uri.fromFile(file)方法获取Uri
                    photoUri = Uri.fromFile(photo);
                }
                doCropPhoto(photoUri, ACTIVITY_REQUEST_CODE_CROP);
                break;
            case ACTIVITY_REQUEST_CODE_CAMERA://调用相机拍照后处理
                // A cancelled capture is ignored; only RESULT_OK goes on to cropping.
                if (resultCode == RESULT_OK) {
                    File takenPhoto = new File(getPhotopath(index));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {   //如果在Android7.0以上,使用FileProvider获取Uri
                        photoUri = FileProvider.getUriForFile(this, AppUtils.getPackageName(this) + ".FileProvider", takenPhoto);
                    } else {    //否则使用Uri.fromFile(file)方法获取Uri
                        photoUri = Uri.fromFile(takenPhoto);
                    }
                    if (photoUri != null) {
                        doCropPhoto(photoUri, ACTIVITY_REQUEST_CODE_CROP);
                    }
                }
                break;

            // The result code is not checked here; this branch goes on only if the expected file
            // exists afterwards.
            case ACTIVITY_REQUEST_CODE_CROP://裁剪完成后处理

                if (photoUri != null) {
                    // On API 24 and up, photoUri is a FileProvider Uri, so the known file path is
                    // rebuilt instead of resolving the Uri.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {   //如果在Android7.0以上,直接使用文件路径
                        photoPath = getPhotopath(index);
                    } else {
                        photoPath = UriToPathUtil.getImageAbsolutePath(this, photoUri);
                    }
                    if(!FileUtils.isFileExists(photoPath))return;
                    // Replaces the placeholder or earlier image at slot index, which must be below
                    // picPaths.size() or set throws. The grid is then refreshed and scrolled to
                    // show it.
                    if(CHOOSE_TYPE == TYPE_APPLICATION_PROLL_CHOOSE) {
                        picPaths.set(index, photoPath);
                        faceDeploymentView.updateGriview();
                        faceDeploymentView.scrollToBottom();
                    } else {
                        // The target photo is kept separately from picPaths and shown in the
                        // view's main image.
                        deployPicPath = photoPath;
                        faceDeploymentView.setImg(deployPicPath);
                    }
                }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        queue.cancelAll();
        queue.stop();
    }

    @Override
    public void onStart(int what) {
        flag++;
        if (flag > 0) {
            faceDeploymentView.showProgressView(true);
        }
    }


    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            if (what == REQ_WHAT_REQUEST_TARGET_TYPE) { //请求布控类型
                JsonObject jsonObject = new JsonParser().parse(response.get()).getAsJsonObject();
                if (jsonObject.get("ret").getAsInt() == 0) {

                    JsonArray jsonArray = jsonObject.get("content").getAsJsonArray();
                    List<Entity_TargetType> targetTypes = new ArrayList<>();
                    for (JsonElement jsonElement : jsonArray) {
                        String rep = jsonElement.getAsJsonObject().get("caption").getAsString();
                        int id = jsonElement.getAsJsonObject().get("id").getAsInt();
                        targetTypes.add(new Entity_TargetType(rep, id));
                    }
                    faceDeploymentView.initTypeList(targetTypes);
                } else {
                    com.mobile.support.common.util.T.showShort(this, R.string.face_get_target_type_failed);
                }
            } else if (what == REQ_WHAT_ADD_DRAFT) {
                JsonObject jsonObject = new JsonParser().parse(response.get()).getAsJsonObject();
                if (jsonObject.get("ret").getAsInt() == 0) { //成功获得布控对象ID
                    // The draft id in "content" is needed by every later step, so it is stored
                    // before the photo upload starts.
                    applicationId = jsonObject.get("content").getAsString();
                    //上传被布控人员图片
                    uploadFile(applicationId, deployPicPath);
                } else {
                    com.mobile.support.common.util.T.showShort(this, R.string.fk_applied_control_failed);
                }
            } else if (what == REQ_WHAT_UPLOAD_IMG) {
                // Upload responses are trimmed to the outermost braces before parsing, so text
                // around the JSON does not break the parser.
                JsonObject jsonObject = new JsonParser().parse(getWebBackResult(response.get().toString())).getAsJsonObject();
                if (jsonObject.get("ret").getAsInt() == 0) {
                    uploadImgObject = jsonObject.getAsJsonObject("content");
                    //判断是否还有申请材料图片需要上传
                    if (picPaths == null || (picPaths.size() == 1 && picPaths.get(0).equals("000000"))) {
                        addControlTarget(uploadImgObject, deploymentInfo);
                    } else {
                        uploadApplicationProllFiles();
                    }
                } else {
                    com.mobile.support.common.util.T.showShort(this, R.string.fk_applied_control_failed);
                    deleteControl();
                }
            } else if (what == REQ_WHAT_UPLOAD_APPLICATION_PROLL_IMG) {
                JsonObject jsonObject = new JsonParser().parse(getWebBackResult(response.get().toString())).getAsJsonObject();
                if (jsonObject.get("ret").getAsInt() == 0) {
                    JsonObject contentObject = jsonObject.getAsJsonObject("content");
                    picCompressUrlList = contentObject.getAsJsonArray("picCompressUrlList");
                    picUrlList = contentObject.getAsJsonArray("picUrlList");
                    // Both URL lists are required; if either is missing, the draft is deleted.
                    if (picCompressUrlList == null || picUrlList == null) {
                        com.mobile.support.common.util.T.showShort(this, R.string.fk_applied_control_failed);
                        deleteControl();
                        return;
                    }
                    description = new JSONArray();
                    // The number of entries follows the compressed list. With two compressed URLs
                    // and one full URL, the second entry gets picUrl "" and keeps its compressed
                    // URL.
                    for (int i = 0; i < picCompressUrlList.size(); i++) {
                        JSONObject resultJson = new JSONObject();
                        resultJson.put("picUrl", picUrlList.size() > i ? picUrlList.get(i).getAsString() : "");
                        resultJson.put("picCompressUrl", picCompressUrlList.get(i).getAsString());
                        resultJson.put("isAdd", 1);
                        description.put(resultJson);
                    }
                    addControlTarget(uploadImgObject, deploymentInfo);

                } else {
                    com.mobile.support.common.util.T.showShort(this, R.string.fk_applied_control_failed);
                    deleteControl();
                }
            } else if (what == REQ_WHAT_ADD_CONTROL_TARGET) {
                JsonObject jsonObject = new JsonParser().parse(response.get()).getAsJsonObject();
                if (jsonObject.get("ret").getAsInt() == 0) {
                    // This status is stored for submitControl, the last step.
                    status = jsonObject.getAsJsonObject("content").get("status").getAsInt();
                    submitControl(deploymentInfo);
                } else {
                    com.mobile.support.common.util.T.showShort(this, R.string.fk_applied_control_failed);
                    deleteControl();
                }
            } else if (what == REQ_WHAT_SUBMIT_CONTROL) {
                JsonObject jsonObject = new JsonParser().parse(response.get()).getAsJsonObject();
                if (jsonObject.get("ret").getAsInt() == 0) {
                    com.mobile.support.common.util.T.showShort(this, R.string.fk_applied_control_success);
                    //清空上传数据
                    faceDeploymentView.ClearDeploymentInfo();
                } else {
                    com.mobile.support.common.util.T.showShort(this, R.string.fk_applied_control_failed);
                    deleteControl();
                }
            } else if (what == REQ_WHAT_DELETE_CONTROL) {
                JsonObject jsonObject = new JsonParser().parse(response.get()).getAsJsonObject();
                jsonObject.get("ret").getAsInt();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(int what, Response<String> response) {
        if (what == REQ_WHAT_REQUEST_TARGET_TYPE) {
            com.mobile.support.common.util.T.showShort(this, R.string.face_get_target_type_failed);
        } else if (what == REQ_WHAT_ADD_DRAFT) {
            com.mobile.support.common.util.T.showShort(this, R.string.fk_applied_control_failed);
        } else if (what == REQ_WHAT_UPLOAD_IMG) {
            com.mobile.support.common.util.T.showShort(this, R.string.fk_applied_control_failed);
            deleteControl();
        } else if (what == REQ_WHAT_ADD_CONTROL_TARGET) {
            com.mobile.support.common.util.T.showShort(this, R.string.fk_applied_control_failed);
            deleteControl();
        } else if (what == REQ_WHAT_SUBMIT_CONTROL) {
            com.mobile.support.common.util.T.showShort(this, R.string.fk_applied_control_failed);
            deleteControl();
        } else if (what == REQ_WHAT_DELETE_CONTROL) {
            com.mobile.support.common.util.T.showShort(this, R.string.fk_applied_control_failed);
        } else if (what == REQ_WHAT_UPLOAD_APPLICATION_PROLL_IMG) {
            com.mobile.support.common.util.T.showShort(this, R.string.fk_applied_control_failed);
            deleteControl();
        }
    }

    @Override
    public void onFinish(int what) {
        flag--;
        if (flag == 0) {
            faceDeploymentView.showProgressView(false);
        }
    }

    /**
     * 截取返回数据中第一个'{'到最后一个'}'之间的json
     *
     * @param rep
     */
    private String getWebBackResult(String rep) {
        int j = 0;
        int k = 0;
        int len = rep.length();
        for (j = 0; j < len; j++) {
            if (rep.charAt(j) == '{')
                break;

        }
        for (k = rep.length() - 1; k >= 0; k--) {
            if (rep.charAt(k) == '}')
                break;
        }
        return rep.substring(j, k + 1);
    }

    /**
     * 提交控制
     */
    private void submitControl(DeploymentInfo deploymentInfo) {
        if (null == user) {
            return;
        }
        String url = "http://" + user.getPtIp() + ":" + user.getPtPort() + "/FACSServer/rest/faceControl/submitControl";
        Request<String> request = NoHttp.createStringRequest(url);
        request.add("applyId", applicationId);
        request.add("targetType", deploymentInfo.getTargetType());
        request.add("currentUser", user.getUserName());
        request.add("ContactInformation", deploymentInfo.getTargetPhoneNum());
        request.add("applicant", deploymentInfo.getResponsiblePolice());
        request.add("description", description.toString());
        request.add("status", status);
        queue.add(REQ_WHAT_SUBMIT_CONTROL, request, this);
    }

    /**
     * 设置目标信息
     *
     * @param jsonObject
     * @param deploymentInfo
     */
    private void addControlTarget(JsonObject jsonObject, DeploymentInfo deploymentInfo) {
        if (null == user) {
            return;
        }
        jsonObject.addProperty("background", 1);
        JsonArray jsonArray = new JsonArray();
        jsonArray.add(jsonObject);

        String url = "http://" + user.getPtIp() + ":" + user.getPtPort() + "/FACSServer/rest/faceControl/addControlTarget";
        Request<String> request = NoHttp.createStringRequest(url);
        request.add("caption", deploymentInfo.getTargetCaption());
        request.add("sex", deploymentInfo.getSex());
        request.add("birthday", deploymentInfo.getTargetBirthDate());
        request.add("nativePlace", deploymentInfo.getTargetNativePlace());
        request.add("cardId", deploymentInfo.getTargetID());
        request.add("nation", deploymentInfo.getTargetNation());
        request.add("description", deploymentInfo.getDescription());
        request.add("controlId", applicationId);
        request.add("caseNum", deploymentInfo.getCaseNum());
        request.add("targetAddress", deploymentInfo.getTargetAddress());
        request.add("responsiblePolice", deploymentInfo.getResponsiblePolice());
        request.add("policePhoneNum", deploymentInfo.getPolicePhoneNum());
        request.add("timeType", deploymentInfo.getTimeType());
        request.add("controlUnit", deploymentInfo.getControlUnit());
        if (deploymentInfo.getTimeType() == 1) { //指定时间
            request.add("startTime", deploymentInfo.getStartTime());
            request.add("endTime", deploymentInfo.getEndTime());
        }
        request.add("picInfo", jsonArray.toString());
        queue.add(REQ_WHAT_ADD_CONTROL_TARGET, request, this);
    }

    /**
     * Sends the target photo as a multipart POST under the draft id. A missing or empty file shows
     * a hint and sends nothing, so the chain stops there with no delete request.
     */
    private void uploadFile(String libraryId, String filePath) {
        if (libraryId == null || "".equals(libraryId)) {
            return;
        }
        if (filePath == null || "".equals(filePath)) {
            return;
        }
        if (null == user) {
            return;
        }
        File file = new File(filePath);
        if (!file.exists() || FileUtils.getFileSize(file.getAbsolutePath()) < 1) {
            com.mobile.support.common.util.T.showShort(this, R.string.please_select_photo);
            return;
        }
        String url = "http://" + user.getPtIp() + ":" + user.getPtPort() + "/FACSServer/rest/file/uploadFile";
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("libraryId", libraryId);
        //提交文件数据
        request.add("file", file);
        queue.add(REQ_WHAT_UPLOAD_IMG, request, this);
    }

    /**
     * Removes the draft named by the current applicationId; its response is parsed but does not
     * change any state.
     */
    private void deleteControl() {
        if (null == user) {
            return;
        }
        String url = "http://" + user.getPtIp() + ":" + user.getPtPort() + "/FACSServer/rest/faceControl/deleteControl";
        Request<String> request = NoHttp.createStringRequest(url);
        request.add("applicationId", applicationId);
        queue.add(REQ_WHAT_DELETE_CONTROL, request, this);
    }

    /**
     * Sends every non-placeholder image in one POST, each under the repeated key "file", and asks
     * the server to compress them. A single missing or empty file aborts the whole upload before
     * any request is queued.
     */
    private void uploadApplicationProllFiles() {

        if (picPaths == null || picPaths.size() == 0) {
            return;
        }
        if (null == user) {
            return;
        }
        String url = "http://" + user.getPtIp() + ":" + user.getPtPort() + "/FACSServer/rest/faceControl/uploadFile?isCompress=true";
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        // 提交文件数据，跳过占位项
        for (String path: picPaths) {
            if(path.equals("000000")) continue;
            File file = new File(path);
            if (!file.exists() || FileUtils.getFileSize(file.getAbsolutePath()) < 1) {
                com.mobile.support.common.util.T.showShort(this, R.string.please_select_photo);
                return;
            }
            request.add("file", file);
        }
        queue.add(REQ_WHAT_UPLOAD_APPLICATION_PROLL_IMG, request, this);
    }
}
