/*
 * Static helpers that send broadcasts through the application instance, so callers need no Context
 * of their own. Six of them send RadarImageService action constants, one sends a literal user-info
 * action, and updateWarn builds, saves and broadcasts a WarnInfo.
 */
package com.dramevo.www.manager;

import android.content.Intent;

import com.dramevo.www.MainApplication;
import com.dramevo.www.bean.WarnInfo;
import com.dramevo.www.data.preference.center.DataCenter;
import com.dramevo.www.service.RadarImageService;

import java.util.Map;

public class Controller {

    public static void startDownloadRainfall() {
        Intent intent = new Intent(RadarImageService.ACTION_RAINFALL_DISTRIBUTION);
        MainApplication.getInstance().sendBroadcast(intent);
    }

    public static void startDownloadTemperature() {
        Intent intent = new Intent(RadarImageService.ACTION_TEMPERATURE_DISTRIBUTION);
        MainApplication.getInstance().sendBroadcast(intent);
    }

    public static void startDownloadRadar() {
        Intent intent = new Intent(RadarImageService.ACTION_RADAR_LATEST);
        MainApplication.getInstance().sendBroadcast(intent);
    }

    public static void downloadRadarLatestFinish() {
        Intent intent = new Intent(RadarImageService.ACTION_RADAR_LATEST_FINISH);
        MainApplication.getInstance().sendBroadcast(intent);
    }

    public static void downloadRainfallFinish() {
        Intent intent = new Intent(RadarImageService.ACTION_RAINFALL_FINISH);
        MainApplication.getInstance().sendBroadcast(intent);
    }

    public static void downloadTemperatureFinish() {
        Intent intent = new Intent(RadarImageService.ACTION_TEMPERATURE_FINISH);
        MainApplication.getInstance().sendBroadcast(intent);
    }

    public static void updateUserInfo() {
        // The action is this literal string, not a constant, so receivers must register exactly
        // the same text.
        Intent intent = new Intent("MobileLoginActivity.ACTION_UPDATE_USERINFO");
        MainApplication.getInstance().sendBroadcast(intent);
    }

    public static void updateWarn(Map<String, String> map) {
        // A key missing from the map yields null for that field.
        WarnInfo warnInfo = new WarnInfo(map.get("uri"), map.get("title"), map.get("until"));
        // Saved in DataCenter before the broadcast, so the same WarnInfo can be read from there as
        // well as from the "WarnInfo" extra.
        DataCenter.getInstance().setWarningInfo(warnInfo);
        Intent intent = new Intent("update_warning_information");
        intent.putExtra("WarnInfo", warnInfo);
        MainApplication.getInstance().sendBroadcast(intent);
    }
}
