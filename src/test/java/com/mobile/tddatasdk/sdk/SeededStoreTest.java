package com.mobile.tddatasdk.sdk;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.mobile.common.vo.SystemConfig;
import com.mobile.datasdk.business.TDDataSDKManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The application's start seeds the local store from R.raw.easycloud and opens it: the settings
 * that capture and the disk check read come from the seed.
 */
@RunWith(RobolectricTestRunner.class)
public class SeededStoreTest {

    @Test
    public void startOpensTheSeededStore() {
        SystemConfig config = TDDataSDKManager.getInstance().getSystemConfig();

        // Other tests of this JVM may have changed the settings since the seed was copied.
        assertNotNull(config);
        assertTrue(config.getScreenshots_number() >= 1);
        assertTrue(config.getDisk_reserved_space() > 0);
    }
}
