/*
 * Holds one set of observed current conditions and parcels it for transfer between Android
 * components. It is also the base of WeatherForecast, whose parcel begins with the thirteen values
 * written here. Instances come either from the no-argument constructor or from CREATOR reading a
 * parcel. The no-argument constructor leaves strings null and numbers zero until the setters fill
 * them.
 */
package zenvavik.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 实况、降水预报信息
 *
 */
public class WeatherNowForecast implements Parcelable {

    // 观测时间 yyyy-MM-dd HH:mm:ss
    private String obTime;
    // 天气代码
    private String weatherCode;
    // 预报天气内容
    private String wDesc;
    // 气温
    private float tmp;
    // 体感温度
    private float tempFeels;
    // 气压(单位百帕)
    private int airPressure;
    // 相对湿度(%)
    private int humidity;
    // 能见度(米)
    private long visibility;
    // 风向
    private String windDir;
    // 风向角度值
    private int windDirDeg;
    // 风力级别
    private String windLevel;
    // 风速(单位公里/小时)
    private float windSpeed;
    // 降水量
    private float precip;

    public WeatherNowForecast() {

    }

    /**
     * Read order follows writeToParcel, not the declarations: tempFeels, airPressure and humidity
     * come right after obTime, and precip comes before visibility. WeatherForecast calls this
     * first and then reads its own fields. Changing the count, order or type of reads here
     * therefore also shifts where the subclass's fields are read.
     */
    protected WeatherNowForecast(Parcel in) {
        obTime = in.readString();
        tempFeels = in.readFloat();
        airPressure = in.readInt();
        humidity = in.readInt();
        weatherCode = in.readString();
        wDesc = in.readString();
        tmp = in.readFloat();
        precip = in.readFloat();
        visibility = in.readLong();
        windDir = in.readString();
        windDirDeg = in.readInt();
        windLevel = in.readString();
        windSpeed = in.readFloat();
    }

    public String getObTime() {
        return obTime;
    }

    public void setObTime(String obTime) {
        this.obTime = obTime;
    }

    public String getWeatherCode() {
        return weatherCode;
    }

    public void setWeatherCode(String weatherCode) {
        this.weatherCode = weatherCode;
    }

    public String getwDesc() {
        return wDesc;
    }

    public void setwDesc(String wDesc) {
        this.wDesc = wDesc;
    }

    public float getTmp() {
        return tmp;
    }

    public void setTmp(float tmp) {
        this.tmp = tmp;
    }

    public float getTempFeels() {
        return tempFeels;
    }

    public void setTempFeels(float tempFeels) {
        this.tempFeels = tempFeels;
    }

    public int getAirPressure() {
        return airPressure;
    }

    public void setAirPressure(int airPressure) {
        this.airPressure = airPressure;
    }

    public int getHumidity() {
        return humidity;
    }

    public void setHumidity(int humidity) {
        this.humidity = humidity;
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
     * int overload: the value widens to float, so setWindSpeed(12) stores 12.0f. An int argument
     * resolves to this overload and a float argument to the one above; both write the same field.
     */
    public void setWindSpeed(int windSpeed) {
        this.windSpeed = windSpeed;
    }

    public float getPrecip() {
        return precip;
    }

    public void setPrecip(float precip) {
        this.precip = precip;
    }

    /**
     * Used for plain instances. WeatherForecast declares its own CREATOR, so its parcels are not
     * rebuilt as this base type.
     */
    public static final Creator<WeatherNowForecast> CREATOR = new Creator<WeatherNowForecast>() {
        @Override
        public WeatherNowForecast createFromParcel(Parcel in) {
            return new WeatherNowForecast(in);
        }

        @Override
        public WeatherNowForecast[] newArray(int size) {
            return new WeatherNowForecast[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(obTime);
        dest.writeFloat(tempFeels);
        dest.writeInt(airPressure);
        dest.writeInt(humidity);
        dest.writeString(weatherCode);
        dest.writeString(wDesc);
        dest.writeFloat(tmp);
        dest.writeFloat(precip);
        dest.writeLong(visibility);
        dest.writeString(windDir);
        dest.writeInt(windDirDeg);
        dest.writeString(windLevel);
        dest.writeFloat(windSpeed);
    }

    @Override
    public String toString() {
        return "WeatherForecast{" +
                "obTime='" + obTime + '\'' +
                ", tempFeels=" + tempFeels +
                ", airPressure=" + airPressure +
                ", humidity=" + humidity +
                ", weatherCode='" + weatherCode + '\'' +
                ", wDesc='" + wDesc + '\'' +
                ", tmp=" + tmp +
                ", precip=" + precip +
                ", visibility=" + visibility +
                ", windDir='" + windDir + '\'' +
                ", windDirDeg=" + windDirDeg +
                ", windLevel='" + windLevel + '\'' +
                ", windSpeed=" + windSpeed +
                '}';
    }
}
