/*
 * Shares pictures directly, and shares recordings after converting them to MP4 with an FFmpeg
 * command. sdvToMp4 reads a format code from the file header, builds the command and passes it to
 * toExec. The completion callback switches to the UI thread, hides the progress dialog, and then
 * either shares the output or shows a failure toast. The output path is kept in fileName between
 * these steps, and one TDShareManager is created lazily and reused for every share.
 */
package com.mobile.widget.easy7.album.img.presenter;

import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.mobile.widget.easy7.R;
import com.mobile.widget.easy7.album.common.AppMacro;
import com.mobile.widget.easy7.album.ffmpeg.FFmpegAPI;
import com.mobile.widget.easy7.album.img.contract.MMImageDetailsContract;
import com.mobile.widget.easy7.album.img.model.MMImageDetailsActivityModel;
import com.mobile.widget.easy7.device.device.MDlgShareToOtherApplicationView;
import com.mobile.widget.easy7.common.util.FileUtils;
import com.mobile.support.common.util.T;
import com.mobile.widget.easy7.common.util.TDShareManager;

import java.io.File;
import java.io.FileInputStream;

public class MMImageDetailsPresenter implements MMImageDetailsContract.MMImageDetailsActivityPresenter {
    private MDlgShareToOtherApplicationView dlgShareToOtherApplicationView;

    private MMImageDetailsContract.MMImageDetailsView mView;
    private MMImageDetailsContract.MMImageDetailsActivityModel model;
    /**
     * True from the start of sdvToMp4 until the FFmpeg callback runs.
     */
    private boolean isShare;
    private TDShareManager tdShareManager;
    /**
     * Output path of the latest conversion; shareMp4 reads it, so sdvToMp4 must set it first.
     */
    private String fileName;

    private static final String VIDEO_H264 = "1500";
    private static final String VIDEO_H265 = "1700";

    public MMImageDetailsPresenter(MMImageDetailsContract.MMImageDetailsView view) {
        this.mView = view;
        model = new MMImageDetailsActivityModel();
    }

    public void onDetach() {
        if (dlgShareToOtherApplicationView != null)
            dlgShareToOtherApplicationView.dismiss();
    }

    @Override
    public boolean isViewAttach() {
        return mView != null;
    }

    /**
     * Returns the four hex digits for bytes 6 and 7 of the file; for example, bytes 0x17 0x00 give
     * "1700", which matches VIDEO_H265. A missing file or any read error falls back to VIDEO_H264.
     * The buffer is always 88 bytes, so the hex string always has 176 characters and the substring
     * stays in range.
     */
    @Override
    public String getVideoFormatType(String filePath) {
        try {
            File file = new File(filePath);

            if (!file.exists()) {
                return VIDEO_H264;
            }

            FileInputStream fin = new FileInputStream(file);
            byte[] bData = new byte[88];
            fin.read(bData);
            String sText = bytesToHexString(bData);

            fin.close();
            return sText.substring(12, 16);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return VIDEO_H264;
    }

    /**
     * Splits the command on single spaces into ffmpeg arguments, so file paths must contain no
     * spaces. The result is handled on the UI thread because that code dismisses a dialog and
     * shows a toast; 0 counts as success and leads to sharing fileName.
     */
    private void toExec(String cmd) {
        String[] commands = cmd.split(" ");
        FFmpegAPI.exec(commands, new FFmpegAPI.OnExecListener() {
            public void onExecuted(final int ret) {
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.hiddenProgressDialog();
                        isShare = false;
                        if (ret == 0) {
                            shareMp4();
                        } else {
                            T.showShort(mView.getActivity(), R.string.share_failed);
                        }
                    }
                });
            }
        });

    }

    /**
     * The output name includes the current time in milliseconds, so each call writes a new file.
     * When the format code equals VIDEO_H265, the video is re-encoded to mpeg4; otherwise the
     * stream is copied. In both cases audio is set to 32 kbit/s at 8000 Hz.
     */
    public void sdvToMp4(String filePath) {
        if (FileUtils.isFileExists(AppMacro.RECORDFILE_PATH + "td_out.mp4")) {
            FileUtils.deleteFiles(AppMacro.RECORDFILE_PATH + "td_out.mp4");
        }

        isShare = true;

        String videoFormat = getVideoFormatType(filePath);
        fileName = AppMacro.RECORDFILE_PATH + "td_out" + System.currentTimeMillis() + ".mp4";
        String cmd;

        if (videoFormat.equals(VIDEO_H265)) {
            cmd = "ffmpeg -i " + filePath + " -strict -2 -b:a 32k -ar 8000 -vcodec mpeg4 -b:v 400k -s 704x576 " + fileName;
        } else {
            cmd = "ffmpeg -i " + filePath + " -strict -2 -b:a 32k -ar 8000 -vcodec copy -b:v 400k -s 704x576 " + fileName;
        }
        toExec(cmd);
    }


    @Override
    public int deleteRecordFile(int position) {
        return TDDataSDK.getInstance().deleteRecordFile(position);
    }

    @Override
    public int deleteRecordFileByPath(String filePath) {
        return TDDataSDK.getInstance().deleteRecordFileByPath(filePath);
    }

    /**
     * Masks each byte with 0xFF so negative bytes print as two digits (for example, -6 gives
     * "fa"), and pads single digits (for example, 10 gives "0a"). Null or empty input returns
     * null.
     */
    public static String bytesToHexString(byte[] bArray) {
        StringBuilder sb = new StringBuilder("");
        if (bArray == null || bArray.length <= 0) {
            return null;
        }
        for (int i = 0; i < bArray.length; i++) {
            String sTmp = Integer.toHexString(0xFF & bArray[i]);
            if (sTmp.length() < 2) {
                sb.append(0);
            }
            sb.append(sTmp);
        }
        return sb.toString();
    }

    /**
     * Opens the system share sheet for the converted file with a video MIME type.
     */
    private void shareMp4() {
        if (tdShareManager == null) {
            tdShareManager = new TDShareManager(mView.getActivity());
        }
        tdShareManager.showSystemShareBord(fileName, "video/*");
    }

    public void shareImage(String picPath) {
        if (tdShareManager == null) {
            tdShareManager = new TDShareManager(mView.getActivity());
        }
        tdShareManager.showSystemShareBord(picPath, "image/*");

    }

}
