/*
 * Checks the record-file store behind the album's advanced search. Each case first gives the data
 * SDK a fresh database in a temporary folder, registers two hosts with one channel each, and saves
 * four files: three on May 1 and one on May 2, one of them on a channel no host owns. The tests
 * query getSeniorSearch with a time range and a list of host captions, then check the names, order
 * and fields that come back. The last case deletes records by id and by path and checks that each
 * file leaves the disk as well.
 */
package com.mobile.tddatasdk.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.mobile.common.po.Client_DVR_TIME;
import com.mobile.common.vo.RecodeFile;
import com.mobile.datasdk.business.TDDataSDKManager;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The album's advanced search over the pictures and videos the app saved: by time and by host,
 * and the deletes that follow it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TDDataSDKRecordFileSearchTest {
    /**
     * Passed where the search takes host captions; with it the results include the "ch-unknown"
     * file that no host owns, so it selects every file in the range whatever its host.
     */
    private static final String[] ALL_HOSTS = {"_"};
    /**
     * Bounds one whole day up to its last second, so the file saved at 09:00 on May 2 falls
     * outside.
     */
    private static final String DAY_START = "2024-05-01 00:00:00";
    private static final String DAY_END = "2024-05-01 23:59:59";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private TDDataSDK sdk;
    private File gatePicture;
    private File yardVideo;

    @Before
    public void saveFiles() throws Exception {
        sdk = TDDataSDK.getInstance();
        // The database sits in a new subfolder of the per-case temporary folder, so every case
        // starts from an empty store.
        sdk.initDataSDk(folder.newFolder().getAbsolutePath() + "/easycloud.db", folder.getRoot().getAbsolutePath());
        // Hosts and channels must exist before saving, because the host search maps a caption to
        // that host's channel ids.
        addHost("host-gate", "Gate", "ch-gate");
        addHost("host-yard", "Yard", "ch-yard");

        gatePicture = folder.newFile("gate.jpg");
        yardVideo = folder.newFile("yard.sdv");
        File yardThumbnail = folder.newFile("yard.jpg");
        File laterPicture = folder.newFile("gate2.jpg");
        File otherPicture = folder.newFile("other.jpg");
        // Each save must return 0; a picture (type 1) uses its own path as thumbnail and has equal
        // start and end times.
        assertEquals(0, sdk.addRecordFile("Gate-Cam(10:00:00)", gatePicture.getPath(), time(1, 10, 0),
                time(1, 10, 0), 100, "ch-gate", 1, gatePicture.getPath()));
        // The video (type 0) spans 12:00 to 12:05 and has a separate jpg thumbnail.
        assertEquals(0, sdk.addRecordFile("Yard-Cam(12:00:00)", yardVideo.getPath(), time(1, 12, 0),
                time(1, 12, 5), 5000, "ch-yard", 0, yardThumbnail.getPath()));
        assertEquals(0, sdk.addRecordFile("Gate-Cam(09:00:00)", laterPicture.getPath(), time(2, 9, 0),
                time(2, 9, 0), 100, "ch-gate", 1, laterPicture.getPath()));
        // "ch-unknown" belongs to no added host, so this file appears only in all-host searches.
        assertEquals(0, sdk.addRecordFile("Other(11:00:00)", otherPicture.getPath(), time(1, 11, 0),
                time(1, 11, 0), 100, "ch-unknown", 1, otherPicture.getPath()));
    }

    /**
     * The host id doubles as its product id; only the device add is checked, not the channel add.
     */
    private static void addHost(String id, String caption, String channelId) {
        Host host = new Host();
        host.setStrId(id);
        host.setStrCaption(caption);
        host.setStrProductId(id);
        assertEquals(0, TDDataSDKManager.getInstance().addLocalP2pDevice(host));
        Channel channel = new Channel();
        channel.setStrId(channelId);
        channel.setStrCaption("Cam");
        TDDataSDKManager.getInstance().addChannels(id, new Channel[]{channel});
    }

    /**
     * Sets only year to minute, always in May 2024; the other fields keep their defaults, which
     * the asserted "12:00:00" shows come out as zero seconds.
     */
    private static Client_DVR_TIME time(int day, int hour, int minute) {
        Client_DVR_TIME time = new Client_DVR_TIME();
        time.year = 2024;
        time.month = 5;
        time.day = day;
        time.hour = hour;
        time.minute = minute;
        return time;
    }

    /**
     * Keeps result order, so comparing against a list checks the order too.
     */
    private static List<String> names(List<RecodeFile> files) {
        List<String> names = new ArrayList<>();
        for (RecodeFile file : files) {
            names.add(file.getStrFileName());
        }
        return names;
    }

    @Test
    public void searchByTimeListsTheDayNewestFirst() {
        List<RecodeFile> day = sdk.getSeniorSearch(DAY_START, DAY_END, ALL_HOSTS);

        // Newest first: 12:00, then 11:00, then 10:00; the May 2 picture is outside the day.
        assertEquals(List.of("Yard-Cam(12:00:00)", "Other(11:00:00)", "Gate-Cam(10:00:00)"), names(day));
        RecodeFile video = day.get(0);
        assertEquals(0, video.getiFileType());
        assertEquals(yardVideo.getPath(), video.getStrSavePath());
        assertEquals("ch-yard", video.getStrChannelId());
        // Date and times come back as separate strings, e.g. end minute 5 becomes "12:05:00".
        assertEquals("2024-05-01", video.getStrStartDate());
        assertEquals("12:00:00", video.getStrStartTime());
        assertEquals("12:05:00", video.getStrEndTime());
        assertEquals(5000, video.getiFileSize());
        // Widening the end to May 2 adds the later picture, making 4; May 3 holds nothing.
        assertEquals(4, sdk.getSeniorSearch(DAY_START, "2024-05-02 23:59:59", ALL_HOSTS).size());
        assertEquals(0, sdk.getSeniorSearch("2024-05-03 00:00:00", "2024-05-03 23:59:59", ALL_HOSTS).size());
    }

    @Test
    public void searchByHostKeepsOnlyTheChannelsOfTheChosenHosts() {
        // Only ch-gate belongs to the "Gate" host; the file on "ch-unknown" matches no chosen host
        // and drops out.
        assertEquals(List.of("Gate-Cam(10:00:00)"), names(sdk.getSeniorSearch(DAY_START, DAY_END, new String[]{"Gate"})));
        assertEquals(List.of("Yard-Cam(12:00:00)", "Gate-Cam(10:00:00)"),
                names(sdk.getSeniorSearch(DAY_START, DAY_END, new String[]{"Gate", "Yard"})));
        // Across two days the order stays newest first: May 2 09:00 before May 1 10:00.
        assertEquals(List.of("Gate-Cam(09:00:00)", "Gate-Cam(10:00:00)"),
                names(sdk.getSeniorSearch(DAY_START, "2024-05-02 23:59:59", new String[]{"Gate"})));
    }

    @Test
    public void deletedFilesLeaveTheStoreAndTheDisk() {
        RecodeFile video = sdk.getSeniorSearch(DAY_START, DAY_END, new String[]{"Yard"}).get(0);

        // The id is kept as a string and parsed; a successful delete returns 0 and removes the
        // saved file.
        assertEquals(0, sdk.deleteRecordFile(Integer.parseInt(video.getStrId())));
        assertFalse(yardVideo.exists());
        // Deleting the same id again finds no record and returns non-zero.
        assertTrue(sdk.deleteRecordFile(Integer.parseInt(video.getStrId())) != 0);

        // Deleting by path removes the gate picture, so only the file on the unowned channel is
        // left that day.
        assertEquals(0, sdk.deleteRecordFileByPath(gatePicture.getPath()));
        assertFalse(gatePicture.exists());
        assertEquals(List.of("Other(11:00:00)"), names(sdk.getSeniorSearch(DAY_START, DAY_END, ALL_HOSTS)));
    }
}
