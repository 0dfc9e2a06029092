/*
 * Keeps one static ArrayList that is never replaced: setSearchInfoList refills it in place, so a
 * reference got from getSearchInfoList stays current.
 */
package com.dramevo.www.data.cache;

import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.SearchInfo;

/**
 * The articles cited in the answer being written, in the order they were added. One shared list
 * for the whole app.
 */
public class CitedArticleCache {

    private static final List<SearchInfo> sSearchInfoList = new ArrayList<>();

    /**
     * The shared list itself (never null); callers may add to it or clear it.
     */
    public static List<SearchInfo> getSearchInfoList() {
        return sSearchInfoList;
    }

    /**
     * Replaces the contents of the shared list with a copy of the given articles.
     */
    public static void setSearchInfoList(List<SearchInfo> searchInfoList) {
        // Clearing first means a null argument leaves the list empty, and later changes to the
        // passed list do not reach the cache.
        sSearchInfoList.clear();
        if (searchInfoList != null) {
            sSearchInfoList.addAll(searchInfoList);
        }
    }
}
