/*
 * Gives static access to several private SharedPreferences files opened through the application
 * instance. They hold a location JSON with a radar timestamp, rainfall and temperature update
 * times, a chosen weather city, the current position's city, and raw position strings. The string
 * getters default to an empty string, or "0" for coordinates, so they never return null for a
 * missing key. Every writer uses commit, which blocks the calling thread until the file is
 * written. Coordinates are stored as strings and parsed back with Double.valueOf.
 */
package com.dramevo.www.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dramevo.www.MainApplication;
import com.dramevo.www.bean.LocationInfo;
import com.google.gson.Gson;

import zenvavik.bean.CityInfo;

public class SharedUtils {
    public static final String SHOW_GUIDE="showguide";
    /**
     * The file names passed to getSharedPreferences must stay unchanged, or values already saved
     * under the old name are no longer found.
     */
    public static SharedPreferences getLocationShare(){
        SharedPreferences sp = MainApplication.getInstance().getSharedPreferences("Location", Context.MODE_PRIVATE);
        return sp;
    }

    public static SharedPreferences getRainfallShare(){
        SharedPreferences sp = MainApplication.getInstance().getSharedPreferences("Rainfall", Context.MODE_PRIVATE);
        return sp;
    }

    public static SharedPreferences getTemperatureShare(){
        SharedPreferences sp = MainApplication.getInstance().getSharedPreferences("Temperature", Context.MODE_PRIVATE);
        return sp;
    }

    /**
     * "weatherLocation" holds the chosen city and "weathertPosition" the current position; both
     * use the same keys, so calling the wrong getter quietly reads the other city.
     */
    public static SharedPreferences getWeathertLocationShare(){
        SharedPreferences sp = MainApplication.getInstance().getSharedPreferences("weatherLocation", Context.MODE_PRIVATE);
        return sp;
    }

    public static SharedPreferences getPositionShare(){
        SharedPreferences sp = MainApplication.getInstance().getSharedPreferences("position", Context.MODE_PRIVATE);
        return sp;
    }


    public static SharedPreferences getCurrPositionWeatherShare(){
        SharedPreferences sp = MainApplication.getInstance().getSharedPreferences("weathertPosition", Context.MODE_PRIVATE);
        return sp;
    }

    /**
     * Reads locId from the chosen-city file, while getCurrPosId reads the same key from the
     * current-position file.
     */
    public static String getLocId(){
        return getWeathertLocationShare().getString("locId","");
    }
    public static void setCurrPosId(String id){
        // Overwrites only locId; the other fields of the stored position stay as they were.
        getCurrPositionWeatherShare().edit().putString("locId", id).commit();
    }
    public static String getCurrPosId(){
        return getCurrPositionWeatherShare().getString("locId","");
    }


    /**
     * Missing coordinates default to "0" and parse to 0.0; a stored string that isn't a number
     * makes Double.valueOf throw NumberFormatException.
     */
    public static CityInfo getCity(){
        SharedPreferences shared = getWeathertLocationShare();
        CityInfo city = new CityInfo();
        city.setCity(shared.getString("city",""));
        city.setDistrict(shared.getString("district",""));
        city.setId(shared.getString("locId",""));
        city.setLat(Double.valueOf(shared.getString("latitude","0")));
        city.setLon(Double.valueOf(shared.getString("longitude","0")));
        return city;
    }

    public static CityInfo getCurrPosition(){
        SharedPreferences shared = getCurrPositionWeatherShare();
        CityInfo city = new CityInfo();
        city.setCity(shared.getString("city",""));
        city.setDistrict(shared.getString("district",""));
        city.setId(shared.getString("locId",""));
        city.setLat(Double.valueOf(shared.getString("latitude","0")));
        city.setLon(Double.valueOf(shared.getString("longitude","0")));
        return city;
    }

    /**
     * Strings are stored as given, so latitude and longitude must be numeric text such as "31.2"
     * for getCurrPosition to parse them.
     */
    public static void  setCurrPosition(String  city,String district,String id,String latitude,String longitude){
        SharedPreferences share = getCurrPositionWeatherShare();
        SharedPreferences.Editor edit=share.edit();
        edit.putString("city",city);
        edit.putString("district",district);
        edit.putString("locId",id);
        edit.putString("latitude",latitude);
        edit.putString("longitude",longitude);
        edit.commit();
    }






    /**
     * 存储当前最新的地址
     */
    public static void setLocation(LocationInfo locationInfo) {
        SharedPreferences sharedpreferences = getLocationShare();
        SharedPreferences.Editor editor = sharedpreferences.edit();
        // Storing a new location removes the radar time in the same commit, so getUpdateRadarTime
        // returns "" until saveRadarDate runs again.
        editor.putString("LocationInfo", new Gson().toJson(locationInfo));
        editor.remove("UpdateRadarTime");
        editor.commit();
    }

    /**
     * 存储时间
     */
    public static void saveRadarDate(String dateTime){
        SharedPreferences sharedpreferences = getLocationShare();
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("UpdateRadarTime", dateTime);
        editor.commit();
    }

    public static String getUpdateRadarTime(){
        return getLocationShare().getString("UpdateRadarTime","");
    }

    /**
     * Rainfall and temperature times live in their own files, so setLocation does not reset them.
     */
    public static void saveRainfallDate(String dateTime){
        SharedPreferences sharedpreferences = getRainfallShare();
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("UpdateRainfallTime", dateTime);
        editor.commit();
    }

    public static String getUpdateRainfallTime(){
        return getRainfallShare().getString("UpdateRainfallTime","");
    }

    public static String getUpdateTemperatureTime(){
        return getTemperatureShare().getString("UpdateTemperatureTime","");
    }

    public static void saveTemperatureDate(String dateTime){
        SharedPreferences sharedpreferences = getTemperatureShare();
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("UpdateTemperatureTime", dateTime);
        editor.commit();
    }

    /**
     * Doubles go through String.valueOf, so 31.23 is stored as "31.23" and getCurrPosition reads
     * back the same value.
     */
    public static void saveCurrPositionData(String locId,String city,String district,double latitude,double longitude){
        SharedPreferences share = getCurrPositionWeatherShare();
        SharedPreferences.Editor editor = share.edit();
        editor.putString("city",city);
        editor.putString("district",district);
        editor.putString("locId",locId);
        editor.putString("latitude",String.valueOf(latitude));
        editor.putString("longitude",String.valueOf(longitude));
        editor.commit();
    }

    /**
     * Same layout as saveCurrPositionData, but writes the chosen-city file read by getCity and
     * getLocId.
     */
    public static void saveWeatherCityData(String locId,String city,String district,double latitude,double longitude){
        SharedPreferences share = getWeathertLocationShare();
        SharedPreferences.Editor editor = share.edit();
        editor.putString("city",city);
        editor.putString("district",district);
        editor.putString("locId",locId);
        editor.putString("latitude",String.valueOf(latitude));
        editor.putString("longitude",String.valueOf(longitude));
        editor.commit();
    }

    /**
     * 存储经纬度坐标
     */
    public static void savePosition(String mLongitudeLatitude ){
        SharedPreferences sharedpreferences = getPositionShare();
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("LongitudeLatitude", mLongitudeLatitude);
        editor.commit();
    }

    /**
     * Kept in the same position file as the coordinates and address, under the key "orention".
     */
    public static void setPOrentionValue(String orentionValue){
        SharedPreferences sharedpreferences = getPositionShare();
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("orention", orentionValue);
        editor.commit();
    }

    public static String getPOrentionValue(){
        SharedPreferences sharepreferences = getPositionShare();
        return sharepreferences.getString("orention","");
    }

    /**
     * 存储获取到的地址
     */
    public static void saveAddress(String address ){
        SharedPreferences sharedpreferences = getPositionShare();
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("Address", address);
        editor.commit();
    }

    public static String getPosition(){
        SharedPreferences sharepreferences = getPositionShare();
        return sharepreferences.getString("LongitudeLatitude","");
    }
    public static String getAddress(){
        SharedPreferences sharepreferences = getPositionShare();
        return sharepreferences.getString("Address","");
    }

    /**
     * Returns the raw Gson JSON written by setLocation, or "" when nothing was stored; callers
     * must parse it themselves.
     */
    public static String getLocation(){
        SharedPreferences share = getLocationShare();
        return share.getString("LocationInfo","");
    }
}
