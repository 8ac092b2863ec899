/*
 * Routes device-tree, search, playback, record-template, upload and server-info requests from
 * screens to Easy7WebModel. It turns each NetCallback outcome into calls on the matching
 * Easy7WebContract view or listener. Each public method checks its arguments, builds an anonymous
 * NetCallback and hands it to the model. Several success handlers chain a second request that
 * fetches per-device online/offline totals and copies them onto the returned devices by list
 * position. One lazily created instance is shared through getInstance, so the num and infolist
 * fields are shared by every caller. Results arrive only through callbacks, and on some failure
 * paths no view method is called.
 */
package com.mobile.widget.easy7.pt.device.Easy7WebInterface.control;

import android.text.TextUtils;

import com.mobile.cbgauthkit.bean.AKUser;
import com.mobile.cbgnetwork.BaseBean;
import com.mobile.cbgnetwork.NetCallback;
import com.mobile.support.common.po.Easy7Device;
import com.mobile.support.common.po.Easy7MiddleWareInfo;
import com.mobile.support.common.po.PlatformInfo;
import com.mobile.support.common.util.TextUtil;
import com.mobile.widget.easy7.album.common.AppMacro;
import com.mobile.widget.easy7.pt.device.Easy7WebInterface.bean.DeviceTypeInfo;
import com.mobile.widget.easy7.pt.device.Easy7WebInterface.bean.Easy7DeviceTotal;
import com.mobile.widget.easy7.pt.device.Easy7WebInterface.bean.Easy7DeviceVideoPlayInfo;
import com.mobile.widget.easy7.pt.device.Easy7WebInterface.bean.Easy7SubNode;
import com.mobile.widget.easy7.pt.device.Easy7WebInterface.bean.RecTemplate;
import com.mobile.widget.easy7.pt.device.Easy7WebInterface.contract.Easy7WebContract;
import com.mobile.widget.easy7.pt.device.Easy7WebInterface.contract.Easy7WebContract.DeviceListView;
import com.mobile.widget.easy7.pt.device.Easy7WebInterface.contract.Easy7WebContract.DeviceSearchView;
import com.mobile.widget.easy7.pt.device.Easy7WebInterface.contract.Easy7WebContract.RemotePlayView;
import com.mobile.widget.easy7.pt.device.Easy7WebInterface.contract.Easy7WebContract.VideoClooectionView;
import com.mobile.widget.easy7.pt.device.Easy7WebInterface.contract.Easy7WebContract.VideoePlayView;
import com.mobile.widget.easy7.pt.device.Easy7WebInterface.model.Easy7WebModel;
import com.mobile.widget.easy7.pt.po.StorageServerInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Easy7WebManager {

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private volatile static Easy7WebManager singleton;
    /**
     * Request countdown kept by getSearchDeviceInfoBySorgId.
     */
    private int num = 0;
    /**
     * Emptied at the start of each getSearchDeviceInfoBySorgId call; because the manager is a
     * singleton, the list is shared by all callers.
     */
    List<Easy7DeviceVideoPlayInfo> infolist = new ArrayList<>();

    /**
     * Private so that instances come only from getInstance.
     */
    private Easy7WebManager() {

    }

    public static Easy7WebManager getInstance() {
        // The first null check skips locking once the instance exists. The second check, inside
        // the lock, stops two threads that both saw null from each creating an instance.
        if (singleton == null) {
            synchronized (Easy7WebManager.class) {
                if (singleton == null) {
                    singleton = new Easy7WebManager();
                }
            }
        }
        return singleton;
    }

    /**
     * Fetches platform settings and stores the login title from the first entry whose keyword is
     * platfomTitle into AppMacro.loginTitle. The view is only checked for null and is never called
     * back, and a failed request does nothing.
     */
    public void querySystemInfoByPlatformFlg(final VideoePlayView view, AKUser akUser) {
        if (view == null) {
            return;
        }
        NetCallback<BaseBean<List<PlatformInfo>>> netCallback = new NetCallback<BaseBean<List<PlatformInfo>>>() {
            @Override
            public void onFailed(int errCode) {

            }

            @Override
            public void onSuccessed(BaseBean<List<PlatformInfo>> result) {
                if (result != null && result.getContent() != null) {
                    List<PlatformInfo> list = result.getContent();
                    for (int i = 0; i < list.size(); i++) {
                        PlatformInfo info = list.get(i);
                        if (info == null) {
                            continue;
                        }
                        String keyword = info.getKeyword();
                        // The loop ends at the first matching entry. An empty params string, a
                        // parse error and a successful parse all return without looking at later
                        // entries.
                        if ("platfomTitle".equals(keyword)) {
                            String params = info.getParams();
                            if (TextUtils.isEmpty(params)) {
                                return;
                            }

                            try {
                                JSONObject jsonObject = new JSONObject(params);
                                // optString returns an empty string when the key is missing, so a
                                // params object without loginTitle still replaces the stored
                                // title.
                                String title = jsonObject.optString("loginTitle");
                                AppMacro.loginTitle = title;

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return;
                        }
                    }

                }
            }
        };
        Easy7WebModel.getInstance().querySystemInfoByPlatformFlg(akUser, netCallback);
    }

    /**
     * Loads one page of device nodes. With isRoot the content goes straight to
     * getDeviceRootSuccess, even when empty. Otherwise an empty page reports getDeviceNodata, and
     * a non-empty one goes to getDeviceStatus for status counts. A negative page or rows value, or
     * any null argument, returns without a request or callback; rows of 0 is accepted.
     */
    public void getRootNodeInfoWithCurrentPage(final DeviceListView view, final AKUser akUser, int page, int rows, boolean isRoot, String sCovsId, List<String> devOnlineState, List<String> typeList) {
        if (view == null || akUser == null || devOnlineState == null || typeList == null || page < 0 || rows < 0) {
            return;
        }
        final NetCallback<BaseBean<List<Easy7Device>>> netCallback = new NetCallback<BaseBean<List<Easy7Device>>>() {
            @Override
            public void onFailed(int errCode) {
                view.getFaild();
            }

            @Override
            public void onSuccessed(BaseBean<List<Easy7Device>> result) {
                if (result == null || result.getContent() == null) {
                    view.getFaild();
                    return;
                }
                final List<Easy7Device> content = result.getContent();
                if (isRoot) {
                    view.getDeviceRootSuccess(content);
                } else {
                    if (content.size() == 0) {
                        view.getDeviceNodata();
                        return;
                    } else {
                        // The view is not notified here; getDeviceStatus calls getDeviceSubSuccess
                        // or getFaild once its own request finishes.
                        getDeviceStatus(view, akUser, content);

                    }
                }
            }

        };

        Easy7WebModel.getInstance().getRootNodeInfoSuccessWithCurrentPage(akUser, page, rows, isRoot, sCovsId, devOnlineState, typeList, netCallback);
    }

    /**
     * Requests status totals for the given devices and writes them into the same Easy7Device
     * objects. It then passes the changed list to getDeviceSubSuccess; a missing response or a
     * failed request calls getFaild instead.
     */
    public void getDeviceStatus(final DeviceListView view, AKUser akUser, final List<Easy7Device> content) {
        if (view == null || akUser == null || content == null) {
            return;
        }

        Easy7WebModel.getInstance().getDeviceStatusWithDevSidList(akUser, content, new NetCallback<BaseBean<List<Easy7DeviceTotal>>>() {
            @Override
            public void onSuccessed(BaseBean<List<Easy7DeviceTotal>> result) {
                if (result == null || result.getContent() == null) {
                    view.getFaild();
                    return;
                }
                List<Easy7DeviceTotal> content1 = result.getContent();
                // Totals are matched to devices by position, and the loop stops at the shorter
                // list. With 3 devices and 2 totals, only the first two devices are updated and
                // the third keeps its previous counts.
                for (int i = 0; i < content1.size() && i < content.size(); i++) {
                    Easy7Device easy7Device = content.get(i);
                    Easy7DeviceTotal totalbean = content1.get(i);
                    easy7Device.setDevOffLineCount(totalbean.getOffNum());
                    easy7Device.setDevOnLineCount(totalbean.getOnNum());
                    easy7Device.setDevSumCount(totalbean.getAllNum());
                    easy7Device.setStatus(totalbean.getStatus());
                }
                view.getDeviceSubSuccess(content);

            }

            @Override
            public void onFailed(int i) {
                view.getFaild();
            }
        });
    }

    /**
     * Fetches the sub nodes of one organisation id. A null or empty result is reported as
     * getDeviceSubNodeSuccess(null), and a failed request calls nothing. An empty sorgId or
     * typeList, or a negative page or rows value, returns without a request.
     */
    public void getDeviceInfoBySorgId(final DeviceListView view, AKUser akUser, String sorgId, List<String> typeList, int page, int rows) {
        if (view == null || akUser == null || sorgId == null || sorgId.isEmpty() || typeList == null || typeList.isEmpty() || page < 0 || rows < 0) {
            return;
        }
        NetCallback<BaseBean<List<Easy7SubNode>>> netCallback = new NetCallback<BaseBean<List<Easy7SubNode>>>() {
            @Override
            public void onFailed(int i) {
            }

            @Override
            public void onSuccessed(BaseBean<List<Easy7SubNode>> result) {
                if (result == null || result.getContent() == null || result.getContent().size() == 0) {
                    view.getDeviceSubNodeSuccess(null);
                } else {
                    List<Easy7SubNode> content = result.getContent();
                    view.getDeviceSubNodeSuccess(content);


                }
            }
        };
        Easy7WebModel.getInstance().getDeviceInfoBySorgId(akUser, sorgId, typeList, page, rows, netCallback);

    }


    //获取设备播放对象信息
    public void getDeviceVideoPlayBySid(final DeviceListView deviceListView, AKUser akUser, final Easy7SubNode easy7SubNode) {
        if (deviceListView == null || akUser == null || easy7SubNode == null) {
            return;
        }
        final String devSid = easy7SubNode.getSId();
        Easy7WebModel.getInstance().getDeviceVideoPlayBySid(akUser, devSid, new NetCallback<BaseBean<Easy7DeviceVideoPlayInfo>>() {
            @Override
            public void onSuccessed(BaseBean<Easy7DeviceVideoPlayInfo> result) {
                // A missing response and missing content both arrive as getPlayInfoSuccess(null),
                // so the view must treat null as no play info; a failed request calls nothing.
                if (result == null) {
                    deviceListView.getPlayInfoSuccess(null);
                    return;
                }
                if (result.getContent() == null) {
                    deviceListView.getPlayInfoSuccess(null);
                    return;
                }
                // Copies the sub node's extend info onto the play info before handing it on. The
                // VideoePlayView and DeviceSearchView variants pass the play info through without
                // this step.
                result.getContent().setsExtendInfo(easy7SubNode.getSExtendInfo());
                deviceListView.getPlayInfoSuccess(result.getContent());
            }

            @Override
            public void onFailed(int i) {
            }
        });
    }

    //获取设备播放对象信息
    public void getDeviceVideoPlayBySid(final VideoePlayView videoePlayView, AKUser akUser, final Easy7SubNode easy7SubNode) {
        //根据deviceSid获取视频播放信息
        if (videoePlayView == null || akUser == null || easy7SubNode == null) {
            return;
        }
        // Sends the same request as the DeviceListView overload. The result goes to the
        // VideoePlayView unchanged, and a failure calls nothing.
        final String devSid = easy7SubNode.getSId();
        Easy7WebModel.getInstance().getDeviceVideoPlayBySid(akUser, devSid, new NetCallback<BaseBean<Easy7DeviceVideoPlayInfo>>() {
            @Override
            public void onSuccessed(BaseBean<Easy7DeviceVideoPlayInfo> result) {
                if (result == null || result.getContent() == null) {
                    videoePlayView.getPlayInfoSuccess(null);
                } else {
                    videoePlayView.getPlayInfoSuccess(result.getContent());
                }
            }

            @Override
            public void onFailed(int i) {
            }
        });
    }

    /**
     * Searches devices by name, then fetches status totals for the hits and copies them on by
     * position before calling searchDeviceSuccess. Here rows must be at least 1, while the other
     * paged methods accept 0.
     */
    public void getDeviceBySearchName(final DeviceSearchView deviceSearchView, final AKUser akUser, String searchName, int page, int rows, List<String> tyList) {
        if (deviceSearchView == null || akUser == null || tyList == null || tyList.isEmpty() || TextUtil.isEmpty(searchName) || page < 0 || rows < 1) {
            return;
        }

        Easy7WebModel.getInstance().searchDeviceBySearchName(akUser, searchName, page, rows, tyList, new NetCallback<BaseBean<List<Easy7Device>>>() {
            @Override
            public void onFailed(int errCode) {
                deviceSearchView.searchFaild();
            }

            @Override
            public void onSuccessed(BaseBean<List<Easy7Device>> result) {
                // Missing content or an empty list ends the search with searchNodata, and no
                // status request is made.
                if (result.getContent() == null || result.getContent().isEmpty()) {
                    deviceSearchView.searchNodata();
                    return;
                }

                final List<Easy7Device> content = result.getContent();
                Easy7WebModel.getInstance().getDeviceStatusWithDevSidList(akUser, content, new NetCallback<BaseBean<List<Easy7DeviceTotal>>>() {
                    @Override
                    public void onSuccessed(BaseBean<List<Easy7DeviceTotal>> result1) {
                        // An empty status response returns without any view call, so in that case
                        // the view receives neither results nor a failure.
                        if (result1 == null || result1.getContent() == null || result1.getContent().isEmpty()) {
                            return;
                        }
                        List<Easy7DeviceTotal> content1 = result1.getContent();
                        for (int i = 0; i < content1.size() && i < content.size(); i++) {
                            Easy7Device easy7Device = content.get(i);
                            Easy7DeviceTotal totalbean = content1.get(i);
                            easy7Device.setDevOffLineCount(totalbean.getOffNum());
                            easy7Device.setDevOnLineCount(totalbean.getOnNum());
                            easy7Device.setDevSumCount(totalbean.getAllNum());
                            easy7Device.setStatus(totalbean.getStatus());
                        }
                        // result.getContent() is the same list as content, so the view receives
                        // the devices with the copied totals.
                        deviceSearchView.searchDeviceSuccess(result.getContent());
                    }

                    @Override
                    public void onFailed(int i) {
                        deviceSearchView.searchFaild();
                    }
                });
            }
        });

    }

    /**
     * Issues one getDeviceInfoBySorgId request per organisation id in sorgidlist, each with the
     * same type list, page and rows. All requests are started in order without waiting for earlier
     * ones, and the view is only checked for null.
     */
    public void getSearchDeviceInfoBySorgId(final DeviceSearchView view, AKUser akUser, List<String> sorgidlist, List<String> tyList, int page, int rows) {
        if (view == null || akUser == null || sorgidlist == null || sorgidlist.isEmpty() || tyList == null || tyList.isEmpty() || page < 0 || rows < 0) {
            return;
        }
        // num starts at the id count and drops by one per request, so it is zero when the loop
        // ends; infolist is emptied before any request is sent.
        num = sorgidlist.size();
        infolist.clear();
        for (int i = 0; i < sorgidlist.size(); i++) {
            num--;
            String searchName = sorgidlist.get(i);
            NetCallback<BaseBean<List<Easy7SubNode>>> netCallback = new NetCallback<BaseBean<List<Easy7SubNode>>>() {
                @Override
                public void onFailed(int i) {
                }

                @Override
                public void onSuccessed(BaseBean<List<Easy7SubNode>> result) {
                    // the returned sub nodes are not used
                }
            };
            Easy7WebModel.getInstance().getDeviceInfoBySorgId(akUser, searchName, tyList, page, rows, netCallback);
        }
    }

    /**
     * Fetches play info for the sub node's sid and reports it to the search view. A missing
     * response or missing content is delivered as null, and a failed request calls nothing.
     */
    public void getSearchDeviceVideoPlayBySid(final DeviceSearchView deviceSearchView, AKUser akUser, final Easy7SubNode easy7SubNode) {
        //根据deviceSid获取视频播放信息
        if (deviceSearchView == null || akUser == null || easy7SubNode == null) {
            return;
        }
        final String devSid = easy7SubNode.getSId();
        Easy7WebModel.getInstance().getDeviceVideoPlayBySid(akUser, devSid, new NetCallback<BaseBean<Easy7DeviceVideoPlayInfo>>() {
            @Override
            public void onSuccessed(BaseBean<Easy7DeviceVideoPlayInfo> result) {
                if (result == null || result.getContent() == null) {
                    deviceSearchView.getPlayInfoSuccess(null);
                } else {
                    deviceSearchView.getPlayInfoSuccess(result.getContent());
                }
            }

            @Override
            public void onFailed(int i) {
            }
        });
    }

    //获取录像模板
    public void getRecordTemplate(final RemotePlayView remotePlayView, AKUser akUser, String devSid, String startTime, String endTime) {
        // Any empty device sid or time string returns without a request; the time strings go to
        // the model exactly as given.
        if (remotePlayView == null || akUser == null || TextUtil.isEmpty(devSid) || TextUtil.isEmpty(startTime) || TextUtil.isEmpty(endTime)) {
            return;
        }

        Easy7WebModel.getInstance().queryRecordTemplate(akUser, devSid, startTime, endTime, new NetCallback<BaseBean<List<RecTemplate>>>() {
            @Override
            public void onSuccessed(BaseBean<List<RecTemplate>> result) {
                // An empty template list is delivered as null, so the view sees null for both
                // missing and empty results.
                if (result == null || result.getContent() == null || result.getContent().isEmpty()) {
                    remotePlayView.searchTemplate(null);
                } else {
                    remotePlayView.searchTemplate(result.getContent());
                }

            }

            @Override
            public void onFailed(int errCode) {
                remotePlayView.searchTemplateFaild();
            }
        });
    }

    /**
     * Unlike the other methods, this one checks no arguments, so videoClooectionView must be
     * non-null. The model receives fileName before accountSid, in a different order from this
     * method's parameters.
     */
    public void updatePicAndVideo(final VideoClooectionView videoClooectionView, AKUser akUser, String userSid, String sorgId, int type, String url, int accountSid, String fileName) {
        Easy7WebModel.getInstance().updatePicAndVideo(akUser, userSid, sorgId, type, url, fileName, accountSid, new NetCallback<BaseBean>() {
            @Override
            public void onFailed(int errCode) {
                videoClooectionView.uploadFailed("");
            }

            @Override
            public void onSuccessed(BaseBean result) {
                if (result == null) {
                    videoClooectionView.uploadFailed("");
                    return;
                } else if (result.getStatusCode().equals("API-COMMON-INF-OK")) {
                    videoClooectionView.uploadSuccess();
                } else {
                    videoClooectionView.uploadFailed(result.getStatusMessage());
                }
            }
        });
    }

    /**
     * Counts online and offline devices under the first root node using three chained requests.
     * First it loads a page of root nodes, then up to 1000 child nodes under that root's code,
     * then status totals for those children. The sums reach the view through getOfflineData.
     * Missing or empty responses at any step return silently, and only a failure of the first
     * request calls getFaild.
     */
    public void getTabStateNumber(final DeviceListView view, final AKUser akUser, int page, int rows, boolean isRoot, String sCovsId, List<String> OnlineState, final List<String> typeList) {

        Easy7WebModel.getInstance().getRootNodeInfoSuccessWithCurrentPage(akUser, page, rows, isRoot, sCovsId, OnlineState, typeList, new NetCallback<BaseBean<List<Easy7Device>>>() {
            @Override
            public void onSuccessed(BaseBean<List<Easy7Device>> result) {
                if (result == null || result.getContent() == null) {
                    return;
                }
                final List<Easy7Device> content = result.getContent();
                if (isRoot && !content.isEmpty()) {
                    Easy7Device easy7Device = content.get(0);

                    List<String> onlineList = new ArrayList<>();
                    // Fixed lists built here are passed to getRootNodeInfoTimer in place of the
                    // caller's OnlineState and typeList.
                    onlineList.add("5");
                    List<String> sidList = new ArrayList<>();
                    sidList.add(null);
                    Easy7WebModel.getInstance().getRootNodeInfoTimer(akUser, 1, 1000, false, easy7Device.getsCode(), sidList, onlineList, new NetCallback<BaseBean<List<Easy7Device>>>() {
                                @Override
                                public void onSuccessed(BaseBean<List<Easy7Device>> result1) {
                                    if (result1 == null || result1.getContent() == null || result1.getContent().isEmpty()) {
                                        return;
                                    }
                                    final List<Easy7Device> content1 = result1.getContent();
                                    Easy7WebModel.getInstance().getDeviceStatusWithDevSidList(akUser, content1, new NetCallback<BaseBean<List<Easy7DeviceTotal>>>() {
                                        @Override
                                        public void onSuccessed(BaseBean<List<Easy7DeviceTotal>> result2) {
                                            if (result2 == null || result2.getContent() == null || result2.getContent().isEmpty()) {
                                                return;
                                            }
                                            List<Easy7DeviceTotal> content2 = result2.getContent();
                                            int onLineCount = 0;
                                            int offLineCount = 0;
                                            for (int i = 0; i < content2.size() && i < content1.size(); i++) {
                                                Easy7Device easy7Device = content1.get(i);
                                                Easy7DeviceTotal totalbean = content2.get(i);
                                                easy7Device.setDevOffLineCount(totalbean.getOffNum());
                                                easy7Device.setDevOnLineCount(totalbean.getOnNum());
                                                easy7Device.setDevSumCount(totalbean.getAllNum());
                                                easy7Device.setStatus(totalbean.getStatus());
                                            }
                                            // The sums cover every child, including any beyond the
                                            // end of the status list, which keep whatever counts
                                            // they already had. Example: children with online 4
                                            // and offline 1, and online 2 and offline 3, give
                                            // getOfflineData(4, 6), offline first.
                                            for (Easy7Device easy7Device : content1) {
                                                onLineCount += easy7Device.getDevOnLineCount();
                                                offLineCount += easy7Device.getDevOffLineCount();
                                            }
                                            if (view != null) {
                                                view.getOfflineData(offLineCount, onLineCount);
                                            }
                                        }

                                        @Override
                                        public void onFailed(int i) {

                                        }
                                    });
                                }

                                @Override
                                public void onFailed(int i) {

                                }
                            }
                    );

                }
            }

            @Override
            public void onFailed(int errCode) {
                view.getFaild();
            }

        });
    }

    /**
     * Fetches the middleware info for a device. Success requires status code API-COMMON-INF-OK and
     * passes the content on as is. Other codes pass the status message, and a transport failure or
     * missing response passes an empty string.
     */
    public void getCmsInfoByDeviceId(final Easy7WebContract.GetCmsInfoListener cmsInfoListener, AKUser akUser, String deviceId) {
        Easy7WebModel.getInstance().getCmsInfoByDeviceId(akUser, deviceId, new NetCallback<BaseBean<Easy7MiddleWareInfo>>() {
            @Override
            public void onFailed(int errCode) {
                cmsInfoListener.getCmsinfoFailed("");
            }

            @Override
            public void onSuccessed(BaseBean<Easy7MiddleWareInfo> result) {
                if (result == null) {
                    cmsInfoListener.getCmsinfoFailed("");
                } else if (result.getStatusCode().equals("API-COMMON-INF-OK")) {
                    cmsInfoListener.getCmsinfoSuccess(result.getContent());
                } else {
                    cmsInfoListener.getCmsinfoFailed(result.getStatusMessage());
                }
            }
        });
    }

    /**
     * Uses the same status-code handling as getCmsInfoByDeviceId, applied to the storage server
     * list.
     */
    public void getStorageServerList(final Easy7WebContract.GetStorageInfoListener storageInfoListener, AKUser akUser) {
        Easy7WebModel.getInstance().getStorageServerList(akUser, new NetCallback<BaseBean<List<StorageServerInfo>>>() {
            @Override
            public void onFailed(int errCode) {
                storageInfoListener.getListFailed("");
            }

            @Override
            public void onSuccessed(BaseBean<List<StorageServerInfo>> result) {
                if (result == null) {
                    storageInfoListener.getListFailed("");
                } else if (result.getStatusCode().equals("API-COMMON-INF-OK")) {
                    storageInfoListener.getStirageInfoListSuccess(result.getContent());
                } else {
                    storageInfoListener.getListFailed(result.getStatusMessage());
                }
            }
        });
    }

    /**
     * Passes the raw response bean to the listener without checking its status, or null on
     * failure. When the listener is null, the result is dropped.
     */
    public void getDeviceTypeList(final Easy7WebContract.GetDeviceTypeListListener listener, AKUser akUser) {
        Easy7WebModel.getInstance().getDeviceTypeList(akUser, new NetCallback<BaseBean<List<DeviceTypeInfo>>>() {
            @Override
            public void onFailed(int errCode) {
                if (listener != null) {
                    listener.onGetDeviceTypeListResult(null);
                }
            }

            @Override
            public void onSuccessed(BaseBean<List<DeviceTypeInfo>> result) {
                if (listener != null) {
                    listener.onGetDeviceTypeListResult(result);
                }
            }
        });
    }

}
