/*
 * Extends the current-conditions record with precipitation forecast details and parcels them after
 * the parent's values. The parent's fields always come first, written by super.writeToParcel and
 * read by super(in), followed by the three fields declared here.
 */
package zenvavik.bean;

import android.os.Parcel;

import java.util.List;

/**
 * 实况、降水预报信息
 *
 */
public class WeatherForecast extends WeatherNowForecast {


    // 降水方向
    private List<String> precipsOnDirection;
    // 降水信息
    private String precipContent;
    // 1表示预测无降水，2表示预测有降水
    private int precipType;

    public WeatherForecast() {

    }

    /**
     * super(in) must run first because the parent's values occupy the front of the parcel. The
     * direction list, type and content follow in writeToParcel order, with precipType read before
     * precipContent, unlike the declarations. createStringArrayList returns null when a null list
     * was written.
     */
    protected WeatherForecast(Parcel in) {
        super(in);
        precipsOnDirection = in.createStringArrayList();
        precipType = in.readInt();
        precipContent = in.readString();
    }

    public List<String> getPrecipsOnDirection() {
        return precipsOnDirection;
    }

    public void setPrecipsOnDirection(List<String> precipsOnDirection) {
        this.precipsOnDirection = precipsOnDirection;
    }

    public String getPrecipContent() {
        return precipContent;
    }

    public void setPrecipContent(String precipContent) {
        this.precipContent = precipContent;
    }

    public int getPrecipType() {
        return precipType;
    }

    public void setPrecipType(int precipType) {
        this.precipType = precipType;
    }

    /**
     * Declaring its own CREATOR makes a parcel written from this subclass rebuild as this
     * subclass, not as a plain parent instance.
     */
    public static final Creator<WeatherForecast> CREATOR = new Creator<WeatherForecast>() {
        @Override
        public WeatherForecast createFromParcel(Parcel in) {
            return new WeatherForecast(in);
        }

        @Override
        public WeatherForecast[] newArray(int size) {
            return new WeatherForecast[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeStringList(precipsOnDirection);
        dest.writeInt(precipType);
        dest.writeString(precipContent);
    }

    @Override
    public String toString() {
        return "WeatherForecast{" +
                ", precipsOnDirection=" + precipsOnDirection +
                ", precipContent='" + precipContent + '\'' +
                ", precipType='" + precipType + '\'' +
                '}';
    }
}
