package com.dramevo.www.utils;

import android.os.Environment;

import java.io.File;

/**
 * 共享存储上的目录
 */
public class StorageUtil {

    /**
     * 共享存储根目录下名为 name 的文件夹，不存在时创建（创建结果不检查）
     */
    public static File getStorageDirectory(String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), name);
        dir.mkdirs();
        return dir;
    }
}
