/*
 * Lets the user browse a device tree level by level, pick channels, and hand them back to the
 * screen that opened it; the FROM extra read in getBundleData picks both the view setup and what
 * happens after a pick. Tree levels are fetched through TDDataSDK by parent path, starting with
 * the single root under "/" and then its children, and each level is cached in map so onBackTo can
 * restore it without a query. Play requests turn containers into channels and channels into
 * details with counter-tracked batches of queries before jumpToVideoView sets the result and
 * finishes. While the screen is resumed, a ten-second Timer posts a handler message that refreshes
 * offline status and then online counts.
 */
package com.mobile.widget.easy7.pt.device;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.mobile.datasdk.sdk.TDDataSDKLisenter;
import com.mobile.cbgauthkit.ptloginutils.PTUser;
import com.mobile.cbgauthkit.ptloginutils.PT_LoginUtils;
import com.mobile.cbgauthkit.util.WaterMarkForModuleUtil;
import com.mobile.support.common.po.PT_Device;
import com.mobile.support.common.util.WaterMakerUtil;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.mobile.widget.easy7.R;
import com.mobile.support.common.base.BaseController;
import com.mobile.support.common.util.T;
import com.mobile.widget.easy7.device.video.MfrmVideoPlayController;
import com.mobile.widget.easy7.pt.po.PT_DeviceDetails;
import com.mobile.widget.easy7.pt.po.PT_DeviceOnLine;
import com.mobile.widget.easy7.pt.utils.PT_SystemConfigUtils;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PT_MfrmDeviceListController extends BaseController implements PT_MfrmDeviceListView.PT_MfrmDeviceListViewDelegate{
    /**
     * Reply counters for the container-to-channel batch in onClickPlay: the Final field holds the
     * number of requests issued, the other counts replies, and both go back to 0 when they meet.
     */
    private int queryAllChannelFdCountFinal = 0;
    private int queryAllChannelFdCount = 0;
    /**
     * Same counter pair for the channel-details batch in getAllDeviceDetailsForPlay.
     */
    private int queryAllDetailsFdCountFinal = 0;
    private int queryAllDetailsFdCount = 0;
    private PT_MfrmDeviceListView mfrmDeviceListView;
    /**
     * Logged-in user, read once in onCreateFunc; each query method returns early when it is null,
     * so nothing loads without it.
     */
    private PTUser user;
    /**
     * Channels with type id 5 chosen for play, filled by onClickPlay from the direct selection and
     * from the channels found under selected containers; it is also the list returned under
     * pt_device_list.
     */
    private List<PT_Device> channelsForWaitPlay;
    /**
     * Details resolved for the chosen channels, cleared before each detail request and passed to
     * jumpToVideoView.
     */
    private List<PT_DeviceDetails> channelsDetailsWaitForPlay;
    //记录展开的设备树
    private Map<String,List<PT_Device>> map;
    /**
     * Latest per-area online counts, reapplied to the view whenever a level is shown or restored.
     */
    private List<PT_DeviceOnLine> deviceOnLines;
    /**
     * Latest offline status list, set when the tree reply's items parse with the first formatter.
     */
    private List<PT_DeviceOnLine> deviceOffLines;
    /**
     * Offline status from the alternate formatter, used when parsing into deviceOffLines throws.
     */
    private ArrayList deviceOffLinesNew;//离线

    private Handler handler;
    /**
     * Message code posted by MyTask and handled by MyHandler to start a refresh.
     */
    private final int WHAT_MSG_REFRESH_ONLINE_COUNT = 11;
    private final int TIMER_DELAY_MILLINSECONDS = 10*1000;//间隔十秒
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Comma-separated type filter sent with every ptQueryObjByParentId call, so each level lists
     * only nodes of these types.
     */
    private final String NODE_TYPE = "100,5,6,7,44,57,313,79,50";
    /**
     * Request code for the search screen, matched in onActivityResult.
     */
    private static final int TO_SEARCH = 10;
    /**
     * Intent extra key naming the opening screen; the code compares its value against the FROM_
     * and IS_FROM_ constants.
     */
    public static final String FROM = "FROM";
    public static final String FROM_REMOTEPLAY = "FROM_REMOTEPLAY";
    public static final String FROM_VIDEOPLAY = "FROM_VIDEOPLAY";
    public static final String FROM_ALARM = "FROM_ALARM";
    public static final String FROM_FAVORATE = "FROM_FAVORATE";
    /**
     * Opening-screen value from getBundleData; stays null when the extra is missing or empty.
     */
    private String from = null;
    /**
     * 从云联接界面 进来
     */
    public static final String IS_FROM_YL_FG_CHANNEL = "IS_FROM_YL_FG_CHANNEL";
    /**
     * 从人脸跟踪界面 进来
     */
    public static final String IS_FROM_FACE_PERSON_TRACK = "IS_FROM_FACE_PERSON_TRACK";

    @Override
    protected void onStart() {
        super.onStart();

        if (WaterMarkForModuleUtil.getWaterMaker(this)){
            new WaterMakerUtil(PT_MfrmDeviceListController.this);
            WaterMakerUtil.addWaterMarkView(this, 12);
        }
    }

    @Override
    protected void getBundleData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        if (intent.getStringExtra(FROM) != null && !"".equals(intent.getStringExtra(FROM))) {
            from = intent.getStringExtra(FROM);
        }
    }

    private Toast toast = null;
    /**
     * Reuses one Toast so a new message replaces the shown text instead of queueing another toast.
     */
    private void showTextToast(String msg){
        if(toast == null){
            toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
        }
        else{
            toast.setText(msg);
        }
        toast.show();
    }
    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pt_devicelist_controller);
        mfrmDeviceListView = (PT_MfrmDeviceListView)findViewById(R.id.pt_device_listview);
        mfrmDeviceListView.setDelegate(this);
        user = PT_LoginUtils.getUserInfo(this);
        channelsForWaitPlay = new ArrayList<PT_Device>();
        map = new HashMap<String, List<PT_Device>>();
        deviceOnLines = new ArrayList<PT_DeviceOnLine>();
        deviceOffLines = new ArrayList<PT_DeviceOnLine>();
        channelsDetailsWaitForPlay = new ArrayList<PT_DeviceDetails>();
        deviceOffLinesNew = new ArrayList();
        initDeviceList();
        handler = new MyHandler();
        // Switches the view into the layout for the opening screen; IS_FROM_YL_FG_CHANNEL and
        // unknown values get no mode-specific init call.
        if (from != null && !"".equals(from)) {
            if (from.equals(FROM_ALARM)) {
                mfrmDeviceListView.initAlarmView();
            } else if (from.equals(FROM_FAVORATE)) {
                mfrmDeviceListView.initFavorateView();
            } else if (from.equals(FROM_REMOTEPLAY)) {
                mfrmDeviceListView.initRemoteView();
            } else if (from.equals(FROM_VIDEOPLAY)) {
                mfrmDeviceListView.initVideoView();
            } else if (from.equals(IS_FROM_FACE_PERSON_TRACK)) {
                mfrmDeviceListView.initFaceTrackView();
            }
        }
    }

    private boolean getDeviceListIncognito() {
        return PT_SystemConfigUtils.getIncognito(this);
    }

    /**
     * 初始化设备列表
     */
    private void initDeviceList() {
        getDeviceListIncognito();
        initRootNodeData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initTimer();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTimer();
        stopAllTask();
        from = null;
    }

    /**
     *    开启定时
     */
    private void initTimer(){
        // Cancelling the old Timer first keeps at most one refresh schedule alive when this runs
        // again from onResume or after a level loads.
        if(timer != null){
            timer.cancel();
        }
        timer = null;
        timerTask = null;
        timer = new Timer();
        timerTask = new MyTask();
        /*延迟1秒开始，并且每隔TIMER_DELAY_MILLINSECONDS毫秒重复一次*/
        timer.schedule(timerTask, 1000, TIMER_DELAY_MILLINSECONDS);
    }

    /**
     *    停止定时
     */
    private void stopTimer(){
        // Dropping both references after cancel lets the next initTimer start from a clean state.
        if(timer != null){
            timer.cancel();
        }
        timer = null;
        timerTask = null;
    }

    /**
     * 查询离线数据
     */
    private void initOfflineData() {
        if(user == null){
            return;
        }
        // First half of the periodic refresh: queries the device tree for status and updates
        // offline markers; initOnlineData is chained only after a ret of 0, so online counts
        // refresh only when this step succeeds.
        TDDataSDK.getInstance().ptQueryDevTree(user.getUserId(), new TDDataSDKLisenter.PtGetItemByIdExListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    if(response.has("ret")
                            && response.getInt("ret") == 0){
                        JSONArray jsonArray = response.getJSONArray("content");
                        try {
                            // This loop only probes the items: getJSONObject throws if any item is
                            // not a JSON object, which sends parsing to the catch block and its
                            // alternate formatter.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                jsonArray.getJSONObject(i);
                            }
                            deviceOffLines = PT_DeviceOnLineFormatUtils.formatListFromJsonArray(jsonArray);
                            mfrmDeviceListView.updateOfflineDeviceStatus(deviceOffLines);
                        } catch (Exception e) {
                            // Also reached if the first formatter or the first view update throws,
                            // since the catch takes any Exception.
                            deviceOffLinesNew = PT_DeviceOnLineFormatUtils.formatListFromJsonArrayNew(jsonArray);
                            mfrmDeviceListView.updateOfflineDeviceStatusNew(deviceOffLinesNew);
                        }
                        initOnlineData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * 初始化根节点数据
     */
    private void initRootNodeData() {
        if(user == null){
            return;
        }
        // Queries the top level with path "/"; only a reply whose content holds exactly one entry
        // that parses to exactly one device goes on to initListData with that device's object id.
        TDDataSDK.getInstance().ptQueryObjByParentId(user.getUserId(),
                NODE_TYPE, "", System.currentTimeMillis(), "/", new TDDataSDKLisenter.PtGetItemByIdExListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    if(response.getInt("ret") == 0){
                        JSONArray jsonArray = response.getJSONArray("content");
                        if(jsonArray != null && jsonArray.length() == 1){
                            List<PT_Device> devices = PT_DeviceFormatUtils.formatListFromJsonArray(jsonArray);
                            if(devices.size() == 1){
                                initListData(devices.get(0).getObjId());
                            }
                        }
                    }else{
                        //显示错误信息
                        mfrmDeviceListView.setTextOnScreen(getString(R.string.ek_remoteplay_query_failed));
                    }
                    // Hidden for both ret outcomes; a JSONException skips this line.
                    mfrmDeviceListView.circleProgressBarView.hideProgressBar();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed() {
                mfrmDeviceListView.circleProgressBarView.hideProgressBar();
            }
        });
        // Shown right after the query is issued and hidden from the listener.
        mfrmDeviceListView.circleProgressBarView.showProgressBar();
    }
    /**
     * 查询在线数量总数
     */
    private void initOnlineData() {
        if(user == null){
            return;
        }
        TDDataSDK.getInstance().ptQueryAreaChannelNum(user.getUserId(), new TDDataSDKLisenter.PtGetItemByIdExListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    if(response.has("ret")
                            && response.getInt("ret") == 0){
                        JSONArray jsonArray = response.getJSONArray("content");
                        deviceOnLines = PT_DeviceOnLineFormatUtils.formatListFromJsonArray(jsonArray);
                        mfrmDeviceListView.updateOnlineCountStatus(deviceOnLines);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailed() {
            }
        });
    }

    /**
     * 初始化list的内容
     * @param rootObjeId
     */
    private void initListData(String rootObjeId) {
        if(user == null){
            return;
        }
        // Loads the root's children by querying path "/" plus the root id; for an id of "12" the
        // path is "/12".
        TDDataSDK.getInstance().ptQueryObjByParentId(user.getUserId(),
                NODE_TYPE, "", System.currentTimeMillis(), "/"+rootObjeId, new TDDataSDKLisenter.PtGetItemByIdExListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    if(response.getInt("ret") == 0){
                        // The first content entry is the parent node itself, with its children
                        // under "items".
                        JSONObject rootJson = response.getJSONArray("content").getJSONObject(0);
                        List<PT_Device> devices = PT_DeviceFormatUtils.formatListFromJsonArray(rootJson.getJSONArray("items"));
                        PT_Device rootDevice = PT_DeviceFormatUtils.formatRootEntityFromJson(rootJson);
                        // Restarting the timer here puts the next status refresh 1 s after the
                        // level loads.
                        initTimer();
                        mfrmDeviceListView.initListData(rootDevice, devices);
                        // The stored status lists are reapplied so the new items show the last
                        // known status without waiting for the next refresh.
                        mfrmDeviceListView.updateOnlineCountStatus(deviceOnLines);
                        mfrmDeviceListView.updateOfflineDeviceStatus(deviceOffLines);
                        // Caches this level's children under the parent's object id for onBackTo.
                        map.put(rootDevice.getObjId(), devices);
                        if(devices.size() == 0){
                            mfrmDeviceListView.setTextOnScreen(getString(R.string.pt_device_search_null));
                        }else {
                            mfrmDeviceListView.hideTextOnScreen();
                        }
                    }else{
                        //显示错误信息
                        mfrmDeviceListView.setTextOnScreen(getString(R.string.ek_remoteplay_query_failed));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mfrmDeviceListView.setTextOnScreen(getString(R.string.ek_remoteplay_query_failed));
                }
            }

            @Override
            public void onFailed() {
                mfrmDeviceListView.setTextOnScreen(getString(R.string.ek_remoteplay_query_failed));
            }
        });
        mfrmDeviceListView.circleProgressBarView.showProgressBar();
    }

    /**
     * 跳转显示播放窗口
     * @param channelsDetailsWaitForPlay
     */
    private void jumpToVideoView(List<PT_DeviceDetails> channelsDetailsWaitForPlay){
        // Ends the picker according to from: video play receives the details through
        // MfrmVideoPlayController, remote play gets result code 20, and the cloud-connect and
        // face-track screens get RESULT_OK with the PT_Device list channelsForWaitPlay, not the
        // details, under pt_device_list.
        Intent intent = new Intent();
        if(from.equals(FROM_VIDEOPLAY)) {
            MfrmVideoPlayController.getInstance().setPTDeviceInfoFromPTDeviceListUI(4, channelsDetailsWaitForPlay);
        }else if(from.equals(FROM_REMOTEPLAY)){
            setResult(20, intent);
        }else if(from.equals(FROM_FAVORATE)){
           // Favorite mode finishes without setting a result.
           finish();
           return;
        }else if(from.equals(IS_FROM_YL_FG_CHANNEL)){
            Bundle bundle = new Bundle();
            bundle.putSerializable("pt_device_list", (Serializable) channelsForWaitPlay);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }else if(from.equals(IS_FROM_FACE_PERSON_TRACK)){
            Bundle bundle = new Bundle();
            bundle.putSerializable("pt_device_list", (Serializable) channelsForWaitPlay);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        // Reached by the video-play and remote-play branches, and by any from value no branch
        // matches.
        finish();
    }

    /**
     * 获取通道详细信息，准备播放
     * @param channels
     */
    private void getAllDeviceDetailsForPlay(List<PT_Device> channels){
        // Sends one ptGetItemByIdEx request per channel and continues to jumpToVideoView once the
        // reply count reaches the channel count.
        if(user == null){
            return;
        }
        if(channels == null || channels.size() < 1){
            return;
        }
        // Cleared first so details and replies from an earlier play request are not counted
        // with this one.
        channelsDetailsWaitForPlay.clear();
        queryAllDetailsFdCount = 0;
        for (int i = 0; i < channels.size(); i++) {
            PT_Device channel = channels.get(i);
            // A channel without an object id falls back to its id, and the channel object itself
            // is changed to hold it.
            if (channel.getObjId() == null || "".equals(channel.getObjId())) {
                channel.setObjId(channel.getId());
            }
            TDDataSDK.getInstance().ptGetItemByIdEx(user.getUserId(), channel.getObjId(), new TDDataSDKLisenter.PtGetItemByIdExListener() {
                @Override
                public void onSuccess(JSONObject response) {
                    // Counted before parsing, so replies with a non-zero ret also advance the
                    // count.
                    queryAllDetailsFdCount++;
                    try {
                        if(response.has("ret") && response.getInt("ret") == 0){
                            PT_DeviceDetails info = PT_DeviceDetailsFormatUtils.formatDetailsFromJson(response.getJSONObject("content"));
                            channelsDetailsWaitForPlay.add(info);
                            // For 3 channels the total is 3, so the third reply, if it has ret 0,
                            // hides the progress bar, resets the counters and opens the player;
                            // details are added in reply order, not selection order.
                            if(queryAllDetailsFdCount == queryAllDetailsFdCountFinal){
                                mfrmDeviceListView.circleProgressBarView.hideProgressBar();
                                queryAllDetailsFdCount = 0;
                                queryAllDetailsFdCountFinal = 0;
                                jumpToVideoView(channelsDetailsWaitForPlay);
                                // Cleared only after jumpToVideoView has used it for the result.
                                channelsForWaitPlay.clear();
                            }

                        }else{
                            // A -50001 reply that is the first reply counted shows the
                            // ek_no_national_standard_id_channel message and resets both counters.
                            if(response.has("ret") && response.getInt("ret") == -50001
                                    && queryAllDetailsFdCount == 1){
                                ToastUtils.showShort(R.string.ek_no_national_standard_id_channel);
                                queryAllDetailsFdCount = 0;
                                queryAllDetailsFdCountFinal = 0;
                                return;
                            }
                            BCLLog.e("PT_MfrmDeviceListController>>>MessageNotify>>>queryAllDetailsFds>>>ret != 0");
                        }
                    } catch (JSONException e) {
                    }
                }
                @Override
                public void onFailed() {
                    // Any failed request hides the progress bar, resets both counters and shows
                    // the query-failed message.
                    mfrmDeviceListView.circleProgressBarView.hideProgressBar();
                    queryAllDetailsFdCount = 0;
                    queryAllDetailsFdCountFinal = 0;
                    ToastUtils.showShort(R.string.ek_remoteplay_query_failed);
                }
            });
        }
        // Set after the loop, in the same way as the channel total in onClickPlay.
        queryAllDetailsFdCountFinal = channels.size();
        mfrmDeviceListView.circleProgressBarView.showProgressBar();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            stopAllTask();
            if (mfrmDeviceListView.isCheckOpen()) {
                mfrmDeviceListView.setViewCheckOpenShow(false);
                return true;
            }
            if(mfrmDeviceListView.onClickBack()){
                return true;
            }

            onClickBack();
        }
        // Still reached after onClickBack, so the base class also receives the back key.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only hides the progress bar and always returns false.
     */
    private boolean stopAllTask(){
        mfrmDeviceListView.circleProgressBarView.hideProgressBar();
        return false;
    }
    @Override
    public void onClickBack() {
        if(from.equals(FROM_VIDEOPLAY)) {
            MfrmVideoPlayController.getInstance().setPtDeviceList(4, null);
        }else if(from.equals(FROM_REMOTEPLAY)) {
            setResult(20, null);
        }

        finish();
    }

    @Override
    public void onListItemClick(PT_Device device) {
        if(user == null){
            return;
        }
        if(device.getTypeId() == 5){
            if(from.equals(FROM_FAVORATE)){
                List<PT_Device> list = new ArrayList<PT_Device>();
                list.add(device);
                finish();
                return;
            }else if(from.equals(IS_FROM_YL_FG_CHANNEL)){
                // Returns the single clicked item in the same pt_device_list form that onClickPlay
                // uses for a multi-selection.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                List<PT_Device> list = new ArrayList<PT_Device>();
                list.add(device);
                bundle.putSerializable("pt_device_list", (Serializable) list);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                return;
            }else if(from.equals(IS_FROM_FACE_PERSON_TRACK) ){
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                List<PT_Device> list = new ArrayList<PT_Device>();
                list.add(device);
                bundle.putSerializable("pt_device_list", (Serializable) list);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                return;
            }

            // In video-play mode a single click does not play; playing goes through onClickPlay.
            if(from.equals(FROM_VIDEOPLAY)){
                return;
            }
            // Other modes fetch the clicked channel's details and hand a one-item list to
            // jumpToVideoView.
            TDDataSDK.getInstance().ptGetItemByIdEx(user.getUserId(), device.getObjId(), new TDDataSDKLisenter.PtGetItemByIdExListener() {
                @Override
                public void onSuccess(JSONObject response) {
                    mfrmDeviceListView.circleProgressBarView.hideProgressBar();
                    try {
                        if (response.has("ret")
                                && response.getInt("ret") == 0) {
                            final PT_DeviceDetails info = PT_DeviceDetailsFormatUtils.formatDetailsFromJson(response.getJSONObject("content"));
                            // Clearing keeps details from an earlier request out of this one.
                            channelsDetailsWaitForPlay.clear();
                            channelsDetailsWaitForPlay.add(info);
                            jumpToVideoView(channelsDetailsWaitForPlay);
                        } else {
                            mfrmDeviceListView.setTextOnScreen(getString(R.string.ek_remoteplay_query_failed));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed() {
                    mfrmDeviceListView.circleProgressBarView.hideProgressBar();
                }
            });
            mfrmDeviceListView.circleProgressBarView.showProgressBar();
        }else if(device.getTypeId() == 56 || device.getTypeId() == 100 || device.getTypeId() == 57){
            // Drills into the clicked container with path "/" plus its object id; a successful
            // reply repeats the steps of initListData for the new level.
            TDDataSDK.getInstance().ptQueryObjByParentId(user.getUserId(), NODE_TYPE,
                    "", System.currentTimeMillis(), "/"+device.getObjId(), new TDDataSDKLisenter.PtGetItemByIdExListener() {
                @Override
                public void onSuccess(JSONObject response) {
                    mfrmDeviceListView.circleProgressBarView.hideProgressBar();
                    try {
                        if(response.getInt("ret") == 0){
                            JSONObject rootJson = response.getJSONArray("content").getJSONObject(0);
                            List<PT_Device> devices = PT_DeviceFormatUtils.formatListFromJsonArray(rootJson.getJSONArray("items"));
                            PT_Device rootEntity = PT_DeviceFormatUtils.formatRootEntityFromJson(rootJson);
                            initTimer();
                            mfrmDeviceListView.initListData(rootEntity, devices);
                            mfrmDeviceListView.updateOnlineCountStatus(deviceOnLines);
                            mfrmDeviceListView.updateOfflineDeviceStatus(deviceOffLines);
                            // Caching under the container's id lets onBackTo return to this level
                            // without a query.
                            map.put(rootEntity.getObjId(), devices);
                            if(devices.size() == 0){
                                mfrmDeviceListView.setTextOnScreen(getString(R.string.pt_device_search_null));
                            }else {
                                mfrmDeviceListView.hideTextOnScreen();
                            }
                        }else{
                            mfrmDeviceListView.setTextOnScreen(getString(R.string.ek_remoteplay_query_failed));
                        }
                        mfrmDeviceListView.circleProgressBarView.hideProgressBar();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mfrmDeviceListView.setTextOnScreen(getString(R.string.ek_remoteplay_query_failed));
                        mfrmDeviceListView.circleProgressBarView.hideProgressBar();
                    }
                }
                @Override
                public void onFailed() {
                    mfrmDeviceListView.circleProgressBarView.hideProgressBar();
                    mfrmDeviceListView.setTextOnScreen(getString(R.string.ek_remoteplay_query_failed));
                }
            });
            mfrmDeviceListView.circleProgressBarView.showProgressBar();
        }
    }

    /**
     * 点击比例尺的item，返回到指定的层级list
     * @param device
     */
    @Override
    public void onBackTo(PT_Device device) {
        // A cached level is redrawn from map with the latest online counts; an uncached one is
        // reloaded by stepping the view back and treating the node as clicked.
        List<PT_Device> devices = map.get(device.getObjId());
        if(devices == null){
            mfrmDeviceListView.onClickItemBack();
            onListItemClick(device);
        }else{
            mfrmDeviceListView.updateList(devices);
            mfrmDeviceListView.updateOnlineCountStatus(deviceOnLines);
        }
    }

    /**
     * 播放
     * @param channels
     */
    @Override
    public void onClickPlay(List<PT_Device> channels) {
        // Splits the selection: type id 5 items go straight into channelsForWaitPlay, and the rest
        // are treated as containers whose channels are fetched with ptGetObjsByAreaId.
        if(user == null){
            return;
        }
        if(channels == null || channels.size() < 1){
            return;
        }
        channelsForWaitPlay.clear();
        for (PT_Device channel : channels) {
            if(channel.getTypeId() == 5){
                channelsForWaitPlay.add(channel);
            }
        }
        // removeAll changes the caller's list, so only the containers are left in channels.
        channels.removeAll(channelsForWaitPlay);

        if(channels.size() < 1){
                // Reached when every selected item was a channel, so no area queries are needed.
                // For video play the channels are sent for details after the empty check.
                final boolean isVideoFrom = from.equals(FROM_VIDEOPLAY) ? true : false;
                if(isVideoFrom){
                    if(channelsForWaitPlay == null || channelsForWaitPlay.size() < 1){
                        T.showShort(this, R.string.pt_device_list_select_channel);
                        return;
                    }
                    getAllDeviceDetailsForPlay(channelsForWaitPlay);
                }else{
                    if(channelsForWaitPlay == null || channelsForWaitPlay.size() < 1){
                        T.showShort(this, R.string.pt_device_list_select_channel);
                        return;
                    }
                    // Remote play keeps at most the first 4 channels: with 6 selected, subList(0,
                    // 4) keeps items 0 to 3.
                    if(from.equals(FROM_REMOTEPLAY)
                            && channelsForWaitPlay.size() > 4){
                        channelsForWaitPlay = channelsForWaitPlay.subList(0, 4);
                    }
                    getAllDeviceDetailsForPlay(channelsForWaitPlay);
                }
            return;
        }
        for (PT_Device channel : channels) {
            // Computed when each request is issued; the other branches read from when the reply
            // arrives.
            final boolean isVideoFrom = from.equals(FROM_VIDEOPLAY) ? true : false;
            TDDataSDK.getInstance().ptGetObjsByAreaId(user.getUserId(), channel.getObjId(),
                    new TDDataSDKLisenter.PtGetItemByIdExListener() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            queryAllChannelFdCount++;
                            try {
                                if (response.has("ret") && response.getInt("ret") == 0) {
                                    JSONArray channelJson = response.getJSONArray("content");
                                    // Channels from every container are appended after the ones
                                    // chosen directly, so mixed selections are handled together.
                                    channelsForWaitPlay.addAll(PT_DeviceFormatUtils.formatListFromJsonArray(channelJson));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if(queryAllChannelFdCount == queryAllChannelFdCountFinal){
                                mfrmDeviceListView.circleProgressBarView.hideProgressBar();
                                queryAllChannelFdCount = 0;
                                queryAllChannelFdCountFinal = 0;
                                // Favorite mode finishes without passing the collected channels
                                // back.
                                if(from.equals(FROM_FAVORATE)){
                                    finish();
                                }else if(from.equals(IS_FROM_YL_FG_CHANNEL)){
                                    Intent intent = new Intent();
                                    final Bundle bundle = new Bundle();
                                    bundle.putSerializable("pt_device_list", (Serializable) channelsForWaitPlay);
                                    intent.putExtras(bundle);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }else if(from.equals(IS_FROM_FACE_PERSON_TRACK)){
                                    Intent intent = new Intent();
                                    final Bundle bundle = new Bundle();
                                    bundle.putSerializable("pt_device_list", (Serializable) channelsForWaitPlay);
                                    intent.putExtras(bundle);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }else if(isVideoFrom){
                                    // Video play sends every collected channel for details, with
                                    // no cap.
                                    if(channelsForWaitPlay == null || channelsForWaitPlay.size() < 1){
                                        ToastUtils.showShort(R.string.pt_device_list_select_channel);
                                        return;
                                    }
                                    getAllDeviceDetailsForPlay(channelsForWaitPlay);
                                }else{
                                    if(channelsForWaitPlay == null || channelsForWaitPlay.size() < 1){
                                        ToastUtils.showShort(R.string.pt_device_list_select_channel);
                                        return;
                                    }
                                    // The same 4-channel cap for remote play as in the direct
                                    // path, applied after all containers replied.
                                    if(from.equals(FROM_REMOTEPLAY)
                                            && channelsForWaitPlay.size() > 4){
                                        channelsForWaitPlay = channelsForWaitPlay.subList(0, 4);
                                    }
                                    getAllDeviceDetailsForPlay(channelsForWaitPlay);
                                }

                            }
                        }
                        @Override
                        public void onFailed() {
                            // An empty JSONObject has no ret key, so the reply is counted without
                            // adding channels and can still complete the batch.
                            onSuccess(new JSONObject());
                        }
                    });

        }
        // The total is set only after all requests have been issued. Each reply increments
        // queryAllChannelFdCount. The reply that brings the count to the total hides
        // the progress bar, resets both counters and goes on with the channels collected so
        // far. With 3 containers, the third reply triggers this. onFailed counts as a reply
        // that adds no channels.
        queryAllChannelFdCountFinal = channels.size();
        mfrmDeviceListView.circleProgressBarView.showProgressBar();
    }

    @Override
    public void onClickSearch() {
        Intent intent = new Intent(this, PT_MfrmDeviceSearchController.class);
        Bundle bundle = new Bundle();
        bundle.putString(FROM, from);
        intent.putExtras(bundle);
        startActivityForResult(intent,TO_SEARCH);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful search ends this picker as well; remote play also gets result code 20,
        // matching its other exits.
        if(requestCode == TO_SEARCH && resultCode == RESULT_OK){
            if(from.equals(FROM_REMOTEPLAY)){
                setResult(20);
            }
            finish();
        }
    }

    /**
     * Handles refresh ticks; it is built with the no-argument Handler constructor in onCreateFunc,
     * so messages run on the looper of that thread.
     */
    private class MyHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case WHAT_MSG_REFRESH_ONLINE_COUNT:
                    //初始化离线
                    initOfflineData();

                    break;
            }

        }
    }

    /**
     * Runs on the Timer's own thread and only posts a message, so initOfflineData and the view
     * updates run through handler, not on the timer thread.
     */
    private class MyTask extends TimerTask {
        @Override
        public void run() {
            handler.sendEmptyMessage(WHAT_MSG_REFRESH_ONLINE_COUNT);
        }
    }
}
