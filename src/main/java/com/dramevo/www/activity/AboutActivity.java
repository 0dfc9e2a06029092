/*
 * Shows the installed version name, adds the release-history fragment once, and fetches the
 * service phone number asynchronously. The request is kept in mServiceCall so onDestroy can cancel
 * it, and a response that arrives after destruction is ignored through the isDestroyed check.
 */
package com.dramevo.www.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.dramevo.www.R;
import com.dramevo.www.fragment.VersionInfoFragment;
import com.dramevo.www.utils.NetWorkErrorUtils;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import zenvavik.service.Services;

import dorrenex.http.retrofit.AutoLoginCall;

/**
 * About the app: the installed version, the customer-service phone number from the server and the
 * release history (VersionInfoFragment).
 */
public class AboutActivity extends TitledActivity {
    private TextView mVersionTv;
    private TextView mServicePhoneTv;
    private AutoLoginCall<Response> mServiceCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setTitle(getString(R.string.about_title));
        mVersionTv = (TextView) findViewById(R.id.about_version_tv);
        mServicePhoneTv = (TextView) findViewById(R.id.about_service_phone_tv);

        mVersionTv.setText(getString(R.string.about_version, getVersionName()));

        // The fragment is added only when it is absent: after recreation the fragment manager has
        // already restored it, and adding it again would stack a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.about_version_content) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.about_version_content, VersionInfoFragment.newInstance())
                    .commit();
        }
        loadServicePhone();
    }

    private String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 客服电话
     */
    private void loadServicePhone() {
        mServiceCall = Services.userService.getsService();
        mServiceCall.enqueue(new ListenerCallback<Response>() {
            @Override
            public void onResponse(Response response) {
                // A null payload leaves the phone line as it was laid out; any payload is printed
                // through String.valueOf, whatever its type.
                if (!isDestroyed() && response.getPayload() != null) {
                    mServicePhoneTv.setText(getString(R.string.about_service_phone, String.valueOf(response.getPayload())));
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                NetWorkErrorUtils.showToastOfNormalError(error);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mServiceCall != null) {
            mServiceCall.cancel();
        }
    }

    public static void launcher(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }
}
