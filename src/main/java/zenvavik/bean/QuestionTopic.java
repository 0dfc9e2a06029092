/*
 * Mutable record of one question topic: id, name, words text, thumbnail, a count of questions, a
 * type and two display flags. Every field defaults to 0, null or false until set.
 */
package zenvavik.bean;

public class QuestionTopic{

	private long id;
    private String name;
    private String words;
    private String thumbnail;
    /**
     * A long, so counts past the int range fit; nothing keeps it in step with any list of
     * questions.
     */
    private long questionCount;
    private int type;
    /**
     * Both booleans start false, and their setters change them with no other side effect.
     */
    private boolean showIntroduce;
    private boolean focus; // 是否关注

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public long getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(long questionCount) {
        this.questionCount = questionCount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isShowIntroduce() {
        return showIntroduce;
    }

    public void setShowIntroduce(boolean showIntroduce) {
        this.showIntroduce = showIntroduce;
    }

    public boolean isFocus() {
        return focus;
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
    }
}
