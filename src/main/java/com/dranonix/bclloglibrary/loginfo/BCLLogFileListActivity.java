/*
 * Screen opened by long-pressing the floating button. It lists the files that BCLLogInfoManager
 * reports, newest first, with their sizes, and a tap shows the end of the chosen file in a
 * scrollable dialog with selectable text. All views are built in code.
 */
package com.dranonix.bclloglibrary.loginfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 日志文件列表：列出日志目录下的文件，点击查看内容
 */
public class BCLLogFileListActivity extends Activity {

    /**
     * 查看时最多读取的字节数，只读文件末尾这一段
     */
    private static final int MAX_SHOW_BYTES = 256 * 1024;

    /**
     * Kept in the same order as the adapter's names, so a tapped position indexes the matching
     * file.
     */
    private List<File> logFiles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Log files");
        ListView listView = new ListView(this);
        setContentView(listView);
        // Read once in onCreate; files written later appear only when the screen is opened again.
        logFiles = BCLLogInfoManager.getInstance(getApplication()).getLogFiles();
        List<String> names = new ArrayList<>();
        for (File file : logFiles) {
            names.add(file.getName() + "  (" + file.length() + " B)");
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showFile(logFiles.get(position));
            }
        });
    }

    private void showFile(File file) {
        TextView textView = new TextView(this);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextIsSelectable(true);
        textView.setText(readTail(file));
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(textView);
        new AlertDialog.Builder(this)
                .setTitle(file.getName())
                .setView(scrollView)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    static String readTail(File file) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            // Only the last MAX_SHOW_BYTES are shown; a 307200-byte file skips 45056 bytes and
            // reads 262144.
            long skip = Math.max(0, file.length() - MAX_SHOW_BYTES);
            if (skip > 0) {
                fis.skip(skip);
            }
            // A file smaller than the cap is read whole; the cast cannot overflow, because the
            // value is at most 262144.
            byte[] buffer = new byte[(int) Math.min(file.length(), MAX_SHOW_BYTES)];
            int read = 0;
            // read may return fewer bytes than asked for, so it loops until the buffer is full or
            // the stream ends.
            while (read < buffer.length) {
                int count = fis.read(buffer, read, buffer.length - read);
                if (count < 0) {
                    break;
                }
                read += count;
            }
            // Starting at a cut point can split a multi-byte UTF-8 character, which then appears
            // as a replacement character at the start.
            return new String(buffer, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            // The exception text is shown in the dialog in place of the file content.
            return e.toString();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
