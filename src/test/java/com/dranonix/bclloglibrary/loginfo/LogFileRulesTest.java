/*
 * Checks two things. First, that getWriteFilePath picks today's file, or the next numbered file,
 * from the file's current size plus the length about to be written. Second, that action logging
 * appends to today's file without removing an older file while the folder has room. The manager
 * and the action are singletons. The strategy object set on the manager is later changed in place,
 * and the manager picks up the change.
 */
package com.dranonix.bclloglibrary.loginfo;

import android.app.Application;

import com.dranonix.bclloglibrary.action.BCLLogAction;
import com.dranonix.bclloglibrary.core.BCLLogStrategy;
import com.dranonix.bclloglibrary.util.BCLLogDateUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;

import static com.mobile.widget.easy7.Easy7TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Which file a log line goes to: one file a day, or numbered files once the size limit is reached;
 * older files stay while the folder is under its size limit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogFileRulesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void sizeSplitMovesToTheNextNumberedFile() throws Exception {
        // getInstance(null) returns the shared manager, and setStrategy below changes it for any
        // later test.
        BCLLogInfoManager manager = BCLLogInfoManager.getInstance(null);
        BCLLogStrategy strategy = new BCLLogStrategy();
        String dir = folder.getRoot().getPath();
        strategy.setLogFileDir(dir);
        strategy.setLogFileMaxLength(100);
        manager.setStrategy(strategy);
        String today = BCLLogDateUtil.getDateOfTodayString();

        // In an empty folder, 40 bytes fit under the 100-byte limit, so the day's plain file is
        // chosen.
        assertEquals(dir + File.separator + today + ".txt", manager.getWriteFilePath(dir, 40));
        write(new File(dir, today + ".txt"), 80);
        // 80 already written plus 20 makes exactly 100, which still fits.
        assertEquals(dir + File.separator + today + ".txt", manager.getWriteFilePath(dir, 20));
        // 80 plus 21 makes 101, which is over the limit, so the first numbered file is chosen.
        assertEquals(dir + File.separator + today + "_1.txt", manager.getWriteFilePath(dir, 21));
        write(new File(dir, today + "_1.txt"), 100);
        // _1 already holds 100, so even 1 more byte moves on to _2.
        assertEquals(dir + File.separator + today + "_2.txt", manager.getWriteFilePath(dir, 1));

        // The strategy is changed after setStrategy, and the next assertion shows the manager
        // reads the same object.
        strategy.setLogFileSplitType(BCLLogStrategy.LogFileSplitType.DAY);
        // With daily splitting, 1000 bytes over a 100-byte limit still go to today's file.
        assertEquals(dir + File.separator + today + ".txt", manager.getWriteFilePath(dir, 1000));
    }

    @Test
    public void actionLogKeepsOlderFilesWhileTheFolderIsUnderItsLimit() throws Exception {
        String dir = folder.getRoot().getPath();
        // sparse files: the folder holds 440 MB of its 500 MB limit, today's file 90 MB of its 100 MB
        File older = new File(dir, "older.txt");
        File current = new File(dir, BCLLogDateUtil.getDateOfTodayString() + ".txt");
        // setLength makes a sparse file, so hundreds of megabytes are claimed without writing
        // them.
        resize(older, 350L * 1024 * 1024);
        // Backdated by a minute so that it is the older of the two files.
        older.setLastModified(System.currentTimeMillis() - 60000);
        resize(current, 90L * 1024 * 1024);
        BCLLogAction action = BCLLogAction.getInstance();
        action.init(RuntimeEnvironment.getApplication());
        action.setActionLogFilePath(dir);
        action.startActionLog();
        action.setActionLog("a line\n");
        // "a line\n" is 7 bytes, so the exact length proves the line was appended to today's file
        // and not to a new one. waitFor polls so the check does not depend on when the write
        // lands.
        waitFor(() -> current.length() == 90L * 1024 * 1024 + 7);
        action.stop();
        // Checked after stop, so no further write can still be running.
        assertTrue(older.exists());
    }

    private static void resize(File file, long length) throws Exception {
        RandomAccessFile raf = new RandomAccessFile(file, "rw");
        raf.setLength(length);
        raf.close();
    }

    private static void write(File file, int length) throws Exception {
        FileOutputStream fos = new FileOutputStream(file);
        // Writes length zero bytes, so the file size equals the given length.
        fos.write(new byte[length]);
        fos.close();
    }
}
