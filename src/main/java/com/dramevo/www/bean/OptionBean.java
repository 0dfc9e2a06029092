package com.dramevo.www.bean;

/**
 * An option of an original exam question being edited.
 */
public class OptionBean {

    private String content;
    private boolean rightAnswer;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isRightAnswer() {
        return rightAnswer;
    }

    public void setRightAnswer(boolean rightAnswer) {
        this.rightAnswer = rightAnswer;
    }
}
