/*
 * Groups one Temp, one Precip and one Wind reference with a getter and setter each; any of them
 * stays null until set.
 */
package zenvavik.bean;

public class WeatherAllInfo {
    private Temp temp;
    private Precip precip;
    private Wind wind;

    public Temp getTemp() {
        return temp;
    }

    public void setTemp(Temp temp) {
        this.temp = temp;
    }

    public Precip getPrecip() {
        return precip;
    }

    public void setPrecip(Precip precip) {
        this.precip = precip;
    }

    public Wind getWind() {
        return wind;
    }

    public void setWind(Wind wind) {
        this.wind = wind;
    }
}
