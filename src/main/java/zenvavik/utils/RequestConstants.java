/*
 * Shared request values: search and filter keywords, page size, item type codes, client type
 * strings and a signing header, plus enums that carry the string or number for each option.
 */
package zenvavik.utils;

public class RequestConstants {

    public static final String SEARCH_TYPE_KNOWLEDGE = "knowledge";
    public static final String SEARCH_FILTER_TYPE_ARTICLE = "article";//filter

    public static final int DEFAULT_PAGE_SIZE = 20;

    public static final int TYPE_QUESTION = 1;
    public static final int TYPE_ANSWER = 2;
    public static final int TYPE_FLOWER_DIARY = 3;
    public static final int TYPE_COMMENT = 4;


    public enum QUESTION_SORT{
        /**
         * getContent gives the lowercase string for each constant, so ANSWER gives "answer".
         */
        QUESTION("question"),
        ANSWER("answer"),
        ALL("all");

        private String content;

        QUESTION_SORT(String value){
            this.content = value;
        }

        public String getContent() {
            return content;
        }
    }

    public enum QUESTION_INCLUDE{
        ALL("all"),
        SOLVED("solved"),
        UNSOLVED("unsolved");

        private String content;

        QUESTION_INCLUDE(String value){
            this.content = value;
        }

        public String getContent() {
            return content;
        }
    }

    public enum QUESTION_TYPE{
        /**
         * getIndex differs from ordinal: QUESTION has ordinal 0 but index 1, TRANSACTION ordinal 2
         * but index 3.
         */
        QUESTION(1),
        PLANT_IDENTIFICATION(2),
        TRANSACTION(3);

        private int index;
        QUESTION_TYPE(int value) {
            this.index = value;
        }

        public int getIndex() {
            return index;
        }
    }

    public static final String TYPE_ANDROID = "android_hbl";
    public static final String TYPE_ANDROID_EN = "android_hbv_i18n";
    public static final String TYPE_ANDROID_RN = "android_rn";
    public static final String TYPE_ANDROID_RN_EN = "android_rn_i18n";

    public static final String SIGN_HEAD_NAME = "need_sign";
    public static final String SIGN_HEAD_VALUE = "yes";
    /**
     * Joined name and value, "need_sign:yes", in header-line form.
     */
    public static final String SIGN_HEAD = SIGN_HEAD_NAME + ":" + SIGN_HEAD_VALUE;

}
