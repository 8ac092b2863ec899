/*
 * Pins the date helpers of CommonUtil and DateUtils, the range check of AlarmTimeWidows, the file
 * helpers of FileUtils and the AreaUtils preference calls. File tests write under a
 * TemporaryFolder that JUnit removes after each test, so saved files do not carry over. The UTC
 * test changes the JVM default time zone and puts it back in finally, so later tests see the
 * original zone even when an assert fails.
 */
package com.mobile.support.common.util;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.mobile.support.common.alarm.popWindow.AlarmTimeWidows;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Calendar;
import java.util.TimeZone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The date formats the queries send, the time-range rule of the filter popups, and the file size
 * and save rules snapshots and face pictures rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimeAndSizeRulesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void timesFormatAndParseInTheQueryFormat() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.set leaves the current milliseconds untouched, so the parsed value is compared
        // with the original in whole seconds.
        calendar.set(2024, Calendar.MARCH, 5, 7, 8, 9);
        assertEquals("2024-03-05 07:08:09", CommonUtil.CalendarToStringEx(calendar));
        assertEquals("2024-03-05 07:08", CommonUtil.timeToString(calendar.getTimeInMillis(), "yyyy-MM-dd HH:mm"));
        assertEquals("2024-03-05", DateUtils.format(calendar.getTime(), "yyyy-MM-dd"));
        Calendar parsed = CommonUtil.calendarFromString("2024-03-05 07:08:09");
        assertEquals(calendar.getTimeInMillis() / 1000, parsed.getTimeInMillis() / 1000);
        // A month of 13 and a different layout both give null, not a rolled-over date or an
        // exception.
        assertNull(CommonUtil.calendarFromString("2024-13-05 07:08:09"));
        assertNull(CommonUtil.calendarFromString("05.03.2024"));
    }

    @Test
    public void gpsTimeIsUtcWhenAsked() {
        TimeZone saved = TimeZone.getDefault();
        // With a fixed +08:00 default, UTC midnight renders locally as 080000; passing true
        // formats in UTC and gives 000000.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        try {
            long midnightUtc = 1709596800000L; // 2024-03-05 00:00:00 UTC
            assertEquals("000000", CommonUtil.stringFromData(midnightUtc, "HHmmss", true));
            assertEquals("080000", CommonUtil.stringFromData(midnightUtc, "HHmmss", false));
        } finally {
            TimeZone.setDefault(saved);
        }
        assertEquals(32, CommonUtil.getUUID().length());
    }

    @Test
    public void rangeIsValidWhenStartIsNotAfterEnd() {
        // Equal start and end count as valid, the order holds across midnight, and a null start is
        // just invalid.
        assertTrue(AlarmTimeWidows.isValidRange("2024-03-05 10:00", "2024-03-05 10:00"));
        assertTrue(AlarmTimeWidows.isValidRange("2024-03-04 23:59", "2024-03-05 00:00"));
        assertFalse(AlarmTimeWidows.isValidRange("2024-03-05 10:01", "2024-03-05 10:00"));
        assertFalse(AlarmTimeWidows.isValidRange(null, "2024-03-05 10:00"));
    }

    @Test
    public void filesAreSavedReadSizedAndDeleted() throws Exception {
        // saveFile has to create the missing Face/sub directories; one byte is set so the
        // read-back compare sees content that is not all zeros.
        File dir = new File(folder.getRoot(), "Face/sub");
        byte[] data = new byte[2048];
        data[7] = 42;
        assertTrue(FileUtils.saveFile(data, dir.getPath(), "face.jpg"));
        String path = new File(dir, "face.jpg").getPath();
        assertTrue(FileUtils.isFileExists(path));
        assertEquals(2048, FileUtils.getFileSize(path));
        assertArrayEquals(data, FileUtils.readFile(new File(path)));
        // A missing file sizes as 0, and null data is refused with false.
        assertEquals(0, FileUtils.getFileSize(path + ".missing"));
        assertFalse(FileUtils.saveFile(null, dir.getPath(), "x.jpg"));
        // Deleting from Face removes the whole tree, the saved file with it.
        assertTrue(FileUtils.deleteFiles(new File(folder.getRoot(), "Face").getPath()));
        assertFalse(FileUtils.isFileExists(path));
    }

    @Test
    public void areaAndLanguageSettings() {
        Application app = RuntimeEnvironment.getApplication();
        // -1 means no area saved yet; once overseas is set, the name and the language follow from
        // it.
        assertEquals(-1, AreaUtils.getArea(app));
        AreaUtils.setArea(app, AreaUtils.AREA_OVERSEAS);
        assertEquals(AreaUtils.AREA_OVERSEAS, AreaUtils.getArea(app));
        assertEquals("Overseas", AreaUtils.getNameCNByAreaCode(app, AreaUtils.getArea(app)));
        assertEquals("en-US", AreaUtils.getLanguageEnv(app));
    }
}
