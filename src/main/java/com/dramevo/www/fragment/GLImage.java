/*
 * Holds, in static fields, a radar bitmap and lists of rainfall and temperature files read from
 * app directories. load must run first: it fills the directory paths that the two directory reload
 * methods reuse. The radar image is decoded from a PNG and scaled with BitmapUtils.texImage to the
 * x value of the screen metrics.
 */
package com.dramevo.www.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dramevo.www.bean.FileInfo;
import com.dramevo.www.utils.BitmapUtils;
import com.dramevo.www.utils.DensityUtils;
import com.dramevo.www.utils.FileUtils;

import java.io.File;
import java.util.List;

public class GLImage {
    private static String radarPath;
    private static String rainfallDir;
    private static String temperatureDir;


    /**
     * Both lists stay null until load or the matching reload method runs.
     */
    public static List<FileInfo> rainfallFiles = null;
    public static List<FileInfo> temperatureFiles = null;

    public static Bitmap compass_radar = null;
    public static void load(Context context){
        radarPath = FileUtils.getEtczipDir(context) + File.separator + "radar_img.png";
        rainfallDir = FileUtils.getRainfallDir(context);
        temperatureDir = FileUtils.getTemperatureDir(context);
        File radar = new File(radarPath);
        // A missing file leaves compass_radar unchanged; an undecodable file clears it.
        if(radar.exists()){
            Bitmap bitmap = BitmapFactory.decodeFile(radarPath);
            if(bitmap != null){
                compass_radar = BitmapUtils.texImage(bitmap, DensityUtils.getScreenMetrics(context).x);
            }else{
                compass_radar = null;
            }
        }
        rainfallFiles = FileUtils.getFiles(context, rainfallDir);
        temperatureFiles = FileUtils.getFiles(context, temperatureDir);
    }

    public static void reLoadCompassRadar(Context context){
        // Builds its own path rather than reading the static one, so it works even before load has
        // run.
        String radarPath = FileUtils.getEtczipDir(context) + File.separator + "radar_img.png";
        File radar = new File(radarPath);
        if(radar.exists()){
            Bitmap bitmap = null;
            try {
                bitmap = BitmapFactory.decodeFile(radarPath);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
            // A failed decode keeps the previous bitmap instead of clearing it.
            if(bitmap != null){
                compass_radar = BitmapUtils.texImage(bitmap, DensityUtils.getScreenMetrics(context).x);
            }
        }
    }

    public static void reLoadRainfallDir(Context context){
        // Uses rainfallDir from load, so load must have run first.
        rainfallFiles = FileUtils.getFiles(context, rainfallDir);
    }

    public static void reLoadTemperatureDir(Context context){
        // Uses temperatureDir from load, so load must have run first.
        temperatureFiles = FileUtils.getFiles(context, temperatureDir);
    }
}
