/*
 * Immutable pair of a label and a grade, both fixed in the constructor and then only read; the
 * grade is kept as text, not as a number.
 */
package com.dramevo.www.bean;

/**
 * A row of the task details score table: a label and its value.
 */
public class TaskGrade {

    private String name;
    private String grade;

    public TaskGrade(String name, String grade) {
        this.name = name;
        this.grade = grade;
    }

    public String getName() {
        return name;
    }

    public String getGrade() {
        return grade;
    }
}
