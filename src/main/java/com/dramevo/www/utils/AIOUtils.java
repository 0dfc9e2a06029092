/*
 * Closes resources while swallowing any Throwable, and copies bytes between streams or files
 * through buffers.
 */
package com.dramevo.www.utils;

import android.database.Cursor;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AIOUtils {
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable e) {
                // ignore.
            }
        }
    }

    public static void closeQuietly(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Throwable e) {
                // ignore
            }
        }
    }

    /**
     * The caller keeps ownership of both streams: neither is closed. Only the output is flushed,
     * so bytes held in a new BufferedOutputStream reach os before return.
     */
    public static void copy(final InputStream is,
                            final OutputStream os) throws IOException {
        final InputStream bis;
        if (is instanceof BufferedInputStream) {
            bis = is;
        } else {
            bis = new BufferedInputStream(is);
        }
        final OutputStream bos;
        if (os instanceof BufferedOutputStream) {
            bos = os;
        } else {
            bos = new BufferedOutputStream(os);
        }
        // Copies in 1024-byte chunks until read returns -1, writing only the count each read
        // returned; e.g. reads of 1024, 1024 and 452 give three writes totalling 2500 bytes.
        final byte[] buffer = new byte[1024];
        int read;
        while ((read = bis.read(buffer)) != -1) {
            bos.write(buffer, 0, read);
        }
        bos.flush();
    }

    public static void copy(final File from, final File to) throws IOException {
        FileInputStream in = new FileInputStream(from);
        // FileOutputStream creates or truncates the target. Both streams are closed in finally,
        // after copy has flushed the output, and close errors are ignored.
        FileOutputStream out = new FileOutputStream(to);
        try {
            copy(in, out);
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }
}
