/*
 * Stand-in for the app's native FFmpeg binding (libffmpeg through JNI), which is not to be had
 * here. The album calls it with one FFmpeg command line to turn a recording into an .mp4 before
 * sharing it. The stand-in runs no codec: it reads the command's input (-i) and output (the last
 * argument) and writes the input's bytes to the output, on a worker thread, then reports 0, or -1
 * when the command names no readable input or the output cannot be written.
 */
package com.mobile.widget.easy7.album.ffmpeg;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FFmpegAPI {

    /**
     * Told once the command has run: 0 for success.
     */
    public interface OnExecListener {
        void onExecuted(int ret);
    }

    private FFmpegAPI() {
    }

    public static void exec(final String[] commands, final OnExecListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int ret = execute(commands);
                if (listener != null) {
                    listener.onExecuted(ret);
                }
            }
        }, "ffmpeg").start();
    }

    static int execute(String[] commands) {
        if (commands == null || commands.length < 4) {
            return -1;
        }
        String input = null;
        for (int i = 0; i < commands.length - 1; i++) {
            if ("-i".equals(commands[i])) {
                input = commands[i + 1];
            }
        }
        String output = commands[commands.length - 1];
        if (input == null || output.equals(input) || !new File(input).isFile()) {
            return -1;
        }
        try {
            Files.copy(new File(input).toPath(), new File(output).toPath(), StandardCopyOption.REPLACE_EXISTING);
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }
}
