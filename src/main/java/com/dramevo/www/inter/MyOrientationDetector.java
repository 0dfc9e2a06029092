/*
 * Records each rotation angle reported by OrientationEventListener, which delivers angles only
 * after enable() is called. setOrientationValue later sorts the last angle into one of four labels
 * saved through SharedUtils.
 */
package com.dramevo.www.inter;

import android.content.Context;
import android.util.Log;
import android.view.OrientationEventListener;

import com.dramevo.www.utils.SharedUtils;

public class MyOrientationDetector extends OrientationEventListener {
    private String orention;
    private int orentionValue;


    public MyOrientationDetector(Context context) {
        super(context);
    }

    public MyOrientationDetector(final Context context, final int rate) {
        super(context, rate);
    }


    //手机横竖屏正反处理
    //参数是可以获得角度0～359，手机屏幕坐标系，逆时针0->359
    @Override
    public void onOrientationChanged(final int orientation) {
        orentionValue = orientation;
        Log.d("orention", "orention" + orientation);
    }

    public void setOrientationValue() {
        final int verticalSreen = 45;
        final int horizontalReverse = 135;
        final int verticalReverse = 225;
        final int horizontalScreen = 315;
        // Integer ranges in degrees: 0–44 and above 315 store "设置竖屏", 226–314 "设置横屏", 46–134
        // "反向横屏", 136–224 "反向竖屏". Exactly 45, 135, 225 or 315, or a negative value, matches no
        // branch and leaves the saved label unchanged. Before any callback the value is 0, which
        // stores "设置竖屏".
        if (orentionValue >= 0 && orentionValue < verticalSreen || orentionValue > horizontalScreen) {
            //设置屏幕0度角
            //设置竖屏
            SharedUtils.setPOrentionValue("设置竖屏");
        } else if (orentionValue > verticalReverse && orentionValue < horizontalScreen) {
            //设置右横屏
            SharedUtils.setPOrentionValue("设置横屏");

        } else if (orentionValue > verticalSreen && orentionValue < horizontalReverse) {
            //反向横屏
            SharedUtils.setPOrentionValue("反向横屏");
        } else if (orentionValue > horizontalReverse && orentionValue < verticalReverse) {
            //反向竖屏
            SharedUtils.setPOrentionValue("反向竖屏");
        }
    }
}
