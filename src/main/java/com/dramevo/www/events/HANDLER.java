package com.dramevo.www.events;

/**
 * 操作类别
 */
public enum HANDLER {
    /**
     * Kind of change applied to a recognition record.
     */
    DELETE,//删除
    UPDATE,//更新
    ADD,//添加
}
