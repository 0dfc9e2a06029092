package zenvavik.bean;

/**
 * 筛选筛出来的
 */

public class ScreenageBean {
}
