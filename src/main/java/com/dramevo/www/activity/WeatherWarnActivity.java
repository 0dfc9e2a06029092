/*
 * Sets a fixed title and, on a fresh start only, places a new WaringFragment as the content;
 * launcher starts the screen from any context without extras, so the fragment gets no intent data
 * from here.
 */
package com.dramevo.www.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dramevo.www.R;
import com.dramevo.www.fragment.WaringFragment;

/**
 * 天气预警列表页：承载WaringFragment，预警按保存的地点ID加载
 */
public class WeatherWarnActivity extends TitledActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.weather_warn_title));
        // A restored activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            setContentView(new WaringFragment());
        }
    }

    public static void launcher(Context context) {
        Intent intent = new Intent(context, WeatherWarnActivity.class);
        context.startActivity(intent);
    }
}
