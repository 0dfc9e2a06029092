/*
 * Shows a course document inside an embedded reader view and lets the user add or remove the
 * course as a favorite. launchWithTrain puts the title, a CourseInfo and the file path in the
 * intent; onCreate adds the reader to the root layout, opens the file, then calls learn() to fetch
 * the course's current favorite flag and set the icon. Tapping the icon calls addCollection or
 * cancelCollection, and each request result updates the shared courseInfo flag and icon. The
 * reader is stopped on back press and on destroy.
 */
package com.dramevo.www.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramevo.www.MainApplication;
import com.dramevo.www.R;
import com.dramevo.www.module.RemoteModule;
import com.dramevo.www.utils.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.smtt.sdk.TbsReaderView;
import com.tencent.smtt.sdk.WebView;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import zenvavik.bean.CourseInfo;
import zenvavik.bean.PeixunClass;
import zenvavik.service.Services;

import dorrenex.http.retrofit.AutoLoginCall;

/**
 * 阅读pdf课程
 */
public class CourseReadPdfActivity extends AppCompatActivity implements TbsReaderView.ReaderCallback {
    /**
     * Created in onCreate with this activity as its callback and added in code to fill the root
     * layout.
     */
    TbsReaderView mTbsReaderView;
    private RelativeLayout rootRl;
    private TextView title;
    /**
     * Course from the "bean" extra; its favorite flag is the state the collection icon reads and
     * the request callbacks update.
     */
    private CourseInfo courseInfo;

    private ImageView backImage ,mActivityWebTwoConnectionImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_read_pdf);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).keyboardEnable(true).statusBarDarkFont(true).navigationBarDarkIcon(true).init();
        backImage = findViewById(R.id.courser_activity_read_pdf_finish_image_back);
        title = findViewById(R.id.courser_activity_read_pdf_title);
        mActivityWebTwoConnectionImage =findViewById(R.id.courser_activity_read_pdf_connection_image);

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mTbsReaderView = new TbsReaderView(this, this);

        rootRl = findViewById(R.id.courser_rl_root);
        rootRl.addView(mTbsReaderView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));

        // The document and title are set only when their extras exist; without "uri" the reader
        // stays empty.
        if (getIntent().getStringExtra("uri")!=null) displayFile(getIntent().getStringExtra("uri"));
        if (getIntent().getStringExtra("title")!=null)title.setText(getIntent().getStringExtra("title"));
        // This local shadows the field, which is assigned only when the extra is non-null; the
        // click listener below reads this local, the same object as the field in that case.
        CourseInfo courseInfo = (CourseInfo) getIntent().getSerializableExtra("bean");
        if(courseInfo!=null&&courseInfo instanceof CourseInfo){
            this.courseInfo = courseInfo;
        }
        mActivityWebTwoConnectionImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Chooses add or remove from the current favorite flag, which learn() and the two
                // request callbacks keep updated.
                if (courseInfo.isFavorite()) {
                    cancelCollection();

                } else {
                    addCollection();
                }
            }
        });
        // learn() reads the course id, so it runs after courseInfo has been taken from the intent.
        learn();

        // A throwaway web view is created only to test whether the browser extension is present;
        // the toast shows when it is missing and the application reports it not yet initialised.
        WebView webView= new WebView(this);
        if(webView.getX5WebViewExtension() != null) {
            Log.e("webview===", "有了");
        } else {
            Log.e("webview===", "没有");
        }
        if(webView.getX5WebViewExtension() == null&&!MainApplication.getInstance().getIsInitX5()) {
            ToastUtils.showShortToast("正在下载X5内核,请您稍后再试");
        }
    }

    /**
     * 修改字体大小
     */
    @Override
    public Resources getResources() {
        // Every call resets the configuration to defaults, which sets fontScale to 1, so the
        // reader's text ignores the system font size setting.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    private void addCollection() {
        // The same first argument, 4, is passed to both collect and deleteCollection along with
        // the course id.
        RemoteModule.collect(4, courseInfo.getId(), new RemoteModule.OnRequestResultListener() {
            @Override
            public void onResult(boolean value) {
                // The flag takes the request's result, and the icon switches to the remove image.
                courseInfo.setFavorite(value);
                mActivityWebTwoConnectionImage.setImageResource(R.drawable.bottom_item_delete_collection);
            }
        });
    }

    private void cancelCollection() {
        RemoteModule.deleteCollection(4, courseInfo.getId(), new RemoteModule.OnRequestResultListener() {
            @Override
            public void onResult(boolean value) {
                // The result is inverted: a true result from the delete means the course is no
                // longer a favorite.
                courseInfo.setFavorite(!value);
                mActivityWebTwoConnectionImage.setImageResource(R.drawable.bottom_item_collection);
            }
        });
    }

    /**
     * The file type is the text after the last dot, e.g. "docs/intro.pdf" gives "pdf"; a path with
     * no dot gives lastIndexOf -1, so the whole path is used as the type.
     */
    private void displayFile(String path) {
        Bundle bundle = new Bundle();
        bundle.putString("filePath", path);
        // The reader uses the external storage root as its temporary directory.
        bundle.putString("tempPath", Environment.getExternalStorageDirectory().getPath());
        // openFile is called only if the reader accepted the file's own type (pdf, doc or txt),
        // otherwise the view stays blank.
        boolean result = mTbsReaderView.preOpen(path.substring(path.lastIndexOf('.') + 1), false);
        if (result) mTbsReaderView.openFile(bundle);
    }


    /**
     * Required by ReaderCallback; no reader actions are handled.
     */
    @Override
    public void onCallBackAction(Integer actionType, Object o, Object o1) {

    }

    /**
     * 学习获取当前信息
     */
    private void learn() {
        // The request path is built from the course id, so courseInfo must be set before this
        // call.
        AutoLoginCall<Response<PeixunClass>> call = Services.courseServices.getPeixunClass("https://portal.example/rest/courses/" + courseInfo.getId() + "/learn");
        call.enqueue(new ListenerCallback<Response<PeixunClass>>() {
            @Override
            public void onResponse(Response<PeixunClass> response) {
                // A null response or payload leaves the flag and icon as they are; errors are
                // ignored in onErrorResponse.
                if (response != null && response.getPayload()!=null) {
                    courseInfo.setFavorite(response.getPayload().isFavorite());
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
    public void onBackPressed() {
        // The reader is stopped after the default back handling, and again in onDestroy, so it is
        // stopped whichever path closes the screen.
        super.onBackPressed();
        if(mTbsReaderView!=null) mTbsReaderView.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mTbsReaderView!=null) mTbsReaderView.onStop();
    }

    /**
     * 从培训班进入
     */
    public static void launchWithTrain(Context context, String title, CourseInfo courseInfo, String uri) {
        // The keys "title", "bean" and "uri" must match the ones onCreate reads.
        Intent intent = new Intent(context, CourseReadPdfActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("bean", courseInfo);
        intent.putExtra("uri", uri);

        context.startActivity(intent);
    }

}
