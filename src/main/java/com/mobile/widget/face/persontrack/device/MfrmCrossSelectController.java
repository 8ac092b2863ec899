/*
 * Lets the user pick a device node from an area tree held on the server and returns the choice to
 * the calling screen as a serialized list. On create it requests the top of the tree (request code
 * 0). A single top node leads to a children request (code 1), whose filtered items are cached in
 * the map by parent objId and shown in the list view. The view calls back through the delegate
 * methods to drill in, go back a level, confirm, or open the cross search screen. Every exit that
 * returns a choice sets result 2001 with a "Devices" extra before finishing, while a timer started
 * in onResume posts a refresh message every ten seconds.
 */
package com.mobile.widget.face.persontrack.device;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.mobile.cbgauthkit.ptloginutils.PTUser;
import com.mobile.cbgauthkit.ptloginutils.PT_LoginUtils;
import com.mobile.support.common.base.BaseController;
import com.mobile.widget.easy7.pt.utils.PT_DeviceTypeFilterUtils;
import com.mobile.widget.easy7.pt.utils.PT_SystemConfigUtils;
import com.mobile.support.common.util.WaterMakerUtil;
import com.mobile.widget.face.R;
import com.mobile.wiget.BusinessController;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class MfrmCrossSelectController extends BaseController implements MfrmCrossSelectView.YL_MfrmCrossSelectDelegate, OnResponseListener {

    private MfrmCrossSelectView mfrmDeviceListView;

    /**
     * Children lists already received, keyed by the objId of the parent node of a code-1 reply;
     * onBackTo reuses them instead of asking the server again.
     */
    private Map<String, List<FaceArea>> map;
    private PTUser user;
    /**
     * Handle of a BusinessController task; -1 means no task is held.
     */
    private int offlineFd = -1;
    private RequestQueue queue;

    /**
     * Message code sent by the timer task; MyHandler acts only on this value.
     */
    private final int WHAT_MSG_REFRESH_ONLINE_COUNT = 11;
    private final int TIMER_DELAY_MILLINSECONDS = 10 * 1000;
    private Timer timer;
    private TimerTask timerTask;
    private Handler handler;

    /**
     * Sent as the type parameter of both area requests; the same value, as a number, is the typeId
     * that onListItemClick accepts as a final selection.
     */
    private final String NODE_TYPE = "20015";

    /**
     * Cancel sign shared by every request, so onDestroy can drop all pending ones in one call.
     */
    private Object cancelObject = new Object();

    /**
     * Last children list shown by a code-1 reply; initDeviceList replays it only when it has
     * entries.
     */
    private List<FaceArea> crossAreaList = new ArrayList<>();

    @Override
    protected void getBundleData() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        WaterMakerUtil mWaterMakerUtil = new WaterMakerUtil(this);
        // Runs on every start, so the watermark is added each time the screen becomes visible
        // again.
        WaterMakerUtil.addWaterMarkView(this, 12);
    }

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        setContentView(R.layout.activity_crossselect_controller);
        mfrmDeviceListView = (MfrmCrossSelectView) findViewById(R.id.pt_device_listview);
        mfrmDeviceListView.setDelegate(this);
        // The user must be read before initDeviceList, because every request builder takes the
        // server address and user id from it.
        user = PT_LoginUtils.getUserInfo(this);// 获取用户信息
        map = new HashMap<>();
        queue = NoHttp.newRequestQueue();
        initDeviceList();

        // Created before onResume can start the timer that posts to it, since onCreate always runs
        // first.
        handler = new MyHandler();
    }

    private boolean getDeviceListIncognito() {
        return PT_SystemConfigUtils.getIncognito(this);
    }

    private void initDeviceList() {
        // With incognito off and a remembered list, all items but the last are re-added and the
        // last is treated as clicked; for a list of three, items 0 and 1 are added and item 2 goes
        // to onListItemClick. Otherwise the tree is fetched again from the top.
        if (!getDeviceListIncognito() && crossAreaList != null && crossAreaList.size() > 0) {
            int listSize = crossAreaList.size();
            for (int i = 0; i < listSize - 1; i++) {
                mfrmDeviceListView.addItem(crossAreaList.get(i));
            }
            onListItemClick(crossAreaList.get(crossAreaList.size() - 1));
        } else {
            initRootNodeData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests are cancelled before the queue stops, so no listener callback reaches a
        // destroyed screen's views.
        queue.cancelBySign(cancelObject);
        queue.stop();
        stopTimer();
    }

    /**
     * Cancels any earlier timer first, so repeated onResume calls never leave two timers posting;
     * the first tick comes after one second, then one every ten seconds.
     */
    private void initTimer() {
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
        timerTask = null;
        timer = new Timer();
        timerTask = new MyTask();
        timer.schedule(timerTask, 1000, TIMER_DELAY_MILLINSECONDS);
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
        timerTask = null;
    }

    private class MyTask extends TimerTask {

        @Override
        public void run() {
            // Runs on the Timer's background thread, so it only posts a message; the work runs in
            // handleMessage on the thread that created the handler.
            handler.sendEmptyMessage(WHAT_MSG_REFRESH_ONLINE_COUNT);
        }
    }

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_MSG_REFRESH_ONLINE_COUNT:
                    initOfflineData();
                    break;
            }
        }
    }

    private void initOfflineData() {
        if (user == null)
            return;
        // A held task is stopped and its handle reset before anything else, so the handle never
        // keeps pointing at a stopped task.
        if (offlineFd != -1) {
            BusinessController.getInstance().stopTaskEx(offlineFd);
            offlineFd = -1;
        }
        if (offlineFd == -1)
            return;
        if (BusinessController.getInstance().startTask(offlineFd) != 0) {
        }
    }

    private void initRootNodeData() {
        if (user == null)
            return;
        // Request code 0 with an empty parentId asks for the top of the tree; onSucceed case 0
        // expects a JSON array in reply.
        Request<String> request = NoHttp.createStringRequest("http://" + user.getPtIp() + ":" + user.getPtPort() + "/Easy7/rest/obj/getAreaObj");
        request.add("currentUserId", user.getUserId());
        request.add("type", NODE_TYPE);
        request.add("areaType", "");
        request.add("rootId", "25387a42-d3d1-478e-9df2-fe40cfa8aca5");
        request.add("t", System.currentTimeMillis());
        request.add("parentId", "");
        request.setCancelSign(cancelObject);
        queue.add(0, request, this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes the check mode, then lets the view step up a level, and only when
            // the view does not consume it does the screen finish.
            if (mfrmDeviceListView.isCheckOpen()) {
                mfrmDeviceListView.setViewCheckOpenShow(false);
                return true;
            }

            if (mfrmDeviceListView.onClickBack()) {
                return true;
            }
            onClickBack();

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 返回按钮点击事件
     */
    @Override
    public void onClickBack() {
        finish();
    }

    /**
     * 代理函数：返回某层的处理事件
     */
    @Override
    public void onBackTo(FaceArea area) {
        // A cached list is shown directly; without one the view steps back and the node is
        // requested again as if it had been clicked.
        List<FaceArea> list = map.get(area.getObjId());
        if (list == null) {
            mfrmDeviceListView.onClickItemBack();
            onListItemClick(area);
        } else {
            mfrmDeviceListView.updateList(list);
            mfrmDeviceListView.hideTextOnScreen();
        }
    }

    /**
     * 代理函数：确定选择
     */
    @Override
    public void onClickSelect(List<FaceArea> list) {
        selectFinish(list);
    }

    /**
     * 跨层输入按钮
     */
    @Override
    public void onClickCrossInput() {
        Intent intent = new Intent(this, MfrmCrossSearchController.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        startActivityForResult(intent, 2001);

    }

    /**
     * 完成选择操作，设置返回数据
     *
     * @param list
     */
    private void selectFinish(List<FaceArea> list) {
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        // The cast requires the caller's list to be Serializable, as ArrayList is, or it throws
        // ClassCastException.
        bundle.putSerializable("Devices", (Serializable) list);
        intent.putExtras(bundle);
        // 2001 is the same code the caller used when starting this screen, and onFinishClick
        // returns results the same way.
        setResult(2001, intent);
        finish();
    }

    @Override
    public void onListItemClick(FaceArea area) {
        if (user == null)
            return;
        // Organization nodes are opened by requesting their children using the node's id as
        // parentId; type 20015 nodes end the selection; any other type is ignored.
        if (PT_DeviceTypeFilterUtils.isOrgnazationNodes(area.getTypeId())) {
            getCrossDate(area.getId());
        } else if (area.getTypeId() == 20015) {
            List<FaceArea> list = new ArrayList<>();
            list.add(area);
            selectFinish(list);
        }
    }

    @Override
    public void onStart(int what) {
        // Shown for both request codes; onFinish hides it after either success or failure.
        mfrmDeviceListView.circleProgressBarView.showProgressBar();
    }

    @Override
    public void onSucceed(int what, Response response) {
        switch (what) {
            //获取跨域的Item
            case 0:
                try {
                    if (!response.isSucceed()) {
                        mfrmDeviceListView.setTextOnScreen(getResources().getString(R.string.face_person_track_no_device_list));
                        return;
                    }
                    // The code-0 reply must be a JSON array; a parse error falls into the catch
                    // and shows the empty-list text.
                    JSONArray jsonArray = new JSONArray(response.get().toString());
                    if (jsonArray.length() < 1) {
                        BCLLog.e("jsonArray == null");
                        mfrmDeviceListView.setTextOnScreen(getResources().getString(R.string.face_person_track_no_device_list));
                        return;
                    }
                    List<FaceArea> groupList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        FaceArea areaBean = new FaceArea();
                        areaBean.setId(jsonObject.optString("id"));
                        areaBean.setParentId(jsonObject.optString("parentId"));
                        areaBean.setDomainId(jsonObject.optString("domainId"));
                        areaBean.setGaysId(jsonObject.optString("gaysId"));
                        areaBean.setDeptId(jsonObject.optString("deptId"));
                        areaBean.setCameraType(jsonObject.optString("cameraType"));
                        areaBean.setTypeId(jsonObject.optInt("typeId"));
                        areaBean.setCaption(jsonObject.optString("caption"));
                        areaBean.setObjId(jsonObject.optString("objId"));
                        groupList.add(areaBean);
                    }
                    // Only a reply with exactly one top node continues; with two nodes, for
                    // example, the empty-list text is shown and no children request is sent.
                    if (groupList.size() != 1)
                        mfrmDeviceListView.setTextOnScreen(getResources().getString(R.string.face_person_track_no_device_list));
                    else {
                        // The single node's objId becomes the parentId of the code-1 request.
                        getCrossDate(groupList.get(0).getObjId());
                    }

                } catch (Exception e) {
                    mfrmDeviceListView.setTextOnScreen(getResources().getString(R.string.face_person_track_no_device_list));
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    if (!response.isSucceed()) {
                        mfrmDeviceListView.setTextOnScreen(getResources().getString(R.string.face_person_track_no_device_list));
                        return;
                    }
                    // The code-1 reply is one object describing the parent, with its children
                    // under "items".
                    JSONObject rootObject = new JSONObject(response.get().toString());
                    if (rootObject.length() < 1) {
                        BCLLog.e("jsonArray == null");
                        mfrmDeviceListView.setTextOnScreen(getResources().getString(R.string.face_person_track_no_device_list));
                        return;
                    }

                    FaceArea root = new FaceArea();
                    root.setId(rootObject.optString("id"));
                    root.setParentId(rootObject.optString("parentId"));
                    root.setDomainId(rootObject.optString("domainId"));
                    root.setGaysId(rootObject.optString("gaysId"));
                    root.setDeptId(rootObject.optString("deptId"));
                    root.setCameraType(rootObject.optString("cameraType"));
                    root.setTypeId(rootObject.optInt("typeId"));
                    root.setCaption(rootObject.optString("caption"));
                    root.setObjId(rootObject.optString("objId"));
                    List<FaceArea> list = new ArrayList<>();
                    // getJSONArray throws when "items" is missing, which the catch turns into the
                    // empty-list text.
                    JSONArray jsonArray = rootObject.getJSONArray("items");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        FaceArea area = new FaceArea();
                        JSONObject object = jsonArray.getJSONObject(i);
                        area.setId(object.optString("id"));
                        area.setParentId(object.optString("parentId"));
                        area.setDomainId(object.optString("domainId"));
                        area.setGaysId(object.optString("gaysId"));
                        area.setDeptId(object.optString("deptId"));
                        area.setCameraType(object.optString("cameraType"));
                        // optInt returns 0 for a missing typeId, so such entries are dropped by
                        // the filter below.
                        int typeId = object.optInt("typeId");
                        // keep only group (100) and device (20015) nodes
                        if (typeId == 100 || typeId == 20015) {
                            area.setTypeId(object.optInt("typeId"));
                            area.setCaption(object.optString("caption"));
                            area.setObjId(object.optString("objId"));
                            list.add(area);
                        }
                    }
                    // Stored even when empty, so going back to this node shows an empty list
                    // without another request.
                    map.put(root.getObjId(), list);
                    if (list.size() == 0)
                        mfrmDeviceListView.setTextOnScreen(getString(R.string.pt_device_search_null));
                    else
                        mfrmDeviceListView.hideTextOnScreen();
                    // Remembered so initDeviceList can rebuild this level later.
                    crossAreaList = list;
                    mfrmDeviceListView.initListData(root, list);
                } catch (Exception e) {
                    mfrmDeviceListView.setTextOnScreen(getResources().getString(R.string.face_person_track_no_device_list));
                    e.printStackTrace();
                }
                break;
        }
    }

    private void getCrossDate(String objId) {
        // Request code 1; it reads user without a null check, so callers check it first:
        // onListItemClick does, and case 0 only follows a request that did.
        Request<String> request = NoHttp.createStringRequest("http://" + user.getPtIp() + ":" + user.getPtPort() + "/Easy7/rest/obj/getAreaObj");
        request.add("currentUserId", user.getUserId());
        request.add("type", NODE_TYPE);
        request.add("areaType", "");
        request.add("rootId", "25387a42-d3d1-478e-9df2-fe40cfa8aca5");
        request.add("t", System.currentTimeMillis());
        request.add("parentId", objId);
        request.setCancelSign(cancelObject);
        queue.add(1, request, this);
    }

    @Override
    public void onFailed(int what, Response response) {
        // Any failed request, of either code, ends with the empty-list text.
        mfrmDeviceListView.setTextOnScreen(getResources().getString(R.string.face_person_track_no_device_list));
    }

    @Override
    public void onFinish(int what) {
        mfrmDeviceListView.circleProgressBarView.hideProgressBar();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a search returning result 2001 is forwarded; any other request or result code is
        // ignored and this screen stays open.
        if (requestCode == 2001 && resultCode == 2001) {
            List<FaceArea> devices = (List<FaceArea>) data.getSerializableExtra("Devices");
            onFinishClick(devices);
        }
    }

    /**
     * 完成选择
     *
     * @param list
     */
    private void onFinishClick(List<FaceArea> list) {
        // Passes the search screen's list on unchanged, in the same "Devices" and 2001 form as
        // selectFinish, so the caller handles both paths alike.
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("Devices", (Serializable) list);
        intent.putExtras(bundle);
        setResult(2001, intent);
        finish();
    }
}
