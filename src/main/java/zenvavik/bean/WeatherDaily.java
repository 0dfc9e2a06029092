/*
 * Holds one day of forecast data, split into day and night values, and passes it between Android
 * components as a Parcelable. The Parcel constructor and writeToParcel form a pair: fields go into
 * the parcel as a flat positional sequence with no names or tags. Both must therefore list the
 * same fields, with the same types, in the same order. The only constructor takes a Parcel, so
 * instances are built by CREATOR from a parcel and then read or adjusted through the getters and
 * setters.
 */
package zenvavik.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 日级预报
 *
 */
public class WeatherDaily implements Parcelable {

    // 预报日期(yyyy-MM-dd)
    private String targetDate;
    // 白天天气描述
    private String weatherDay;
    // 晚上天气描述
    private String weatherNight;
    // 最高气温
    private int tempHigh;
    // 最低气温
    private int tempLow;
    // 最高降水概率
    private int precipMax;
    // 最低降水概率
    private int precipMin;

    // 能见度(最大为20000米,单位米)
    private long visibility;
    // 白天风向
    private String windDirDay;
    // 白天风向角度值
    private int windDirDegDay;
    // 夜间风向
    private String windDirNight;
    // 夜间风向角度值
    private int windDirDegNight;
    // 白天风力级别(例 3,4)
    private String windLevelDay;
    // 夜间风力级别(例 3,4)
    private String windLevelNight;
    // 白天风速(单位km/h)
    private float windSpeedDay;
    // 夜间风速(单位km/h)
    private float windSpeedNight;
    // 白天天气描述---下载图片用
    private String wDayDesc;
    // 夜间天气描述---下载图片用
    private String wNightDesc;

    /**
     * Reads fields in the exact sequence writeToParcel wrote them, which is not the declaration
     * order: wDayDesc comes right after weatherDay, and wNightDesc right after weatherNight.
     * Parcel reads are positional. Swapping two reads of the same type, such as tempHigh and
     * tempLow, silently exchanges their values. A read of the wrong type shifts every later field
     * onto the wrong bytes.
     */
    protected WeatherDaily(Parcel in) {
        targetDate = in.readString();
        weatherDay = in.readString();
        wDayDesc = in.readString();
        weatherNight = in.readString();
        wNightDesc = in.readString();
        tempHigh = in.readInt();
        tempLow = in.readInt();
        precipMax = in.readInt();
        precipMin = in.readInt();
        // Visibility is the one long in the sequence, so it must stay readLong to match writeLong.
        // An int read would consume only part of its value and misalign all the wind fields after
        // it.
        visibility = in.readLong();
        windDirDay = in.readString();
        windDirDegDay = in.readInt();
        windDirNight = in.readString();
        windDirDegNight = in.readInt();
        windLevelDay = in.readString();
        windLevelNight = in.readString();
        windSpeedDay = in.readFloat();
        windSpeedNight = in.readFloat();
    }

    public String getTargetDate() {
        return targetDate;
    }

    public void setTargetDate(String targetDate) {
        this.targetDate = targetDate;
    }

    public String getWeatherDay() {
        return weatherDay;
    }

    public void setWeatherDay(String weatherDay) {
        this.weatherDay = weatherDay;
    }

    public String getWeatherNight() {
        return weatherNight;
    }

    public void setWeatherNight(String weatherNight) {
        this.weatherNight = weatherNight;
    }

    public int getTempHigh() {
        return tempHigh;
    }

    public void setTempHigh(int tempHigh) {
        this.tempHigh = tempHigh;
    }

    public int getTempLow() {
        return tempLow;
    }

    public void setTempLow(int tempLow) {
        this.tempLow = tempLow;
    }

    public int getPrecipMax() {
        return precipMax;
    }

    public void setPrecipMax(int precipMax) {
        this.precipMax = precipMax;
    }

    public int getPrecipMin() {
        return precipMin;
    }

    public void setPrecipMin(int precipMin) {
        this.precipMin = precipMin;
    }

    public long getVisibility() {
        return visibility;
    }

    public void setVisibility(long visibility) {
        this.visibility = visibility;
    }

    public String getWindDirDay() {
        return windDirDay;
    }

    public void setWindDirDay(String windDirDay) {
        this.windDirDay = windDirDay;
    }

    public int getWindDirDegDay() {
        return windDirDegDay;
    }

    public void setWindDirDegDay(int windDirDegDay) {
        this.windDirDegDay = windDirDegDay;
    }

    public String getWindDirNight() {
        return windDirNight;
    }

    public void setWindDirNight(String windDirNight) {
        this.windDirNight = windDirNight;
    }

    public int getWindDirDegNight() {
        return windDirDegNight;
    }

    public void setWindDirDegNight(int windDirDegNight) {
        this.windDirDegNight = windDirDegNight;
    }

    public String getWindLevelDay() {
        return windLevelDay;
    }

    public void setWindLevelDay(String windLevelDay) {
        this.windLevelDay = windLevelDay;
    }

    public String getWindLevelNight() {
        return windLevelNight;
    }

    public void setWindLevelNight(String windLevelNight) {
        this.windLevelNight = windLevelNight;
    }

    public float getWindSpeedDay() {
        return windSpeedDay;
    }

    public void setWindSpeedDay(float windSpeedDay) {
        this.windSpeedDay = windSpeedDay;
    }

    public float getWindSpeedNight() {
        return windSpeedNight;
    }

    public void setWindSpeedNight(float windSpeedNight) {
        this.windSpeedNight = windSpeedNight;
    }

    public String getwDayDesc() {
        return wDayDesc;
    }

    public void setwDayDesc(String wDayDesc) {
        this.wDayDesc = wDayDesc;
    }

    public String getwNightDesc() {
        return wNightDesc;
    }

    public void setwNightDesc(String wNightDesc) {
        this.wNightDesc = wNightDesc;
    }

    /**
     * Android finds this static field by name through reflection when unparceling, so it must stay
     * public, static and named CREATOR. newArray lets typed arrays be rebuilt; for example,
     * newArray(3) returns three null slots that are filled afterwards.
     */
    public static final Creator<WeatherDaily> CREATOR = new Creator<WeatherDaily>() {
        @Override
        public WeatherDaily createFromParcel(Parcel in) {
            return new WeatherDaily(in);
        }

        @Override
        public WeatherDaily[] newArray(int size) {
            return new WeatherDaily[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors, since every field here is a string or
        // a primitive.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(targetDate);
        dest.writeString(weatherDay);
        dest.writeString(wDayDesc);
        dest.writeString(weatherNight);
        dest.writeString(wNightDesc);
        dest.writeInt(tempHigh);
        dest.writeInt(tempLow);
        dest.writeInt(precipMax);
        dest.writeInt(precipMin);
        dest.writeLong(visibility);
        dest.writeString(windDirDay);
        dest.writeInt(windDirDegDay);
        dest.writeString(windDirNight);
        dest.writeInt(windDirDegNight);
        dest.writeString(windLevelDay);
        dest.writeString(windLevelNight);
        dest.writeFloat(windSpeedDay);
        dest.writeFloat(windSpeedNight);
    }
}
