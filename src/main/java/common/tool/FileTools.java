/*
 * Plain java.io helpers over string paths: copying one file, listing or measuring a directory
 * tree, finding its oldest file, and splitting a path into name and extension. Errors never escape
 * as exceptions; each helper answers false, null, zero or an empty list instead. close swallows
 * its own failures, so cleanup never hides a result.
 */
package common.tool;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件工具
 */
public class FileTools {

    /**
     * 复制文件，目标所在目录不存在时创建；成功返回 true
     */
    public static boolean copyFile(String srcPath, String destPath) {
        File src = new File(srcPath);
        if (!src.isFile()) {
            return false;
        }
        File dest = new File(destPath);
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            // The mkdirs result is not checked; if it fails, opening the output throws and the
            // copy reports false.
            parent.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            // An existing destination is truncated and overwritten.
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Both streams are closed on every path, including after a failed read or write.
            close(in);
            close(out);
        }
    }

    /**
     * Paths of the files (not directories) in dirPath accepted by filter (all when null),
     * descending into subdirectories when recursive. Empty when the directory does not exist.
     */
    public static List<String> listFiles(String dirPath, FileFilter filter, boolean recursive) {
        List<String> result = new ArrayList<>();
        collectFiles(new File(dirPath), filter, recursive, result);
        return result;
    }

    private static void collectFiles(File dir, FileFilter filter, boolean recursive, List<String> result) {
        File[] files = dir.listFiles();
        // listFiles gives null for a path that is missing or not a directory, so that branch adds
        // nothing.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                if (recursive) {
                    // The filter applies to files only, so directories are always descended when
                    // recursive, whatever the filter says.
                    collectFiles(file, filter, true, result);
                }
            } else if (filter == null || filter.accept(file)) {
                result.add(file.getPath());
            }
        }
    }

    /**
     * 路径最后一段（带扩展名的文件名），如 "a/b/c.jpg" 得到 "c.jpg"；空路径得到 null
     */
    public static String getFileNameEx(String path) {
        if (path == null || path.length() == 0) {
            return null;
        }
        int index = path.lastIndexOf('/');
        // With no slash, lastIndexOf gives -1 and the whole path is returned; a trailing slash
        // gives an empty name.
        return path.substring(index + 1);
    }

    /**
     * 不带扩展名的文件名，如 "a/b/c.jpg" 得到 "c"
     */
    public static String getFileNameNoEx(String path) {
        String name = getFileNameEx(path);
        if (name == null) {
            return null;
        }
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a name that starts with a dot whole, so ".nomedia" stays ".nomedia".
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * 带点的扩展名，如 "a/b/c.jpg" 得到 ".jpg"；文件名没有扩展名时为 null
     */
    public static String getExtensionNamePoint(String path) {
        String name = getFileNameEx(path);
        if (name == null) {
            return null;
        }
        int dot = name.lastIndexOf('.');
        // A dot at the very end gives null, so "c." has no extension, while ".nomedia" gives
        // ".nomedia".
        return dot > -1 && dot < name.length() - 1 ? name.substring(dot) : null;
    }

    /**
     * 目录下所有文件（含子目录）的总字节数
     */
    public static long getDirectorySize(String dirPath) {
        long size = 0;
        File[] files = new File(dirPath).listFiles();
        if (files != null) {
            for (File file : files) {
                // Directories add only their contents, and a missing path adds 0.
                size += file.isDirectory() ? getDirectorySize(file.getPath()) : file.length();
            }
        }
        return size;
    }

    /**
     * 目录下最早修改的文件的路径（不含子目录），目录为空时为 null
     */
    public static String getDirectoryOldFile(String dirPath) {
        File oldest = null;
        File[] files = new File(dirPath).listFiles();
        if (files != null) {
            for (File file : files) {
                // The strict < keeps the first of several files with equal times, in the order
                // listFiles returns them.
                if (file.isFile() && (oldest == null || file.lastModified() < oldest.lastModified())) {
                    oldest = file;
                }
            }
        }
        return oldest != null ? oldest.getPath() : null;
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // do nothing
            }
        }
    }
}
