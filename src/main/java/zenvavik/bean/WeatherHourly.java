/*
 * Holds one hour of forecast data and passes it between Android components as a Parcelable. The
 * Parcel constructor and writeToParcel handle the same ten fields as a positional sequence, so
 * their order and types must be kept in step. The only constructor takes a Parcel, so instances
 * come from CREATOR and are then read or changed through the accessors.
 */
package zenvavik.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 逐小时级预报
 *
 */

public class WeatherHourly implements Parcelable {

    // 预报时间 (yyyy-MM-dd HH:mm:ss)
    private String targetTime;
    // 天气描述
    private String weather;
    // 气温
    private float temp;
    // 降水概率(%)
    private int precip;

    // 能见度(最大为20000米,单位米)
    private long visibility;
    // 风向
    private String windDir;
    // 风向角度值
    private int windDirDeg;
    // 风力级别(例 3,4)
    private String windLevel;
    // 风速(单位km/h)
    private float windSpeed;
    // 天气描述---下载图片用
    private String wDesc;

    /**
     * Reads in writeToParcel order, where wDesc follows weather instead of coming last as in the
     * declarations. temp is a float here, unlike the int temperatures of the daily record, so its
     * read and write must both stay float or every later field shifts.
     */
    protected WeatherHourly(Parcel in) {
        targetTime = in.readString();
        weather = in.readString();
        wDesc = in.readString();
        temp = in.readFloat();
        precip = in.readInt();
        visibility = in.readLong();
        windDir = in.readString();
        windDirDeg = in.readInt();
        windLevel = in.readString();
        windSpeed = in.readFloat();
    }

    public String getTargetTime() {
        return targetTime;
    }

    public void setTargetTime(String targetTime) {
        this.targetTime = targetTime;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getwDesc() {
        return wDesc;
    }

    public void setwDesc(String wDesc) {
        this.wDesc = wDesc;
    }

    public float getTemp() {
        return temp;
    }

    public void setTemp(float temp) {
        this.temp = temp;
    }

    public int getPrecip() {
        return precip;
    }

    public void setPrecip(int precip) {
        this.precip = precip;
    }

    public long getVisibility() {
        return visibility;
    }

    public void setVisibility(long visibility) {
        this.visibility = visibility;
    }

    public String getWindDir() {
        return windDir;
    }

    public void setWindDir(String windDir) {
        this.windDir = windDir;
    }

    public int getWindDirDeg() {
        return windDirDeg;
    }

    public void setWindDirDeg(int windDirDeg) {
        this.windDirDeg = windDirDeg;
    }

    public String getWindLevel() {
        return windLevel;
    }

    public void setWindLevel(String windLevel) {
        this.windLevel = windLevel;
    }

    public float getWindSpeed() {
        return windSpeed;
    }

    public void setWindSpeed(float windSpeed) {
        this.windSpeed = windSpeed;
    }

    /**
     * Looked up by name when unparceling; newArray(n) returns n null slots for typed array
     * rebuilding.
     */
    public static final Creator<WeatherHourly> CREATOR = new Creator<WeatherHourly>() {
        @Override
        public WeatherHourly createFromParcel(Parcel in) {
            return new WeatherHourly(in);
        }

        @Override
        public WeatherHourly[] newArray(int size) {
            return new WeatherHourly[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(targetTime);
        dest.writeString(weather);
        dest.writeString(wDesc);
        dest.writeFloat(temp);
        dest.writeInt(precip);
        dest.writeLong(visibility);
        dest.writeString(windDir);
        dest.writeInt(windDirDeg);
        dest.writeString(windLevel);
        dest.writeFloat(windSpeed);
    }
}
