package com.dramevo.www.utils.sensor;

import android.hardware.Sensor;
import android.hardware.SensorManager;

/**
 * Reports whether the SensorManager lists at least one TYPE_ORIENTATION sensor, decided once in
 * the constructor and fixed for the object's lifetime.
 */
public class HardwareChecker implements SensorChecker {
    boolean gyroscopeIsAvailable = false;
    public HardwareChecker(SensorManager manager) {
        // 姿态传感器
        if (manager.getSensorList(Sensor.TYPE_ORIENTATION).size()>0){
            gyroscopeIsAvailable = true;
        }
    }
    @Override
    public boolean IsAvailable() {
        return gyroscopeIsAvailable;
    }
}
