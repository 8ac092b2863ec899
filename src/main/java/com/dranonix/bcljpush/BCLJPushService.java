package com.dranonix.bcljpush;

import cn.jpush.android.service.JCommonService;

/**
 * JPush 辅助服务，需在 AndroidManifest 中声明
 */
public class BCLJPushService extends JCommonService {
}
