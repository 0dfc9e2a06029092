/*
 * Base presenter contract; start is the single method presenters implement.
 */
package com.dramevo.www.discernment;

/**
 * P的基类
 */
public interface BasePresenter {

    void start();
}
