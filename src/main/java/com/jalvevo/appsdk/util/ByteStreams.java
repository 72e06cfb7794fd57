/*
 * Reads an InputStream to its end into memory. toByteArray collects everything copy writes into a
 * ByteArrayOutputStream and returns those bytes. Both methods log any failure and rethrow it
 * unchanged, and neither closes the streams it is given.
 */
package com.jalvevo.appsdk.util;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ByteStreams {

    public static byte[] toByteArray(InputStream inputStream) throws IOException
    {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            ByteStreams.copy(inputStream, outputStream);
        } catch (Exception e) {
            Log.d("WmDexLoader--", "bute--" + e.toString());
            throw e;
        }
        return outputStream.toByteArray();
    }


    public static long copy(InputStream from, OutputStream to) throws IOException
    {

        long total = 0L;
        try {
            // Reads in 4096-byte chunks until read returns -1, and total counts only the bytes
            // actually written. For example, a 10000-byte stream is copied as 4096 + 4096 + 1808.
            byte[] buffer = new byte[4096];
            while (true)
            {
                int read = from.read(buffer);
                if (read == -1)
                    break;
                to.write(buffer, 0, read);
                total += read;
            }
        } catch (Exception e) {
            Log.d("WmDexLoader--", "copy--" + e.toString());
            throw e;

        }
        return total;
    }
}
