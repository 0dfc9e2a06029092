/*
 * Base view contract; setPresenter binds the view to its presenter of type T.
 */
package com.dramevo.www.discernment;

/**
 * V的基类
 */

public interface BaseView<T> {

    void setPresenter(@SuppressWarnings("NullableProblems") T presenter);

}
