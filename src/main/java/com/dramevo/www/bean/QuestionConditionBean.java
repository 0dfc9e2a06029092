/*
 * A mutable pair of a condition code and its name, both null until set; nothing ties the name to
 * the code.
 */
package com.dramevo.www.bean;

/**
 * A question condition: its code and display name.
 */
public class QuestionConditionBean {

    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
