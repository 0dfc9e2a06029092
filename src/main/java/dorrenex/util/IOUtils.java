/*
 * Helpers for closing resources while ignoring errors, and for copying bytes between streams or
 * files; the file copy opens both files, runs the stream copy, then closes both quietly even if
 * copying throws.
 */
package dorrenex.util;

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

/**
 * 
 * Description: IO相关工具
 */
public class IOUtils {

    /**
     * 关闭流或资源
     * 
     * @param closeable
     */
    public static void closeQuietly(Closeable closeable) {
        // Null is skipped and any Throwable from close is swallowed, so this can run in finally
        // blocks without replacing the exception already in flight.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable e) {
                // do nothing
            }
        }
    }


    public static void closeQuietly(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Throwable t) {
                // do nothing
            }
        }
    }


	/**
	 * 执行流拷贝
	 * 
	 * @param is
	 * @param out
	 * @throws IOException
	 */
	public static void copy(InputStream is, OutputStream out) throws IOException {
		// Unbuffered streams are wrapped and already-buffered ones are used as they are; neither
		// stream is closed here, so the caller keeps ownership.
		if (!(is instanceof BufferedInputStream)) {
			is = new BufferedInputStream(is);
		}
		if (!(out instanceof BufferedOutputStream)) {
			out = new BufferedOutputStream(out);
		}
		int count;
		byte[] data = new byte[8192];
		// Loops until read returns -1, so an empty input writes nothing but still reaches the
		// flush below.
		while ((count = is.read(data)) != -1) {
			out.write(data, 0, count);
		}
		// Without this flush, bytes could stay in the output wrapper's buffer, because the wrapper
		// is never closed.
		out.flush();
	}

	/**
	 * 拷贝文件
	 * 
	 * 
	 * @param src
	 *            文件
	 * @param dest
	 *            文件
	 * @throws IOException
	 */
	public static void copy(File src, File dest) throws IOException {
		InputStream srcFileStream = new FileInputStream(src);// 定义输入流
		OutputStream destFileStream = new FileOutputStream(dest);// 定义输出流
		try {
			copy(srcFileStream, destFileStream);
		} finally {
			IOUtils.closeQuietly(srcFileStream);
			IOUtils.closeQuietly(destFileStream);
		}
	}

}
