/*
 * Maps a reply whose payload carries a question's text, its analysis and its options. Every nested
 * class has getters only, so the values can only come from something that writes the fields
 * directly, and code that reads the options walks getPayload, then getQuestionItems.
 */
package zenvavik.bean.wework;

import java.util.List;

/**
 * Reply with one original exam question of the user, for editing.
 */
public class ExamInfoBean {

    private PayloadBean payload;

    public PayloadBean getPayload() {
        return payload;
    }

    public static class PayloadBean {

        private String question;
        private String analyse;
        private List<QuestionItemsBean> questionItems;

        public String getQuestion() {
            return question;
        }

        public String getAnalyse() {
            return analyse;
        }

        /**
         * Null unless filled; callers get no empty list in its place.
         */
        public List<QuestionItemsBean> getQuestionItems() {
            return questionItems;
        }

        public static class QuestionItemsBean {

            private long id;
            private String content;
            /**
             * 0 marks a correct option.
             */
            private int correct;

            public long getId() {
                return id;
            }

            public String getContent() {
                return content;
            }

            public int getCorrect() {
                return correct;
            }
        }
    }
}
