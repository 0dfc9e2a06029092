/*
 * Reports, from a single check at construction, whether the device lists both a magnetic field
 * sensor and an accelerometer; if either list is empty, IsAvailable returns false.
 */
package com.dramevo.www.utils.sensor;

import android.hardware.Sensor;
import android.hardware.SensorManager;

/**地磁传感器
 */
public class MagneticFieldChecker implements SensorChecker {
    boolean magneticIsAvailable = false;
    public MagneticFieldChecker(SensorManager manager) {
        if (manager.getSensorList(Sensor.TYPE_MAGNETIC_FIELD).size()>0
                && manager.getSensorList(Sensor.TYPE_ACCELEROMETER).size()>0){
            magneticIsAvailable = true;
        }
    }
    @Override
    public boolean IsAvailable() {
        return magneticIsAvailable;
    }
}
