/*
 * Turns the storage path of an alarm image into a URL the app can load. Each public method scans a
 * list of sub-image entries for the first whose type equals imgType and takes its storage path.
 * When that path lacks the platform IP, getReplacePicPath swaps its host part for the base URL
 * from AKAuthManager, and NVR paths then get "/IP:port/" inserted before their query. The AKUser
 * variants take the user directly, while the Context variants read it through AKUserUtils and then
 * run the same steps, all reached through the getInstance singleton.
 */
package com.mobile.alarmkit.util;

import android.content.Context;

import com.mobile.alarmkit.AMWebService.bean.AMFaceAlarmInfo;
import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.cbgauthkit.bean.AKUser;
import com.mobile.cbgauthkit.util.AKUserUtils;
import com.mobile.support.common.util.TextUtil;

import java.util.List;

public class ImgUtil {

    /**
     * Type codes of the same kind as the imgType argument, which the lookup methods compare with
     * each entry's getType().
     */
    public static final int IMGTYPE_BIG = 100;//大图
    public static final int IMGTYPE_CATCH = 11;//抓拍图
    public static final int IMGTYPE_CONTRO = 10;//布控图

    /**
     * Marker for file-save URLs: getReplacePicPath cuts everything from the start of the URL
     * through this port and puts the base URL in its place.
     */
    private String FILE_SAVE_SERVER_PORT = ":7000";//文件保存服务端口
    private String FACESYSTEM_SENSETIME_SERVER_PORT = ":18080";//人脸系统服务端口
    /**
     * The double-slash form and the single-slash form below do not contain each other, so the
     * lookup methods test both to catch either kind of NVR path.
     */
    private String NVR_CONTROL_PIC = "/image//nvrPERSON";//NVR布控图存储地址字段（完整的样式是http://xxxx/image//nvrPERSON?picname）
    private String NVR_CONTROL_PIC_EX = "/image/nvrPERSON";//NVR布控图存储地址字段

    /**
     * Declared volatile so that another thread reading it past the unlocked check in getInstance
     * cannot see a partly built instance.
     */
    private volatile static ImgUtil singleton;

    private ImgUtil() {
    }

    /**
     * The first check skips the lock once the instance exists; the second check inside the lock
     * makes sure that two threads racing past the first check still create only one instance.
     */
    public static ImgUtil getInstance() {
        if (singleton == null) {
            synchronized (ImgUtil.class) {
                if (singleton == null) {
                    singleton = new ImgUtil();
                }
            }
        }
        return singleton;
    }

    /**
     * 图片地址替换
     *
     * @param picUrl
     * @return
     */
    private String getReplacePicPath(String picUrl, String platformIP, int platformPort) {
        String replacePicPath;
        if (picUrl.indexOf(FACESYSTEM_SENSETIME_SERVER_PORT) != -1) {
            replacePicPath = picUrl.replace("http:", AKAuthManager.getInstance().getBaseUrl());
        } else if (picUrl.indexOf("/image/data") != -1) {
            replacePicPath = picUrl.replace("http:", AKAuthManager.getInstance().getBaseUrl());
        } else {
            //截取IP信息,只从http到:7000
            String port = FILE_SAVE_SERVER_PORT;
            if (picUrl.contains(port)) {
                replacePicPath = picUrl.replace(picUrl.substring(0, picUrl.indexOf(port)) + port, AKAuthManager.getInstance().getBaseUrl());
            } else {
                // Any other URL gets the same "http:" swap as the first two branches.
                replacePicPath = picUrl.replace("http:", AKAuthManager.getInstance().getBaseUrl());
            }
        }
        return replacePicPath;
    }

    /**
     * 获取布控图地址，根据type
     *
     * @param imgType
     * @param user
     * @param list
     * @return
     */
    public String getControPicUrl(int imgType, AKUser user, List<AMFaceAlarmInfo.FaceObjectBean.SubImageListBeanX.SubImageInfoObjectBeanX> list) {
        String platformIp = user.getPlatformIP();
        int platformPort = user.getPlatformPort();
        // Stays null when the list is null or empty, or when no entry has the wanted type, and is
        // returned as null in those cases.
        String controPighPicPath = null;
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                AMFaceAlarmInfo.FaceObjectBean.SubImageListBeanX.SubImageInfoObjectBeanX imageInfoObjectBean = list.get(i);
                // Only the first entry of the wanted type is used. The break below ends the scan
                // even when that entry's path is empty, so later entries of the same type are
                // never tried.
                if (imageInfoObjectBean.getType() == imgType) {
                    controPighPicPath = imageInfoObjectBean.getStoragePath();
                    if (!TextUtil.isEmpty(controPighPicPath)) {
                        //不包含platformIP则说明不是本平台的图片，需要去做替换
                        if (controPighPicPath.indexOf(platformIp) == -1) {
                            controPighPicPath = getReplacePicPath(controPighPicPath, platformIp, platformPort);
                        }

                        //NVR图片的存储路径形如/image//nvrPERSON?xxx.png
                        //故需要在?前面插入/平台IP:端口/
                        if (controPighPicPath.indexOf(NVR_CONTROL_PIC) != -1 || controPighPicPath.indexOf(NVR_CONTROL_PIC_EX) != -1) {
                            controPighPicPath = controPighPicPath.substring(0, controPighPicPath.lastIndexOf("?")) + "/" + platformIp + ":" + platformPort + "/" + controPighPicPath.substring(controPighPicPath.lastIndexOf("?"));
                        }
                    }
                    break;
                }
            }
        }
        return controPighPicPath;
    }


    public String getControPicUrl(int imgType, Context context, List<AMFaceAlarmInfo.FaceObjectBean.SubImageListBeanX.SubImageInfoObjectBeanX> list) {
        // Same lookup and rewrites as the AKUser overload, with the user taken from the stored
        // login for this context.
        AKUser user = AKUserUtils.getUserInfo(context);
        String platformIp = user.getPlatformIP();
        int platformPort = user.getPlatformPort();
        String controPighPicPath = null;
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                AMFaceAlarmInfo.FaceObjectBean.SubImageListBeanX.SubImageInfoObjectBeanX imageInfoObjectBean = list.get(i);
                if (imageInfoObjectBean.getType() == imgType) {
                    controPighPicPath = imageInfoObjectBean.getStoragePath();
                    if (!TextUtil.isEmpty(controPighPicPath)) {
                        //不包含platformIP则说明不是本平台的图片，需要去做替换
                        if (controPighPicPath.indexOf(platformIp) == -1) {
                            controPighPicPath = getReplacePicPath(controPighPicPath, platformIp, platformPort);
                        }

                        //NVR图片的存储路径形如/image//nvrPERSON?xxx.png
                        //故需要在?前面插入/平台IP:端口/
                        if (controPighPicPath.indexOf(NVR_CONTROL_PIC) != -1 || controPighPicPath.indexOf(NVR_CONTROL_PIC_EX) != -1) {
                            controPighPicPath = controPighPicPath.substring(0, controPighPicPath.lastIndexOf("?")) + "/" + platformIp + ":" + platformPort + "/" + controPighPicPath.substring(controPighPicPath.lastIndexOf("?"));
                        }
                    }
                    break;
                }
            }
        }
        return controPighPicPath;
    }




    /**
     * 获取抓拍图地址,根据type
     *
     * @param imgType
     * @param user
     * @param list
     * @return
     */
    public String getCatchPicUrl(int imgType, AKUser user, List<AMFaceAlarmInfo.FaceControlObjectBean.SubImageListBean.SubImageInfoObjectBean> list) {
        // Same steps as getControPicUrl, applied to the sub-image entries of the face-control part
        // of the alarm; the first entry with a matching type wins.
        String platformIp = user.getPlatformIP();
        int platformPort = user.getPlatformPort();
        String controPighPicPath = null;
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                AMFaceAlarmInfo.FaceControlObjectBean.SubImageListBean.SubImageInfoObjectBean imageInfoObjectBean = list.get(i);
                if (imageInfoObjectBean.getType() == imgType) {
                    controPighPicPath = imageInfoObjectBean.getStoragePath();
                    if (!TextUtil.isEmpty(controPighPicPath)) {
                        //不包含platformIP则说明不是本平台的图片，需要去做替换
                        if (controPighPicPath.indexOf(platformIp) == -1) {
                            controPighPicPath = getReplacePicPath(controPighPicPath, platformIp, platformPort);
                        }

                        //NVR图片的存储路径形如/image//nvrPERSON?xxx.png
                        //故需要在?前面插入/平台IP:端口/
                        if (controPighPicPath.indexOf(NVR_CONTROL_PIC) != -1 || controPighPicPath.indexOf(NVR_CONTROL_PIC_EX) != -1) {
                            controPighPicPath = controPighPicPath.substring(0, controPighPicPath.lastIndexOf("?")) + "/" + platformIp + ":" + platformPort + "/" + controPighPicPath.substring(controPighPicPath.lastIndexOf("?"));
                        }
                    }
                    break;
                }
            }
        }
        return controPighPicPath;
    }

    /**
     * Reads the user through AKUserUtils and then repeats the AKUser version's lookup and
     * rewrites.
     */
    public String getCatchPicUrl(int imgType, Context context, List<AMFaceAlarmInfo.FaceControlObjectBean.SubImageListBean.SubImageInfoObjectBean> list) {
        AKUser user = AKUserUtils.getUserInfo(context);
        String platformIp = user.getPlatformIP();
        int platformPort = user.getPlatformPort();
        String controPighPicPath = null;
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                AMFaceAlarmInfo.FaceControlObjectBean.SubImageListBean.SubImageInfoObjectBean imageInfoObjectBean = list.get(i);
                if (imageInfoObjectBean.getType() == imgType) {
                    controPighPicPath = imageInfoObjectBean.getStoragePath();
                    if (!TextUtil.isEmpty(controPighPicPath)) {
                        //不包含platformIP则说明不是本平台的图片，需要去做替换
                        if (controPighPicPath.indexOf(platformIp) == -1) {
                            controPighPicPath = getReplacePicPath(controPighPicPath, platformIp, platformPort);
                        }

                        //NVR图片的存储路径形如/image//nvrPERSON?xxx.png
                        //故需要在?前面插入/平台IP:端口/
                        if (controPighPicPath.indexOf(NVR_CONTROL_PIC) != -1 || controPighPicPath.indexOf(NVR_CONTROL_PIC_EX) != -1) {
                            controPighPicPath = controPighPicPath.substring(0, controPighPicPath.lastIndexOf("?")) + "/" + platformIp + ":" + platformPort + "/" + controPighPicPath.substring(controPighPicPath.lastIndexOf("?"));
                        }
                    }
                    break;
                }
            }
        }
        return controPighPicPath;
    }


}
