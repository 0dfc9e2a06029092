/*
 * Event carrying an id together with a list of PlantIdentification items. Both fields are public
 * and can be reassigned after construction.
 */
package com.dramevo.www.events;

import java.util.List;

import zenvavik.bean.nest.PlantIdentification;

/**
 * 植物识别数据推送
 */

public class PlantIdentificationEvent{
    public long id;
    public List<PlantIdentification> list;

    public PlantIdentificationEvent(long id, List<PlantIdentification> list) {
        this.id = id;
        this.list = list;
    }
}
