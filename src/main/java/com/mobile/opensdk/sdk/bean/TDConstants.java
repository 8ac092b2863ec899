/*
 * Holds the fixed action strings and extra-key names that carry device-upload and token messages,
 * plus a set of enums that each pair a display text with an int code for error reporting,
 * streaming, playback, talk, PTZ, device commands and SDK start-up. Every enum except
 * SDK_INIT_TYPE has the same shape: a name and a value set once by the constructor, with public
 * getters and setters. None of the enums offers a reverse lookup from int code to constant.
 * Callers that receive a raw code must scan values() and compare getValue().
 */
package com.mobile.opensdk.sdk.bean;

public class TDConstants {
    /**
     * token过期 携带action
     */
    public final static String ACTION_TOKEN = "dranonix.intent.action.TOKEN";
    /** 接收设备端上传的消息 */
    public static final String ACTION_DEVICE_MESSAGE = "dranonix.intent.action.DEVICE_MESSAGE";
    /** 上行协议的标识符 */
    public static final String EVENT = "event";
    /** 请求上传设备端上传消息的请求 */
    public static final String ACTION_REQUEST_UPLOAD_DEVICE_MESSAGE = "dranonix.intent.action.UPLOAD_REQUEST_DEVICE_MESSAGE";
    /** 上传设备端上传消息的返回 */
    public static final String ACTION_RESPONSE_UPLOAD_DEVICE_MESSAGE = "dranonix.intent.action.UPLOAD_RESPONSE_DEVICE_MESSAGE";
    /** 上传消息的通道号 */
    public static final String DEVICE_UPLOAD_CH = "DEVICE_UPLOAD_CHN";
    /** 上传消息的id */
    public static final String DEVICE_UPLOAD_ID = "DEVICE_UPLOAD_ID";
    /** 设备历史告警上传需要 */
    public static final String DEVICE_ID = "deviceId";
    /***********
     * 错误码
     **********/
    public enum TDMessageCode {
        /** 其他 默认的错误处理 */
        TD_DEFAULT_ERROR("其他错误",-1),
        /** 设备权限未设 */
        TD_DEVICE_NOT_SET_AUTH("权限未设置",100001),
        /** 设备没有权限 */
        TD_DEVICE_NOT_HAVE_AUTH("没有权限",100002),
        /** 设备不支持 */
        TD_DEVICE_NOT_SUPPORT("设备不支持",100003),
        /** 设备没有协议 */
        TD_DEVICE_NOT_HAVE_AGREEMENT("设备没有协议",100004),
        /** 设备不在绑定窗口 **/
        TD_ALI_DEVICE_NOT_IN_WINDOWS("设备不在绑定窗口中，请重启设备后尝试",6618),
        /** 设备已经存在 **/
        TD_ALI_DEVICE_ERROR_DB_EXIST("设备已经存在",-10),
        /** 服务器异常 **/
        TD_HTTPS_SERVER_ERROR("服务器异常",110001),
        /** 数据异常 **/
        TD_HTTPS_DATA_ERROR("数据异常",110002),
        /** 网络异常 **/
        TD_HTTPS_NETWORK_ANOMALY("网络异常",110003),
        /** 请求参数错误 **/
        TD_HTTPS_PARAM_ERROR("请求参数错误",110004),
        /** 调用协议失败 **/
        TD_HTTPS_REQUEST_ERROR("调用协议失败",110005),
        /** accessToken无效 **/
        TD_HTTPS_ACCESS_TOKEN_INVALID("AccessToken无效",120001),
        /** accessToken过期 **/
        TD_HTTPS_TOKEN_EXPIRE("AccessToken过期",120002),
        /** appKey异常 **/
        TD_HTTPS_APPKEY_ERROR("AppKey异常",120003),
        /** appKey不存在 **/
        TD_HTTPS_APPKEY_IS_NULL("AppKey不存在",120004),
        /** appKey不匹配 **/
        TD_HTTPS_APPKEY_NOT_MATCHED("AppKey不匹配，请检查服务端设置的appKey是否和SDK使用的appKey一致",120005),
        /** 白名单异常或不存在 **/
        TD_HTTPS_NO_WHITE_LIST("白名单异常或不存在",120006),
        /**************13**代表设备错误码************************************/
        /** PTZ失败 **/
        TD_DEVICE_PTZ_FAILED("PTZ失败",130001),
        /**  PTZ锁定 */
        TD_DEVICE_PTZ_LOCK("PTZ锁定",130002),
        /**  用户级别比当前正在控制云台的用户级别低 */
        TD_DEVICE_PTZ_LOWER("用户级别比当前正在控制云台的用户级别低",130003),
        /**************14**代表视频错误码************************************/
        /** 实时视频初始一帧画面**/
        TD_VIDEO_REALPLAY_FIRST_FRAME("实时视频初始一帧画面",140001),
        /** 视频停止**/
        TD_VIDEO_REALPLAY_STOP("视频停止",140002),
        /** 无视频信号**/
        TD_VIDEO_REALPLAY_FRONT_NO_VIDEO("无视频信号",140003),
        /** 设备繁忙**/
        TD_VIDEO_REALPLAY_DEVICE_BUSY("设备繁忙",140004),
        /** 视频丢失**/
        TD_VIDEO_REALPLAY_LOST_VIDEO("视频丢失",140005),
        /** 解码解不动**/
        TD_VIDEO_REALPLAY_DECODE_BUFFER_FULL("解码解不动",140006),
        /** 不支持硬解**/
        TD_VIDEO_REALPLAY_HW_REAL_DECODER_ERROR("不支持硬解",140007),
        /** 视频已加密**/
        TD_VIDEO_REALPLAY_VIDEO_ENCRYPT("视频已加密",140008),
        /** 视频解密失败**/
        TD_VIDEO_REALPLAY_VIDEO_DECRYPT_FAILED("视频解密失败",140009),
        /** 硬解不支持抓拍**/
        TD_VIDEO_HW_DECODER_CAPTURE_PICTURE("硬解不支持抓拍",140010),
        /**************15**代表对讲错误码************************************/
        /** 对讲成功 **/
        TD_VIDEO_START_TALK_SUCCESS("对讲成功",150001),
        /** 对讲失败 **/
        TD_VIDEO_START_TALK_FAILED("对讲失败",150002),
        /** 不支持对讲 **/
        TD_VIDEO_NOT_SUPPORT_TALK("不支持对讲",150003),
        /**************16**代表回放视频错误码************************************/
        /** 回放初始一帧画面**/
        TD_VIDEO_HARDPLAY_FIRST_FRAME("回放视频初始一帧画面",160001),
        /** 解码解不动**/
        TD_VIDEO_HARDPLAY_DECODE_BUFFER_FULL("解码解不动",160002),
        /** 不支持硬解**/
        TD_VIDEO_HW_HARD_DECODER_ERROR("回放视频-不支持硬解",160003),
        /** 不支持硬解**/
        TD_VIDEO_HW_LOCAL_DECODER_ERROR("本地视频-不支持硬解",160004),
        /** 回放播放完毕**/
        TD_VIDEO_HARDPLAY_PLAY_OVER("回放播放完毕",160005),
        /** 回放达到最大上限**/
        TD_VIDEO_HARDPLAY_MAX_COUNT("回放达到最大上限",160006),
        /** 报警文件不存在**/
        TD_VIDEO_HARDPLAY_FILE_NOT_EXIST("报警文件不存在",160007),
        /** 回放播放失败**/
        TD_VIDEO_HARDPLAY_PLAY_FAILED("回放播放失败",140012),
        /**************17**代表查询录像错误码************************************/
        /** 录像查询失败**/
        TD_VIDEO_PLAYBACK_FIND_FAILED("录像查询失败",170001),
        /** 录像查询失败,当前时间段没有文件**/
        TD_VIDEO_PLAYBACK_FIND_NO_FILE("录像查询失败，当前时间段没有文件",170002),
        /** 录像查询失败,有用户正在查询该录像文件，不能同时进行查询**/
        TD_VIDEO_PLAYBACK_OTHERS_USING("录像查询失败，有用户正在查询该录像文件，不能同时进行查询",170003),
        /** 录像回放-设备繁忙**/
        TD_VIDEO_PLAYBACK_DEVICE_BUSY("录像回放-设备繁忙",170004),

        /** 关闭声音失败**/
        TD_VIDEO_CLOSE_SOUND_FAILED("视频关闭声音失败",180001),
        /** 开启声音失败**/
        TD_VIDEO_OPEN_SOUND_FAILED("视频开启声音失败",180002),
        //------------------20 设备登录错误码--------
        /** 未知原因 **/
        TD_DEVICE_LOGON_FAILED_NONE("未知原因",200001),
        /** 用户名错误 **/
        TD_DEVICE_LOGON_FAILED_USERNAME("用户名错误",200002),
        /** 密码错误**/
        TD_DEVICE_LOGON_FAILED_PASSWORD("密码错误",200003),
        /** 不支持加密 **/
        TD_DEVICE_LOGON_FAILED_NOT_ENCRYP("不支持加密",200004),
        /** 设备登录过多、死锁 **/
        TD_DEVICE_LOGON_FAILED_MORELOGON("设备登录过多、死锁",200005),
        /** 设备繁忙 达到最大连接数 **/
        TD_DEVICE_LOGON_FAILED_BUSY("设备繁忙 达到最大连接数",200006),
        /**************30 APP错误码**************************************/
        /** 接口参数错误 **/
        TD_SDK_PARAM_ERROR("接口参数错误",300001),
        /** 数据已存在 **/
        TD_SDK_DATA_EXIST("数据已存在",300002),
        /** 当前设备在对讲 **/
        TD_SDK_DEVICE_ALREADY_TALK("当前设备在对讲",300003),
        /** 其他设备在对讲 **/
        TD_SDK_DEVICE_OTHERDEVICE_TALK("其他设备在对讲",300004),
        /** 该通道正在播放视频 **/
        TD_SDK_DEVICE_ALREADY_PLAY("该通道正在播放视频",300005),
        /** 该通道正在回放视频 **/
        TD_SDK_DEVICE_ALREADY_PLAYBACK("该通道正在回放视频",300006),
        /** 该通道未开始播放 **/
        TD_SDK_DEVICE_VIDEO_NOT_PLAY("该通道未开始播放",300007),
        /** 当前设备不在线 **/
        TD_SDK_DEVICE_NOT_ONLINE("当前设备不在线",300008),
        /** 实时预览正在播放 **/
        TD_SDK_DEVICE_VIDEO_ISPLAY("实时预览正在播放",300009),
        /** 远程回放正在播放 **/
        TD_SDK_DEVICE_PLAYBACK_ISPLAY("远程回放正在播放",300010),
        /** 当前设备未开启对讲 **/
        TD_SDK_DEVICE_NOT_TALK("当前设备未开启对讲",300011),
        /** 视频播放失败 **/
        TD_SDK_DEVICE_VIDEO_PLAY_FAILED("视频播放失败",300012),
        /** 视频正在录像 **/
        TD_SDK_DEVICE_VIDEO_ALREADY_RECORD("视频正在录像",300013),
        /** 视频未在录像 **/
        TD_SDK_DEVICE_VIDEO_NOT_RECORD("视频未在录像",300014),
        /** 本地录像失败 **/
        TD_SDK_DEVICE_VIDEO_RECORD_FAILED("本地录像失败",300015),
        /** ddns暂时不支持预置位 **/
        TD_SDK_PTZ_NOT_SUPPORT_PRESET("ddns暂时不支持预置位",300016),
        /** 该通道已打开声音 **/
        TD_SDK_DEVICE_ALREADY_OPEN_SOUND("该通道已打开声音",300017),
        /** 该通道未打开声音 **/
        TD_SDK_DEVICE_NOT_OPEN_SOUND("该通道未打开声音",300018),

        /** 本地录像正在播放 **/
        TD_SDK_LOCAL_PLAYBACK_ISPLAY("本地录像正在播放",400001),
        /** 本地录像未播放 **/
        TD_SDK_LOCAL_PLAYBACK_NOT_PLAY("本地录像未播放",400002),
        /** 本地录像停止失败 **/
        TD_SDK_LOCAL_PLAYBACK_STOP_FAILED("本地录像停止失败",400003),
        /** 本地录像播放失败 **/
        TD_SDK_LOCAL_PLAYBACK_PLAY_FAILED("本地录像播放失败",400008),
        /** 本地播放音频结束 **/
        TD_SDK_LOCAL_PLAYBACK_PLAY_END("本地播放音频结束",400004),
        /** 本地录像视频解密 **/
        TD_SDK_LOCAL_PLAYBACK_VIDEO_ENCRYPT("本地录像视频解密",400005),
        /** 本地录像视频解密失败 **/
        TD_SDK_LOCAL_PLAYBACK_VDECRYPT_FAILED("本地录像视频解密失败",400006),
        /** 本地预览硬解失败 **/
        TD_SDK_HW_LOCAL_DECODER_ERROR("本地预览硬解失败",400007),
        /** 不支持人脸 **/
        TD_SDK_SETTING_FACE_NOT_SUPPORT("不支持人脸",500001),
        //-------------设备分享相关错误码--------------
        /** 输入的用户不存在 **/
        TD_SDK_DEVICE_SHARE_USER_NOT_EXIST("您输入的用户不存在",600001),
        /** 不能分享给自己 **/
        TD_SDK_DEVICE_SHARE_USER_NOT_SELF("不能分享给自己",600002),;
        // 成员变量
        private String name;
        /**
         * The numeric code callers compare against. Most codes are six digits whose first two
         * digits group them (10 device auth, 11 HTTPS, 12 token and AppKey, 13 PTZ, 14 live video,
         * 15 talk, 16 playback, 17 record search, 18 sound, 20 logon, 30 and 40 app and local
         * playback, 50 face, 60 sharing). -1, -10 and 6618 sit outside that scheme. Within this
         * enum every value is distinct, so matching a code against values() finds at most one
         * constant.
         */
        private int value;

        /**
         * Returns the user-facing Chinese text for the code. For example, TD_HTTPS_TOKEN_EXPIRE
         * gives the AccessToken-expired text and getValue() gives 120002.
         */
        public String getName() {
            return name;
        }
        /**
         * Each enum constant exists once per class loader, so this replaces the text seen by every
         * holder of the constant from then on, not just by the caller. No synchronization or
         * volatile guards the field.
         */
        public void setName(String name) {
            this.name = name;
        }
        /**
         * Declaration order does not follow the codes: TD_SDK_LOCAL_PLAYBACK_PLAY_FAILED (400008)
         * is declared before 400004. Use this value, not ordinal(), when a code crosses an API
         * boundary.
         */
        public int getValue() {
            return value;
        }
        /**
         * Overwrites the shared code for this constant process-wide, so any later scan of values()
         * by code matches the new number instead of the declared one.
         */
        public void setValue(int value) {
            this.value = value;
        }
        // 构造方法
        TDMessageCode(String name, int value) {
            // Runs once per constant during enum class initialization, storing the text and code
            // given in the constant list above.
            this.name = name;
            this.value = value;
        }
    }
    /***
     * 预览视频码流类型
     */
    public enum TDVideoStreamType {
        /** 主码流 */
        TDVideoMainStream("主码流",0),
        /** 子码流 */
        TDVideoSubStream("子码流",1);
        // 成员变量
        private String name;
        /**
         * 0 for main stream, 1 for sub stream. Here the value equals ordinal(), but only because
         * of the current declaration order.
         */
        private int value;

        public String getName() {
            return name;
        }
        public void setName(String name) {
            // Changes the label globally, for the same reason as the other enums: the constant is
            // a singleton.
            this.name = name;
        }
        public int getValue() {
            // Returns the stream selector as an int, 0 or 1 with the declared constants.
            return value;
        }
        public void setValue(int value) {
            this.value = value;
        }
        // 构造方法
        TDVideoStreamType(String name, int value) {
            // Stores the label and selector once per constant at class load.
            this.name = name;
            this.value = value;
        }
    }
    /***
     * 设备登录状态
     */
    public enum TDDeviceLogonStatus {
        /** 设备连接中 **/
        TDDeviceLogonConnect("设备连接中",0),
        /** 设备在线 **/
        TDDeviceLogonOnline("设备在线",1),
        /** 设备离线 **/
        TDDeviceLogonOffline("设备离线",2),
        /** 用户名错误 **/
        TDDeviceLogonUserNameError("用户名错误",3),
        /** 密码错误 **/
        TDDeviceLogonPwdError("密码错误",4),
        /** 设备登录过多、死锁 **/
        TDDeviceLogonLock("设备登录过多、死锁",5),
        /** 设备繁忙 达到最大连接数 **/
        TDDeviceLogonBusy("设备繁忙 达到最大连接数",6),
        /** 设备不支持加密 **/
        TDDeviceLogonNotEncryp("设备不支持加密",7),
        /** 设备掉线 **/
        TDDeviceLogonDisconnect("设备掉线",8),
        /** 设备获取权限结束 **/
        TDDeviceAuthEnd("设备获取权限结束",9);
        // 成员变量
        private String name;
        /**
         * Status codes 0 through 9 match the declaration order exactly. Inserting a constant in
         * the middle would shift ordinal() but not these values, so code that maps device states
         * should go through getValue().
         */
        private int value;

        public String getName() {
            // Gives the status text, for example "设备离线" for TDDeviceLogonOffline, whose value is
            // 2.
            return name;
        }
        public void setName(String name) {
            // Replaces the status text for every user of this constant.
            this.name = name;
        }
        public int getValue() {
            // Returns the fixed status number. For example, TDDeviceAuthEnd returns 9 although it
            // is the tenth constant.
            return value;
        }
        public void setValue(int value) {
            // Changes the status number shared by all users of the constant. Two constants can end
            // up with the same number after this call.
            this.value = value;
        }
        // 构造方法
        TDDeviceLogonStatus(String name, int value) {
            // Called once per constant to store the text and status number.
            this.name = name;
            this.value = value;
        }
    }
    /***
     * 回放视频的方式
     */
    public enum TDPlayBackType {
        /** 按时间回放 */
        TDPlaybackTypeTime("按时间回放",1),
        /** 按文件回放 */
        TDPlaybackTypeFile("按文件回放",2);
        // 成员变量
        private String name;
        /**
         * Playback mode: 1 for by-time, 2 for by-file. Each value is its ordinal plus one, so
         * ordinal() cannot stand in for it.
         */
        private int value;

        public String getName() {
            return name;
        }
        public void setName(String name) {
            // Replaces the mode label for all holders of the constant.
            this.name = name;
        }
        public int getValue() {
            // Returns 1 or 2 as declared. Zero is not a defined mode here.
            return value;
        }
        public void setValue(int value) {
            // Overwrites the mode number process-wide.
            this.value = value;
        }
        // 构造方法
        TDPlayBackType(String name, int value) {
            // Stores the mode label and number once at class initialization.
            this.name = name;
            this.value = value;
        }
    }
    /***
     * 对讲类型
     */
    public enum TDTalkType {
        /** nvr语音对讲 */
        TDTalkToNVR("和nvr对讲",1),
        /** ipc语音对讲 */
        TDTalkToCHANNEL("和通道对讲",2);
        // 成员变量
        private String name;
        /**
         * Talk target: 1 means talking to the NVR, 2 means talking to a single channel.
         */
        private int value;

        public String getName() {
            return name;
        }
        public void setName(String name) {
            // Shared mutation of the talk-type label.
            this.name = name;
        }
        public int getValue() {
            // Returns 1 or 2. As with the playback enum, the value is the ordinal plus one.
            return value;
        }
        public void setValue(int value) {
            // Changes the talk-type number for every user of the constant.
            this.value = value;
        }
        // 构造方法
        TDTalkType(String name, int value) {
            // Stores label and number once per talk-type constant.
            this.name = name;
            this.value = value;
        }
    }
    /***
     * ptz命令状态
     */
    public enum TDPTZCommand {
        /** 暂停 */
        TDPTZCommandStop("暂停",100),
        /** 向上 */
        TDPTZCommandUp("向上",101),
        /** 向下 */
        TDPTZCommandDown("向下",102),
        /** 向左 */
        TDPTZCommandLeft("向左",103),
        /** 向右 */
        TDPTZCommandRight("向右",104),
        /** 左上 */
        TDPTZCommandLeftUp("向左上",105),
        /** 左下 */
        TDPTZCommandLeftDown("向左下",106),
        /** 右上 */
        TDPTZCommandRightUp("向右上",107),
        /** 右下 */
        TDPTZCommandRightDown("向右下",108),
        /** 聚焦近 */
        TDPTZCommandFocusOn("聚焦-近",111),
        /** 聚焦远 */
        TDPTZCommandFocusOut("聚焦-远",112),
        /** 放大 */
        TDPTZCommandZoomIn("放大",113),
        /** 缩小 */
        TDPTZCommandZoomOut("缩小",114),
        /** 设置预置位 */
        TDPTZCommandSetPreset("设置预置位",115),
        /** 调用预置位 */
        TDPTZCommandCallPreset("调用预置位",116),
        /** 删除预置位 */
        TDPTZCommandDeletePreset("删除预置位",117),
        /** 启用巡航 */
        TDPTZCommandCallCruise("开启巡航",121),
        /** 放弃巡航 */
        TDPTZCommandStopCruise("停止巡航",123);


        // 成员变量
        private String name;
        /**
         * PTZ command code. Directions use 100 to 108 (stop is 100, up is 101, down-right is 108),
         * focus and zoom use 111 to 114, and presets use 115 to 117. Cruise uses 121 and 123. 109,
         * 110, 118 to 120 and 122 have no constant.
         */
        private int value;

        public String getName() {
            // Returns the command text, for example "放大" for TDPTZCommandZoomIn (113).
            return name;
        }
        public void setName(String name) {
            // Replaces the command text globally.
            this.name = name;
        }
        public int getValue() {
            // Returns the command number. This is the figure to pass on, since the gaps in the
            // numbering make ordinal() diverge from it after the ninth constant.
            return value;
        }
        public void setValue(int value) {
            // Overwrites the command number for every holder of the constant.
            this.value = value;
        }
        // 构造方法
        TDPTZCommand(String name, int value) {
            // Stores the text and command number once at class load.
            this.name = name;
            this.value = value;
        }
    }
    /***
     * 广播事件
     */
    public enum TDBroadCastEvent {
        /** accessToken 无效 */
        TD_HTTPS_ACCESS_TOKEN_INVALID("AccessToken无效",120001),
        /** appKey 不匹配 */
        TD_HTTPS_APPKEY_NOT_MATCHED("AppKey不匹配，请检查服务端设置的appKey是否和SDK使用的appKey一致",120005);

        // 成员变量
        private String name;
        /**
         * Both codes and texts repeat TDMessageCode's TD_HTTPS_ACCESS_TOKEN_INVALID (120001) and
         * TD_HTTPS_APPKEY_NOT_MATCHED (120005). The two enums are distinct types, so relating an
         * event to an error code means comparing getValue(), not the constants.
         */
        private int value;

        public String getName() {
            return name;
        }
        public void setName(String name) {
            // Replaces the event text for all users of the constant.
            this.name = name;
        }
        public int getValue() {
            // Returns 120001 or 120005 as declared, the same numbers used by TDMessageCode.
            return value;
        }
        public void setValue(int value) {
            // Changes the event code globally. After this call it may no longer line up with
            // TDMessageCode.
            this.value = value;
        }
        // 构造方法
        TDBroadCastEvent(String name, int value) {
            // Stores the event text and code once per constant.
            this.name = name;
            this.value = value;
        }
    }

    /***
     * 设置或者获取
     */
    public enum GetOrSet {
        /**
         * SET carries 1 and GET carries 2, while their ordinals are 0 and 1.
         */
        SET("设置", 1), GET("获取", 2);
        // 成员变量
        private String name;
        /**
         * The operation number sent with a get or set request. Read it through getValue().
         */
        private int value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            // Replaces the label process-wide.
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            // Overwrites the operation number for every holder of the constant.
            this.value = value;
        }

        // 构造方法
        GetOrSet(String name, int value) {
            this.name = name;
            this.value = value;
        }
    }

    /***
     * 测试或者重启
     */
    public enum DeviceTestOrRestart {
        /**
         * SELF_TEST maps to 2 and RESTART to 0. Ordinal 0 therefore yields value 2 and ordinal 1
         * yields 0, so only getValue() gives the intended number.
         */
        SELF_TEST("自测", 2), RESTART("重启", 0);
        // 成员变量
        private String name;
        /**
         * The device action number. 1 is not used by either constant.
         */
        private int value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getValue() {
            // Returns 2 for SELF_TEST or 0 for RESTART.
            return value;
        }

        public void setValue(int value) {
            // Changes the action number shared by all users of the constant.
            this.value = value;
        }

        // 构造方法
        DeviceTestOrRestart(String name, int value) {
            // Stores the label and action number at class initialization.
            this.name = name;
            this.value = value;
        }
    }
    /***
     * 对时或者同步时区
     */
    public enum SynchronizeTimeAndZone {
        /**
         * TIME is 1 (set the clock) and ZONE is 2 (set the time zone), each its ordinal plus one.
         */
        TIME("时间", 1), ZONE("时区", 2);
        // 成员变量
        private String name;
        private int value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getValue() {
            // Returns 1 or 2 as declared.
            return value;
        }

        public void setValue(int value) {
            // Overwrites the sync-type number process-wide.
            this.value = value;
        }

        // 构造方法
        SynchronizeTimeAndZone(String name, int value) {
            this.name = name;
            this.value = value;
        }
    }
    /***
     * 用户管理的命令
     */
    public enum UserManageCMD {
        /**
         * Add, delete and modify-password map to 0, 1 and 2, which matches their ordinals in the
         * current order.
         */
        USER_ADD("添加用户", 0), USER_DELETE("删除用户", 1), USER_MODIFY(
                "修改密码", 2);
        // 成员变量
        private String name;
        /**
         * The user-management command number.
         */
        private int value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getValue() {
            // Returns the command number, for example 2 for USER_MODIFY.
            return value;
        }

        public void setValue(int value) {
            // Changes the command number for every holder of the constant.
            this.value = value;
        }

        // 构造方法
        UserManageCMD(String name, int value) {
            // Stores label and command number once per constant.
            this.name = name;
            this.value = value;
        }
    }

    /***
     * 阿里设备操作的命令
     */
    public enum ALI_DEVICE_CMD {
        /**
         * Device command types run from 1 to 7 in declaration order, each the ordinal plus one.
         */
        TD_CMD_TYPE_WHITELIGHT("白光灯", 1), TD_CMD_TYPE_LASTER("激光", 2),
        TD_CMD_TYPE_PAUSE_STATE("暂停或恢复暂停", 3), TD_CMD_TYPE_ALERT_ENABLE(
                "警戒使能", 4), TD_CMD_TYPE_ADV_MOTION_ALARM("智能报警", 5),
        /**
         * Value 6, face alarm.
         */
        TD_CMD_ALERT_TYPE_FACE_ALARM("人脸报警",6),
        /**
         * Value 7, the highest command number defined here.
         */
        TD_CMD_ALERT_TYPE_VIDEO_AlERT("警戒画线",7);

        // 成员变量
        private String name;
        /**
         * The device command number. Use getValue() rather than ordinal() when building a request.
         */
        private int value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getValue() {
            // Returns 1 to 7 for the declared constants.
            return value;
        }

        public void setValue(int value) {
            // Overwrites the command number shared by all users of the constant.
            this.value = value;
        }

        // 构造方法
        ALI_DEVICE_CMD(String name, int value) {
            // Stores the command label and number at class load.
            this.name = name;
            this.value = value;
        }
    }

    /***
     * 阿里报警类型
     */
    public enum AlertType {
        /**
         * Rectangle perimeter is 0 and line crossing is 1. The legacy alert type uses -1, which
         * sits outside the non-negative range of the other two.
         */
        PLAN_TYPE_RECTANGLE("周界", 0), PLAN_TYPE_LINE("画线", 1), PLAN_TYPE_OLD(
                "老警戒", -1);

        // 成员变量
        private String name;
        /**
         * The alert plan type. It can be negative, so do not treat it as an array index.
         */
        private int value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getValue() {
            // Returns 0, 1 or -1 as declared.
            return value;
        }

        public void setValue(int value) {
            // Changes the plan type globally for every holder of the constant.
            this.value = value;
        }

        // 构造方法
        AlertType(String name, int value) {
            // Stores the alert label and plan type once per constant.
            this.name = name;
            this.value = value;
        }
    }

    /***
     * SDK初始化的模块
     */
    public enum SDK_INIT_TYPE {
        /** 设备SDK(SIP, P2P, 流媒体) */
        SDK_INIT_OPENSDK("设备SDK", 1),
        /** 阿里云IoT SDK */
        SDK_INIT_ALISDK("阿里云SDK", 2);
        /**
         * Unlike the other enums, the label and value are final and have no setters, so they stay
         * as declared for the life of the process.
         */
        private final String name;
        private final int value;

        /**
         * Sets the module text and number. SDK_INIT_OPENSDK is 1 and SDK_INIT_ALISDK is 2.
         */
        SDK_INIT_TYPE(String name, int value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        /**
         * Returns the module number, 1 or 2, fixed at class load.
         */
        public int getValue() {
            return value;
        }
    }
}
