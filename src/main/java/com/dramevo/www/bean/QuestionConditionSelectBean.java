/*
 * Holds a code, a name and a list of QuestionConditionBean entries; the code and name can only be
 * written here, while the list can be both set and read.
 */
package com.dramevo.www.bean;

import java.util.List;

/**
 * A group of question conditions to choose from.
 */
public class QuestionConditionSelectBean {

    private String code;
    private String name;
    private List<QuestionConditionBean> list;

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<QuestionConditionBean> getList() {
        return list;
    }

    public void setList(List<QuestionConditionBean> list) {
        this.list = list;
    }
}
