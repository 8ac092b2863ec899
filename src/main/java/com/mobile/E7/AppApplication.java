/*
 * Sets up the process once at launch: a static block installs the default pull-to-refresh header
 * and footer. onCreate then stores the singleton and runs the inherited doInit. After that it
 * registers a foreground/background listener and configures routing, image loading and the auth
 * and push managers with this context. The listener keeps two statics current: lastActivity holds
 * the top Activity at the moment the app went to the background, and isAppDestory is true only
 * after onDestory until the next onFront or onBack.
 */
package com.mobile.E7;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.mobile.E7.util.AppFrontBackHelper;
import com.mobile.E7.util.BCLPhotoGlideImageLoader;
import com.mobile.cbgauthkit.authkit.AKAuthManager;
import com.mobile.cbgmessagepush.CBGPushManager;
import com.mobile.support.common.widget.refreshDefalutStyle.DefalutHeader;
import com.mobile.widget.easy7.init.InitApplication;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.dranonix.bclphoto.image.BCLPhotoImage;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class AppApplication extends InitApplication {

    /**
     * Set in onCreate; getInstance() returns null until that assignment has run.
     */
    private static AppApplication instance;
    public static Activity        lastActivity;//记录进入后台时的栈顶Activity
    static boolean isAppDestory;

    static {
        //设置默认的 Header 和 Footer
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new DefalutHeader(context));
        // Runs once when the class loads, so every SmartRefreshLayout built afterwards without its
        // own header or footer gets these; the footer's drawable size is fixed at 20.
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

    public static AppApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Runs after instance is assigned and before the listener and the SDK setup below.
        super.doInit(this, R.raw.easycloud);

        //监听app前后台状态
        AppFrontBackHelper mAppFrontBackHelper = new AppFrontBackHelper();
        mAppFrontBackHelper.register(AppApplication.this, new AppFrontBackHelper.OnAppStatusListener() {
            @Override
            public void onFront() {
                isAppDestory = false;
                // On every return to the foreground the push manager is asked to check local
                // network push.
                CBGPushManager.getInstance().checkLocalNetWorkPush();
            }

            @Override
            public void onBack() {
                isAppDestory = false;
                lastActivity = ActivityUtils.getTopActivity();
            }

            @Override
            public void onDestory() {
                isAppDestory = true;
            }
        });
        ARouter.init(this);

        BCLPhotoImage.setImageLoader(new BCLPhotoGlideImageLoader());//组件图片加载初始化设置
        AKAuthManager.getInstance().setmContext(AppApplication.this);
        CBGPushManager.getInstance().setmContext(AppApplication.this);
    }


    /**
     * 获取进程名
     *
     * @param pid 进程id
     * @return 进程名
     */
    private static String getProcessName(int pid) {
        // Reads the first line of /proc/<pid>/cmdline and trims it when non-empty. Any Throwable
        // while opening or reading is printed and null is returned, and the finally block closes
        // the reader on both paths.
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }
}
