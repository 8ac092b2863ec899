package com.mobile.widget.easy7.album;

import static com.mobile.widget.easy7.Easy7TestSupport.addSnapshot;
import static com.mobile.widget.easy7.Easy7TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.mobile.common.vo.RecodeFile;
import com.mobile.widget.easy7.R;
import com.mobile.widget.easy7.album.album.view.MMAlbumActivity;
import com.mobile.widget.easy7.album.img.view.MMImageDetailsActivity;
import com.mobile.widget.easy7.album.search.view.MMSearchActivityActivity;
import com.mobile.wiget.BusinessController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

/**
 * J9, the album: the phone's snapshots are listed, a picture opens in its details, is shared and
 * deleted (file and record), and files are found by name.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
    private File picture;

    @Before
    public void seedSnapshot() throws Exception {
        picture = addSnapshot("Main gate", "ch-1");
    }

    private static int photoCount(MMAlbumActivity album) {
        ExpandableListView list = album.findViewById(R.id.filemanager_viewpager).findViewById(R.id.listView);
        return list == null || list.getExpandableListAdapter() == null ? 0 : list.getExpandableListAdapter().getChildrenCount(0);
    }

    @Test
    public void listOpenShareAndDelete() throws Exception {
        MMAlbumActivity album = Robolectric.buildActivity(MMAlbumActivity.class).setup().get();
        waitFor(() -> MMAlbumActivity.list != null && MMAlbumActivity.list.size() == 1);
        assertEquals(1, photoCount(album));

        album.onClickRecodeFileDetails(0);
        Intent details = shadowOf(album).getNextStartedActivity();
        assertEquals(MMImageDetailsActivity.class.getName(), details.getComponent().getClassName());
        MMImageDetailsActivity detail = Robolectric.buildActivity(MMImageDetailsActivity.class, details).setup().get();

        detail.findViewById(R.id.img_showimgview_bottom_share).performClick();
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());

        detail.findViewById(R.id.img_showimgview_bottom_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(detail.isFinishing());
        assertTrue(BusinessController.getInstance().getAllRecordFiles().isEmpty());
        assertFalse(picture.exists());
    }

    @Test
    public void searchFindsFilesByName() throws Exception {
        ArrayList<RecodeFile> files = BusinessController.getInstance().getAllRecordFiles();
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MMSearchActivityActivity.class);
        intent.putExtra("recordFiles", files);
        MMSearchActivityActivity search = Robolectric.buildActivity(MMSearchActivityActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.edt_filemanage_search_input)).setText("gate");
        ExpandableListView list = search.findViewById(R.id.listView);
        waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 1);
        ((EditText) search.findViewById(R.id.edt_filemanage_search_input)).setText("lobby");
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 0);
    }
}
