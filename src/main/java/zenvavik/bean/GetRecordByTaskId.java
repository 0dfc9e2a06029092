/*
 * Record of a task read through getters only: its ids link it to the task's station and device,
 * and recordId tells whether a record was saved before. Text fields stay null when absent, so
 * callers filling an edit form from it must check each one.
 */
package zenvavik.bean;

/**
 * Maintenance record of a task (non-routine maintenance), with the task's station and device.
 */
public class GetRecordByTaskId {

    /**
     * 任务id
     */
    private long id;
    /**
     * 已保存的记录id，没有记录时为0
     */
    private long recordId;
    private long stationId;
    private long deviceBaseId;
    private String stationName;
    private String deviceName;
    /**
     * Title of this maintenance; note, result and content are free text that may each be null.
     */
    private String thisTitle;
    private String note;
    private String result;
    private String content;

    public long getId() {
        return id;
    }

    public long getRecordId() {
        return recordId;
    }

    public long getStationId() {
        return stationId;
    }

    public long getDeviceBaseId() {
        return deviceBaseId;
    }

    public String getStationName() {
        return stationName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getThisTitle() {
        return thisTitle;
    }

    public String getNote() {
        return note;
    }

    public String getResult() {
        return result;
    }

    public String getContent() {
        return content;
    }
}
