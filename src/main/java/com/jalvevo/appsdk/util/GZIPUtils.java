/*
 * Compresses a string's UTF-8 bytes with GZIP into a byte array for a request body; an IOException
 * is rethrown as an IllegalStateException.
 */
package com.jalvevo.appsdk.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/**
 * 请求体GZIP压缩
 */
public class GZIPUtils {

    public static byte[] compress(String str) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(str.getBytes("UTF-8"));
            // Closing the stream writes the GZIP trailer, so reading the buffer before this would
            // give a truncated archive.
            gzip.close();
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
