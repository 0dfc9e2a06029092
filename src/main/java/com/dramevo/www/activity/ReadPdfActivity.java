/*
 * Shows a document in a TbsReaderView that fills the root layout, with a header built from intent
 * extras: the title, a contributor line and a relative time. onCreate wires the views, builds the
 * header, then opens the file named by the "uri" extra through displayFile. The reader is stopped
 * when the user goes back and again when the activity is destroyed. A throwaway X5 WebView is
 * created only to check whether the X5 kernel is present, and a toast asks the user to retry while
 * it is missing and not yet initialised.
 */
package com.dramevo.www.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramevo.www.MainApplication;
import com.dramevo.www.R;
import com.dramevo.www.utils.TimeFormatUtils;
import com.dramevo.www.utils.ToastUtils;
import com.dramevo.www.widget.MarqueeTextView;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.smtt.sdk.TbsReaderView;
import com.tencent.smtt.sdk.WebView;

public class ReadPdfActivity extends AppCompatActivity implements TbsReaderView.ReaderCallback {
    private TbsReaderView mTbsReaderView;
    private  ImageView backImage;
    private MarqueeTextView title;
    private TextView author;
    private TextView time;
    private String userProv;
    private String userCity;
    private String nickName;
    /**
     * Zero when the extra is absent; the time line then stays empty.
     */
    private long auditTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_pdf);

        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white).keyboardEnable(true)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();

        title=(MarqueeTextView) findViewById(R.id.activity_read_pdf_title);
        author=(TextView) findViewById(R.id.author);
        time=(TextView)findViewById(R.id.time);
        backImage=(ImageView)findViewById(R.id.activity_read_pdf_finish_image_back);
        backImage.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               ReadPdfActivity.this.onBackPressed();
           }
       });

        // The activity itself is the reader callback, and its onCallBackAction ignores every
        // action.
        mTbsReaderView = new TbsReaderView(this, this);
        RelativeLayout rootRl = (RelativeLayout) findViewById(R.id.rl_root);
        rootRl.addView(mTbsReaderView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));



        Intent intent=getIntent();
        userProv=intent.getStringExtra("userProv");
        userCity=intent.getStringExtra("userCity");
        nickName=intent.getStringExtra("nickName");
        auditTime=intent.getLongExtra("auditTime",0);
        // Example: nickName "A", province "X" and city "Y" give "贡献人：A(X-Y)". With only a city the
        // text is "(Y)", and with no extras at all it is empty.
        StringBuilder sb=new StringBuilder("");
        if(nickName!=null){
            sb.append("贡献人："+nickName);
        }
        if(userProv!=null||userCity!=null){
            sb.append("(");
            if(userProv!=null){
                sb.append(userProv);
            }
            if(userCity!=null){
                if(userProv!=null){
                    sb.append("-"+userCity);
                }else{
                    sb.append(userCity);
                }

            }
            sb.append(")");
        }
        author.setText(sb.toString());
        if(auditTime!=0){
            time.setText(TimeFormatUtils.getFormatTimeStringV2HaveHour(auditTime, System.currentTimeMillis()));
        }

        if(intent.getStringExtra("name")!=null){
            title.setText(intent.getStringExtra("name"));
        }
        if(intent.getStringExtra("uri")!=null){
            // Reads the extra again from getIntent(), which returns the same intent read above.
            displayFile(getIntent().getStringExtra("uri"));
        }

        WebView webView=new WebView(this);
        if(webView.getX5WebViewExtension()!=null){
            Log.e("webview===","有了");
        }else{
            Log.e("webview===","没有");
        }

        // The toast shows only when the kernel extension is missing and the application also
        // reports X5 as not initialised.
        if(webView.getX5WebViewExtension()==null && !MainApplication.getInstance().getIsInitX5()) {
            ToastUtils.showShortToast("正在下载X5内核,请您稍后再试");
        }
    }

    private void displayFile(String path){
        Bundle bundle = new Bundle();
        bundle.putString("filePath", path);//path为文件路径
        // Temporary files go to the external storage root.
        bundle.putString("tempPath", Environment.getExternalStorageDirectory().getPath());
        // The type given to preOpen is everything after the last dot, so "notes.pdf" gives "pdf";
        // with no dot, lastIndexOf returns -1 and the whole path is used. openFile runs only when
        // preOpen returns true, so an unsupported type opens nothing.
        boolean result = mTbsReaderView.preOpen(path.substring(path.lastIndexOf('.') + 1), false);//文件类型取自后缀 pdf/doc/txt
        if (result) {
            mTbsReaderView.openFile(bundle);
        }
    }

    @Override
    public void onCallBackAction(Integer actionType, Object o, Object o1) {

    }

    @Override
    public void onBackPressed() {
        // The reader is stopped here and again in onDestroy, so its onStop can run twice when the
        // user backs out.
        super.onBackPressed();
        if (mTbsReaderView != null){
            mTbsReaderView.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTbsReaderView != null){
            mTbsReaderView.onStop();
        }
    }
}
