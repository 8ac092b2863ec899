package com.mobile.opensdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.FrameLayout;

import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.tddatasdk.bean.Channel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScratchPicTest {
    @Test
    public void pic() throws Exception {
        Application app = DeviceSdkTestSupport.startSdk();
        Channel channel = DeviceSdkTestSupport.channel(0);
        DeviceSdkTestSupport.loggedOnDevice(channel);
        TDPlayer player = TDEasySDK.getInstance().createPlayer(channel.getHost().getStrId(), 1, 0);
        player.initWithFatherView(new FrameLayout(app));
        player.startRealPlay();
        DeviceSdkTestSupport.idle(500);
        File f = new File(app.getCacheDir(), "p/x.jpg");
        assertEquals(0, player.capturePicture(f.getPath()));
        Bitmap b = BitmapFactory.decodeFile(f.getPath());
        assertNotNull(b);
        System.out.println("PIC " + b.getWidth() + "x" + b.getHeight() + " len=" + f.length() + " px=" + Integer.toHexString(b.getPixel(5, 100)));
    }
}
