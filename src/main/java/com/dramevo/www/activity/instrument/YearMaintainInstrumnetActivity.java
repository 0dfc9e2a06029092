/*
 * Runs a maintenance task screen: it loads one task's detail by the id in the launch intent, fills
 * in the station, result wording, note, earlier photos and videos and an optional merge list, and
 * then records the user's result. The user picks one of two result rows, captures photos and
 * videos, and types remarks. Each photo is compressed and uploaded. Each video is uploaded, and
 * then a thumbnail taken from it is compressed and uploaded too. The server addresses go into
 * mPicList and mVideoList. photoCount, videoCount, result and maintenanceResult are shared by the
 * UI callbacks and by commit, which checks them and saves. Leaving through back saves a draft with
 * no checks.
 */
package com.dramevo.www.activity.instrument;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dramevo.www.MainApplication;
import com.dramevo.www.R;
import com.dramevo.www.activity.AliVcMediaPlayerActivity;
import com.dramevo.www.activity.PermissionsActivity;
import com.dramevo.www.activity.TitledActivityV3;
import com.dramevo.www.adapter.CommitListAdapter;
import com.dramevo.www.adapter.GridViewAdapter;
import com.dramevo.www.adapter.VideoGridViewAdapter;
import com.dramevo.www.adapter.callback.OnItemClickListener;
import com.dramevo.www.adapter.callback.OnitemClickCallback;
import com.dramevo.www.bean.PhotoBean;
import com.dramevo.www.manager.NetWorkCallManager;
import com.dramevo.www.utils.DialogUtils;
import com.dramevo.www.utils.KeyboardStateObserver;
import com.dramevo.www.utils.NetWorkErrorUtils;
import com.dramevo.www.utils.NoFastClickUtils;
import com.dramevo.www.utils.SelectPhotoUtils;
import com.dramevo.www.utils.ToastUtils;
import com.dramevo.www.utils.Utils;
import com.dramevo.www.widget.MyGridView;
import com.dramevo.www.widget.photoadd.MainConstant;
import com.dramevo.www.widget.photoadd.PlusImageActivity;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import common.tool.PermissionsTools;
import common.tool.StorageTools;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zenvavik.MultipartRequest;
import zenvavik.bean.MaintainDetail;
import zenvavik.bean.Merge;
import zenvavik.bean.NewSaveInfoBean;
import zenvavik.bean.NewUpoadBean;
import zenvavik.service.Services;

import dorrenex.http.retrofit.AutoLoginCall;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Implements PhotoInter so that capture results go through mPhotoInter, which onCreate sets to
 * this same activity.
 */
public class YearMaintainInstrumnetActivity extends TitledActivityV3 implements SelectPhotoUtils.PhotoInter {
    @BindView(R.id.tv_task_list)
    TextView tvTaskList;
    @BindView(R.id.tv_task_now)
    TextView tvTaskNow;
    @BindView(R.id.tv_task_next)
    TextView tvTaskNext;
    @BindView(R.id.tv_station_name)
    TextView tvStationName;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_explain)
    TextView tvExplain;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.iv_fault)
    ImageView ivFault;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.ll_explan_click)
    LinearLayout llExplanClick;
    @BindView(R.id.gv_photo)
    MyGridView gvPhoto;
    @BindView(R.id.ll_explan)
    LinearLayout llExplan;
    @BindView(R.id.ll_photo)
    LinearLayout llPhoto;
    @BindView(R.id.tv_video_name)
    TextView tvVideoName;
    @BindView(R.id.gv_video)
    MyGridView gvVideo;
    @BindView(R.id.ll_video)
    LinearLayout llVideo;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.ll_fault)
    LinearLayout llFault;
    @BindView(R.id.et_remarks)
    EditText etRemarks;
    @BindView(R.id.tv_etnum)
    TextView tvEtnum;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.tv_instrument_name)
    TextView tvInstrumentName;
    @BindView(R.id.list_recycle)
    RecyclerView listRecycle;
    @BindView(R.id.ll_list)
    LinearLayout llList;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.video_view)
    View videoView;
    private boolean isExpandDescripe = false;
    /**
     * 0 means no result has been chosen, 1 means the left ("normal") option and 2 means the right
     * (problem) option. With 2, commit requires remarks.
     */
    private int maintenanceResult = 0;
    /**
     * Task id read from the launch intent, or 0 when the extra is absent. initData passes it to
     * getInfo.
     */
    private long id;
    /**
     * The observer and the pre-draw listener are kept in fields so that the tv_more click can
     * remove the listener later. Both are assigned only when the loaded note is non-empty.
     */
    ViewTreeObserver vto;
    ViewTreeObserver.OnPreDrawListener listener;
    /**
     * Null until getInfo answers. On a load error it becomes an empty MaintainDetail, so later
     * code that reads it finds an object rather than null.
     */
    private MaintainDetail maintainDetail;
    CommitListAdapter adapter;

    //图片上传
    private ArrayList<PhotoBean> mPicList = new ArrayList<>();

    /**
     * Minimum number of photos, shown as the denominator in the "n/count" label and enforced by
     * commit. controlPic sets it from the task, and a merge selection can raise it.
     */
    private int photoCount;

    /**
     * 系列图片GridView
     */
    private GridViewAdapter mGridViewAddImgAdapter;
    /**
     * Request codes that tell the camera results apart in onActivityResult.
     */
    private static final int REQUEST_CODE_TAKE_PICTURE = 0x33;
    private static final int REQUEST_CODE_PERMISSIONS_ACTIVITY = 0x18;
    private static final int REQUEST_CODE_TAKE_VIDEO = 0x34;
    /**
     * Multipart part name used for image uploads. The first video upload uses "uploadName"
     * instead.
     */
    private static final String UPLOAD_NAME = "file";

    /**
     * 视频GridView
     */
    private VideoGridViewAdapter mGridViewAddVideoAdapter;

    /**
     * Minimum number of videos. It is kept the same way as photoCount.
     */
    private int videoCount;
    /**
     * DCIM storage path where captured photos and videos are written before upload.
     */
    private String mPictureDicmDir;
    private SelectPhotoUtils.PhotoInter mPhotoInter;

    /**
     * Each entry holds the thumbnail address as picPath and the video address as houtai. commit
     * joins the two back into "thumb;video".
     */
    private ArrayList<PhotoBean> mVideoList = new ArrayList<>();
    /**
     * Holds the running video upload call, so the cancel button of the progress dialog can stop
     * it.
     */
    private NetWorkCallManager mNetWorkCallManager;
    private File videoFile;
    /**
     * These capture paths are stored before the camera starts, because onActivityResult gets no
     * path back and reads these fields.
     */
    private String mTakePicturePath;
    private String mTakeVide0Path;
    /**
     * Text of the chosen result label, sent to the server as the result. While it is empty,
     * commit(false) refuses to save.
     */
    private String result;

    /**
     * Order matters here: ButterKnife must bind before any view is used. initData only enqueues
     * the request. Its callback uses the grid adapters that initGridView creates later in this
     * method, so it relies on the response arriving after onCreate has returned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintain_instrumnet_year);
        ButterKnife.bind(this);
        id = getIntent().getLongExtra("id", 0);
        initData();
        // Capture files go to the app's DCIM directory from StorageTools. Only the path is kept.
        mPictureDicmDir = StorageTools.getStorageDirectory(MainApplication.getInstance(), Environment.DIRECTORY_DCIM, false).getPath();
        mPhotoInter = this;
        setTitleTv("仪器场地维护");
        mNetWorkCallManager = new NetWorkCallManager();
        initGridView();
        setEtListener();
    }

    /**
     * super finishes the activity first. After that, if the detail was loaded, commit(true) saves
     * the current state through editVerify with no validation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (maintainDetail != null) {
            commit(true);
        }
    }

    @Override
    public void onLeftClick() {
        onBackPressed();
    }


    /**
     * Fetches the task detail and fills every section of the screen from it. Each section is
     * optional and is hidden or skipped when its data is null or empty.
     */
    private void initData() {
        AutoLoginCall<Response<MaintainDetail>> call = Services.instrumentServices.getInfo(id);
        call.enqueue(new ListenerCallback<Response<MaintainDetail>>() {
            @Override
            public void onResponse(Response<MaintainDetail> response) {
                maintainDetail = response.getPayload();
                // The server gives relative picture paths. Each is prefixed with the same base
                // address and stored as both picPath and houtai, so commit sends the full address
                // back.
                if (maintainDetail.getPicList() != null && maintainDetail.getPicList().size() != 0) {
                    mPicList.clear();
                    for (int i = 0; i < maintainDetail.getPicList().size(); i++) {
                        PhotoBean photoBean = new PhotoBean();
                        photoBean.setPicPath("https://portal.example" + maintainDetail.getPicList().get(i));
                        photoBean.setHoutai("https://portal.example" + maintainDetail.getPicList().get(i));
                        mPicList.add(photoBean);
                    }
                    mGridViewAddImgAdapter.notifyDataSetChanged();
                }
                if (maintainDetail.getVideoList() != null && maintainDetail.getVideoList().size() != 0) {
                    mVideoList.clear();
                    for (int i = 0; i < maintainDetail.getVideoList().size(); i++) {
                        PhotoBean photoBean = new PhotoBean();
                        // Video entries are "thumbPath;videoPath". For "a.jpg;b.mp4", picPath
                        // becomes base+"a.jpg" and houtai becomes base+"b.mp4". Null entries and
                        // entries without ';' are dropped, and any parts after the second ';' are
                        // ignored.
                        if (maintainDetail.getVideoList().get(i) != null && maintainDetail.getVideoList().get(i).contains(";")) {
                            String strDirPath[] = maintainDetail.getVideoList().get(i).split(";");
                            String iamge = strDirPath[0];
                            String video = strDirPath[1];
                            photoBean.setPicPath("https://portal.example" + iamge);
                            photoBean.setHoutai("https://portal.example" + video);
                            mVideoList.add(photoBean);
                        }
                    }
                    mGridViewAddVideoAdapter.notifyDataSetChanged();
                }
                // Runs after both lists are filled, so the "n/count" labels show the loaded
                // counts.
                controlPic();
                if (maintainDetail.getStationName() != null) {
                    tvStationName.setText("所属站点:" + maintainDetail.getStationName());
                }
                if (maintainDetail.getNote() != null && !TextUtils.isEmpty(maintainDetail.getNote())) {
                    llExplan.setVisibility(View.VISIBLE);
                    tvExplain.setText(maintainDetail.getNote());
                    vto = tvExplain.getViewTreeObserver();
                    // While the listener is attached, it runs before every draw. A note of more
                    // than 3 lines is cut to 3 lines and tv_more is shown. Returning true lets the
                    // draw go ahead.
                    listener = new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            if (tvExplain.getLineCount() > 3) {
                                tvExplain.setMaxLines(3);
                                tvMore.setVisibility(View.VISIBLE);
                            } else {
                                tvMore.setVisibility(View.GONE);
                            }
                            return true;
                        }
                    };
                    vto.addOnPreDrawListener(listener);
                } else {
                    llExplan.setVisibility(View.GONE);
                }
                if (maintainDetail.getThisTitle() != null) {
                    tvTaskNow.setText(maintainDetail.getThisTitle());
                }
                if (maintainDetail.getNextTitle() != null) {
                    tvTaskNext.setText(maintainDetail.getNextTitle());
                }

                // deviceType chooses the noun in the two option labels: 1 site, 2 instrument, 3
                // equipment, 4 system. taskType 1 switches the wording to "patrolled
                // (maintained)". Any other deviceType leaves the labels as the layout set them.
                switch (maintainDetail.getDeviceType()) {
                    case 1:
                        if (maintainDetail.getTaskType() == 1) {
                            tvLeft.setText("已巡视(维护)，场地正常");
                            tvRight.setText("已巡视(维护)，但存在问题");
                        } else {
                            tvLeft.setText("已维护，场地正常");
                            tvRight.setText("已维护，但存在问题");
                        }
                        break;
                    case 2:
                        if (maintainDetail.getTaskType() == 1) {
                            tvLeft.setText("已巡视(维护)，仪器正常");
                            tvRight.setText("已巡视(维护)，但存在问题");
                        } else {
                            tvLeft.setText("已维护，仪器正常");
                            tvRight.setText("已维护，但存在问题");
                        }
                        break;
                    case 3:
                        if (maintainDetail.getTaskType() == 1) {
                            tvLeft.setText("已巡视(维护)，设备正常");
                            tvRight.setText("已巡视(维护)，但存在故障");
                        } else {
                            tvLeft.setText("已维护，设备正常");
                            tvRight.setText("已维护，但存在故障");
                        }
                        break;
                    case 4:
                        if (maintainDetail.getTaskType() == 1) {
                            tvLeft.setText("已巡视(维护)，系统正常");
                            tvRight.setText("已巡视(维护)，但存在故障");
                        } else {
                            tvLeft.setText("已维护，系统正常");
                            tvRight.setText("已维护，但存在故障");
                        }
                        break;
                }
                // Restores a saved result. Any saved text containing "正常" ("normal") selects the
                // left option, and anything else selects the right one. result takes the current
                // label text, not the saved string.
                if (maintainDetail.getResult() != null && !TextUtils.isEmpty(maintainDetail.getResult())) {
                    if (maintainDetail.getResult().contains("正常")) {
                        maintenanceResult = 1;
                        result = tvLeft.getText().toString();
                        Glide.with(YearMaintainInstrumnetActivity.this).load(R.drawable.danxuan_xuanzhong).into(ivRight);
                        Glide.with(YearMaintainInstrumnetActivity.this).load(R.drawable.danxuan_weixuanzhong).into(ivFault);
                    } else {
                        maintenanceResult = 2;
                        result = tvRight.getText().toString();
                        Glide.with(YearMaintainInstrumnetActivity.this).load(R.drawable.danxuan_xuanzhong).into(ivFault);
                        Glide.with(YearMaintainInstrumnetActivity.this).load(R.drawable.danxuan_weixuanzhong).into(ivRight);
                    }
                }
                if (maintainDetail.getContent() != null && !TextUtils.isEmpty(maintainDetail.getContent())) {
                    etRemarks.setText(maintainDetail.getContent());
                }
                // The merge list is shown only when it is non-empty. It is placed in a
                // RecyclerView whose layout manager refuses vertical scrolling, so the outer
                // ScrollView handles all scrolling.
                if (maintainDetail.getMergeList() != null && maintainDetail.getMergeList().size() != 0) {
                    llList.setVisibility(View.VISIBLE);
                    List<Merge> list = maintainDetail.getMergeList();
                    adapter = new CommitListAdapter(YearMaintainInstrumnetActivity.this, maintainDetail.getMergeList());
                    listRecycle.setLayoutManager(new LinearLayoutManager(YearMaintainInstrumnetActivity.this) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }

                    });
                    listRecycle.setAdapter(adapter);
                    adapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onClick(int postion) {
                            int photonum = 0;
                            int videonum = 0;

                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).isSelect()) {
                                    if (list.get(i).getPicNum() > photonum) {
                                        photonum = list.get(i).getPicNum();
                                    }
                                    if (list.get(i).getVideoNum() > videonum) {
                                        videonum = list.get(i).getVideoNum();
                                    }
                                }
                            }
                            // When a selected item asks for media, each requirement becomes the
                            // larger of the task's own number and the merge maximum. For example,
                            // photo_num 2 with selected picNum values 3 and 1 gives photoCount 3.
                            // In this branch, visibility follows the counts alone, not the
                            // photo/video status flags.
                            if (photonum > 0 || videonum > 0) {
                                if (maintainDetail.getPhoto_num() > photonum) {
                                    photoCount = maintainDetail.getPhoto_num();
                                } else {
                                    photoCount = photonum;
                                }
                                if (maintainDetail.getVideo_num() > videonum) {
                                    videoCount = maintainDetail.getVideo_num();
                                } else {
                                    videoCount = videonum;
                                }
                                tvInstrumentName.setText(maintainDetail.getDeviceName() + "照片(" + mPicList.size() + "/" + photoCount + ")");
                                tvVideoName.setText(maintainDetail.getDeviceName() + "视频(" + mVideoList.size() + "/" + videoCount + ")");
                                if (photoCount > 0) {
                                    llPhoto.setVisibility(View.VISIBLE);
                                } else {
                                    llPhoto.setVisibility(View.GONE);
                                }

                                if (videoCount > 0) {
                                    llVideo.setVisibility(View.VISIBLE);
                                } else {
                                    llVideo.setVisibility(View.GONE);
                                }

                                if (videoCount > 0 || photoCount > 0) {
                                    videoView.setVisibility(View.VISIBLE);
                                } else {
                                    videoView.setVisibility(View.GONE);
                                }
                            } else {
                                // When the selected items ask for no media, controlPic brings back
                                // the task's own requirements.
                                controlPic();

                            }
                        }
                    });
                } else {
                    llList.setVisibility(View.GONE);
                }

            }

            // A message containing "结束" ("ended") is shown and the screen closes. Any other
            // failure shows the message, or "加载失败" when there is none, and the user stays on the
            // screen.
            @Override
            public void onErrorResponse(InvocationError error) {
                maintainDetail = new MaintainDetail();
                String msg = error.getMessage();
                if (msg != null && msg.contains("结束")) {
                    ToastUtils.showLongToast(error.getMessage());
                    finish();
                } else {
                    ToastUtils.showLongToast(TextUtils.isEmpty(msg) ? "加载失败" : msg);
                }
            }
        });
    }

    /**
     * Sets each requirement from the task's status flag, which is photo_num or video_num when the
     * flag is on and 0 when it is off, and shows or hides the matching section. The shared media
     * block is hidden only when both flags are off.
     */
    private void controlPic() {
        if (maintainDetail.isPhoto_status()) {
            photoCount = maintainDetail.getPhoto_num();
            llPhoto.setVisibility(View.VISIBLE);
        } else {
            photoCount = 0;
            llPhoto.setVisibility(View.GONE);
        }
        if (maintainDetail.isVideo_status()) {
            videoCount = maintainDetail.getVideo_num();
            llVideo.setVisibility(View.VISIBLE);
        } else {
            videoCount = 0;
            llVideo.setVisibility(View.GONE);
        }
        if (maintainDetail.getDeviceName() != null) {
            tvName.setText(maintainDetail.getDeviceName());
            tvInstrumentName.setText(maintainDetail.getDeviceName() + "照片(" + mPicList.size() + "/" + photoCount + ")");
            tvVideoName.setText(maintainDetail.getDeviceName() + "视频(" + mVideoList.size() + "/" + videoCount + ")");
        } else {
            // A null device name is replaced with "" so the labels never show "null". Later label
            // updates read the name without checking it.
            maintainDetail.setDeviceName("");
            tvInstrumentName.setText(maintainDetail.getDeviceName() + "照片(" + mPicList.size() + "/" + photoCount + ")");
            tvVideoName.setText(maintainDetail.getDeviceName() + "视频(" + mVideoList.size() + "/" + videoCount + ")");
        }

        if (maintainDetail.isVideo_status() || maintainDetail.isPhoto_status()) {
            videoView.setVisibility(View.VISIBLE);
        } else {
            videoView.setVisibility(View.GONE);
        }
    }

    /**
     * When the keyboard opens, the scroll to the bottom is posted to the main thread, so it runs
     * after the current layout pass and the remarks field ends up in view.
     */
    private void setEtListener() {
        KeyboardStateObserver.getKeyboardStateObserver(this).setKeyboardVisibilityListener(new KeyboardStateObserver.OnKeyboardVisibilityListener() {
            @Override
            public void onKeyboardShow() {
                Handler handler = new Handler();
                handler.post(new Runnable() {

                    @Override
                    public void run() {// 指定ScrollView滚动到底部
                        scrollView.fullScroll(View.FOCUS_DOWN);
                        etRemarks.requestFocus();
                    }
                });
            }

            @Override
            public void onKeyboardHide() {

            }
        });
        etRemarks.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // The counter counts trimmed text, so spaces at the ends are not counted. Nothing here
            // enforces the 300 limit.
            @Override
            public void afterTextChanged(Editable editable) {
                String a = etRemarks.getText().toString().trim();
                tvEtnum.setText(a.length() + "/300");
            }
        });
    }

    /**
     * The photo grid shows at most 9 cells and the video grid at most 5. Each grid has a delete
     * callback, which removes the item at the given position and refreshes the "n/count" label.
     * Each also has a tap callback.
     */
    private void initGridView() {
        mGridViewAddImgAdapter = new GridViewAdapter(this, mPicList);
        mGridViewAddImgAdapter.setCount(9);
        gvPhoto.setAdapter(mGridViewAddImgAdapter);
        mGridViewAddImgAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int postion) {
                mPicList.remove(postion);
                mGridViewAddImgAdapter.notifyDataSetChanged();
                tvInstrumentName.setText(maintainDetail.getDeviceName() + "照片(" + mPicList.size() + "/" + photoCount + ")");
            }
        });
        mGridViewAddImgAdapter.setOnitemClickCallback(new OnitemClickCallback() {
            @Override
            public void onClick(int postion, int count) {
                // The last position acts as the add action unless the list already holds 9 photos.
                // In that case the last cell is a real photo and opens the viewer like every other
                // cell.
                if (postion == count - 1) {
                    if (mPicList.size() == 9) {
                        viewPluImg(postion);
                    } else {
                        addPhoto();
                    }
                } else {
                    viewPluImg(postion);
                }
            }
        });

        mGridViewAddVideoAdapter = new VideoGridViewAdapter(this, mVideoList);
        mGridViewAddVideoAdapter.setCount(5);
        gvVideo.setAdapter(mGridViewAddVideoAdapter);
        mGridViewAddVideoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int postion) {
                mVideoList.remove(postion);
                mGridViewAddVideoAdapter.notifyDataSetChanged();
                tvVideoName.setText(maintainDetail.getDeviceName() + "视频(" + mVideoList.size() + "/" + videoCount + ")");
            }
        });
        mGridViewAddVideoAdapter.setOnitemClickCallback(new OnitemClickCallback() {
            @Override
            public void onClick(int postion, int count) {
                // This applies the same last-cell rule with a cap of 5. Any real video opens in
                // the player with its server address (houtai).
                if (postion == count - 1) {
                    if (mVideoList.size() == 5) {
                        Intent intent = new Intent(YearMaintainInstrumnetActivity.this, AliVcMediaPlayerActivity.class);
                        intent.putExtra("url", mVideoList.get(postion).getHoutai());
                        intent.putExtra("add", true);
                        startActivity(intent);
                    } else {
                        addVideo();
                    }
                } else {
                    Intent intent = new Intent(YearMaintainInstrumnetActivity.this, AliVcMediaPlayerActivity.class);
                    intent.putExtra("url", mVideoList.get(postion).getHoutai());
                    intent.putExtra("add", true);
                    startActivity(intent);
                }
            }
        });
        gvVideo.setAdapter(mGridViewAddVideoAdapter);
    }

    /**
     * Shows a one-item bottom menu. When camera or storage permission is missing, it opens
     * PermissionsActivity instead of the camera. onActivityResult takes no action for that request
     * code, so the camera starts on a later tap.
     */
    private void addPhoto() {
        List<String> list = new ArrayList<>();
        list.add(getResources().getString(R.string.add_original_data_take));
        DialogUtils.showBottomSelectDialog(this, list, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    if (PermissionsTools.lacksPermissions(YearMaintainInstrumnetActivity.this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        PermissionsActivity.startActivityForResult(YearMaintainInstrumnetActivity.this, REQUEST_CODE_PERMISSIONS_ACTIVITY, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    } else {
                        takePicture();
                    }
                }
            }
        });
    }

    /**
     * This is the video version of addPhoto, with the same permission check, ending in takeVideo.
     */
    private void addVideo() {
        List<String> list = new ArrayList<>();
        list.add(getResources().getString(R.string.add_original_data_take_video));
        DialogUtils.showBottomSelectDialog(this, list, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    if (PermissionsTools.lacksPermissions(YearMaintainInstrumnetActivity.this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        PermissionsActivity.startActivityForResult(YearMaintainInstrumnetActivity.this, REQUEST_CODE_PERMISSIONS_ACTIVITY, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    } else {
                        takeVideo();
                    }
                }
            }
        });
    }

    /**
     * Entry point for other screens. The task id is passed as the "id" extra that onCreate reads.
     */
    public static void launch(Context context, long id) {
        Intent launchIntent = new Intent(context, YearMaintainInstrumnetActivity.class);
        launchIntent.putExtra("id", id);
        context.startActivity(launchIntent);
    }

    @OnClick({R.id.tv_commit, R.id.tv_task_list, R.id.ll_fault, R.id.ll_right, R.id.tv_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                // NoFastClickUtils drops repeated taps. The confirm dialog runs commit(false) only
                // from its second click listener. The first listener and the dismiss listener do
                // nothing.
                if (!NoFastClickUtils.isFastClick()) {
                    DialogUtils.showConfirmDialog(YearMaintainInstrumnetActivity.this, "", "是否提交维护结果",
                            getResources().getString(R.string.dialog_ok), getResources().getString(R.string.dialog_cancel), R.color.button_color, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    commit(false);
                                }
                            }, new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {

                                }
                            });
                }
                break;
            case R.id.tv_more:
                // The pre-draw listener is removed first. Left attached, it would clamp the text
                // back to 3 lines on the next draw.
                vto.removeOnPreDrawListener(listener);
                tvMore.setVisibility(View.GONE);
                tvExplain.setMaxLines(Integer.MAX_VALUE);
                break;
            case R.id.tv_task_list:
                if (!NoFastClickUtils.isFastClick()) {
                }
                break;
            // The ll_right row carries the left label text (the "normal" wording) and checks
            // ivRight. ll_fault carries the right label text and checks ivFault.
            case R.id.ll_right:
                maintenanceResult = 1;
                result = tvLeft.getText().toString();
                Glide.with(YearMaintainInstrumnetActivity.this).load(R.drawable.danxuan_xuanzhong).into(ivRight);
                Glide.with(YearMaintainInstrumnetActivity.this).load(R.drawable.danxuan_weixuanzhong).into(ivFault);
                break;
            case R.id.ll_fault:
                maintenanceResult = 2;
                result = tvRight.getText().toString();
                Glide.with(YearMaintainInstrumnetActivity.this).load(R.drawable.danxuan_xuanzhong).into(ivFault);
                Glide.with(YearMaintainInstrumnetActivity.this).load(R.drawable.danxuan_weixuanzhong).into(ivRight);
                break;
            default:
                break;
        }
    }

    /**
     * With back false, the checks run in this order: a result is chosen, the photo minimum from
     * the task flag, the photo minimum from photoCount, the same two checks for video, then
     * remarks if a problem was chosen. Example: with photo_num 2 and a merge selection that raised
     * photoCount to 3, two photos pass the first photo check and fail the second with "至少上传3张照片".
     */
    private void commit(boolean back) {
        if (!back) {
            if (TextUtils.isEmpty(result)) {
                ToastUtils.showShortToast("请选择维护结果");
                return;
            } else if (maintainDetail.isPhoto_status() && mPicList.size() < maintainDetail.getPhoto_num()) {
                ToastUtils.showShortToast("至少上传" + maintainDetail.getPhoto_num() + "张照片");
                return;
            } else if (mPicList.size() < photoCount) {
                ToastUtils.showShortToast("至少上传" + photoCount + "张照片");
                return;
            } else if (maintainDetail.isVideo_status() && mVideoList.size() < maintainDetail.getVideo_num()) {
                ToastUtils.showShortToast("至少上传" + maintainDetail.getVideo_num() + "段视频");
                return;
            } else if (mVideoList.size() < videoCount) {
                ToastUtils.showShortToast("至少上传" + videoCount + "段视频");
                return;
            } else if (maintenanceResult == 2 && TextUtils.isEmpty(etRemarks.getText().toString())) {
                ToastUtils.showShortToast("请填写维护记录");
                return;
            }
        }
        // Empty media lists are sent as null, not as empty arrays.
        String photos[] = new String[mPicList.size()];
        if (mPicList.size() == 0) {
            photos = null;
        } else {
            for (int i = 0; i < mPicList.size(); i++) {
                photos[i] = mPicList.get(i).getHoutai();
            }
        }
        String[] videos = new String[mVideoList.size()];
        if (mVideoList.size() == 0) {
            videos = null;
        } else {
            for (int i = 0; i < mVideoList.size(); i++) {
                // Rebuilds each video entry as "thumb;video", the same form that initData splits.
                videos[i] = mVideoList.get(i).getPicPath() + ";" + mVideoList.get(i).getHoutai();
            }
        }
        List<Long> list = new ArrayList<>();
        Long[] merges;
        // A null or empty merge list is sent as null. With a non-empty list and none selected, an
        // empty array is sent.
        if (maintainDetail.getMergeList() == null || maintainDetail.getMergeList().size() == 0) {
            merges = null;
        } else {
            for (int i = 0; i < maintainDetail.getMergeList().size(); i++) {
                if (maintainDetail.getMergeList().get(i).isSelect()) {
                    list.add(maintainDetail.getMergeList().get(i).getId());
                }
            }
            merges = list.toArray(new Long[list.size()]);
        }
        AutoLoginCall<Response<Long>> call;
        // A real save goes through saveVerify with the selected merges. A back save goes through
        // editVerify and always sends null merges.
        if (!back) {
            NewSaveInfoBean saveInfoBean = new NewSaveInfoBean(maintainDetail.getId(), result, etRemarks.getText().toString(), photos, videos, maintainDetail.getRecordId(), merges);
            Log.e("aaa", saveInfoBean.toString());
            call = Services.instrumentServices.saveVerify(saveInfoBean);
        } else {
            NewSaveInfoBean saveInfoBean = new NewSaveInfoBean(maintainDetail.getId(), result, etRemarks.getText().toString(), photos, videos, maintainDetail.getRecordId(), null);
            call = Services.instrumentServices.editVerify(saveInfoBean);
        }

        call.enqueue(new ListenerCallback<Response<Long>>() {
            @Override
            public void onResponse(Response<Long> response) {
                // Success on a real save opens the detail screen for the id the server returned.
                // Both kinds of save then close this screen.
                if (!back) {
                    MaintainInstrumentDetailActivity.launch(YearMaintainInstrumnetActivity.this, response.getPayload());
                }
                finish();
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                NetWorkErrorUtils.showToastOfNormalError(error);
                // A failed back save still closes the screen, because the user has already left
                // it. A failed real save keeps the screen open so the user can retry.
                if (back) {
                    finish();
                }
            }
        });
    }

    /**
     * 查看大图
     */
    private void viewPluImg(int position) {
        // Passes the whole photo list and the tapped position to the full-screen viewer.
        Intent intent = new Intent(this, PlusImageActivity.class);
        intent.putExtra(MainConstant.IMG_LIST, mPicList);
        intent.putExtra(MainConstant.POSITION, position);
        startActivityForResult(intent, MainConstant.REQUEST_CODE_MAIN);
    }

    private void takePicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A timestamped file name keeps each capture separate. The path is saved for
        // onActivityResult, which receives no path back.
        mTakePicturePath = mPictureDicmDir + File.separator + System.currentTimeMillis() + ".jpg";
        File file = new File(mTakePicturePath);
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(this, "com.dramevo.www.fileprovider", file);
        } else {
            imageUri = Uri.fromFile(file);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        mPhotoInter.onStartActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
    }

    private void takeVideo() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        mTakeVide0Path = mPictureDicmDir + File.separator + System.currentTimeMillis() + ".mp4";
        videoFile = new File(mTakeVide0Path);
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(this, "com.dramevo.www.fileprovider", videoFile);
        } else {
            imageUri = Uri.fromFile(videoFile);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // EXTRA_DURATION_LIMIT is in seconds, so recordings stop at 20 seconds.
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 20);
        mPhotoInter.onStartActivityForResult(intent, REQUEST_CODE_TAKE_VIDEO);
    }

    @Override
    public void onPhotoHandlerComplete(final List<String> photosPath) {
        final Map<String, RequestBody> mFileMap = new HashMap<>();
        File file = new File(photosPath.get(0));
        Luban.with(this).load(file).ignoreBy(75).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                mFileMap.put(String.format("%s\";filename=\"%s", UPLOAD_NAME, file.getName()), body);
                uploadImage(photosPath, mFileMap);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showLongToast("上传失败，请重新上传");
            }
        }).launch();

    }

    /**
     * Code 0 means success. The payload's msg is the stored path, and it is kept as both picPath
     * and houtai, so the photo is added to the list only after the server accepts it.
     */
    private void uploadImage(final List<String> photosPath, Map<String, RequestBody> mFileMap) {
        AutoLoginCall<Response<NewUpoadBean>> call = Services.uploadService.upload(mFileMap);
        call.enqueue(new ListenerCallback<Response<NewUpoadBean>>() {
            @Override
            public void onResponse(Response<NewUpoadBean> response) {
                if (response.getCode() == 0) {
                    PhotoBean photoBean = new PhotoBean();
                    photoBean.setPicPath(response.getPayload().getMsg());
                    photoBean.setHoutai(response.getPayload().getMsg());
                    mPicList.add(photoBean);
                    mGridViewAddImgAdapter.notifyDataSetChanged();
                    tvInstrumentName.setText(maintainDetail.getDeviceName() + "照片(" + mPicList.size() + "/" + photoCount + ")");
                } else {
                    ToastUtils.showLongToast("上传失败，请重新上传");
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                ToastUtils.showLongToast("上传失败，请重新上传");
            }
        });
    }

    @Override
    public void onStartActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled captures are ignored. A photo goes through onPhotoHandlerComplete with the
        // saved path, and a video goes straight to uploadVideo.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_TAKE_PICTURE) {
                mPhotoInter.onPhotoHandlerComplete(Collections.singletonList(mTakePicturePath));
            }

            if (requestCode == REQUEST_CODE_TAKE_VIDEO) {
                uploadVideo();
            }
        }
    }

    /**
     * Runs in two stages. First it uploads the video file and takes the first returned URL. Then
     * it takes a thumbnail from the local video, compresses it, uploads it as an image and adds an
     * entry with picPath = thumbnail address and houtai = video URL. The progress dialog is closed
     * on every success and failure path.
     */
    private void uploadVideo() {
        final Map<String, RequestBody> mFileMap = new HashMap<>();
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), videoFile);
        mFileMap.put(String.format("%s\";filename=\"%s", "uploadName", videoFile.getName()), body);
        AutoLoginCall<Response<MultipartRequest>> call;
        call = Services.courseServices.uploadVideo(mFileMap);
        final Dialog progressDialog = DialogUtils.showCancelableProgressDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mNetWorkCallManager != null) {
                    mNetWorkCallManager.cancel();
                }
            }
        });
        // The call is registered under "uploade" so that the cancel button of the dialog can
        // cancel it through the manager.
        mNetWorkCallManager.putCall("uploade", call);
        call.enqueue(new ListenerCallback<Response<MultipartRequest>>() {
            @Override
            public void onResponse(Response<MultipartRequest> response) {
                if (response.getCode() == 0) {
                    MultipartRequest multipartRequest = response.getPayload();
                    if (multipartRequest != null) {
                        // A null payload or an empty URL list counts as a failed upload.
                        if (multipartRequest.getMultipartRequest() != null && multipartRequest.getMultipartRequest().size() > 0) {
                            final String url = multipartRequest.getMultipartRequest().get(0).getUrl();
                            Bitmap bitmap = Utils.getVideoThumb(mTakeVide0Path);
                            File fileFile = new File(MainApplication.getContext().getCacheDir() + "saveBitmapfile.png");
                            //判断文件是否存在
                            if (fileFile.exists()) {
                                // Any earlier thumbnail with the same name is deleted first, so
                                // the file being saved is fresh for this video.
                                fileFile.delete();
                            }
                            File file = Utils.saveBitmapFile(bitmap, MainApplication.getContext().getCacheDir() + "saveBitmapfile.png");
                            Luban.with(YearMaintainInstrumnetActivity.this).load(file).ignoreBy(75).setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(File file) {
                                    Map<String, RequestBody> mFileMap = new HashMap<>();
                                    RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                                    mFileMap.put(String.format("%s\";filename=\"%s", UPLOAD_NAME, file.getName()), body);
                                    AutoLoginCall<Response<NewUpoadBean>> call = Services.uploadService.upload(mFileMap);
                                    call.enqueue(new ListenerCallback<Response<NewUpoadBean>>() {
                                        @Override
                                        public void onResponse(Response<NewUpoadBean> response) {
                                            // The video is listed only after its thumbnail upload
                                            // also succeeds. A failure at this stage drops the
                                            // already uploaded video URL.
                                            if (response.getCode() == 0) {
                                                PhotoBean photoBean = new PhotoBean();
                                                photoBean.setPicPath(response.getPayload().getMsg());
                                                photoBean.setHoutai(url);
                                                mVideoList.add(photoBean);
                                                mGridViewAddVideoAdapter.notifyDataSetChanged();
                                                tvVideoName.setText(maintainDetail.getDeviceName() + "视频(" + mVideoList.size() + "/" + videoCount + ")");
                                                progressDialog.dismiss();
                                            } else {
                                                ToastUtils.showLongToast("上传失败，请重新上传");
                                                progressDialog.dismiss();
                                            }
                                        }

                                        @Override
                                        public void onErrorResponse(InvocationError error) {
                                            ToastUtils.showLongToast("上传失败，请重新上传");
                                            progressDialog.dismiss();
                                        }
                                    });
                                }

                                @Override
                                public void onError(Throwable e) {
                                    ToastUtils.showLongToast("上传失败，请重新上传");
                                    progressDialog.dismiss();
                                }
                            }).launch();
                        } else {
                            ToastUtils.showLongToast("上传失败，请重新上传");
                            progressDialog.dismiss();
                        }
                    } else {
                        ToastUtils.showLongToast("上传失败，请重新上传");
                        progressDialog.dismiss();
                    }
                } else {
                    ToastUtils.showLongToast("上传失败，请重新上传");
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                ToastUtils.showLongToast("上传失败，请重新上传");
                progressDialog.dismiss();
            }
        });
    }


}
