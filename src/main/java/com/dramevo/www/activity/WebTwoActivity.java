/*
 * Shows a course page in a WebView under a custom header whose image toggles whether the course is
 * in the user's collection. The CourseInfo passed in the "bean" extra supplies the id used for the
 * page URL, the learn request and both collection calls. Its favourite flag is the state they
 * share: learn overwrites it from the server, and each tap reads it to choose between adding and
 * removing. After every result, the header image is redrawn to match.
 */
package com.dramevo.www.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramevo.www.R;
import com.dramevo.www.module.RemoteModule;
import com.dramevo.www.widget.ProgressWebViewWrap;
import com.gyf.immersionbar.ImmersionBar;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import zenvavik.bean.CourseInfo;
import zenvavik.bean.PeixunClass;
import zenvavik.network.BusinessConstants;
import zenvavik.service.Services;

import dorrenex.http.retrofit.AutoLoginCall;

/**
 * 培训课程网页（视频、图文课程）
 */
public class WebTwoActivity extends AppCompatActivity {

    private ProgressWebViewWrap mWebView;
    private ImageView mActivityWebTwoConnectionImage;
    /**
     * Must be present in the intent; onCreate reads its id immediately to build the page URL.
     */
    private CourseInfo courseInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_two);
        // White status bar with dark status and navigation icons to suit the white header.
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).keyboardEnable(true).statusBarDarkFont(true).navigationBarDarkIcon(true).init();
        ImageView backImage = (ImageView) findViewById(R.id.activity_web_two_back_image);
        TextView title = (TextView) findViewById(R.id.activity_web_two_title);
        mActivityWebTwoConnectionImage = (ImageView) findViewById(R.id.activity_web_two_connection_image);
        mWebView = (ProgressWebViewWrap) findViewById(R.id.activity_web_two_webView);
        mWebView.setActivity(this);

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header image goes through onBackPressed, which does not walk the WebView
                // history the way the hardware key handled in onKeyDown does.
                onBackPressed();
            }
        });
        title.setText(getIntent().getStringExtra("title"));
        courseInfo = (CourseInfo) getIntent().getSerializableExtra("bean");
        mActivityWebTwoConnectionImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The choice uses the local flag, so until learn answers it is whatever the
                // caller's CourseInfo held.
                if (courseInfo.isFavorite()) {
                    cancelCollection();
                } else {
                    addCollection();
                }
            }
        });
        mWebView.loadUrl(BusinessConstants.SHARE_URL + "/courses/" + courseInfo.getId());
        learn();
    }

    private void addCollection() {
        RemoteModule.collect(4, courseInfo.getId(), new RemoteModule.OnRequestResultListener() {
            @Override
            public void onResult(boolean value) {
                // The result is stored as the favourite flag, so true marks the course as saved.
                courseInfo.setFavorite(value);
                mActivityWebTwoConnectionImage.setImageResource(R.drawable.bottom_item_delete_collection);
            }
        });
    }

    private void cancelCollection() {
        RemoteModule.deleteCollection(4, courseInfo.getId(), new RemoteModule.OnRequestResultListener() {
            @Override
            public void onResult(boolean value) {
                // Here the result is inverted: a removal that reports true clears the favourite
                // flag.
                courseInfo.setFavorite(!value);
                mActivityWebTwoConnectionImage.setImageResource(R.drawable.bottom_item_collection);
            }
        });
    }

    /**
     * 学习获取当前信息
     */
    private void learn() {
        AutoLoginCall<Response<PeixunClass>> call = Services.courseServices.getPeixunClass("https://portal.example/rest/courses/" + courseInfo.getId() + "/learn");
        call.enqueue(new ListenerCallback<Response<PeixunClass>>() {
            @Override
            public void onResponse(Response<PeixunClass> response) {
                // Only a non-null payload updates the flag and icon; on an error or an empty
                // response both stay as they were set from the intent.
                if (response != null && response.getPayload() != null) {
                    courseInfo.setFavorite(response.getPayload().isFavorite());
                    // A saved course shows the delete-collection image and an unsaved one the
                    // collection image, the same pairing that addCollection and cancelCollection
                    // use.
                    if (response.getPayload().isFavorite()) {
                        mActivityWebTwoConnectionImage.setImageResource(R.drawable.bottom_item_delete_collection);
                    } else {
                        mActivityWebTwoConnectionImage.setImageResource(R.drawable.bottom_item_collection);
                    }
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back walks the page history first and closes the screen only when there is
        // none.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.getWebView().canGoBack()) {
            mWebView.getWebView().goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 从培训班进入
     */
    public static void launchWithTrain(Context context, String title, CourseInfo courseInfo) {
        // Writes the two extras onCreate needs: the header text and the CourseInfo.
        Intent intent = new Intent(context, WebTwoActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("bean", courseInfo);
        context.startActivity(intent);
    }
}
