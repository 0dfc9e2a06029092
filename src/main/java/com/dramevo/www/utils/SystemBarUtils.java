/*
 * Colours the status bar and switches its icons between light and dark across Android versions and
 * vendor ROMs. The public setStatusBarBackColor tries a newer vendor path first, then the older
 * vendor reflection hooks, then the platform light-status-bar flag. Below M it falls back to a
 * black bar. Each branch ends by building a SystemBarTintManager that paints the chosen colour, or
 * returns null below KITKAT. Vendor detection runs getprop to read a system property, and vendor
 * flags are set through reflection whose failures are swallowed and reported as false.
 */
package com.dramevo.www.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dramevo.www.manager.SystemBarTintManager;

import com.dramevo.www.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class SystemBarUtils {

    private final static String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
    private final static String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private final static String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";
    /**
     * Name of a dimen resource in the platform's "android" package, looked up by
     * getInternalDimensionSize.
     */
    private final static String STATUS_BAR_HEIGHT_RES_NAME = "status_bar_height";

    /**
     * 是否比KITKAT大,或者是KITKAT版本
     *
     * @return true 大于或是KITKAT版本;false 比KITKAT versionCode 小
     */
    public static boolean isMoreKITKAT() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * 是否比M大,或者是M版本
     *
     * @return true 大于或是M;false 比M versionCode 小
     */
    private static boolean isMoreM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }


    /**
     * 是否比M大,或者是M版本 并且 小于等于 N MR1
     *
     * @return true 大于或是M 并且 是不是大于N MR1;false 比M versionCode 小或者大于N MR1
     */
    private static boolean isMoreMAndLessNMR1() {
        // True for API 23 through 25 inclusive.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1;
    }

    /**
     * 是否比LOLLIPOP大,或者是LOLLIPOP版本
     *
     * @return true 大于或是LOLLIPOP;false 比LOLLIPOP versionCode 小
     */
    private static boolean isMoreLOLLIPOP() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }


    /**
     * 设置沉浸式状态栏
     *
     * @param openDarkTheme 是否适配M以上的模糊主题
     * @return 状态栏的管理实例
     */
    public static SystemBarTintManager setStatusBarBackColor(Activity activity, int color, boolean openDarkTheme) {

        // 创建状态栏的管理实例
        SystemBarTintManager tintManager;

        //是否是M以上的深色主题
        if(openDarkTheme)
        {
            // A dark-theme request skips every vendor check and goes straight to the generic path
            // with isDark false, which clears the platform light-status-bar flag.
            tintManager = setStatusBarBackColorOfVersion(activity, color, false);
            return  tintManager;
        }

        // The newer vendor path is tried first. When it applies, it has already set the bar colour
        // and the light-status-bar flag, so only the tint manager is added.
        boolean isFitPhoneUI = SystemBarUtils.fitMIUINewOfStatusBarType(activity, color, true);

        //先判断是否适配
        if (isFitPhoneUI) {
            // 设置一个颜色给系统栏
            tintManager = SystemBarUtils.setStatusBarBackColor(activity, color);

        } else {
            // 不是新状态栏的底色为黑色,所以用深色模式
            isFitPhoneUI = SystemBarUtils.fitPhoneOfStatusBarType(activity, color, true);

            // A vendor hook already changed the icons, so isDark is false and setStatusBarTypeOfM
            // clears the platform light-status-bar flag.
            if (isFitPhoneUI) {
                // 设置一个颜色给系统栏
                tintManager = SystemBarUtils.setStatusBarBackColorOfVersion(activity, color, false);

            } else {
                // No vendor hook worked. On M and above the platform flag turns the icons dark.
                // Below M the bar is painted black instead; the black resource id goes through the
                // same getColor lookup as any colour id.
                if (isMoreM()) {
                    // 设置一个颜色给系统栏
                    tintManager = SystemBarUtils.setStatusBarBackColorOfVersion(activity, color, true);
                } else {
                    // 版本在M以下,态栏设置为黑色
                    tintManager = SystemBarUtils.setStatusBarBackColorOfVersion(activity, R.color.black, false);
                }
            }
        }

        return tintManager;
    }

    /**
     * 根据版本,设置沉浸式状态栏
     */
    private static SystemBarTintManager setStatusBarBackColorOfVersion(Activity activity,
                                                                       int colorid, boolean isDark) {
        // 创建状态栏的管理实例
        SystemBarTintManager tintManager = null;
        // Below KITKAT nothing is set up and null is returned, so callers must null-check the
        // manager.
        if (SystemBarUtils.isMoreKITKAT()) {


            // initActivity runs first, so the layout already extends under the bar before the
            // colour and icon mode are set.
            SystemBarUtils.initActivity(activity);

            SystemBarUtils.setStatusBarTypeOfM(activity, colorid, isDark);
            tintManager = new SystemBarTintManager();
            // 设置透明栏
            tintManager.initManager(activity);

            tintManager.setStatusBarAvailable(true);
            // 设置一个颜色给系统栏
            tintManager.setStatusBarTintColor(activity.getResources().getColor(colorid));
            tintManager.setStatusBarTintEnabled(true);

        }
        return tintManager;
    }

    /**
     * 设置newUI的沉浸式状态栏
     */
    private static SystemBarTintManager setStatusBarBackColor(Activity activity, int color) {
        // 创建状态栏的管理实例
        SystemBarTintManager tintManager = null;
        // Unlike setStatusBarBackColorOfVersion, this skips initActivity and setStatusBarTypeOfM,
        // so the window flags set by fitMIUINewOfStatusBarType stay in place.
        if (SystemBarUtils.isMoreKITKAT()) {


            tintManager = new SystemBarTintManager();
            // 设置透明栏
            tintManager.initManager(activity);

            tintManager.setStatusBarAvailable(true);
            // 设置一个颜色给系统栏
            tintManager.setStatusBarTintColor(activity.getResources().getColor(color));
            tintManager.setStatusBarTintEnabled(true);

        }
        return tintManager;
    }

    /**
     * 初始化 Activity
     */
    public static void initActivity(Activity activity) {
        // From LOLLIPOP the layout extends under a transparent bar through system UI flags; on
        // KITKAT only the translucent-status window flag is available.
        if (SystemBarUtils.isMoreLOLLIPOP()) {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.transparent));

        } else {
            if (SystemBarUtils.isMoreKITKAT()) {
                SystemBarUtils.setTranslucentStatus(activity, true);
            }
        }
    }

    /**
     * 设置半透明的状态栏
     */
    public static void setTranslucentStatus(Activity activity, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            // The flag change takes effect when setAttributes pushes the attributes back to the
            // window.
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        } else {
            winParams.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        win.setAttributes(winParams);
    }

    /**
     * 改变虚拟的状态栏的高度
     */
    public static void initStatusBarHeight(Resources res, View virtualStausBar) {
        int statusBarHeight = getStatusBarHeight(res, true);

        // A height of 0 means the resource was not found or the version is below KITKAT; the view
        // then keeps its layout height.
        if (statusBarHeight != 0) {
            ViewGroup.LayoutParams ll = (ViewGroup.LayoutParams) virtualStausBar.getLayoutParams();
            ll.height = statusBarHeight;
            virtualStausBar.setLayoutParams(ll);
        }
    }

    /**
     * 根据版本不同,获得状态栏高度
     *
     * @param isVersion 是否只在版本大于等于KITKAT时获取
     */
    public static int getStatusBarHeight(Resources res, boolean isVersion) {
        int statusBarHeight = 0;
        // With isVersion true, devices below KITKAT get 0; with false the height is looked up
        // whatever the version.
        if (isVersion) {
            if (SystemBarUtils.isMoreKITKAT()) {
                statusBarHeight = getInternalDimensionSize(res, STATUS_BAR_HEIGHT_RES_NAME);
            }
        } else {
            statusBarHeight = getInternalDimensionSize(res, STATUS_BAR_HEIGHT_RES_NAME);
        }
        return statusBarHeight;
    }

    private static int getInternalDimensionSize(Resources res, String key) {
        int result = 0;
        // getIdentifier returns 0 when no such resource exists, so the result stays 0.
        int resourceId = res.getIdentifier(key, "dimen", "android");
        if (resourceId > 0) {
            result = res.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 同时设置黑色与白色的状态栏
     * 主要针对全透的页面
     *
     * @param dark     是否为深色
     */
    public static boolean fitPhoneOfStatusBarType(Activity activity, int allColor, boolean dark) {
        boolean result = false;
        // Below LOLLIPOP nothing changes and false is returned. Otherwise the colour is set first,
        // then the first vendor hook is tried, and the second only when the first fails.
        if (SystemBarUtils.isMoreLOLLIPOP()) {
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(allColor));
            result = SystemBarUtils.setStatusBarTypeOfMiui(activity, dark);
            if (!result) {
                result = SystemBarUtils.setStatusBarTypeOfMeizu(activity, dark);
            }
        }
        return result;
    }

    /**
     * MIUI V9 设置状态栏深灰系统字体
     * @param allColor 全局颜色
     * @param dark     是否为深色
     */
    public static boolean fitMIUINewOfStatusBarType(Activity activity, int allColor, boolean dark) {
        boolean result = false;
        // Requires API 23 and a version name exactly equal to "V9". Any other name, including the
        // null that getSystemProperty can return, leaves the window untouched and returns false.
        if (SystemBarUtils.isMoreM()) {

            String versionCode = SystemBarUtils.checkMIUI();
            if(!TextUtils.isEmpty(versionCode) && versionCode.equals("V9"))
            {
                activity.getWindow().setStatusBarColor(activity.getResources().getColor(allColor));
                SystemBarUtils.setStatusBarTypeOfMiuiNew(activity);
                result = true;
            }

        }
        return result;

    }

    /**
     * 检查是否为MIUI,并获取miui版本
     *
     * @return MIUI 时为版本名,否则为空""
     */
    public static String checkMIUI() {
        String miuiVersion = "";
        // Only an exact manufacturer string match runs getprop; every other device gets the empty
        // string.
        String manufacturer = Build.MANUFACTURER;
        if (!TextUtils.isEmpty(manufacturer)) {
            if (manufacturer.equals("Xiaomi")) {
                miuiVersion  = getSystemProperty(KEY_MIUI_VERSION_NAME);
            }
        }
        return miuiVersion;
    }

    public static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        try {
            // Runs the getprop shell command and keeps its first output line. The result is null
            // on IOException, or when the command prints nothing.
            Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(
                    p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            LogUtils.i("Unable to read sysprop " + propName, ex.getMessage());
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    LogUtils.i("Exception while closing InputStream", e.getMessage());
                }
            }
        }
        return line;
    }

    /**
     * 设置魅族自家的状态栏模式
     *
     * @param dark     是否为深色
     */
    private static boolean setStatusBarTypeOfMeizu(Activity activity, boolean dark) {
        // The constant and the private flags field are read by reflection from the layout params.
        // Any missing field or access failure lands in the catch and returns false. With dark the
        // constant is ORed into the flags; otherwise it is masked out.
        boolean result = false;
        if (activity != null) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            try {
                Class<?> instance = Class.forName("android.view.WindowManager$LayoutParams");
                int value = instance.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON").getInt(lp);
                Field field = instance.getDeclaredField("meizuFlags");
                field.setAccessible(true);
                int origin = field.getInt(lp);
                if (dark) {
                    field.set(lp, origin | value);
                } else {
                    field.set(lp, (~value) & origin);
                }
                result = true;
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * 设置小米自家的状态栏模式
     *
     * @param dark     是否为深色模式
     */
    private static boolean setStatusBarTypeOfMiui(Activity activity, boolean dark) {
        boolean result = false;
        // Calls the window's setExtraFlags with the dark-mode flag as second argument, and as
        // first argument either that flag or 0 depending on dark. A missing class, field or method
        // makes this return false.
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            extraFlagField.invoke(activity.getWindow(), dark ? darkModeFlag : 0, darkModeFlag);
            result = true;
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 设置小米状态栏的的模式
     * 此方法只针对MIUIV9以上的版本
     */
    private static void setStatusBarTypeOfMiuiNew(Activity activity) {

        // Lets the window draw its own bar background and drops translucency so the caller's
        // colour shows. setSystemUiVisibility then replaces every current flag with only the
        // light-status-bar flag.
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * 设置6.0以上原有的状态栏底色只可能为白色或者黑色,无法设置其他颜色,所以用此法
     *
     * @param result   是否将状态栏图标和字体设置为黑色
     */
    private static boolean setStatusBarTypeOfM(Activity activity, int allColor, boolean result) {

        // Works only from API 23, where the light-status-bar flag exists; below that nothing
        // changes and false is returned. The current visibility flags are read and only that one
        // bit is changed, so layout flags set by initActivity survive.
        if (SystemBarUtils.isMoreM()) {
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(allColor));
            View decorView = activity.getWindow().getDecorView();
            if (decorView != null) {
                int vis = decorView.getSystemUiVisibility();
                if (result) {
                    //将状态栏图标和字体设置为黑色
                    vis |= (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    //将状态栏图标和字体设置为白色
                    vis &= ~(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
                decorView.setSystemUiVisibility(vis);
                return true;
            }
        }
        return false;
    }
}
