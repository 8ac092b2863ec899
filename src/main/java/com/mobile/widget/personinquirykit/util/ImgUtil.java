/*
 * Turns stored image paths from face records into URLs that go through the current auth base URL.
 * Both getPicUrl overloads pick the first sub-image whose type matches, while getRealPath takes a
 * single URL. All three then apply the same two steps. A path lacking the platform IP has its host
 * part rewritten by getReplacePicPath, and a path containing the NVR control marker gets
 * "/ip:port/" inserted before its last '?'. The user comes from an explicit AKUser, a Context, or
 * AKAuthManager.
 */
package com.mobile.widget.personinquirykit.util;

import android.content.Context;

import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.cbgauthkit.bean.AKUser;
import com.mobile.cbgauthkit.util.AKUserUtils;
import com.mobile.support.common.util.TextUtil;
import com.mobile.widget.personinquirykit.bean.PIFacePersonInfo;

import java.util.List;

public class ImgUtil {

    /**
     * Type codes callers pass to getPicUrl; they are compared with each sub-image's getType().
     */
    public static final int IMGTYPE_BIG = 100;
    public static final int IMGTYPE_CATCH = 11;
    public static final int IMGTYPE_CONTRO = 10;

    /**
     * Substrings searched for inside stored paths to decide how getReplacePicPath rewrites them.
     */
    private String FILE_SAVE_SERVER_PORT = ":7000";
    private String FACESYSTEM_SENSETIME_SERVER_PORT = ":18080";
    private String NVR_CONTROL_PIC = "/image//nvrPERSON";

    private volatile static ImgUtil singleton;

    private ImgUtil() {
    }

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


    private String getReplacePicPath(String mStoragePath, String platformIP, int platformPort) {
        if (mStoragePath.contains(FACESYSTEM_SENSETIME_SERVER_PORT)) {
            mStoragePath = mStoragePath.replace("http:", AKAuthManager.getInstance().getBaseUrl());
        } else if (mStoragePath.contains("/image/data")) {
            mStoragePath = mStoragePath.replace("http:", AKAuthManager.getInstance().getBaseUrl());
        } else {
            if (mStoragePath.contains(FILE_SAVE_SERVER_PORT)) {
                String httpIp = mStoragePath.substring(0, mStoragePath.indexOf(
                        FILE_SAVE_SERVER_PORT));
                mStoragePath = mStoragePath.replace(httpIp + FILE_SAVE_SERVER_PORT, AKAuthManager.getInstance().getBaseUrl());
            } else {
                mStoragePath = mStoragePath.replace("http:", AKAuthManager.getInstance().getBaseUrl());
            }

        }
        return mStoragePath;
    }



    /**
     * 获取图片路径。
     */
    public String getPicUrl(int imageType, AKUser mUser, List<PIFacePersonInfo.SubImageListBean.SubImageInfoObjectBean> subImageInfoObject) {

        // Stays null when the list is null or empty or no entry has the requested type.
        String path = null;


        // mUser must be non-null, because its IP and port are read before the list is checked.
        String platformIP = mUser.getPlatformIP();
        int platformPort = mUser.getPlatformPort();

        if (subImageInfoObject != null && !subImageInfoObject.isEmpty()) {

            for (int x = 0; x < subImageInfoObject.size(); x++) {
                PIFacePersonInfo.SubImageListBean.SubImageInfoObjectBean imageModel = subImageInfoObject.get(x);
                if (imageModel.getType() == imageType) {
                    path = imageModel.getStoragePath();
                    if (!TextUtil.isEmpty(path)) {
                        if (!path.contains(platformIP)) {
                            path = getReplacePicPath(path, platformIP, platformPort);
                        }

                        if (path.contains(NVR_CONTROL_PIC)) {
                            // Expects a '?' in the path. For B + "/image//nvrPERSON/p?id=1" the
                            // result is B + "/image//nvrPERSON/p/ip:port/?id=1".
                            path = path.substring(0, path.lastIndexOf("?")) + "/" + platformIP + ":" + platformPort + "/" + path.substring(path.lastIndexOf("?"));
                        }
                    }
                    // Stops at the first entry of the requested type, even if its path is empty,
                    // so later entries of that type are never tried.
                    break;

                }
            }

        }
        return path;
    }


    /**
     * 获取图片路径。
     */
    public String getPicUrl(int imageType, Context mContext, List<PIFacePersonInfo.SubImageListBean.SubImageInfoObjectBean> subImageInfoObject) {

        String path = null;

        // The user is loaded from the Context; after that the logic matches the AKUser overload.
        AKUser mUser = AKUserUtils.getUserInfo(mContext);
        String platformIP = mUser.getPlatformIP();
        int platformPort = mUser.getPlatformPort();

        if (subImageInfoObject != null && !subImageInfoObject.isEmpty()) {

            for (int x = 0; x < subImageInfoObject.size(); x++) {
                PIFacePersonInfo.SubImageListBean.SubImageInfoObjectBean imageModel = subImageInfoObject.get(x);
                if (imageModel.getType() == imageType) {
                    path = imageModel.getStoragePath();
                    if (!TextUtil.isEmpty(path)) {
                        if (!path.contains(platformIP)) {
                            path = getReplacePicPath(path, platformIP, platformPort);
                        }

                        if (path.contains(NVR_CONTROL_PIC)) {
                            path = path.substring(0, path.lastIndexOf("?")) + "/" + platformIP + ":" + platformPort + "/" + path.substring(path.lastIndexOf("?"));
                        }
                    }
                    break;

                }
            }

        }
        return path;
    }


    /**
     * 获取图片真实的地址。
     *
     */
    public String getRealPath(String mImageUrl) {

        AKUser user = AKAuthManager.getInstance().getUserInfo();
        String platformIP = user.getPlatformIP();
        int platformPort = user.getPlatformPort();
        String path = mImageUrl;
        // A null or empty URL is returned as given.
        if (!TextUtil.isEmpty(path)) {
            if (!path.contains(platformIP)) {
                path = getReplacePicPath(path, platformIP, platformPort);
            }

            if (path.contains(NVR_CONTROL_PIC)) {
                path = path.substring(0, path.lastIndexOf("?")) + "/" + platformIP + ":" + platformPort + "/" + path.substring(path.lastIndexOf("?"));
            }
        }
        return path;
    }
}
