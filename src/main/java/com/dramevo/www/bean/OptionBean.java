/*
 * Holds one option's text and whether it is a right answer, both changed through setters while the
 * question is edited.
 */
package com.dramevo.www.bean;

/**
 * An option of an original exam question being edited. A new option holds the prompt text until
 * the user writes it; the editors check for that text before an option may be marked right.
 */
public class OptionBean {

    private String content = "点击此处输入文字";
    /**
     * false by default, so a new option counts as wrong until it is marked right.
     */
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
