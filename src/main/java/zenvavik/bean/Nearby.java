/*
 * Holds one page of recent Question objects and a topics string; both start null and are returned
 * exactly as stored.
 */
package zenvavik.bean;

public class Nearby {

    /**
     * Fixed three-character tag; nothing in this class reads it or ties it to the fields.
     */
    public final static String DATA_TYPE_IDENTIFY = "001";

    private Page<Question> recentQuestions;
    private String topics;

    public Page<Question> getRecentQuestions() {
        return recentQuestions;
    }

    public void setRecentQuestions(Page<Question> recentQuestions) {
        this.recentQuestions = recentQuestions;
    }

    public String getTopics() {
        return topics;
    }

    public void setTopics(String topics) {
        this.topics = topics;
    }

    @Override
    public String toString() {
        return "Nearby{" +
                "recentQuestions=" + recentQuestions +
                ", topics='" + topics + '\'' +
                '}';
    }
}
