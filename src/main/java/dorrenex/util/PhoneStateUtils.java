/*
 * Reports whether the active network is connected, and opens the system settings screen from any
 * context.
 */
package dorrenex.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

/**
 * 
 * 判断网络的可用性，以及打开系统设置页面
 */
public class PhoneStateUtils {

	/**
	 * 判断网络是否可用
	 * 
	 * @param context
	 * @return boolean
	 */
	public static boolean checkNetwork(Context context) {
		ConnectivityManager con = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = con.getActiveNetworkInfo();
		// No active network (a null result) counts as unavailable.
		return activeNetInfo != null ? activeNetInfo.isConnected() : false;
	}

	/**
	 * 切换到系统设置页面。
	 * 
	 * @param context
	 */
	public static void toggleSettings(Context context) {
		Intent intent = new Intent(Settings.ACTION_SETTINGS);
		// NEW_TASK is needed so that a context which is not an activity, such as the application
		// context, can start the screen.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		context.startActivity(intent);
	}

}
