/*
 * Place record whose id, city and district can be both read and written. Latitude and longitude
 * can only be set; nothing in this class reads them back.
 */
package zenvavik.bean;

/**
 * A place: its location code, city and district names, and coordinates.
 */
public class CityInfo {

    /**
     * Location code of the place.
     */
    private String id;
    private String city;
    private String district;
    /**
     * Boxed Doubles, so they stay null until set instead of defaulting to 0.0, which is a real
     * coordinate.
     */
    private Double lat;
    private Double lon;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }
}
