/*
 * Exercises the album screens under Robolectric with native graphics, so Glide can decode the
 * seeded PNG. Each case empties the record store, saves one snapshot for channel ch-1 and resets
 * the album's static list. Tests build the album, search, image details and local play activities
 * from the intents the previous screen started. They pump the main looper through waitFor and pass
 * activity results back by hand. Static fields shared between activities (the album list, its page
 * position and the search's result list) show when loading has finished.
 */
package com.mobile.widget.easy7.album;

import static com.mobile.widget.easy7.Easy7TestSupport.addSnapshot;
import static com.mobile.widget.easy7.Easy7TestSupport.showsSnapshot;
import static com.mobile.widget.easy7.Easy7TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.mobile.common.po.Client_DVR_TIME;
import com.mobile.common.vo.RecodeFile;
import com.mobile.common.vo.SystemConfig;
import com.mobile.support.TDEasySDKServiceProvider;
import com.mobile.datasdk.business.TDDataSDKManager;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.mobile.widget.easy7.R;
import com.mobile.widget.easy7.album.album.view.MMAlbumActivity;
import com.mobile.widget.easy7.album.common.AppMacro;
import com.mobile.widget.easy7.album.img.view.MMImageDetailsActivity;
import com.mobile.widget.easy7.album.search.view.MMSearchActivityActivity;
import com.mobile.widget.easy7.album.video.MfrmLocalPlayController;
import com.mobile.widget.easy7.album.video.MfrmLocalPlayView;
import com.mobile.wiget.BusinessController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

/**
 * The album: the phone's snapshots are listed, a picture opens in its details, is shared and
 * deleted (file and record), and files are found by name; a delete made there leaves the album.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumTest {
    /**
     * The seeded snapshot, saved as ch-1.png in the picture folder; some cases reuse its path or
     * folder.
     */
    private File picture;

    @Before
    public void seedSnapshot() throws Exception {
        picture = addSnapshot("Main gate", "ch-1");
        // the album's list is static: a list left by an earlier case must not pass for this one's
        MMAlbumActivity.list = new ArrayList<>();
    }

    /**
     * Counts the children of the first group in the list inside the album's pager, returning 0
     * while the list or its adapter is not built yet, so it can be polled.
     */
    private static int photoCount(MMAlbumActivity album) {
        ExpandableListView list = album.findViewById(R.id.filemanager_viewpager).findViewById(R.id.listView);
        return list == null || list.getExpandableListAdapter() == null ? 0 : list.getExpandableListAdapter().getChildrenCount(0);
    }

    @Test
    public void listOpenShareAndDelete() throws Exception {
        MMAlbumActivity album = Robolectric.buildActivity(MMAlbumActivity.class).setup().get();
        // The list fills asynchronously; exactly one record means the seeded snapshot alone.
        waitFor(() -> MMAlbumActivity.list != null && MMAlbumActivity.list.size() == 1);
        assertEquals(1, photoCount(album));
        // Passes only once a decoded bitmap is shown, not the placeholder.
        waitFor(() -> showsSnapshot(album.findViewById(R.id.img_mm_album_file_thumbnail)));

        album.onClickRecodeFileDetails(0);
        Intent details = shadowOf(album).getNextStartedActivity();
        assertEquals(MMImageDetailsActivity.class.getName(), details.getComponent().getClassName());
        MMImageDetailsActivity detail = Robolectric.buildActivity(MMImageDetailsActivity.class, details).setup().get();
        waitFor(() -> showsSnapshot(detail.findViewById(R.id.img_fragment_item)));

        detail.findViewById(R.id.img_showimgview_bottom_share).performClick();
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps a send intent whose stream is a content URI rather than a file path.
        assertEquals("content", ((android.net.Uri) share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        detail.findViewById(R.id.img_showimgview_bottom_delete).performClick();
        // Deleting asks for confirmation first; idling afterwards runs the delete before the
        // checks.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(detail.isFinishing());
        // Both the record and the file on disk are gone.
        assertTrue(BusinessController.getInstance().getAllRecordFiles().isEmpty());
        assertFalse(picture.exists());
    }

    @Test
    public void searchFindsFilesByName() throws Exception {
        ArrayList<RecodeFile> files = BusinessController.getInstance().getAllRecordFiles();
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MMSearchActivityActivity.class);
        // The search screen works on the records passed in under "recordFiles".
        intent.putExtra("recordFiles", files);
        MMSearchActivityActivity search = Robolectric.buildActivity(MMSearchActivityActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.edt_filemanage_search_input)).setText("gate");
        ExpandableListView list = search.findViewById(R.id.listView);
        waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 1);
        ((EditText) search.findViewById(R.id.edt_filemanage_search_input)).setText("lobby");
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 0);
    }

    @Test
    public void deleteFromSearchIsGoneFromAlbum() throws Exception {
        // A copy of the snapshot on channel ch-2 gives the album two records, so one can be
        // deleted while another stays.
        File lobby = new File(picture.getParent(), "ch-2.png");
        Files.copy(picture.toPath(), lobby.toPath(), StandardCopyOption.REPLACE_EXISTING);
        Client_DVR_TIME time = new Client_DVR_TIME("2024-05-06 08:09:10");
        TDDataSDK.getInstance().addRecordFile("Lobby(08:09:10)", lobby.getPath(), time, time, 1, "ch-2", 1, lobby.getPath());
        MMAlbumActivity album = Robolectric.buildActivity(MMAlbumActivity.class).setup().get();
        waitFor(() -> MMAlbumActivity.list != null && MMAlbumActivity.list.size() == 2);
        // toSearch is kept so the search's result can later be delivered to the album against it.
        album.findViewById(R.id.tv_filemanage_search).performClick();
        Intent toSearch = shadowOf(album).getNextStartedActivity();
        MMSearchActivityActivity search = Robolectric.buildActivity(MMSearchActivityActivity.class, toSearch).setup().get();
        EditText input = search.findViewById(R.id.edt_filemanage_search_input);

        input.setText("gate");
        Intent toDetails = openFirstFound(search);
        MMImageDetailsActivity detail = Robolectric.buildActivity(MMImageDetailsActivity.class, toDetails).setup().get();
        detail.findViewById(R.id.img_showimgview_bottom_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        // Hands the details' result to the search, as the system would on return.
        returnResult(search, toDetails, detail);

        // clearing the keyword reloads the files the next search works on
        input.setText("");
        // Waits until the latest dialog is no longer showing before searching again.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        input.setText("gate");
        // The reloaded files no longer hold the deleted gate picture, so the search finds nothing.
        assertTrue(MMSearchActivityActivity.mSearchedList.isEmpty());

        // only viewing another file keeps the refresh owed to the album
        input.setText("lobby");
        toDetails = openFirstFound(search);
        detail = Robolectric.buildActivity(MMImageDetailsActivity.class, toDetails).setup().get();
        // Going back without a change, then finishing the search, must not lose the refresh the
        // earlier delete owes the album.
        detail.findViewById(R.id.rl_showimgview_titlemenu_back).performClick();
        returnResult(search, toDetails, detail);
        search.onFinish(null);
        returnResult(album, toSearch, search);
        // The album ends up holding only the lobby picture.
        waitFor(() -> photoCount(album) == 1);
    }

    /** A file whose name carries no time in brackets opens in its details under its whole name. */
    @Test
    public void detailsShowANameWithoutTime() throws Exception {
        Client_DVR_TIME time = new Client_DVR_TIME("2024-05-06 09:10:11");
        // A caption with no bracketed time, saved on the seeded picture's path.
        TDDataSDK.getInstance().addRecordFile("Yard", picture.getPath(), time, time, 1, "ch-9", 1, picture.getPath());
        MMAlbumActivity album = Robolectric.buildActivity(MMAlbumActivity.class).setup().get();
        waitFor(() -> MMAlbumActivity.list != null && MMAlbumActivity.list.size() == 2);
        // The album list order is not relied on; the index is picked by name.
        int yard = "Yard".equals(MMAlbumActivity.list.get(0).getStrFileName()) ? 0 : 1;
        album.onClickRecodeFileDetails(yard);
        MMImageDetailsActivity detail = Robolectric.buildActivity(MMImageDetailsActivity.class,
                shadowOf(album).getNextStartedActivity()).setup().get();
        assertEquals("Yard", ((TextView) detail.findViewById(R.id.filemanage_localplay_name)).getText().toString());
    }

    /** After the phone is turned, a tap on the picture still shows or hides the bars. */
    @Test
    public void detailsAnswerTapsAfterATurn() throws Exception {
        MMAlbumActivity album = Robolectric.buildActivity(MMAlbumActivity.class).setup().get();
        waitFor(() -> MMAlbumActivity.list.size() == 1);
        album.onClickRecodeFileDetails(0);
        ActivityController<MMImageDetailsActivity> details =
                Robolectric.buildActivity(MMImageDetailsActivity.class, shadowOf(album).getNextStartedActivity()).setup();
        // Recreating the details activity works as a turn of the phone; idling lets the new
        // instance finish its setup.
        details.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        View bars = details.get().findViewById(R.id.linearlayout_showimgview_titlemenu);
        int before = bars.getVisibility();
        PhotoView photo = details.get().findViewById(R.id.img_fragment_item);
        // Calls the tap listener directly at the picture's centre; the bars' visibility must flip.
        photo.getOnPhotoTapListener().onPhotoTap(photo, 0.5f, 0.5f);
        assertTrue(before != bars.getVisibility());
    }

    /** The advanced search keeps the files of the devices picked on its page. */
    @Test
    public void advancedSearchKeepsThePickedDevicesFiles() throws Exception {
        // Registers "Gate NVR" with channel ch-1, so the picked caption maps to the seeded
        // snapshot's channel.
        Host host = new Host();
        host.setStrId("host-1");
        host.setStrCaption("Gate NVR");
        host.setStrProductId("host-1");
        TDDataSDKManager.getInstance().addLocalP2pDevice(host);
        Channel channel = new Channel();
        channel.setStrId("ch-1");
        channel.setStrCaption("Main gate");
        TDDataSDKManager.getInstance().addChannels("host-1", new Channel[]{channel});
        // A static page position the search reads, set here to page 0.
        MMAlbumActivity.selectPagePosition = 0;
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MMSearchActivityActivity.class);
        intent.putExtra("recordFiles", BusinessController.getInstance().getAllRecordFiles());
        MMSearchActivityActivity search = Robolectric.buildActivity(MMSearchActivityActivity.class, intent).setup().get();
        search.findViewById(R.id.rl_filemanage_up_seach).performClick();
        // The advanced page's answer: a day range and the picked host captions, delivered with
        // result code 2 against the intent it was started with.
        Intent picked = new Intent().putExtra("startTime", "2024-05-06 00:00:00").putExtra("endTime", "2024-05-06 23:59:59")
                .putExtra("hostInfo", new String[]{"Gate NVR"});
        shadowOf(search).receiveResult(shadowOf(search).getNextStartedActivity(), 2, picked);
        // Only the ch-1 snapshot of May 6 is kept.
        waitFor(() -> MMSearchActivityActivity.mSearchedList.size() == 1);
    }

    /** Each capture of a batch taken from a recording is kept as its own file and record. */
    @Test
    public void batchCapturesKeepEachPicture() throws Exception {
        // A recording file in the record folder whose name carries the host, channel and start
        // time.
        File recording = new File(AppMacro.RECORDFILE_PATH, "host-1-ch-1-20240506070809.sdv");
        recording.getParentFile().mkdirs();
        Files.write(recording.toPath(), "{\"start\":0,\"end\":60000}".getBytes());
        Client_DVR_TIME start = new Client_DVR_TIME("2024-05-06 07:08:09");
        Client_DVR_TIME end = new Client_DVR_TIME("2024-05-06 07:09:09");
        // Saved as a video (type 0) running one minute, with the seeded picture as thumbnail.
        TDDataSDK.getInstance().addRecordFile("Main gate(07:08:09)", recording.getPath(), start, end, 1, "ch-1", 0, picture.getPath());
        RecodeFile record = null;
        // Finds the record whose save path is the recording; it stays null if none matches.
        for (RecodeFile file : BusinessController.getInstance().getAllRecordFiles()) {
            record = recording.getPath().equals(file.getStrSavePath()) ? file : record;
        }
        SystemConfig config = TDEasySDKServiceProvider.getSystemConfig();
        // One capture click should take three pictures.
        config.setScreenshots_number(3);
        TDEasySDKServiceProvider.setSystemConfig(config);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MfrmLocalPlayController.class);
        MfrmLocalPlayController play = Robolectric.buildActivity(MfrmLocalPlayController.class,
                intent.putExtra("bundleRecord", record)).setup().get();
        MfrmLocalPlayView view = play.findViewById(R.id.filemanage_localplay_view);
        // Capturing needs the player to be playing.
        waitFor(view::isPlayState);
        play.onClickCatchPicture();
        // Counting distinct paths shows that no capture overwrote another.
        java.util.Set<String> pictures = new java.util.HashSet<>();
        for (RecodeFile file : BusinessController.getInstance().getAllRecordFiles()) {
            assertTrue(new File(file.getStrSavePath()).exists());
            pictures.add(file.getStrSavePath());
        }
        // the seeded snapshot, the recording and three captures
        assertEquals(5, pictures.size());
        // The record count matching the distinct paths shows that each capture got its own record.
        assertEquals(5, BusinessController.getInstance().getAllRecordFiles().size());
    }

    /**
     * Requires exactly one match, opens it and returns the intent the search started.
     */
    private static Intent openFirstFound(MMSearchActivityActivity search) {
        assertEquals(1, MMSearchActivityActivity.mSearchedList.size());
        search.onClickRecodeFileDetails(0);
        return shadowOf(search).getNextStartedActivity();
    }

    /**
     * The activities here are built separately, so the called one's result code and intent are
     * passed to the caller by hand.
     */
    private static void returnResult(Activity caller, Intent request, Activity called) {
        shadowOf(caller).receiveResult(request, shadowOf(called).getResultCode(), shadowOf(called).getResultIntent());
    }

    /** A video paused in the MP4 player plays on when resumed. */
    @Test
    public void pausedVideoResumes() {
        // A bare container; the player adds its VideoView as the first child.
        android.widget.FrameLayout frame = new android.widget.FrameLayout(org.robolectric.RuntimeEnvironment.getApplication());
        com.mobile.opensdk.business.TDBaseLocalPlayerInfo player =
                com.mobile.opensdk.business.TDPlayerManage.getInstance().createLocalPlayer(1, frame);
        String clip = new File(picture.getParent(), "clip.mp4").getPath();
        player.startLocalPlay(clip, true);
        // a second start plays the view the first one made, as the play button does
        player.startLocalPlay(clip, false);
        android.widget.VideoView video = (android.widget.VideoView) frame.getChildAt(0);
        player.sdkPlayPause();
        // Pausing stops the view, and resuming must set it playing again.
        assertFalse(video.isPlaying());
        player.resumeLocalPlay();
        assertTrue(video.isPlaying());
    }
}
