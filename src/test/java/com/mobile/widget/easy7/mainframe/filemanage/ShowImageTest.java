/*
 * Robolectric tests for the snapshot viewer. Each test puts record files in the local store, reads
 * them back as a list through BusinessController and starts the viewer with that list and a start
 * index as the "list" and "index" extras. The first test checks the name, waits for the picture
 * and deletes it through the confirm dialog; the second pages the ViewPager and checks that the
 * time label follows the page.
 */
package com.mobile.widget.easy7.mainframe.filemanage;

import static com.mobile.widget.easy7.Easy7TestSupport.addSnapshot;
import static com.mobile.widget.easy7.Easy7TestSupport.showsSnapshot;
import static com.mobile.widget.easy7.Easy7TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.mobile.common.po.Client_DVR_TIME;
import com.mobile.common.vo.RecodeFile;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.mobile.widget.easy7.R;
import com.mobile.widget.easy7.album.common.CommomDialog;
import com.mobile.wiget.BusinessController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

/**
 * The image viewer: it shows the snapshot handed to it by name and time, and deletes it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowImageTest {

    @Test
    public void showsAndDeletesASnapshot() throws Exception {
        addSnapshot("Lobby", "ch-2");
        // The list comes from the store, so the viewer receives the same records the store reports
        // and the delete can later be checked against that store.
        ArrayList<RecodeFile> files = BusinessController.getInstance().getAllRecordFiles();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MfrmShowImageController.class);
        // An ArrayList is Serializable, so it goes into the intent as a Serializable extra.
        intent.putExtra("list", files);
        intent.putExtra("index", 0);
        MfrmShowImageController viewer = Robolectric.buildActivity(MfrmShowImageController.class, intent).setup().get();
        assertEquals("Lobby", ((TextView) viewer.findViewById(R.id.filemanage_localplay_name)).getText().toString());
        // The picture is polled through waitFor rather than asserted once, so it may arrive after
        // setup returns.
        waitFor(() -> showsSnapshot(viewer.findViewById(R.id.img_fragment_item)));

        // Delete does not act at once: it raises a CommomDialog, and only its OK button goes on.
        viewer.findViewById(R.id.img_showimgview_bottom_delete).performClick();
        ((CommomDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.dialog_ok).performClick();
        // Idling the main looper runs work the OK click posted, so the finish and the store change
        // are in place before they are asserted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(viewer.isFinishing());
        // An empty store shows the record itself was removed, not only the page that showed it.
        assertTrue(BusinessController.getInstance().getAllRecordFiles().isEmpty());
    }

    /**
     * Paging to another snapshot shows that snapshot's time, not the first one's.
     */
    @Test
    public void pagingShowsThePageTime() throws Exception {
        File picture = addSnapshot("Yard", "ch-4");
        Client_DVR_TIME time = new Client_DVR_TIME("2024-06-07 10:11:12");
        // The second record gets its own start and end time, both the same value, so the two pages
        // can show different times; 68 and 1 are passed as they stand.
        TDDataSDK.getInstance().addRecordFile("Gate(10:11:12)", picture.getPath(), time, time, 68, "ch-3", 1,
                picture.getPath());
        ArrayList<RecodeFile> files = BusinessController.getInstance().getAllRecordFiles();
        // Exactly two records must be present before index 1 is used for paging.
        assertEquals(2, files.size());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MfrmShowImageController.class);
        intent.putExtra("list", files);
        intent.putExtra("index", 0);
        // The controller is kept so the activity can be paused, stopped and destroyed at the end.
        ActivityController<MfrmShowImageController> controller = Robolectric.buildActivity(MfrmShowImageController.class, intent).setup();
        MfrmShowImageController viewer = controller.get();
        TextView shown = viewer.findViewById(R.id.filemanage_localplay_time);
        // The expected text is date, a space, then time, read from the list rather than from the
        // time given above, so the check holds whichever record the store lists first.
        assertEquals(files.get(0).getStrStartDate() + " " + files.get(0).getStrStartTime(), shown.getText().toString());
        ((ViewPager) viewer.findViewById(R.id.pager_activity_filedetails)).setCurrentItem(1);
        // Idling lets the pager's page-change work run before the label is read again.
        shadowOf(Looper.getMainLooper()).idle();
        // The same TextView is read again, so this shows the label is rewritten in place on
        // paging.
        assertEquals(files.get(1).getStrStartDate() + " " + files.get(1).getStrStartTime(), shown.getText().toString());
        // Tearing the activity down through its lifecycle ends the test with no live viewer.
        controller.pause().stop().destroy();
    }
}
