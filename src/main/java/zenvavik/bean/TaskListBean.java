/*
 * Maintenance history of one device: the station and device names, and a list of records in the
 * nested ListBean.
 */
package zenvavik.bean;

import java.util.List;

/**
 * Maintenance records of a device at a station.
 */
public class TaskListBean {

    private String stationName;
    private String deviceName;
    /**
     * Null when no list came in; nothing sets an empty default.
     */
    private List<ListBean> list;

    public String getStationName() {
        return stationName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * A maintenance record of the device.
     */
    public static class ListBean {

        /**
         * 任务id，历史列表中为记录id
         */
        private long id;
        /**
         * 5 为年度维护
         */
        private int taskType;
        private String title;
        private String date;
        /**
         * Date and result are plain text, and no format is enforced.
         */
        private String result;

        /**
         * One field holds either a task id or a record id depending on the list it came from, so
         * the caller must know which list it is reading.
         */
        public long getId() {
            return id;
        }

        public int getTaskType() {
            return taskType;
        }

        public String getTitle() {
            return title;
        }

        public String getDate() {
            return date;
        }

        public String getResult() {
            return result;
        }

    }
}
