/*
 * A Serializable bean holding one weather snapshot: air-quality index and its text, temperature,
 * humidity, wind direction and level, precipitation text, a weather code and description, and a
 * list of daily entries. It has no logic beyond plain accessors, except that three string getters
 * turn null into "". Serialization copies the list with the object, so the list and its
 * WeatherDaily elements must also be serializable for it to succeed.
 */
package zenvavik;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

import zenvavik.bean.WeatherDaily;

public class WeatherDetailsInfo implements Serializable {

    /**
     * aqi:空气质量指数
     * aqiDesc:空气质量描述
     * humidity:湿度
     * precipContent:降水描述
     * tmp:温度
     * weatherCode:天气代码
     * wDesc:天气描述
     * windDir:风向
     * windLevel:风力
     * daily:一周的天气
     **/

    private String aqiDesc;
    private String wDesc;
    /**
     * Boxed Double, so it can be null; unboxing it into a double without a check throws
     * NullPointerException.
     */
    private Double tmp;
    private String weatherCode;
    private String precipContent;
    private String windLevel;
    /**
     * A primitive int, so a missing value reads as 0 and cannot be told apart from a real index of
     * 0.
     */
    private int aqi;
    private String humidity;
    private String windDir;
    private List<WeatherDaily> daily;

    public String getAqiDesc() {
        return aqiDesc;
    }

    public void setAqiDesc(String aqiDesc) {
        this.aqiDesc = aqiDesc;
    }

    public String getwDesc() {
        return wDesc;
    }

    public void setwDesc(String wDesc) {
        this.wDesc = wDesc;
    }

    public Double getTmp() {
        return tmp;
    }

    public void setTmp(Double tmp) {
        this.tmp = tmp;
    }

    public String getWeatherCode() {
        return weatherCode;
    }

    public void setWeatherCode(String weatherCode) {
        this.weatherCode = weatherCode;
    }

    public String getPrecipContent() {
        return precipContent;
    }

    public void setPrecipContent(String precipContent) {
        this.precipContent = precipContent;
    }

    public String getWindLevel() {
        // TextUtils.isEmpty is true for both null and a zero-length string, so callers get "" and
        // never null here; other string getters such as getwDesc can still return null.
        return TextUtils.isEmpty(windLevel)?"":windLevel;
    }

    public void setWindLevel(String windLevel) {
        this.windLevel = windLevel;
    }

    public int getAqi() {
        return aqi;
    }

    public void setAqi(int aqi) {
        this.aqi = aqi;
    }

    public String getHumidity() {
        // Same null-to-"" rule as getWindLevel, so a humidity string can be concatenated or
        // displayed without a null check.
        return TextUtils.isEmpty(humidity)?"":humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public String getWindDir() {
        // Same null-to-"" rule; an unset wind direction comes back as "".
        return TextUtils.isEmpty(windDir)?"":windDir;
    }

    public void setWindDir(String windDir) {
        this.windDir = windDir;
    }

    public List<WeatherDaily> getDaily() {
        return daily;
    }

    public void setDaily(List<WeatherDaily> daily) {
        this.daily = daily;
    }

    @Override
    public String toString() {
        // Reads the fields directly, not through the getters, so an unset windLevel, humidity or
        // windDir prints as "null" here even though the getters return "".
        return "WeatherDetailsInfo{" +
                "aqiDesc='" + aqiDesc + '\'' +
                ", wDesc='" + wDesc + '\'' +
                ", tmp=" + tmp +
                ", weatherCode='" + weatherCode + '\'' +
                ", precipContent='" + precipContent + '\'' +
                ", windLevel='" + windLevel + '\'' +
                ", aqi=" + aqi +
                ", humidity='" + humidity + '\'' +
                ", windDir='" + windDir + '\'' +
                ", daily=" + daily +
                '}';
    }
}
