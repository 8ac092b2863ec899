/*
 * Singleton client for the platform's device web interface. It covers the organisation/device
 * tree, device status totals, paged sub-node lists, video-play parameters, name search, record
 * templates, file upload, middleware lookup, storage servers and device types. Each method checks
 * the user, then builds a "token" header and a parameter map against the base URL that
 * AKAuthManager holds at call time. It wraps the caller's NetCallback in a MyHttpCallback and
 * hands both to the inherited tool as a JSON POST, a GET or an upload. The callback wrapper turns
 * transport and HTTP errors into onFailed codes and passes parsed bodies to onSuccessed. Apart
 * from the singleton instance, the methods share no state, so they can be called in any order.
 */
package com.mobile.widget.easy7.pt.device.Easy7WebInterface.model;

import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.cbgauthkit.bean.AKUser;
import com.mobile.cbgnetwork.BaseBean;
import com.mobile.cbgnetwork.BaseModelContract;
import com.mobile.cbgnetwork.MyHttpCallback;
import com.mobile.cbgnetwork.NetCallback;
import com.mobile.support.common.po.Easy7Device;
import com.mobile.support.common.po.Easy7MiddleWareInfo;
import com.mobile.support.common.po.PlatformInfo;
import com.mobile.support.common.util.TextUtil;
import com.mobile.widget.easy7.pt.device.Easy7WebInterface.bean.DeviceTypeInfo;
import com.mobile.widget.easy7.pt.device.Easy7WebInterface.bean.Easy7DeviceTotal;
import com.mobile.widget.easy7.pt.device.Easy7WebInterface.bean.Easy7DeviceVideoPlayInfo;
import com.mobile.widget.easy7.pt.device.Easy7WebInterface.bean.Easy7SubNode;
import com.mobile.widget.easy7.pt.device.Easy7WebInterface.bean.RecTemplate;
import com.mobile.widget.easy7.pt.po.StorageServerInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class Easy7WebModel extends BaseModelContract {

    /**
     * volatile is what makes the double-checked locking in getInstance correct: without it another
     * thread could see a non-null reference to an object whose construction is not yet visible.
     */
    private volatile static Easy7WebModel singleton = null;

    /**
     * Private so the only way to get an instance is getInstance, keeping one model per process.
     */
    private Easy7WebModel() {
    }

    public static Easy7WebModel getInstance() {
        // The outer check skips the lock once the instance exists. The inner check, made while
        // holding the class lock, stops two threads that both saw null from each creating an
        // instance.
        if (singleton == null) {
            synchronized (Easy7WebModel.class) {
                if (singleton == null) {
                    singleton = new Easy7WebModel();
                }
            }
        }
        return singleton;
    }


    /**
     * 根据平台标识获取配置信息
     */
    public void querySystemInfoByPlatformFlg(AKUser akUser, final NetCallback<BaseBean<List<PlatformInfo>>> callback) {
        // Returns without calling the callback at all, so a caller with no user or an empty token
        // never gets onSuccessed or onFailed and must not wait on one.
        if (akUser == null || TextUtil.isEmpty(akUser.getToken())) {
            return;
        }
        // The base URL is read on every call, so a change of server in AKAuthManager applies to
        // the next request without rebuilding this singleton.
        String url = AKAuthManager.getInstance().getBaseUrl() + "/pangu/systemManager/querySystemInfoByPlatformFlg";
        Map<String, Object> param = new HashMap<>();
        // The platform flag is fixed, so this query always asks for the Easy7 entries and takes no
        // argument for it.
        param.put("platformFlg", "Easy7");
        Map<String, String> header = new HashMap<>();
        header.put("token", akUser.getToken());
        MyHttpCallback<BaseBean<List<PlatformInfo>>> httpCallback = new MyHttpCallback<BaseBean<List<PlatformInfo>>>() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure is reported as -1, the same code used for HTTP errors below,
                // so callers cannot tell the two apart.
                callback.onFailed(-1);
            }

            @Override
            public void onSuccess(Response response, BaseBean<List<PlatformInfo>> basePo) {
                // A null parsed body calls neither callback method, leaving the caller without a
                // result or an error.
                if (basePo != null) {
                    callback.onSuccessed(basePo);
                }
            }

            @Override
            public void onError(Response response, int errorId) {
                callback.onFailed(-1);
            }

            @Override
            public void onBeforeRequest(Request request) {

            }
        };
        // The parameter map is sent as the JSON body and the token travels as a header; the model
        // itself is passed as the last argument along with the callback.
        tool.doPostByJsonType(url, header, param, httpCallback, this);
    }


    /**
     * 根据节点查询节点信息和根节点内所有的设备状态
     * @param isRoot  是否查询根节点信息
     */
    public void getRootNodeInfoSuccessWithCurrentPage(AKUser akUser, int currentPage, int pageSize,
                                                      boolean isRoot, String id, List<String> rootIds, List<String> deviceTypeList,final NetCallback<BaseBean<List<Easy7Device>>> callback) {
        // Same guard as above: no user or empty token means a silent return with no callback.
        if (akUser == null || TextUtil.isEmpty(akUser.getToken())) {
            return;
        }
        String url = AKAuthManager.getInstance().getBaseUrl() + "/pangu/appmanage/queryTreeInfo";
        Map<String, Object> param = new HashMap<>();
        // The body carries the paging values, the parent node id, the root ids and the device-type
        // filter. treeType is fixed to ORG_DEVICE and needPage to false, so only the inputs vary
        // between calls.
        param.put("currentPage", currentPage);
        param.put("pageSize", pageSize);
        param.put("isRoot", isRoot);
        param.put("parentId", id);
        param.put("rootIds", rootIds);
        param.put("deviceTypeList", deviceTypeList);
        param.put("treeType", "ORG_DEVICE");
        param.put("needPage", false);
        Map<String, String> header = new HashMap<>();
        header.put("token", akUser.getToken());
        MyHttpCallback<BaseBean<List<Easy7Device>>> httpCallback = new MyHttpCallback<BaseBean<List<Easy7Device>>>() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailed(-1);
            }

            @Override
            public void onSuccess(Response response, BaseBean<List<Easy7Device>> basePo) {
                if (basePo != null) {
                    callback.onSuccessed(basePo);
                }
            }

            @Override
            public void onError(Response response, int errorId) {
                callback.onFailed(-1);
            }

            @Override
            public void onBeforeRequest(Request request) {

            }
        };
        tool.doPostByJsonType(url, header, param, httpCallback, this);
    }


    /**
     *  定时获取设备分布情况
     */
    public void getRootNodeInfoTimer(AKUser akUser, int currentPage, int pageSize,
                                                      boolean isRoot, String id, List<String> rootIds, List<String> deviceTypeList,final NetCallback<BaseBean<List<Easy7Device>>> callback) {
        // Builds the same body for the same queryTreeInfo endpoint as
        // getRootNodeInfoSuccessWithCurrentPage, with identical guard and callback handling. The
        // two differ only in name.
        if (akUser == null || TextUtil.isEmpty(akUser.getToken())) {
            return;
        }
        String url = AKAuthManager.getInstance().getBaseUrl() + "/pangu/appmanage/queryTreeInfo";
        Map<String, Object> param = new HashMap<>();
        param.put("currentPage", currentPage);
        param.put("pageSize", pageSize);
        param.put("isRoot", isRoot);
        param.put("parentId", id);
        param.put("rootIds", rootIds);
        param.put("deviceTypeList", deviceTypeList);
        param.put("treeType", "ORG_DEVICE");
        param.put("needPage", false);
        Map<String, String> header = new HashMap<>();
        header.put("token", akUser.getToken());
        MyHttpCallback<BaseBean<List<Easy7Device>>> httpCallback = new MyHttpCallback<BaseBean<List<Easy7Device>>>() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailed(-1);
            }

            @Override
            public void onSuccess(Response response, BaseBean<List<Easy7Device>> basePo) {
                if (basePo != null) {
                    callback.onSuccessed(basePo);
                }
            }

            @Override
            public void onError(Response response, int errorId) {
                callback.onFailed(-1);
            }

            @Override
            public void onBeforeRequest(Request request) {

            }
        };
        tool.doPostByJsonType(url, header, param, httpCallback, this);
    }


    /**
     * 根据设备ID获取设备的状态信息
     */
    public void getDeviceStatusWithDevSidList(AKUser akUser, List<Easy7Device> list, final NetCallback<BaseBean<List<Easy7DeviceTotal>>> callback) {
        // The guard checks the list but not the token, so an empty token is still sent in the
        // header. A null or empty list returns with no callback.
        if (akUser == null || list == null || list.size() == 0) {
            return;
        }
        // Device ids are copied in list order. For example, devices with ids "a" and "b" give
        // devSidList ["a", "b"]; a null id is added as-is.
        List<String> devSidList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            devSidList.add(list.get(i).getId());
        }
        String url = AKAuthManager.getInstance().getBaseUrl() + "/pangu/appmanage/queryDeviceOrgTreeTotal";
        Map<String, Object> param = new HashMap<>();
        param.put("devSidList", devSidList);
        Map<String, String> header = new HashMap<>();
        header.put("token", akUser.getToken());
        MyHttpCallback<BaseBean<List<Easy7DeviceTotal>>> httpCallback = new MyHttpCallback<BaseBean<List<Easy7DeviceTotal>>>() {
            // Transport failure here is ignored: the callback is never told, so a status refresh
            // simply produces nothing.
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onSuccess(Response response, BaseBean<List<Easy7DeviceTotal>> basePo) {
                // Only a body whose content list is non-empty reaches onSuccessed. A null body,
                // null content or an empty list all end with no callback.
                if (basePo != null && basePo.getContent() != null && basePo.getContent().size() > 0) {
                    callback.onSuccessed(basePo);
                }
            }

            @Override
            public void onError(Response response, int errorId) {

            }

            @Override
            public void onBeforeRequest(Request request) {

            }
        };
        tool.doPostByJsonType(url, header, param, httpCallback, this);

    }

    /**
     * 获取子节点分页树信息
     * @param sOrgId  节点id
     * @param  deviceTypeList 设备类型
     * @param pageNum  当前页
     */
    public void getDeviceInfoBySorgId(AKUser akUser, String sOrgId,List<String> deviceTypeList,
                                      int pageNum,int pageSize,final NetCallback<BaseBean<List<Easy7SubNode>>> callback) {
        // Requires a user and a non-empty org id; the token itself is not checked before use.
        if (akUser == null || TextUtil.isEmpty(sOrgId)) {
            return;
        }
        Map<String, String> header = new HashMap<>();
        header.put("token", akUser.getToken());
        Map<String, Object> param = new HashMap<>();
        // This endpoint uses pageNum, iDeviceTypes and isPage rather than the
        // currentPage/deviceTypeList names used by queryTreeInfo. isDetailInfo asks for full
        // records per device.
        param.put("pageNum", pageNum);
        param.put("sOrgId", sOrgId);
        param.put("iDeviceTypes", deviceTypeList);
        param.put("pageSize", pageSize);
        param.put("isPage", true);
        param.put("isDetailInfo", true);
        String url =
                AKAuthManager.getInstance().getBaseUrl()+ "/pangu/appmanage/queryDeviceInfo";
        MyHttpCallback<BaseBean<List<Easy7SubNode>>> httpCallback = new MyHttpCallback<BaseBean<List<Easy7SubNode>>>() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailed(-1);
            }

            @Override
            public void onSuccess(Response response, BaseBean<List<Easy7SubNode>> result) {
                // The result is forwarded even when null, so the caller must handle a null
                // BaseBean here.
                callback.onSuccessed(result);
            }

            @Override
            public void onError(Response response, int errorId) {
                callback.onFailed(-1);
            }

            @Override
            public void onBeforeRequest(Request request) {
            }
        };
        tool.doPostByJsonType(url, header, param, httpCallback, this);
    }


    /**
     * 根据设备id获取设备播放的相关参数
     * @param sid 设备id
     */
    public void getDeviceVideoPlayBySid(AKUser akUser,String sid,final NetCallback<BaseBean<Easy7DeviceVideoPlayInfo>> callback){
        // Missing user or empty sid returns silently with no callback.
        if (akUser == null || TextUtil.isEmpty(sid)) {
            return;
        }
        String url = AKAuthManager.getInstance().getBaseUrl() + "/pangu/appmanage/queryDeviceInfoForVideoPlay";
        Map<String, String> header = new HashMap<>();
        header.put("token", akUser.getToken());
        // A String-only map, because it is handed to the GET helper rather than serialised as a
        // JSON body.
        Map<String, String> param = new HashMap<>();
        param.put("sId",sid);
        MyHttpCallback<BaseBean<Easy7DeviceVideoPlayInfo>> myHttpCallback = new MyHttpCallback<BaseBean<Easy7DeviceVideoPlayInfo>>() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailed(-1);
            }

            @Override
            public void onSuccess(Response response, BaseBean<Easy7DeviceVideoPlayInfo> deviceVideoPlayInfoBaseBean) {
                // Forwarded unchecked, including a null body.
                callback.onSuccessed(deviceVideoPlayInfoBaseBean);
            }

            @Override
            public void onError(Response response, int errorId) {
                callback.onFailed(-1);
            }

            @Override
            public void onBeforeRequest(Request request) {

            }
        };
        tool.doGetByJsonType(url, header, param, myHttpCallback, this);
    }


    /**
     * 通过设备名称查询设备信息
     * @param caption 搜索内容
     * @param currentPage 分页参数
     */
    public void searchDeviceBySearchName(AKUser akUser, String caption, int currentPage, int pageSize, List<String> deviceType, final NetCallback<BaseBean<List<Easy7Device>>> callback){
        // There is no guard, so a null akUser makes getToken throw NullPointerException on the
        // caller's thread before any request is built.
        String url = AKAuthManager.getInstance().getBaseUrl() + "/pangu/appmanage/queryDeviceOrgTreeByName";
        Map<String, String> header = new HashMap<>();
        header.put("token", akUser.getToken());
        Map<String, Object> param = new HashMap<>();
        param.put("caption",caption);
        param.put("currentPage",currentPage);
        param.put("pageSize",pageSize);
        param.put("deviceTypeList",deviceType);
        param.put("treeType","ORG_DEVICE");
        MyHttpCallback<BaseBean<List<Easy7Device>>> httpCallback =new MyHttpCallback<BaseBean<List<Easy7Device>>>() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailed(-1);
            }

            @Override
            public void onSuccess(Response response, BaseBean<List<Easy7Device>> basePo) {
                if (basePo == null) {
                    // A null parsed body is reported as -2, distinct from the -1 used for
                    // transport and HTTP errors, so a caller can tell "no usable body" from
                    // "request failed".
                    callback.onFailed(-2);
                } else {
                    callback.onSuccessed(basePo);
                }
            }
            @Override
            public void onError(Response response, int errorId) {
                callback.onFailed(-1);
            }

            @Override
            public void onBeforeRequest(Request request) {

            }
        };
        tool.doPostByJsonType(url,header,param,httpCallback,this);
    }

    /**
     * 查询时间范围内的录像模板
     *
     * @param startTime 开始时间
     * @param endTime 结束时间
     */
    public void queryRecordTemplate(AKUser akUser, String cameraId, String startTime, String endTime, final NetCallback<BaseBean<List<RecTemplate>>> callback){
        // No guard here either: a null akUser throws at getToken before any request is built.
        String url = AKAuthManager.getInstance().getBaseUrl() + "/pangu/appmanage/getRecTemplate";
        Map<String, String> header = new HashMap<>();
        header.put("token", akUser.getToken());
        Map<String, Object> param = new HashMap<>();
        param.put("cameraId",cameraId);
        param.put("startTime",startTime);
        param.put("endTime",endTime);
        MyHttpCallback<BaseBean<List<RecTemplate>>> httpCallback =new MyHttpCallback<BaseBean<List<RecTemplate>>>() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailed(-1);
            }

            @Override
            public void onSuccess(Response response, BaseBean<List<RecTemplate>> basePo) {
                if (basePo == null) {
                    // Unlike the search method, a null body is reported with the same -1 as a
                    // failed request.
                    callback.onFailed(-1);
                } else {
                    callback.onSuccessed(basePo);
                }
            }
            @Override
            public void onError(Response response, int errorId) {
                callback.onFailed(-1);
            }

            @Override
            public void onBeforeRequest(Request request) {

            }
        };
        tool.doPostByJsonType(url,header,param,httpCallback,this);
    }


    /**
     * 上传文件
     * @param filePath 文件路径
     */
    public void updatePicAndVideo(AKUser akUser, String filePath,String productId ,int fileType ,String remarks,String startTime,int size, final NetCallback<BaseBean> netCallback){
        // The token is put in the header like the other calls, while the file itself goes through
        // uploadFile's own filePath argument rather than the parameter map.
        String url = AKAuthManager.getInstance().getBaseUrl() + "/pangu/appmanage/uploadResourceFile";
        Map<String,String> header = new HashMap<>();
        Map<String,Object> param = new HashMap<>();
        header.put("token",akUser.getToken());
        param.put("productId",productId);
        param.put("fileType",fileType);
        param.put("remark", remarks);
        // num is always sent as 0; only productId, fileType, remark, size and startTime come from
        // the arguments.
        param.put("num",0);
        param.put("size",size);
        param.put("startTime",startTime);
        // A raw MyHttpCallback is declared, so the BaseBean passed to onSuccess is untyped and the
        // caller's NetCallback<BaseBean> receives it as-is.
        MyHttpCallback mycallback = new MyHttpCallback<BaseBean>() {
            @Override
            public void onFailure(Call call, IOException e) {
                netCallback.onFailed(-1);
            }

            @Override
            public void onSuccess(Response response, BaseBean o) {
                if(o==null){
                    netCallback.onFailed(-1);
                }else {
                    netCallback.onSuccessed(o);
                }
            }

            @Override
            public void onError(Response response, int errorId) {
                netCallback.onFailed(-1);
            }

            @Override
            public void onBeforeRequest(Request request) {

            }
        };
        // Uses the upload path of the inherited tool with the same header and parameter
        // conventions as the JSON calls.
        tool.uploadFile(filePath, url, header, param, mycallback, this);
    }

    /**
     *  根据设备ID获取CMS信息
     * @param phoneSerialNum 设备ID
     */
    public void getCmsInfoByDeviceId(AKUser akUser, String phoneSerialNum, final NetCallback<BaseBean<Easy7MiddleWareInfo>> netCallback) {
        // This is the strictest guard in the class: it needs a user id, a token, a serial number
        // and a platform IP, and a port that is not negative. Port 0 passes. Any failed check
        // returns with no callback.
        if(akUser == null || TextUtil.isEmpty(akUser.getUserId()) || TextUtil.isEmpty(akUser.getToken())
                || TextUtil.isEmpty(phoneSerialNum) || TextUtil.isEmpty(akUser.getPlatformIP()) || akUser.getPlatformPort() < 0) {

            return;

        }
        String url = AKAuthManager.getInstance().getBaseUrl() + "/pangu/appmanage/queryMiddleWareInfoByPhoneSerialNumber";
        Map<String, Object> param = new HashMap<>();
        // Newline characters are stripped from the token before it goes into the header. For
        // example, "abc\ndef" becomes "abcdef". The methods above send the token unchanged.
        String token = akUser.getToken().replace("\n","");
        param.put("phoneSerialNumber", phoneSerialNum);
        // The user's platform IP is sent as currentIP. The port is checked in the guard but not
        // sent.
        param.put("currentIP", akUser.getPlatformIP());

        Map<String, String> header = new HashMap<>();
        header.put("token", token);

        MyHttpCallback<BaseBean<Easy7MiddleWareInfo>> baseMyHttpCallback = new MyHttpCallback<BaseBean<Easy7MiddleWareInfo>>() {
            @Override
            public void onFailure(Call call, IOException e) {
                if(netCallback != null) {
                    netCallback.onFailed(-1);
                }
            }

            @Override
            public void onSuccess(Response response, BaseBean<Easy7MiddleWareInfo> po) {
                // A body with no status code counts as a failure (-1), so only responses carrying
                // a status code reach onSuccessed.
                if (po == null || po.getStatusCode() == null) {
                    netCallback.onFailed(-1);
                } else {
                    netCallback.onSuccessed(po);
                }
            }

            @Override
            public void onError(Response response, int errorId) {
                if(netCallback != null) {
                    // The server's errorId is passed through instead of being flattened to -1, so
                    // callers can react to specific HTTP errors.
                    netCallback.onFailed(errorId);
                }
            }

            @Override
            public void onBeforeRequest(Request request) {

            }
        };

        tool.doPostByJsonType(url, header, param, baseMyHttpCallback, this);
    }

    /**
     *  查询存储数据接口列表
     */
    public void getStorageServerList(AKUser akUser, final NetCallback<BaseBean<List<StorageServerInfo>>> netCallback) {
        // Same user, token, IP and port guard as getCmsInfoByDeviceId, minus the serial number; a
        // failed check returns silently.
        if(akUser == null || TextUtil.isEmpty(akUser.getUserId()) || TextUtil.isEmpty(akUser.getToken())
                || TextUtil.isEmpty(akUser.getPlatformIP()) || akUser.getPlatformPort() < 0 ) {
            return;
        }
        String url = AKAuthManager.getInstance().getBaseUrl() + "/pangu/device/middleware/queryAllMiddlewareInfo";
        Map<String, Object> param = new HashMap<>();
        // isPage false asks for the whole middleware list in one response, and isDetailInfo true
        // asks for full records.
        param.put("isPage", false);
        param.put("isDetailInfo", true);
        String token = akUser.getToken().replace("\n","");

        Map<String, String> header = new HashMap<>();
        header.put("token", token);

        MyHttpCallback<BaseBean<List<StorageServerInfo>>> baseMyHttpCallback = new MyHttpCallback<BaseBean<List<StorageServerInfo>>>() {
            @Override
            public void onFailure(Call call, IOException e) {
                if(netCallback != null) {
                    netCallback.onFailed(-1);
                }
            }

            @Override
            public void onSuccess(Response response, BaseBean<List<StorageServerInfo>> po) {
                // As with the middleware lookup, a missing status code turns a parsed body into
                // onFailed(-1).
                if (po == null || po.getStatusCode() == null) {
                    netCallback.onFailed(-1);
                } else {
                    netCallback.onSuccessed(po);
                }
            }

            @Override
            public void onError(Response response, int errorId) {
                if(netCallback != null) {
                    netCallback.onFailed(errorId);
                }
            }

            @Override
            public void onBeforeRequest(Request request) {

            }
        };

        tool.doPostByJsonType(url, header, param, baseMyHttpCallback, this);
    }

    /**
     *  查询设备类型信息
     */
    public void getDeviceTypeList(AKUser akUser, final NetCallback<BaseBean<List<DeviceTypeInfo>>> callback) {
        if(akUser == null || TextUtil.isEmpty(akUser.getUserId()) || TextUtil.isEmpty(akUser.getToken())
                || TextUtil.isEmpty(akUser.getPlatformIP()) || akUser.getPlatformPort() < 0 ) {
            return;
        }
        // This endpoint sits under the alarm server path rather than appmanage, and the token is
        // newline-stripped the same way as in the two methods above.
        String url = AKAuthManager.getInstance().getBaseUrl() + "/pangu/alarmserver/alarm/getDeviceTypeList";
        String token = akUser.getToken().replace("\n","");

        Map<String, String> header = new HashMap<>();
        header.put("token", token);

        MyHttpCallback<BaseBean<List<DeviceTypeInfo>>> baseMyHttpCallback = new MyHttpCallback<BaseBean<List<DeviceTypeInfo>>>() {
            @Override
            public void onFailure(Call call, IOException e) {
                if(callback != null) {
                    callback.onFailed(-1);
                }
            }

            @Override
            public void onSuccess(Response response, BaseBean<List<DeviceTypeInfo>> po) {
                // callback is null-checked on the success branch and in the failure handlers, but
                // not before this onFailed call for a missing status code.
                if (po == null || po.getStatusCode() == null) {
                    callback.onFailed(-1);
                } else {
                    if(callback != null) {
                        callback.onSuccessed(po);
                    }
                }
            }

            @Override
            public void onError(Response response, int errorId) {
                if(callback != null) {
                    // The HTTP errorId reaches the caller unchanged, matching the two preceding
                    // methods.
                    callback.onFailed(errorId);
                }
            }

            @Override
            public void onBeforeRequest(Request request) {

            }
        };

        // A GET with an empty parameter map: the token header is the only input this query sends.
        tool.doGetByJsonType(url, header, new HashMap<>(), baseMyHttpCallback, this);
    }
}
