/*
 * Asks the system for the runtime permissions a caller names and reports back whether all of them
 * were granted. A caller launches it through startActivityForResult, which puts the permission
 * array into the intent. onCreate either shows the system request or, when nothing is missing,
 * answers at once. Both paths end in returnResult, which finishes the activity.
 */
package com.dramevo.www.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import common.tool.PermissionsTools;

/**
 * 申请调用方传入的运行时权限，结果以 RESULT_OK 返回，
 * 是否全部获得放在 {@link PermissionsTools#PERMISSIONS_GRANTED} 中
 */
public class PermissionsActivity extends BaseFragmentActivity {

    private static final String EXTRA_PERMISSIONS = "com.dramevo.www.permission.extra_permission";
    /**
     * Each instance makes at most one request, so one fixed code is enough to recognise its
     * answer.
     */
    private static final int PERMISSION_REQUEST_CODE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIsNeedFinishAnim(false);
        // 重建时系统对话框仍在，不再重复申请
        if (savedInstanceState == null) {
            String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
            if (PermissionsTools.lacksPermissions(this, permissions)) {
                // The system answer arrives in onRequestPermissionsResult; this activity stays
                // open until then.
                ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
            } else {
                returnResult(true);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // 请求被打断时结果为空，按未获得处理
            returnResult(grantResults.length > 0 && PermissionsTools.hasAllPermissionsGranted(grantResults));
        }
    }

    /**
     * The result code is RESULT_OK even when permissions were refused, so callers must read the
     * boolean extra rather than the result code.
     */
    private void returnResult(boolean isGranted) {
        Intent data = new Intent();
        data.putExtra(PermissionsTools.PERMISSIONS_GRANTED, isGranted);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * The caller's requestCode comes back to its own onActivityResult; the code used inside this
     * activity is separate.
     */
    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        activity.startActivityForResult(intent, requestCode);
    }
}
