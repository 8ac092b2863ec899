package com.mobile.widget.easy7.init;

import android.app.Application;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.mobile.bcwprivacy.BCWPrivacy;
import com.mobile.cbgmessagepush.CBGPushManager;
import com.mobile.common.gpssdkjni.NetDeviceAPI;
import com.mobile.common.gpssdkjni.NetDeviceSDK;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.opensdk.sdk.bean.TDConstants;
import com.mobile.support.common.bussiness.BusinessControllerEx;
import com.mobile.support.common.common.CommonMacro;
import com.mobile.tddatasdk.sdk.TDDataSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Application base of the easy7 client: holds the instance the modules use as their Context, runs
 * the shared start-up (doInit), the settings that must stand before the privacy consent
 * (initPrivacy) and the outside SDKs that may start only after it (initThirdSDK).
 */
public class InitApplication extends Application {

    /**
     * The route tables: the one arouter-compiler generates for this program (module name "app") and
     * arouter-api's own (its autowired service, which ARouter.inject needs).
     */
    private static final String[] ROUTE_ROOTS = {"com.alibaba.android.arouter.routes.ARouter$$Root$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi"};

    private static InitApplication instance;

    public static InitApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Shared start-up of the modules.
     *
     * @param application the application
     * @param rawId       the raw resource that seeds the local data store
     */
    public void doInit(Application application, int rawId) {
        Utils.init(application);
        registerRoutes();
        File database = new File(CommonMacro.DATABASE_PATH, "easycloud.db");
        if (!database.exists()) {
            copySeed(application, rawId, database);
        }
        TDDataSDK.getInstance().initDataSDk(database.getAbsolutePath(), CommonMacro.APP_PATH);
        NetDeviceAPI.instance = new NetDeviceSDK();
        TDEasySDK.getInstance().loadLib();
        TDEasySDK.getInstance().initEasySDK(application, "", "",
                Collections.singletonList(TDConstants.SDK_INIT_TYPE.SDK_INIT_OPENSDK), TDEasySDK.APP_VERSION_DRANONIX);
        TDEasySDK.getInstance().setNotifyEnable(true);
        BusinessControllerEx.getInstance().init(application, database.getAbsolutePath(), CommonMacro.APP_PATH,
                CommonMacro.CRASH_MESSAGE_BUSSINESS_PATH, CommonMacro.COUNTRY_AREA_VERSION);
    }

    /** Copies the seed of the local data store; an existing store holds the user's data and stays. */
    private static void copySeed(Application application, int rawId, File database) {
        database.getParentFile().mkdirs();
        try (InputStream in = application.getResources().openRawResource(rawId);
             OutputStream out = new FileOutputStream(database)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            database.delete();
            throw new IllegalStateException("cannot seed " + database, e);
        }
    }

    /**
     * Registers the generated route groups directly, so that the routes hold also where ARouter's
     * scan of the installed dex files finds nothing.
     */
    private void registerRoutes() {
        try {
            Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
            for (String root : ROUTE_ROOTS) {
                ((IRouteRoot) Class.forName(root).getDeclaredConstructor().newInstance()).loadInto(groups);
            }
            for (Map.Entry<String, Class<? extends IRouteGroup>> group : groups.entrySet()) {
                LogisticsCenter.addRouteGroupDynamic(group.getKey(), group.getValue().getDeclaredConstructor().newInstance());
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("route table missing", e);
        }
    }

    /** Settings of the privacy module, made before its consent dialog shows. */
    public void initPrivacy() {
        BCWPrivacy.getInstance().setServerUrl(getString(com.mobile.bcwprivacy.R.string.bcwprivacy_server_url));
        BCWPrivacy.getInstance().setAppType(getString(com.mobile.bcwprivacy.R.string.bcwprivacy_app_type));
    }

    /** Outside SDKs, started once the user has agreed to the privacy policy. */
    public void initThirdSDK() {
        CBGPushManager.getInstance().initAliPush();
    }

    /** Closes every open screen. */
    public void removeALLActivity() {
        ActivityUtils.finishAllActivities();
    }
}
