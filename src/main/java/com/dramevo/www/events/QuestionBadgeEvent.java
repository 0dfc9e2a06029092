/*
 * Event pairing a question type from RequestConstants with the Question it concerns. Both fields
 * are final and are set once in the constructor.
 */
package com.dramevo.www.events;

import zenvavik.bean.Question;
import zenvavik.network.RequestConstants;

/**
 * 提问徽标推送动作
 */

public class QuestionBadgeEvent {
    public final RequestConstants.QUESTION_TYPE type;
    public final Question question;

    public QuestionBadgeEvent(RequestConstants.QUESTION_TYPE type, Question question) {
        this.type = type;
        this.question = question;
    }
}
