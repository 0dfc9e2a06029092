/*
 * Read-only holder for one task question: its task and question numbers, title, picture, analysis
 * text and its options as ItemsBean entries. There are no setters and no constructor taking
 * values, and the fields are private, so instances get their values only through reflection, as a
 * JSON mapper does when it reads the page's data.
 */
package com.dramevo.www.bean;

import java.util.List;

/**
 * A task question handed over from the answer web page as JSON.
 */
public class TaskQuestion {

    private String taskNum;
    private String questionsNum;
    private String title;
    private String picture;
    private String analyse;
    private List<ItemsBean> items;

    public String getTaskNum() {
        return taskNum;
    }

    public String getQuestionsNum() {
        return questionsNum;
    }

    public String getTitle() {
        return title;
    }

    public String getPicture() {
        return picture;
    }

    public String getAnalyse() {
        return analyse;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * An option of the question.
     */
    public static class ItemsBean {

        private String content;
        private String picture;
        /**
         * 1 marks a right option.
         */
        private int correct;

        public String getContent() {
            return content;
        }

        public String getPicture() {
            return picture;
        }

        /**
         * Returns the raw int, so callers compare it with 1 themselves to tell a right option from
         * a wrong one.
         */
        public int getCorrect() {
            return correct;
        }
    }
}
