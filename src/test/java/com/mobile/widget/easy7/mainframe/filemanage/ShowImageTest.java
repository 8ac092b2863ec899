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

import com.mobile.common.vo.RecodeFile;
import com.mobile.widget.easy7.R;
import com.mobile.widget.easy7.album.common.CommomDialog;
import com.mobile.wiget.BusinessController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * J10, the image viewer: it shows the snapshot handed to it by name and time, and deletes it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowImageTest {

    @Test
    public void showsAndDeletesASnapshot() throws Exception {
        addSnapshot("Lobby", "ch-2");
        ArrayList<RecodeFile> files = BusinessController.getInstance().getAllRecordFiles();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MfrmShowImageController.class);
        intent.putExtra("list", files);
        intent.putExtra("index", 0);
        MfrmShowImageController viewer = Robolectric.buildActivity(MfrmShowImageController.class, intent).setup().get();
        assertEquals("Lobby", ((TextView) viewer.findViewById(R.id.filemanage_localplay_name)).getText().toString());
        waitFor(() -> showsSnapshot(viewer.findViewById(R.id.img_fragment_item)));

        viewer.findViewById(R.id.img_showimgview_bottom_delete).performClick();
        ((CommomDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.dialog_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(viewer.isFinishing());
        assertTrue(BusinessController.getInstance().getAllRecordFiles().isEmpty());
    }
}
