/*
 * Base activity that requests a set of runtime permissions and reports the outcome through one
 * listener. permissions collects the entries that are currently denied and asks only for those; if
 * none are denied, it calls onPermissionGranted at once. The system's answer arrives in
 * onRequestPermissionsResult, which reports granted only when every returned result is granted.
 */
package com.dramevo.www.activity;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class PermissionBaseActivity extends BaseFragmentActivity {
    private static final String TAG = "PermissionBaseActivity";
    private PermissionsResultListener mPermissionListener;
    /**
     * Holds the denied permissions from the latest call. Each call clears it and replaces the
     * listener, so the most recent caller's listener receives the result.
     */
    List<String> mPermissionList = new ArrayList<>();

    /**
     * Example: asking for camera and storage when camera is already granted requests storage
     * alone.
     */
    public void permissions(String[] permissionArray, PermissionsResultListener permissionListener) {
        mPermissionList.clear();
        this.mPermissionListener = permissionListener;
        for (int i = 0; i < permissionArray.length; i++) {
            int checkSelfPermission = ContextCompat.checkSelfPermission(this, permissionArray[i]);
            Log.e(TAG, "ContextCompat.checkSelfPermission: " + checkSelfPermission);
            if (ContextCompat.checkSelfPermission(this, permissionArray[i]) == PackageManager.PERMISSION_DENIED) {
                mPermissionList.add(permissionArray[i]);
            }
        }

        Log.e(TAG, "mPermissionList: " + mPermissionList.size());
        if (!mPermissionList.isEmpty()) {
            // Request code 1 is fixed, and onRequestPermissionsResult ignores any other code.
            ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[mPermissionList.size()]), 1);
        }else {
            mPermissionListener.onPermissionGranted();
        }

    }

    /**
     * After a request with code 1 completes, exactly one of these two methods is called.
     */
    public interface PermissionsResultListener {

        void onPermissionGranted();

        void onPermissionDenied();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e(TAG, "onRequestPermissionsResult: " + grantResults.length);
        // Results for any other request code, or arriving before a listener is set, are ignored.
        if (requestCode != 1 || mPermissionListener == null) {
            return;
        }
        // An empty results array, which the platform returns when the request is interrupted, is
        // treated as denial.
        if (grantResults.length != 0) {
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_DENIED) {
                    mPermissionListener.onPermissionDenied();
                    return;
                }
            }
            mPermissionListener.onPermissionGranted();
        } else {
            mPermissionListener.onPermissionDenied();
        }
    }
}
