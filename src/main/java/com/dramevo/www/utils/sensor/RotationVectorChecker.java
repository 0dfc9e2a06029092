/*
 * Reports, from a single check at construction, whether the SensorManager lists any rotation
 * vector sensor; the answer never changes afterwards.
 */
package com.dramevo.www.utils.sensor;

import android.hardware.Sensor;
import android.hardware.SensorManager;

public class RotationVectorChecker implements SensorChecker {
    boolean magneticIsAvailable = false;
    public RotationVectorChecker(SensorManager manager) {
        if (manager.getSensorList(Sensor.TYPE_ROTATION_VECTOR).size()>0
                ){
            magneticIsAvailable = true;
        }
    }
    @Override
    public boolean IsAvailable() {
        return magneticIsAvailable;
    }
}
