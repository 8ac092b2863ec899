/*
 * Streams an OkHttp response body into a caller-chosen file and returns that file, or null when
 * the destination is null, a directory, or cannot be created.
 */
package com.dranonix.network.parser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

/**
 * <pre>
 *  @desc: 解析文件
 * </pre>
 */

public class FileParser extends BaseParser<File> {
    protected File destFile;

    public FileParser(File destFile) {
        this.destFile = destFile;
    }

    @Override
    protected File parse(Response response) throws Exception {
        if (destFile == null || destFile.isDirectory()) return null;
        FileOutputStream fos = null;
        InputStream is = null;
        byte[] buffer = new byte[2048];
        int len;
        try {
            is = response.body().byteStream();
            // An existing file is overwritten from the start, because FileOutputStream opens it
            // without append.
            if (destFile.exists() || destFile.createNewFile()) {
                fos = new FileOutputStream(destFile);
            } else {
                return null;
            }
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.flush();
            return destFile;
        } finally {
            // Both streams are closed here even when reading or writing throws; close failures are
            // ignored so the original exception still reaches the caller.
            try {
                if (is != null) is.close();
            } catch (IOException e) {
            }
            try {
                if (fos != null) fos.close();
            } catch (IOException e1) {
            }
        }
    }
}
