package com.dranonix.bclloglibrary.loginfo;

import android.app.Application;

import com.dranonix.bclloglibrary.core.BCLLogStrategy;
import com.dranonix.bclloglibrary.util.BCLLogDateUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;

/**
 * Which file a log line goes to: one file a day, or numbered files once the size limit is reached.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogFileRulesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void sizeSplitMovesToTheNextNumberedFile() throws Exception {
        BCLLogInfoManager manager = BCLLogInfoManager.getInstance(null);
        BCLLogStrategy strategy = new BCLLogStrategy();
        String dir = folder.getRoot().getPath();
        strategy.setLogFileDir(dir);
        strategy.setLogFileMaxLength(100);
        manager.setStrategy(strategy);
        String today = BCLLogDateUtil.getDateOfTodayString();

        assertEquals(dir + File.separator + today + ".txt", manager.getWriteFilePath(dir, 40));
        write(new File(dir, today + ".txt"), 80);
        assertEquals(dir + File.separator + today + ".txt", manager.getWriteFilePath(dir, 20));
        assertEquals(dir + File.separator + today + "_1.txt", manager.getWriteFilePath(dir, 21));
        write(new File(dir, today + "_1.txt"), 100);
        assertEquals(dir + File.separator + today + "_2.txt", manager.getWriteFilePath(dir, 1));

        strategy.setLogFileSplitType(BCLLogStrategy.LogFileSplitType.DAY);
        assertEquals(dir + File.separator + today + ".txt", manager.getWriteFilePath(dir, 1000));
    }

    private static void write(File file, int length) throws Exception {
        FileOutputStream fos = new FileOutputStream(file);
        fos.write(new byte[length]);
        fos.close();
    }
}
