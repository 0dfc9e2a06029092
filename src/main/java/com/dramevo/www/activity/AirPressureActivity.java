/*
 * Checks once in onCreate whether the device lists any pressure sensor and, if so, keeps the
 * default one. The listener is registered in onResume and removed in onPause, so readings arrive
 * only while the screen is in front. Each reading updates the pressure text and the altitude
 * computed from it. Without a sensor, mPressureSensor stays null, both lifecycle steps are
 * skipped, and the missing-sensor text stays.
 */
package com.dramevo.www.activity;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.widget.TextView;

import com.dramevo.www.R;
import com.dramevo.www.utils.sensor.SensorChecker;

/**
 * 气压监测: shows the air pressure read by the phone's barometer and the altitude derived from it.
 * Phones without a barometer get a notice instead.
 */
public class AirPressureActivity extends TitledActivity implements SensorEventListener {
    private SensorManager mSensorManager;
    private Sensor mPressureSensor;
    private TextView mPressureTv;
    private TextView mAltitudeTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_air_pressure);
        setTitle(getString(R.string.air_pressure_title));
        mPressureTv = (TextView) findViewById(R.id.air_pressure_value_tv);
        mAltitudeTv = (TextView) findViewById(R.id.air_pressure_altitude_tv);

        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // 气压传感器
        final SensorManager manager = mSensorManager;
        // The check counts the sensors of TYPE_PRESSURE through the manager captured above; an
        // empty list means there is no barometer.
        SensorChecker checker = new SensorChecker() {
            @Override
            public boolean IsAvailable() {
                return manager.getSensorList(Sensor.TYPE_PRESSURE).size() > 0;
            }
        };
        if (checker.IsAvailable()) {
            mPressureSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
        } else {
            mPressureTv.setText(R.string.air_pressure_missing);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPressureSensor != null) {
            mSensorManager.registerListener(this, mPressureSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPressureSensor != null) {
            mSensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Only pressure events are handled, matching the one sensor this screen registers.
        if (event.sensor.getType() == Sensor.TYPE_PRESSURE) {
            float pressure = event.values[0];
            mPressureTv.setText(getString(R.string.air_pressure_value, pressure));
            // getAltitude takes the sea-level reference (standard atmosphere, 1013.25 hPa) and the
            // reading in hPa: 1013.25 gives 0 m, and about 899 hPa gives roughly 1000 m.
            float altitude = SensorManager.getAltitude(SensorManager.PRESSURE_STANDARD_ATMOSPHERE, pressure);
            mAltitudeTv.setText(getString(R.string.air_pressure_altitude, altitude));
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, AirPressureActivity.class);
        context.startActivity(intent);
    }
}
