/*
 * Keeps two static FileBean lists shared process-wide by all code that references them.
 */
package com.dramevo.www.adapter;

import com.dramevo.www.bean.FileBean;

import java.util.ArrayList;
import java.util.List;

public class DataList {
    public static List<FileBean> dataList = new ArrayList<>();
    public static List<FileBean> videoList = new ArrayList<>();
}
