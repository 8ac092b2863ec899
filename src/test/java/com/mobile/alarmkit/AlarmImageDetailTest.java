package com.mobile.alarmkit;

import static com.mobile.alarmkit.AlarmTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.mobile.alarmkit.view.AMImageDetailsActivity;
import com.mobile.alarmkit.view.ImageFragment;
import com.mobile.support.common.base.ARouterURLS;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * J16's image detail: the route the person details use opens AMImageDetailsActivity, which shows
 * the record's picture and turns it.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmImageDetailTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void imageDetailShowsAndTurnsTheRecordPicture() throws Exception {
        File picture = folder.newFile("record.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ARouter.getInstance().build(ARouterURLS.ALARM_IMAGE_DETAILS).withString("url", picture.getAbsolutePath())
                .navigation(RuntimeEnvironment.getApplication());
        Intent route = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AMImageDetailsActivity.class.getName(), route.getComponent().getClassName());

        AMImageDetailsActivity activity = Robolectric.buildActivity(AMImageDetailsActivity.class, route).setup().get();
        ImageFragment fragment = (ImageFragment) activity.getSupportFragmentManager().findFragmentById(R.id.img_detail);
        waitFor(() -> fragment.img_fragment_item.getDrawable() instanceof GlideBitmapDrawable);

        activity.findViewById(R.id.img_showimgview_turn_left).performClick();
        assertEquals(270f, fragment.getRotation(), 0f);
    }
}
