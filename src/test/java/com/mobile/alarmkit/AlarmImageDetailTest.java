/*
 * Writes a small PNG to a temporary file, resolves the image detail route through ARouter to get
 * the destination class and extras, and launches that activity under Robolectric with those
 * extras. It then waits for the picture fragment's image view to get a drawable, clicks the
 * turn-left control and checks the rotation the fragment reports.
 */
package com.mobile.alarmkit;

import static com.mobile.widget.easy7.Easy7TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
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
 * The alarm image detail: the route the person details use leads to AMImageDetailsActivity, whose
 * picture view gets the record's picture (its placeholder while loading) and turns it.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmImageDetailTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void imageDetailShowsAndTurnsTheRecordPicture() throws Exception {
        // The TemporaryFolder rule deletes this file after the test, so each run writes its own
        // picture.
        File picture = folder.newFile("record.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 40 by 30 bitmap compressed to PNG at quality 100 gives a real image file, whose
            // absolute path becomes the url extra of the route.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The route the person details navigate to, resolved through the program's route table.
        Postcard postcard = ARouter.getInstance().build(ARouterURLS.ALARM_IMAGE_DETAILS).withString("url", picture.getAbsolutePath());
        // completion looks the path up in the route table and fills in the destination class;
        // build alone sets only the path, so the assertion and the Intent below need this step
        // first.
        LogisticsCenter.completion(postcard);
        assertEquals(AMImageDetailsActivity.class, postcard.getDestination());
        // Copying the postcard's extras gives the activity the same url extra it would receive
        // when navigated to.
        Intent route = new Intent(RuntimeEnvironment.getApplication(), postcard.getDestination()).putExtras(postcard.getExtras());

        AMImageDetailsActivity activity = Robolectric.buildActivity(AMImageDetailsActivity.class, route).setup().get();
        ImageFragment fragment = (ImageFragment) activity.getSupportFragmentManager().findFragmentById(R.id.img_detail);
        // Loading is asynchronous, so the test polls until the image view holds any drawable,
        // whether the placeholder or the picture.
        waitFor(() -> fragment.img_fragment_item.getDrawable() != null);

        activity.findViewById(R.id.img_showimgview_turn_left).performClick();
        // After exactly one left turn the fragment must report 270 degrees; the zero tolerance
        // means the value must be exact.
        assertEquals(270f, fragment.getRotation(), 0f);
    }
}
