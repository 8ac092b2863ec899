package com.mobile.widget.easy7.pt.videocollection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mobile.common.gpssdkjni.H264API;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * The video collection screen: the phone as a camera of the platform.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCollectionTest {

    /** Leaving the screen and coming back keeps using the one encoder, not one more each time. */
    @Test
    public void resumeKeepsOneEncoder() throws Exception {
        ActivityController<MfrmVideoCollectionController> screen = Robolectric.buildActivity(MfrmVideoCollectionController.class).setup();
        int held = encoders();
        assertTrue(held > 0);
        screen.pause().resume();
        assertEquals(held, encoders());
    }

    private static int encoders() throws Exception {
        Field field = H264API.class.getDeclaredField("encoders");
        field.setAccessible(true);
        return ((Map<?, ?>) field.get(H264API.GetInstance())).size();
    }
}
