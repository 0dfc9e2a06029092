/*
 * Keeps at most one draft per TYPE in a static EnumMap, and every access is synchronized on the
 * class. Callers store a QuestionData under QUESTION or an AnswerData under ANSWER and must cast
 * what getCache returns, since the map itself does not check that a value matches its key.
 */
package com.dramevo.www.data.cache;

import com.dramevo.www.manager.upload.UploadBean;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import zenvavik.bean.SearchInfo;

/**
 * Unsent drafts, one per kind: the question being published and the answer being written. Kept in
 * memory for as long as the app runs.
 */
public class PublishCache {

    public enum TYPE {
        QUESTION, ANSWER
    }

    /**
     * Draft of a question: its text and images.
     */
    public static class QuestionData {
        public String text;
        public ArrayList<UploadBean> uploadBeans;

        public QuestionData(String text, ArrayList<UploadBean> uploadBeans) {
            this.text = text;
            this.uploadBeans = uploadBeans;
        }
    }

    /**
     * Draft of an answer to the question questionId: its text, images and cited articles.
     */
    public static class AnswerData {
        /**
         * Ties the answer draft to one question, so callers can compare it with the question now
         * open before reusing the draft.
         */
        public long questionId;
        public String text;
        public ArrayList<UploadBean> uploadBeans;
        public List<SearchInfo> articles;

        public AnswerData(long questionId, String text, ArrayList<UploadBean> uploadBeans, List<SearchInfo> articles) {
            this.questionId = questionId;
            this.text = text;
            this.uploadBeans = uploadBeans;
            this.articles = articles;
        }
    }

    /**
     * EnumMap rejects a null key on put, so putCache(null, ...) throws NullPointerException, while
     * getCache(null) just returns null.
     */
    private static final Map<TYPE, Object> sCache = new EnumMap<>(TYPE.class);

    /**
     * The draft of that kind (a QuestionData or an AnswerData), or null.
     */
    public static synchronized Object getCache(TYPE type) {
        return sCache.get(type);
    }

    /**
     * Stores the draft, replacing an earlier one of the same kind.
     */
    public static synchronized void putCache(TYPE type, Object data) {
        sCache.put(type, data);
    }

    /**
     * Removing a kind that has no draft does nothing.
     */
    public static synchronized void clearCache(TYPE type) {
        sCache.remove(type);
    }
}
