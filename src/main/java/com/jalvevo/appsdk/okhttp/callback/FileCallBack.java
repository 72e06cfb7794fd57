/*
 * Downloads to disk inside parseNetworkResponse, which OkHttpUtils runs on the worker thread. The
 * main-thread onResponse therefore receives a finished File.
 */
package com.jalvevo.appsdk.okhttp.callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

/**
 * Writes the response body to destFileDir/destFileName and passes that file to the callback.
 */
public abstract class FileCallBack extends Callback<File> {
    private String destFileDir;
    private String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response, int id) throws IOException {
        File dir = new File(destFileDir);
        if (!dir.exists()) {
            // If the directory cannot be created, the FileOutputStream below throws
            // FileNotFoundException, which reaches onError.
            dir.mkdirs();
        }
        File file = new File(dir, destFileName);
        InputStream in = response.body().byteStream();
        // An existing file with this name is truncated and overwritten, not appended to.
        FileOutputStream out = new FileOutputStream(file);
        try {
            // Copies in chunks of up to 4096 bytes until read returns -1. For example, a
            // 10000-byte body needs at least three writes: 4096, 4096 and 1808 bytes.
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            out.flush();
        } finally {
            // Both streams are closed even when a read or write throws, and the exception still
            // propagates to onError.
            out.close();
            in.close();
        }
        return file;
    }
}
