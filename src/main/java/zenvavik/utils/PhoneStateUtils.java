/*
 * Static helpers to test for a connected network and to open the system settings screen.
 */
package zenvavik.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

public class PhoneStateUtils {
    public static boolean checkNetwork(Context context) {
        ConnectivityManager con = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = con.getActiveNetworkInfo();
        // No active network yields false rather than an exception.
        if (networkInfo != null) {
            return networkInfo.isConnected();
        }
        return false;
    }

    public static void toggleSettings(Context context) {
        Intent settings = new Intent(Settings.ACTION_SETTINGS);
        // NEW_TASK lets a non-Activity context start the screen.
        settings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(settings);
    }
}
