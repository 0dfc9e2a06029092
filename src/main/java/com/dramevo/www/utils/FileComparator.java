/*
 * Sorts FileInfo items by name with String.compareTo, so the order is case-sensitive and follows
 * character codes.
 */
package com.dramevo.www.utils;

import com.dramevo.www.bean.FileInfo;

import java.util.Comparator;

public class FileComparator implements Comparator<FileInfo> {

    /**
     *  按文件名排序
     */
    @Override
    public int compare(FileInfo file1, FileInfo file2) {
        return file1.getName().compareTo(file2.getName());
    }

}
