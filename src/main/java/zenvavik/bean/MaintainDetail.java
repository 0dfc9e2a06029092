/*
 * A device's maintenance task as the form to fill it: the photo and video flags with their least
 * counts set the rules for submitting, picList and videoList hold what is already uploaded, and
 * mergeList offers items to submit at once. A submit check compares picList.size() with photo_num
 * when photo_status is true, so 2 photos against 3 required fails.
 */
package zenvavik.bean;

import java.util.List;

/**
 * A maintenance task of a device, with what has been recorded so far.
 */
public class MaintainDetail {

    private long id;
    /**
     * Id of the saved record, kept apart from the task id in id.
     */
    private long recordId;
    /**
     * 1 for an inspection.
     */
    private int taskType;
    private int deviceType;
    private String stationName;
    private String deviceName;
    private String note;
    private String thisTitle;
    private String nextTitle;
    private String result;
    private String content;
    /**
     * Photos are required.
     */
    private boolean photo_status;
    /**
     * Least number of photos.
     */
    private int photo_num;
    /**
     * Videos are required.
     */
    private boolean video_status;
    /**
     * Least number of videos.
     */
    private int video_num;
    /**
     * Server paths of the photos.
     */
    private List<String> picList;
    /**
     * Videos as "thumbnail;video" paths.
     */
    private List<String> videoList;
    /**
     * Other maintenance items that can be submitted together.
     */
    private List<Merge> mergeList;

    public long getId() {
        return id;
    }

    public long getRecordId() {
        return recordId;
    }

    public int getTaskType() {
        return taskType;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getStationName() {
        return stationName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    /**
     * The only setter: callers can replace the device name shown, while every other field keeps
     * what was filled in.
     */
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getNote() {
        return note;
    }

    public String getThisTitle() {
        return thisTitle;
    }

    public String getNextTitle() {
        return nextTitle;
    }

    public String getResult() {
        return result;
    }

    public String getContent() {
        return content;
    }

    public boolean isPhoto_status() {
        return photo_status;
    }

    public int getPhoto_num() {
        return photo_num;
    }

    public boolean isVideo_status() {
        return video_status;
    }

    public int getVideo_num() {
        return video_num;
    }

    public List<String> getPicList() {
        return picList;
    }

    public List<String> getVideoList() {
        return videoList;
    }

    /**
     * Each Merge carries its own picNum and videoNum and a select flag toggled by the user.
     */
    public List<Merge> getMergeList() {
        return mergeList;
    }
}
