/*
 * Mutable holder of precipitation and weather readings: an amount, radar text, a description, a
 * temperature, a weather code, content text and a numeric type. Each setter stores its value
 * unchanged.
 */
package zenvavik.bean;

public class Precip {

    /**
     * precip and tmp are floats with no unit or range enforced here; when unset they read 0.0.
     */
    private float precip;
    private String precipByRadar;
    private String wDesc;
    private float tmp;
    private String weatherCode;
    private String precipContent;
    /**
     * precipType is a bare int, and no constants naming its values exist in this class.
     */
    private int precipType;

    public float getPrecip() {
        return precip;
    }

    public void setPrecip(float precip) {
        this.precip = precip;
    }

    public String getPrecipByRadar() {
        return precipByRadar;
    }

    public void setPrecipByRadar(String precipByRadar) {
        this.precipByRadar = precipByRadar;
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

    public int getPrecipType() {
        return precipType;
    }

    public void setPrecipType(int precipType) {
        this.precipType = precipType;
    }
}
