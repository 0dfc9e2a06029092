/*
 * Runs a web-based exam page inside a WebView and connects it to native dialogs. onCreate reads
 * the task parameters from the launching Intent, picks one of three page URLs by urlType, and
 * setJs configures the WebView and loads it. When a page finishes, the access and refresh tokens
 * are pushed to JavaScript if the page is on the task host, and task info follows about 500 ms
 * later. The page calls back through the "control" bridge to close, open results, show answer
 * analysis or a dissent form, and report whether loading succeeded. taskQuestion, yes and jx are
 * written on the JavaScript thread and read by Handlers on the main thread.
 */
package com.dramevo.www.activity.missionsystem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dramevo.www.R;
import com.dramevo.www.bean.TaskQuestion;
import com.dramevo.www.data.preference.center.AccountCenter;
import com.dramevo.www.utils.DialogUtils;
import com.dramevo.www.utils.NbzGlide;
import com.dramevo.www.utils.NetWorkErrorUtils;
import com.dramevo.www.utils.ScreenUtil;
import com.dramevo.www.utils.ToastUtils;
import com.dramevo.www.widget.TaskBottomSheetDialog;
import com.dramevo.www.widget.dialog.PopupDialog;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;

import common.ui.inter.OnReloadListener;
import common.ui.widget.LoadStateView;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import zenvavik.bean.TaskDissent;
import zenvavik.bean.TaskResult;
import zenvavik.service.Services;

import dorrenex.http.retrofit.AutoLoginCall;

public class AnswerWebActivity extends AppCompatActivity {



    /**
     * Title bar, visible while a page loads and after an error, hidden once a load succeeds.
     */
    @BindView(R.id.ll_title)
    RelativeLayout llTitle;
    @BindView(R.id.task_iv_back)
    ImageView taskIvBack;
    /**
     * Error view shown by onReceivedError; its reload listener loads mUrl again.
     */
    @BindView(R.id.task_loadstate)
    LoadStateView taskLoadstate;
    /**
     * Set only when urlType is 1, 2 or 3; for any other value it stays null, and isTaskPage then
     * returns false.
     */
    private String mUrl;
    private TextView tvLoading;
    private TextView tvTime;
    private PopupDialog countDownWindow;
    private LinearLayout llLoading;
    private String taskNum;
    private int taskType;
    /**
     * Sent to the page by getTaskInfo; forced to 1 before a reload when type is 3, so countDown,
     * which needs state 3, can no longer run after such a reload.
     */
    private int state;
    private int type;
    private int urlType;
    private int examType;
    /**
     * Replaced by loadExam on every page start, so only the latest loading dialog is held here and
     * dismissed later.
     */
    private PopupDialog loadExamWindow;
    /**
     * Registered with the WebView as "control" and also used natively to call the page's
     * functions.
     */
    private JsInferface jsInferface;
    private ProgressBar progressBar;
    WebView webView;
    SurfaceView surfaceView;
    private TaskBottomSheetDialog bottomSheetDialog;

    private LinearLayout mLLAnalysisVerticalOptions;
    private LinearLayout mLLDissentVerticalOptions;
    private GridView mDissentGVHorizontalOptions;
    /**
     * Question most recently parsed from the page by startDissent or lookUpAnalyse, read later by
     * the main-thread handlers.
     */
    private TaskQuestion taskQuestion;
    /**
     * Explanation text and correct-answer letters computed in lookUpAnalyse before the analysis
     * handler is messaged.
     */
    private String jx;
    private String yes;
    /**
     * Built while the activity is constructed on the main thread, so handleMessage runs on the UI
     * thread even though lookUpAnalyse posts from the JavaScript thread.
     */
    private Handler analysis = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            analysis(yes, jx, taskQuestion);
        }
    };

    /**
     * Same main-thread hop as analysis, used by startDissent to open the dissent form.
     */
    private Handler dissentTitle = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            comitDissent(taskQuestion);
        }
    };

    /**
     * Reads all task parameters from the Intent, missing ints default to 0, then builds the page
     * URL and starts loading.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the custom enter animation applies to this launch.
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_web);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.new_main_color)
                .keyboardEnable(true)
                .init();

        // Binding must happen before taskLoadstate and llTitle are used below.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        taskNum = intent.getStringExtra("taskNum");
        taskType = intent.getIntExtra("taskType", 0);
        state = intent.getIntExtra("state", 0);
        type = intent.getIntExtra("type", 0);
        examType = intent.getIntExtra("examType", 0);
        urlType = intent.getIntExtra("urlType", 0);
        if (urlType == 1) {
            // The current time as the v parameter makes each load a distinct URL, so an earlier
            // cached copy of the page is not reused.
            mUrl = "https://portal.taskhost.example/manage/mobile/task/commonMode.html?v=" + System.currentTimeMillis();
        } else if (urlType == 2) {
            mUrl = "https://portal.taskhost.example/manage/mobile/task/timerMode.html?v=" + System.currentTimeMillis();
        } else if (urlType == 3) {
            mUrl = "https://portal.taskhost.example/manage/mobile/task/speedMode.html?v=" + System.currentTimeMillis();
        }


        // These views are looked up by id rather than bound, and must exist before setJs registers
        // the callbacks that use them.
        progressBar = findViewById(R.id.task_progress);
        webView = findViewById(R.id.task_webView);
        surfaceView = findViewById(R.id.camera);


        taskLoadstate.setOnReloadListener(new OnReloadListener() {

            @Override
            public void onReload() {
                // For type 3, a reload forces state to 1 before loading again, so getTaskInfo
                // sends the new state. reloadHandler does the same.
                if (type == 3) {
                    state = 1;
                }
                webView.loadUrl(mUrl);
            }
        });
        // Called last, after every view that the WebView callbacks touch has been assigned.
        setJs(mUrl);
    }

    /**
     * The closing animation is applied only when other activities remain in this task.
     */
    @Override
    public void finish() {
        super.finish();
        if (!isTaskRoot()) {
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        }
    }


    /**
     * Reset to true at each page start and set false by onReceivedError; onPageFinished reads it
     * to decide whether the title bar stays visible.
     */
    private boolean isSuccess = true;
    /**
     * Enables JavaScript and DOM storage, attaches the bridge, installs callbacks for progress,
     * start, finish and error, and then loads the given URL.
     */
    @SuppressLint("JavascriptInterface")
    private void setJs(String url) {
        // Created before it is attached, because the page callbacks below call into it.
        jsInferface = new JsInferface();
        WebSettings settings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and up, lets an HTTPS page load some HTTP subresources instead of blocking
            // all of them.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setDomStorageEnabled(true);
        // Only methods marked @JavascriptInterface can be called from the page on API 17 and up,
        // so sendTokenToJs and sendTaskInfoToJs stay native-only.
        webView.addJavascriptInterface(jsInferface, "control");
        settings.setJavaScriptEnabled(true);

        WebChromeClient wcc = new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            // newProgress runs from 0 to 100 and drives the bar directly.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        };

        webView.setWebChromeClient(wcc);

        webView.setWebViewClient(new WebViewClient() {

            // Returning true means the WebView never follows a link the page navigates to, so it
            // stays on mUrl; loadUrl calls made from native code are not routed here.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // After an error the title bar stays visible next to the error view; after a
                // success it is hidden and the page fills the screen.
                if (isSuccess) {
                    llTitle.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                } else {
                    llTitle.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
                webView.setVisibility(View.VISIBLE);
                super.onPageFinished(view, url);

                // Tokens go only to an HTTPS page whose host matches mUrl's host.
                if (isTaskPage(url)) {
                    jsInferface.sendTokenToJs();
                }

                // send the task info a little after the token
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // This pause runs on a background thread so the token call can be handled
                        // by the page before task info arrives, without blocking the UI; unlike
                        // the token, task info is sent for any finished page.
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // WebView calls must happen on the UI thread, so the task info is sent
                        // through a main-thread Handler instead of from this thread.
                        Message msg = new Message();
                        taskInfoHandler.sendMessage(msg);
                    }
                }).start();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                webView.setVisibility(View.GONE);
                // Cleared here because an error from an earlier load must not affect this one.
                isSuccess = true;
                // Creates and shows a new loading dialog; it is closed by onReceivedError or by
                // the page calling showWaittingView.
                loadExam();
                taskLoadstate.setVisibility(View.GONE);
                llTitle.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                //开始加载网页
            }

            // This overload is called on every API level, and from API 23 on only for errors of the
            // page itself, not of its images or scripts.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Fires before onPageFinished for the same load, so isSuccess is already false
                // when the title bar visibility is chosen.
                super.onReceivedError(view, errorCode, description, failingUrl);
                //加载失败
                taskLoadstate.setVisibility(View.VISIBLE);
                llTitle.setVisibility(View.VISIBLE);
                taskLoadstate.setErrorTip("请检查您的网络");
                taskLoadstate.updateUIByType(LoadStateView.TYPE.ERROR);
                loadExamWindow.dismiss();
                isSuccess = false;
            }
        });

        // Set before the first load so the first onPageFinished sees a success unless an error
        // arrives.
        isSuccess = true;
        webView.loadUrl(url);
    }

    private boolean isTaskPage(String url) {
        if (url == null || mUrl == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        String host = Uri.parse(mUrl).getHost();
        return "https".equalsIgnoreCase(page.getScheme()) && host != null && host.equalsIgnoreCase(page.getHost());
    }

    /**
     * Runs on the main thread after the 500 ms delay started in onPageFinished.
     */
    private Handler taskInfoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            jsInferface.sendTaskInfoToJs();
        }
    };


    /**
     * Messaged from a background thread by the retry dialog; the reload itself runs here on the
     * main thread.
     */
    private Handler reloadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (type == 3) {
                state = 1;
            }
            webView.loadUrl(mUrl);
        }
    };

    @OnClick(R.id.task_iv_back)
    public void onViewClicked() {
        finish();
    }


    /**
     * Shows a non-cancellable countdown dialog and starts counting from 10 seconds.
     */
    private void countDown() {
        countDownWindow = new PopupDialog(this, R.style.Transparent_Dialog);
        countDownWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        countDownWindow.setCanceledOnTouchOutside(false);
        countDownWindow.setCancelable(false);
        View view = LayoutInflater.from(this).inflate(R.layout.countdown_layout, null);
        tvLoading = view.findViewById(R.id.tv_loading);
        tvTime = view.findViewById(R.id.tv_time);
        countDownWindow.setContentView(view);
        countDownWindow.show();
        toAnswer(10);
    }

    /**
     * Shows a bottom sheet with the question title, optional picture, options, correct letters and
     * explanation; it closes only through its close icon.
     */
    public void analysis(String yes, String jx, TaskQuestion taskQuestion) {

        bottomSheetDialog = new TaskBottomSheetDialog(AnswerWebActivity.this, R.style.BottomSheetStyle);
        View dialogView = LayoutInflater.from(AnswerWebActivity.this).inflate(R.layout.question_analysis_layout, null);
        bottomSheetDialog.setContentView(dialogView);

        // Must follow setContentView, because the content view gets the parent that holds the
        // sheet behavior only once the dialog has placed it.
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from((View) dialogView.getParent());
        // A peek height of the screen height minus the dp_46 dimension opens the sheet almost
        // fully expanded.
        bottomSheetBehavior.setPeekHeight(ScreenUtil.getScreen().height() - (int) getResources().getDimension(R.dimen.dp_46));

        TextView textView = dialogView.findViewById(R.id.tv_analysis_title);
        ImageView ivClose = dialogView.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.cancel();
            }
        });
        final ImageView ivTitle = dialogView.findViewById(R.id.iv_analysis_title);
        TextView tvAnalysisYes = dialogView.findViewById(R.id.tv_analysis_yes);
        tvAnalysisYes.setText("正确答案为：" + yes);
        TextView tvAnalysis = dialogView.findViewById(R.id.tv_analysis);
        tvAnalysis.setText(jx);
        textView.setText(taskQuestion.getTitle());
        mLLAnalysisVerticalOptions = (LinearLayout) dialogView.findViewById(R.id.ll_analysis_vertical_options);
        // A null or empty picture hides the image view; otherwise it is loaded asynchronously.
        if (taskQuestion.getPicture() != null && !TextUtils.isEmpty(taskQuestion.getPicture())) {
            ivTitle.setVisibility(View.VISIBLE);
            NbzGlide.with(AnswerWebActivity.this).load(taskQuestion.getPicture()).into(ivTitle);
        } else {
            ivTitle.setVisibility(View.GONE);
        }
        initAnalysisVerticalOptions(taskQuestion);

        // With cancelling turned off, neither the back key nor an outside tap closes the sheet.
        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.setCanceledOnTouchOutside(false);

        bottomSheetDialog.show();
    }

    /**
     * Adds one row per option, labelled with the characters array entry at the option's index, so
     * item 0 gets characters[0] followed by the separator and its content.
     */
    private void initAnalysisVerticalOptions(TaskQuestion taskQuestion) {
        mLLAnalysisVerticalOptions.removeAllViews();
        final int itemCount = taskQuestion.getItems().size();
        for (int i = 0; i < itemCount; i++) {
            TaskQuestion.ItemsBean optionInfo = taskQuestion.getItems().get(i);
            View view = View.inflate(this, R.layout.item_option_verticle_two, null);
            //答案显示
            final RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.ll_option);
            final TextView tvOption = (TextView) view.findViewById(R.id.tv_option);
            //图片
            final ImageView imageView = (ImageView) view.findViewById(R.id.iv_2);
            tvOption.setText(getResources().getStringArray(R.array.characters)[i] + "、" + optionInfo.getContent());
            // Options without a picture keep the row layout's default image visibility.
            if (optionInfo.getPicture() != null && !TextUtils.isEmpty(optionInfo.getPicture())) {
                imageView.setVisibility(View.VISIBLE);
                NbzGlide.with(AnswerWebActivity.this).load(optionInfo.getPicture()).into(imageView);
            }
            mLLAnalysisVerticalOptions.addView(view);

        }
    }


    /**
     * Builds the dissent bottom sheet: question title and picture, read-only options, a text box
     * with a live character counter, and a submit button that calls comit.
     */
    private void comitDissent(final TaskQuestion taskQuestion) {
        bottomSheetDialog = new TaskBottomSheetDialog(AnswerWebActivity.this, R.style.BottomSheetStyle);
        View dialogView = LayoutInflater.from(AnswerWebActivity.this).inflate(R.layout.question_dissent_layout, null);
        bottomSheetDialog.setContentView(dialogView);
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from((View) dialogView.getParent());
        bottomSheetBehavior.setPeekHeight(ScreenUtil.getScreen().height() - (int) getResources().getDimension(R.dimen.dp_46));

        TextView textView = dialogView.findViewById(R.id.tv_title);
        ImageView ivClose = dialogView.findViewById(R.id.iv_close);
        Button comitBtn = dialogView.findViewById(R.id.bt_submitBtn);
        final ImageView ivTitle = dialogView.findViewById(R.id.iv_dissent_title);
        final EditText etDissent = dialogView.findViewById(R.id.et_dissent);
        final TextView tvNum = dialogView.findViewById(R.id.tv_etnum);
        comitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comit(etDissent, taskQuestion);
            }
        });
        etDissent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Counts the trimmed text, so "  abc " shows 3/300.
            @Override
            public void afterTextChanged(Editable editable) {
                String content = etDissent.getText().toString().trim();
                tvNum.setText(content.length() + "/300");
            }
        });
        mLLDissentVerticalOptions = (LinearLayout) dialogView.findViewById(R.id.ll_dissent_vertical_options);
        mDissentGVHorizontalOptions = (GridView) dialogView.findViewById(R.id.lv_dissent_horizontal_options);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.cancel();
            }
        });

        textView.setText("试题：" + taskQuestion.getTitle());
        if (taskQuestion.getPicture() != null && !TextUtils.isEmpty(taskQuestion.getPicture())) {
            ivTitle.setVisibility(View.VISIBLE);
            NbzGlide.with(AnswerWebActivity.this).load(taskQuestion.getPicture()).into(ivTitle);
        } else {
            ivTitle.setVisibility(View.GONE);
        }
        // Fills the option rows after the containers above have been looked up from this sheet's
        // view.
        initDissentVerticalOptions(taskQuestion);

        // Only the close icon or a successful submit closes the sheet.
        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        bottomSheetDialog.show();
    }

    /**
     * Sends the untrimmed text as a dissent for this question and task; only a completely empty
     * text is refused with a toast.
     */
    private void comit(EditText etDissent, TaskQuestion taskQuestion) {
        final String content = etDissent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShortToast("异议不可为空");
        } else {
            TaskDissent dissentBean = new TaskDissent();
            dissentBean.setContent(content);
            dissentBean.setQuestionNum(taskQuestion.getQuestionsNum());
            dissentBean.setTaskNum(taskQuestion.getTaskNum());
            // The request runs asynchronously; on code 0 it closes whichever sheet
            // bottomSheetDialog holds by then, and on any other code it shows the server's
            // description.
            AutoLoginCall<Response> call = Services.taskServices.dissente(dissentBean);
            call.enqueue(new ListenerCallback<Response>() {
                @Override
                public void onResponse(Response response) {
                    if (response.getCode() == 0) {
                        ToastUtils.showShortToast("提交成功");
                        bottomSheetDialog.dismiss();
                    } else {
                        ToastUtils.showShortToast(response.getDesc());
                    }
                }

                @Override
                public void onErrorResponse(InvocationError error) {
                    // Network and invocation failures show a generic error toast and leave the
                    // sheet open.
                    NetWorkErrorUtils.showToastOfNormalError(error);
                }
            });
        }
    }

    /**
     * Same row building as the analysis view, but with a layout whose correct-answer icon is
     * always hidden.
     */
    private void initDissentVerticalOptions(TaskQuestion taskQuestion) {
        mLLDissentVerticalOptions.removeAllViews();
        final int itemCount = taskQuestion.getItems().size();
        for (int i = 0; i < itemCount; i++) {
            TaskQuestion.ItemsBean optionInfo = taskQuestion.getItems().get(i);
            View view = View.inflate(this, R.layout.item_option_verticle, null);
            //答案显示
            final RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.ll_option);
            final TextView tvOption = (TextView) view.findViewById(R.id.tv_option);
            //图片
            final ImageView iv = (ImageView) view.findViewById(R.id.iv_1);
            //正确的icon
            final ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_option_icon);
            ivIcon.setVisibility(View.GONE);
            tvOption.setText(getResources().getStringArray(R.array.characters)[i] + "、" + optionInfo.getContent());
            if (optionInfo.getPicture() != null && !TextUtils.isEmpty(optionInfo.getPicture())) {
                iv.setVisibility(View.VISIBLE);
                NbzGlide.with(AnswerWebActivity.this).load(optionInfo.getPicture()).into(iv);
            }

            mLLDissentVerticalOptions.addView(view);
        }
    }

    /**
     * Bridge between native code and the page: two methods call page functions through javascript:
     * URLs, and the annotated ones are called by the page on the WebView's JavaScript thread.
     */
    public class JsInferface {

        /**
         * Passes both tokens as quoted string arguments to the page's getUserInfo function.
         */
        public void sendTokenToJs() {
            String accessToken = AccountCenter.getInstance().getAccessToken();
            String refreshToken = AccountCenter.getInstance().getRefreshToken();
            webView.loadUrl("javascript:getUserInfo('" + accessToken + "','" + refreshToken + "')");
        }

        public void sendTaskInfoToJs() {
            // Every value goes as a quoted string: taskNum "T1" with examType 1, state 3 and type
            // 3 gives getTaskInfo('T1','1','3','3').
            webView.loadUrl("javascript:getTaskInfo('" + taskNum + "','" + examType + "'" + ",'" + state + "'" + ",'" + type + "')");
        }

        /**
         * 退出考试
         */
        @JavascriptInterface
        public void goBack() {
            finish();
        }

        /**
         * 查看结果
         */
        @JavascriptInterface
        public void goResultView(String data) {
            // Parses the result JSON, converts its task type to an int, opens the result screen,
            // then finishes so going back does not return to the exam page.
            TaskResult taskResult = new Gson().fromJson(data, TaskResult.class);
            ExamFinishActivity.launch(AnswerWebActivity.this, taskResult.getTaskNum(), Integer.parseInt(taskResult.getTaskType()), taskResult.getState());
            finish();
        }


        /**
         * Stores the parsed question for the main thread, then has dissentTitle open the dissent
         * form there.
         */
        @JavascriptInterface
        public void startDissent(String data) {
            taskQuestion = new Gson().fromJson(data, TaskQuestion.class);
            Message message = new Message();
            dissentTitle.sendMessage(message);

        }


        /**
         * Works out the correct letters and explanation on the JavaScript thread, then has the
         * analysis handler show them on the main thread.
         */
        @JavascriptInterface
        public void lookUpAnalyse(String data) {
            taskQuestion = new Gson().fromJson(data, TaskQuestion.class);
            StringBuilder temp = new StringBuilder();
            for (int i = 0; i < taskQuestion.getItems().size(); i++) {
                if (taskQuestion.getItems().get(i).getCorrect() == 1) {
                    // If items 0 and 2 have correct equal to 1, temp becomes characters[0] + "," +
                    // characters[2] + ",", and the trailing comma is removed below.
                    temp.append(getResources().getStringArray(R.array.characters)[i] + ",");
                }
            }

            yes = null;
            if (temp == null || temp.length() == 0) {
                // A question with no correct item shows an empty answer.
                yes = "";
            } else {
                temp.deleteCharAt(temp.length() - 1);
                yes = temp.toString();
            }

            jx = null;
            // An explanation that is null or equal to "" is replaced by the placeholder text.
            if (taskQuestion.getAnalyse() != null && !taskQuestion.getAnalyse().equals("")) {
                jx = taskQuestion.getAnalyse();
            } else {
                jx = "暂无解析";
            }

            Message message = new Message();
            analysis.sendMessage(message);

        }

        /**
         * Closes the loading dialog first. A true value starts the 10-second countdown only when
         * state, type and examType are 3, 3 and 1. A false value offers a retry, which reloads
         * through reloadHandler on the main thread.
         */
        @JavascriptInterface
        public void showWaittingView(final boolean data) {
            // Called on the WebView's JavaScript thread: the dialogs are handled on the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The dialog is dismissed before either branch, so the loading view closes
                    // whether loading succeeded or failed.
                    loadExamWindow.dismiss();
                    if (data) {
                        if (state == 3) {
                            if (type == 3) {
                                if (examType == 1) {
                                    countDown();
                                }
                            }
                        }
                    } else {
                        DialogUtils.showAgainDialog(AnswerWebActivity.this, "", getString(R.string.task_dialog_tip), null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The retry only hands a message to reloadHandler, which reloads
                                // on the main thread.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Message msg = new Message();
                                        reloadHandler.sendMessage(msg);

                                    }
                                }).start();
                            }
                        });
                    }
                }
            });

        }

    }


    /**
     * Puts every parameter into the Intent under the keys onCreate reads; FLAG_ACTIVITY_NEW_TASK
     * lets this start from a non-activity context.
     */
    public static void launch(Context context, String taskNum, int taskType, int state, int type, int examType, int urlType) {
        Intent intent = new Intent(context, AnswerWebActivity.class);
        intent.putExtra("taskNum", taskNum);
        intent.putExtra("taskType", taskType);
        intent.putExtra("state", state);
        intent.putExtra("type", type);
        intent.putExtra("examType", examType);
        intent.putExtra("urlType", urlType);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * Builds a new non-cancellable loading dialog on each call; earlier instances are no longer
     * referenced by loadExamWindow.
     */
    public void loadExam() {
        loadExamWindow = new PopupDialog(this, R.style.Transparent_Dialog);
        loadExamWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        loadExamWindow.setCanceledOnTouchOutside(false);
        loadExamWindow.setCancelable(false);
        View view = LayoutInflater.from(this).inflate(R.layout.exam_loading_layout, null);
        loadExamWindow.setContentView(view);
        loadExamWindow.show();
    }

    /**
     * Counts down once per second by re-posting itself: 10 shows 10, 9 and on down to 1, and the
     * call with 0 dismisses the dialog about ten seconds after it opened. It stops early if the
     * activity is destroyed or tvTime is null.
     */
    private void toAnswer(final int time) {
        if (isDestroyed()) {
            return;
        }
        if (time == 0) {
            countDownWindow.dismiss();
        } else if (tvTime != null) {
            tvTime.setText(time + "");
            final int finalTime = time - 1;
            tvTime.postDelayed(new Runnable() {
                @Override
                public void run() {
                    toAnswer(finalTime);
                }
            }, 1000);
        }
    }

    /**
     * Consumes the back key so it never leaves the exam, and returns false for other keys without
     * calling super; leaving goes through the back arrow or the page's goBack.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }
}
