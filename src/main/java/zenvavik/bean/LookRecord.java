/*
 * A saved maintenance record of a device read through getters only: task, station and device ids
 * link it back to its task, while thisTitle and nextTitle name this maintenance and the next one.
 * Media come as path lists; each video entry holds two paths split on ';', so "a.jpg;a.mp4" yields
 * a thumbnail and a video.
 */
package zenvavik.bean;

import java.util.List;

/**
 * A maintenance record of a device.
 */
public class LookRecord {

    private long taskId;
    /**
     * 5 for a yearly maintenance.
     */
    private int taskType;
    private long stationId;
    private long deviceBaseId;
    private String stationName;
    private String deviceName;
    private String note;
    /**
     * Boolean status flag; false is also its value when unfilled.
     */
    private boolean status;
    private String result;
    private String thisTitle;
    private String nextTitle;
    private String userName;
    private String teamName;
    /**
     * Date kept as text and returned as given, with no parsing here.
     */
    private String date;
    private String content;
    /**
     * Server paths of the photos.
     */
    private List<String> photos;
    /**
     * Videos as "thumbnail;video" paths.
     */
    private List<String> videos;

    public long getTaskId() {
        return taskId;
    }

    public int getTaskType() {
        return taskType;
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

    public String getNote() {
        return note;
    }

    public boolean isStatus() {
        return status;
    }

    public String getResult() {
        return result;
    }

    public String getThisTitle() {
        return thisTitle;
    }

    public String getNextTitle() {
        return nextTitle;
    }

    public String getUserName() {
        return userName;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getDate() {
        return date;
    }

    public String getContent() {
        return content;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public List<String> getVideos() {
        return videos;
    }
}
