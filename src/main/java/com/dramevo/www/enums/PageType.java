/*
 * Page kinds: drill and evaluation pages with this-week and other variants, plus my page.
 */
package com.dramevo.www.enums;

/**
 * 页面类型
 */
public enum PageType {
    OBSERVE_DRILL,
    OBSERVE_DRILL_MORE_THIS_WEEK,
    OBSERVE_DRILL_MORE_OTHER,
    MAIN_MY,
    OBSERVE_EVALUATION,
    OBSERVE_EVALUATION_MORE_THIS_WEEK,
    OBSERVE_EVALUATION_MORE_OTHER,
}
