package com.mobile.widget.easy7.mainframe.filemanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.mobile.common.po.Client_DVR_TIME;
import com.mobile.common.vo.RecodeFile;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.mobile.widget.easy7.R;
import com.mobile.widget.easy7.album.common.AppMacro;
import com.mobile.widget.easy7.album.common.CommomDialog;
import com.mobile.wiget.BusinessController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * J10, the image viewer: it shows the snapshot handed to it by name and time, and deletes it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowImageTest {

    @Test
    public void showsAndDeletesASnapshot() throws Exception {
        File folder = new File(AppMacro.PICTURE_PATH);
        assertTrue(folder.isDirectory() || folder.mkdirs());
        File picture = new File(folder, "lobby.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        Client_DVR_TIME time = new Client_DVR_TIME("2024-05-06 07:08:09");
        TDDataSDK.getInstance().addRecordFile("Lobby(07:08:09)", picture.getPath(), time, time, 4, "ch-2", 1, picture.getPath());
        ArrayList<RecodeFile> files = BusinessController.getInstance().getAllRecordFiles();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MfrmShowImageController.class);
        intent.putExtra("list", files);
        intent.putExtra("index", 0);
        MfrmShowImageController viewer = Robolectric.buildActivity(MfrmShowImageController.class, intent).setup().get();
        assertEquals("Lobby", ((TextView) viewer.findViewById(R.id.filemanage_localplay_name)).getText().toString());

        viewer.findViewById(R.id.img_showimgview_bottom_delete).performClick();
        ((CommomDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.dialog_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(viewer.isFinishing());
        assertTrue(BusinessController.getInstance().getAllRecordFiles().isEmpty());
    }
}
