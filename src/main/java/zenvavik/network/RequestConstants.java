/*
 * Groups request-side constants: page sizes, enums that each carry a string or int read through a
 * getter, content type codes, client type strings, and search type and filter strings.
 */
package zenvavik.network;

public class RequestConstants {

    public static final int DEFAULT_PAGE_SIZE = 20;
    public static final int DEFAULT_COMMENTS_PAGE_SIZE = 10;

    /**
     * Here getContent() and name() differ: COMMENT yields "question" and LAUD yields "answer",
     * while only SYSTEM matches its own name in lower case.
     */
    public static enum TYPE_NOTIFICATION{
        COMMENT("question"),LAUD("answer"),SYSTEM("system");

        private String mContent;
        private TYPE_NOTIFICATION(String content){
            mContent = content;
        }

        public String getContent(){
            return mContent;
        }
    }

    /**
     * Each getContent() is the constant's name in lower case, for example ANSWER gives "answer".
     */
    public static enum QUESTION_SORT{
        QUESTION("question"),ANSWER("answer"),ALL("all");

        private String mContent;

        private QUESTION_SORT(String content) {
            mContent = content;
        }

        public String getContent(){
            return mContent;
        }
    }

    /**
     * As with QUESTION_SORT, getContent() is the lower-case name, for example UNSOLVED gives
     * "unsolved".
     */
    public static enum QUESTION_INCLUDE{
        ALL("all"),SOLVED("solved"),UNSOLVED("unsolved");

        private String mContent;

        private QUESTION_INCLUDE(String content) {
            mContent = content;
        }

        public String getContent(){
            return mContent;
        }
    }

    /**
     * The indexes run 1 to 3 in declaration order, so getIndex() equals ordinal() + 1 and
     * TRANSACTION gives 3.
     */
    public static enum QUESTION_TYPE {
        QUESTION(1),PLANT_IDENTIFICATION(2),TRANSACTION(3);

        private int mIndex;

        QUESTION_TYPE(int index) {
            mIndex = index;
        }

        public int getIndex(){
            return mIndex;
        }

    }

    /**
     * Codes 1 to 4 carry the same values as Report's TYPE_ constants, with 3 named
     * TYPE_FLOWER_DIARY here; 7 adds TYPE_PLANT.
     */
    public static final int TYPE_QUESTION = 1, TYPE_ANSWER = 2, TYPE_FLOWER_DIARY = 3, TYPE_COMMENT = 4,TYPE_PLANT=7;

    public static final String TYPE_ANDROID = "android";
    public static final String TYPE_ANDROID_RN = "android_rn";

    /***************search******************/

    public static final String SEARCH_TYPE_KNOWLEDGE = "knowledge";
    public static final String SEARCH_TYPE_NEWS = "news";
    public static final String SEARCH_TYPE_PHOTO = "photo";
    public static final String SEARCH_TYPE_TRADE = "trade";
    public static final String SEARCH_TYPE_ANSWER = "answer";

    public static final String SEARCH_FILTER_TYPE_DIARY = "diary";
    public static final String SEARCH_FILTER_TYPE_PLANT = "plant";
    public static final String SEARCH_FILTER_TYPE_QUESTION = "question";
    public static final String SEARCH_FILTER_TYPE_ARTICLE = "article";
    public static final String SEARCH_FILTER_TYPE_ALL = "all";

}
