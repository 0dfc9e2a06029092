/*
 * Screen for publishing an original item: the user fills in a title and an introduction, attaches
 * either an image or a video (mode 0) or a document file (mode 1), and submits. Attachments arrive
 * through onActivityResult from the camera, an image picker, a video picker or the system file
 * chooser. Those results set mVdiewPath or fildPath, plus the selectDataType and houZhui fields
 * that commit reads later. Commit validates through checkData, then uploads the file; for a video
 * a generated thumbnail goes first, then the video. It then sends an UpLoadDetails record built
 * from the first returned URL, and the activity finishes once that record call responds. Switching
 * mode through updateUI clears both paths, so an attachment is not carried from one mode to the
 * other.
 */
package com.dramevo.www.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dramevo.www.MainApplication;
import com.dramevo.www.R;
import com.dramevo.www.bean.VideoBean;
import com.dramevo.www.data.preference.center.AccountCenter;
import com.dramevo.www.manager.NetWorkCallManager;
import com.dramevo.www.utils.DialogUtils;
import com.dramevo.www.utils.FileUtils;
import com.dramevo.www.utils.NetWorkErrorUtils;
import com.dramevo.www.utils.SelectPhotoUtils;
import com.dramevo.www.utils.ToastUtils;
import com.dramevo.www.utils.Utils;
import com.dramevo.www.widget.dialog.PopwindowList;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import common.tool.PermissionsTools;
import common.tool.StorageTools;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zenvavik.MultipartRequest;
import zenvavik.bean.UpLoadDetails;
import zenvavik.service.Services;

import dorrenex.http.retrofit.AutoLoginCall;

/**
 * Implements PhotoInter and also stores itself in mPhotoInter, so the capture and picker helpers
 * start activities and deliver chosen paths back through this activity's own two callback methods.
 */
public class AddOriginalDataActivity extends TitledActivity implements SelectPhotoUtils.PhotoInter {

    /**
     * Request code for PermissionsActivity; onActivityResult has no branch for it, so after
     * permissions are granted the user picks the camera option again to continue.
     */
    private static final int REQUEST_CODE_PERMISSIONS_ACTIVITY = 0x18;
    @BindView(R.id.tv_data_type)
    TextView tvDataType;
    @BindView(R.id.tv_question_type)
    TextView tvQuestionType;
    @BindView(R.id.data_type_rl)
    RelativeLayout dataTypeRl;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.tv_introduce)
    TextView tvIntroduce;
    @BindView(R.id.et_introduce)
    EditText etIntroduce;
    @BindView(R.id.iv_add_video)
    ImageView ivAddVideo;
    @BindView(R.id.tv_data_name)
    TextView tvDataName;
    @BindView(R.id.tv_data_size)
    TextView tvDataSize;
    @BindView(R.id.iv_data_icon)
    ImageView ivDataIcon;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.tv_upload)
    TextView tvUpload;
    @BindView(R.id.tv_add_data)
    TextView tvAddData;
    @BindView(R.id.iv_delete_data)
    ImageView ivDeleteData;
    @BindView(R.id.cv_data)
    CardView cvData;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    /**
     * Holds the in-flight upload call under the key "uploade"; the progress dialog's cancel action
     * and the video flow both call cancel() on it.
     */
    private NetWorkCallManager mNetWorkCallManager;
    /**
     * Current mode: 0 for image or video, 1 for document. Set in onCreate and chooseType, and read
     * by checkData and by the commit branch.
     */
    private int dataType = 0;
    /**
     * Kind of media held in mVdiewPath: 0 for a still image (photo or album), 1 for a video
     * (recorded or picked). Commit sends 0 through the single image upload and 1 through the
     * thumbnail-then-video upload. updateUI does not reset it, but every attachment result sets it
     * again.
     */
    private int selectDataType = 0;

    /**
     * Request codes for the two camera capture intents, each matched in onActivityResult.
     */
    private static final int REQUEST_CODE_TAKE_PICTURE = 0x11;

    private static final int REQUEST_CODE_TAKE_VIDEO = 0x12;

    /**
     * Request code for VideoSelectActivity, whose result carries a VideoBean under "video".
     */
    private static final int REQUEST_CODE_SELECT_VIDEO = 0x13;

    /**
     * Sent to the image picker as MAX_SELECTED_NUM.
     */
    private int mMaxSelectedPhotos;

    /**
     * Request code for the system file chooser started from the add-document button.
     */
    private static final int REQUEST_CODE_SELECT_DATA = 0X14;

    /**
     * DCIM storage directory resolved in onCreate; capture files are created inside it.
     */
    private String mPictureDicmDir;


    /**
     * Target path of the latest camera capture, shared by takePicture and takeVideo;
     * onActivityResult reads the file at this path rather than anything in the result intent.
     */
    private String mTakePicturePath;

    /**
     * Trimmed title and introduction captured by checkData; the upload records read the EditTexts
     * directly, without trimming.
     */
    private String dataTitle;

    private String dataIntroduce;
    /**
     * Local path of the attached image or video. The empty string means none, and the add-video
     * tap, checkData and commit all test for it.
     */
    String mVdiewPath = "";

    /**
     * Payload of the thumbnail upload, kept so the later video callback can copy its first URL
     * into the record's img field.
     */
    private MultipartRequest uploadVideoFirst;
    /**
     * Picker mode; its index is also used as the request code, so the SINGLE result is matched by
     * index in onActivityResult.
     */
    private ChooseImageActivityV2.MODE_TYPE mChooseImageMode = ChooseImageActivityV2.MODE_TYPE.SINGLE;
    /**
     * Path of the chosen document as resolved by FileUtils.getPath. Delete and mode changes clear
     * it to an empty string; a rejected extension sets it to null.
     */
    private String fildPath;
    /**
     * Points at this activity; every start-for-result and photo-complete call goes through it.
     */
    private SelectPhotoUtils.PhotoInter mPhotoInter = this;

    /**
     * Extension of the chosen document including the dot, e.g. ".pdf". Set in onActivityResult and
     * mapped to the record type at commit.
     */
    private String houZhui;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_original_data);
        ButterKnife.bind(this);
        // Resolved once here, so takePicture and takeVideo depend on onCreate having run.
        mPictureDicmDir = StorageTools.getStorageDirectory(MainApplication.getInstance(), Environment.DIRECTORY_DCIM, false).getPath();
        setTitle("添加原创");
        mNetWorkCallManager = new NetWorkCallManager();

        // A missing extra yields -1, which, like any value other than 0, falls to document mode.
        int type = getIntent().getIntExtra("type", -1);
        //视频上传
        if (type == 0) {
            tvQuestionType.setText(getResources().getString(R.string.add_original_type_video));
            dataType = 0;
            updateUI(0);
        }
        //电子资料上传
        else {
            tvQuestionType.setText(getResources().getString(R.string.add_original_type_data));
            dataType = 1;
            updateUI(1);
        }
    }


    /**
     * Single click handler for all bound controls, dispatched by view id.
     */
    @OnClick({R.id.data_type_rl, R.id.iv_add_video, R.id.iv_play, R.id.iv_delete, R.id.tv_add_data, R.id.iv_delete_data, R.id.tv_commit, R.id.cv_data})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.data_type_rl:

                chooseType();
                break;
            case R.id.iv_add_video:
                // With an attachment present, tapping the preview opens it full-screen; otherwise
                // the source chooser is shown.
                if (!mVdiewPath.equals("") && mVdiewPath != null) {
                    Intent intent = new Intent(AddOriginalDataActivity.this, ShowImageActivity.class);
                    intent.putExtra("imageUrl", mVdiewPath);
                    startActivity(intent);
                } else {
                    chooseVideo();
                }
                break;
            case R.id.iv_play:
                // Plays the attached file in the player screen, passing the extra "add" as true.
                Intent intent = new Intent(this, AliVcMediaPlayerActivity.class);
                intent.putExtra("url", mVdiewPath);
                intent.putExtra("add", true);
                startActivity(intent);
                break;
            case R.id.iv_delete:
                // Resets only the media attachment and its preview; selectDataType keeps its last
                // value until the next attachment result overwrites it.
                mVdiewPath = "";
                ivPlay.setVisibility(View.GONE);
                ivDelete.setVisibility(View.GONE);
                ivDeleteData.setVisibility(View.GONE);
                Glide.with(this).load(R.drawable.addvideo).into(ivAddVideo);
                break;
            case R.id.tv_add_data:
                //要拉起文件管理器选择文件并获取其路径
                Intent intent1 = new Intent(Intent.ACTION_GET_CONTENT);
                //如果不指定具体的Type怎么办,就可以定义Type为任意类型,参数为*/*,这样就会返回URI了
                intent1.setType("*/*");
                // CATEGORY_OPENABLE limits the chooser to documents that can be opened as a
                // stream; the result returns under REQUEST_CODE_SELECT_DATA.
                intent1.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent1, REQUEST_CODE_SELECT_DATA);
                break;
            case R.id.cv_data:
                //进行预览
                Intent intent2 = new Intent(AddOriginalDataActivity.this, ReadPdfActivity.class);
                // Hands the stored path to the reader under "uri", whatever the file's type.
                intent2.putExtra("uri", fildPath);
                startActivity(intent2);
                break;
            case R.id.iv_delete_data:
                // Clears the document and restores the add button; it also hides the video
                // controls, which document mode does not use.
                fildPath = "";
                cvData.setVisibility(View.GONE);
                ivDeleteData.setVisibility(View.GONE);
                tvAddData.setVisibility(View.VISIBLE);
                ivDelete.setVisibility(View.GONE);
                ivPlay.setVisibility(View.GONE);
                ivAddVideo.setVisibility(View.GONE);
                break;
            case R.id.tv_commit:
                // checkData shows its own toast and returns false when anything is missing, in
                // which case nothing is uploaded.
                if (checkData()) {
                    if (dataType == 0) {
                        if (selectDataType == 0) {
                            // Image branch: one request uploads the file, and only after it
                            // succeeds does a second request send the record pointing at it.
                            Map<String, RequestBody> mFileMap = new HashMap<>();
                            File file = new File(mVdiewPath);
                            // The format closes the part name's quote and appends a filename
                            // attribute; for a file clip.jpg the key becomes
                            // uploadName";filename="clip.jpg.
                            mFileMap.put(String.format("%s\";filename=\"%s", "uploadName", file.getName()), RequestBody.create(MediaType.parse("image/*"), file));
                            AutoLoginCall<Response<MultipartRequest>> call = Services.courseServices.uploadImage(mFileMap);
                            // The dialog's cancel action cancels whatever call is registered in
                            // mNetWorkCallManager at that moment.
                            Dialog progressDialog = DialogUtils.showCancelableProgressDialog(this, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (mNetWorkCallManager != null) {
                                        mNetWorkCallManager.cancel();
                                    }
                                }
                            });
                            mNetWorkCallManager.putCall("uploade", call);
                            // The record call is only started from inside this callback, so no
                            // record is sent when the file upload fails.
                            call.enqueue(new ListenerCallback<Response<MultipartRequest>>() {
                                @Override
                                public void onResponse(Response<MultipartRequest> multipartResponse) {
                                    // A non-zero code or an empty payload dismisses the dialog
                                    // with a failure message. Only a transport error reaches
                                    // onErrorResponse.
                                    if (multipartResponse.getCode() == 0) {
                                        MultipartRequest multipartRequest = multipartResponse.getPayload();
                                        // Only the first entry of the returned list is used, for
                                        // both the URL and the server-side file name.
                                        if (multipartRequest != null && multipartRequest.getMultipartRequest() != null && multipartRequest.getMultipartRequest().size() > 0) {
                                            UpLoadDetails upLoadDetails = new UpLoadDetails();
                                            upLoadDetails.setFileUrl(multipartRequest.getMultipartRequest().get(0).getUrl());
                                            upLoadDetails.setFileName(multipartRequest.getMultipartRequest().get(0).getFileName());
                                            upLoadDetails.setTitle(etTitle.getText().toString());
                                            upLoadDetails.setDescription(etIntroduce.getText().toString());
                                            upLoadDetails.setUserId(AccountCenter.getInstance().getUserId());
                                            // Type 1 marks the record as an image. Target id 0 is
                                            // used for image and video records, while documents
                                            // use 1.
                                            upLoadDetails.setType(1);
                                            upLoadDetails.setTargetId(0L);

                                            // This record call is not put into
                                            // mNetWorkCallManager, so the dialog's cancel action
                                            // does not reach it.
                                            AutoLoginCall<Response> details = Services.courseServices.uploadDetails(upLoadDetails);
                                            details.enqueue(new ListenerCallback<Response>() {
                                                @Override
                                                public void onResponse(Response response) {
                                                    // Any response to the record call, whatever its
                                                    // code, closes the dialog, shows the success toast
                                                    // and finishes the activity.
                                                    progressDialog.dismiss();
                                                    ToastUtils.showShortToast("上传成功");
                                                    finish();
                                                }

                                                @Override
                                                public void onErrorResponse(InvocationError invocationError) {

                                                    // A failed record call only closes the dialog,
                                                    // leaving the form filled so the user can commit
                                                    // again.
                                                    progressDialog.dismiss();
                                                }
                                            });

                                        } else {
                                            progressDialog.dismiss();
                                            ToastUtils.showShortToast("上传失败");
                                        }
                                    } else {
                                        progressDialog.dismiss();
                                        ToastUtils.showShortToast("上传失败");
                                    }
                                }

                                @Override
                                public void onErrorResponse(InvocationError invocationError) {
                                    // Transport errors go through the shared network error toast.
                                    progressDialog.dismiss();
                                    NetWorkErrorUtils.showToastOfNormalError(invocationError);
                                }
                            });

                        } else {


                            // Video branch: a frame from the video is saved as a PNG in the cache
                            // directory and uploaded first as the cover image.
                            Bitmap videoThumb = Utils.getVideoThumb(mVdiewPath);
                            File file = new File(MainApplication.getContext().getCacheDir() + "saveBitmapfile.png");
                            // Any earlier thumbnail at the same path is deleted so the save writes
                            // a fresh file.
                            if (file.exists()) {
                                file.delete();
                            }
                            File file1 = Utils.saveBitmapFile(videoThumb, MainApplication.getContext().getCacheDir() + "saveBitmapfile.png");
                            Map<String, RequestBody> mFileMap = new HashMap<>();
                            mFileMap.put(String.format("%s\";filename=\"%s", "uploadName", file1.getName()), RequestBody.create(MediaType.parse("image/*"), file1));
                            AutoLoginCall<Response<MultipartRequest>> call = Services.courseServices.uploadImage(mFileMap);
                            Dialog progressDialog = DialogUtils.showCancelableProgressDialog(this, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (mNetWorkCallManager != null) {
                                        mNetWorkCallManager.cancel();
                                    }
                                }
                            });

                            mNetWorkCallManager.putCall("uploade", call);
                            // The video upload starts only after the thumbnail upload responds; a
                            // transport error on the thumbnail stops the whole flow with an error
                            // toast.
                            call.enqueue(new ListenerCallback<Response<MultipartRequest>>() {
                                @Override
                                public void onResponse(Response<MultipartRequest> multipartResponse) {
                                    // The thumbnail result is stored whatever its code; it is
                                    // checked only later, inside the video callback.
                                    uploadVideoFirst = multipartResponse.getPayload();
                                    Map<String, RequestBody> mFileMap = new HashMap<>();
                                    File file = new File(mVdiewPath);
                                    // The video goes as multipart/form-data, using the same
                                    // filename key format as the thumbnail.
                                    mFileMap.put(String.format("%s\";filename=\"%s", "uploadName", file.getName()), RequestBody.create(MediaType.parse("multipart/form-data"), file));
                                    AutoLoginCall<Response<MultipartRequest>> call = Services.courseServices.uploadVideo(mFileMap);
                                    // Replaces the thumbnail call under the same key, so the
                                    // dialog's cancel action now targets the video upload.
                                    mNetWorkCallManager.putCall("uploade", call);
                                    call.enqueue(new ListenerCallback<Response<MultipartRequest>>() {
                                        @Override
                                        public void onResponse(Response<MultipartRequest> multipartResponse) {
                                            // Only code 0 with a non-empty returned list goes on
                                            // to build a record.
                                            if (multipartResponse.getCode() == 0) {
                                                MultipartRequest multipartRequest = multipartResponse.getPayload();
                                                if (multipartRequest != null && multipartRequest.getMultipartRequest() != null && multipartRequest.getMultipartRequest().size() > 0) {
                                                    UpLoadDetails upLoadDetails = new UpLoadDetails();
                                                    // These nested checks only decide whether img gets
                                                    // the thumbnail URL. Every branch dismisses the
                                                    // dialog and cancels the managed calls, and the
                                                    // record is still sent below, without a cover, when
                                                    // a check fails.
                                                    if (uploadVideoFirst != null) {
                                                        if (uploadVideoFirst.getMultipartRequest() != null && uploadVideoFirst.getMultipartRequest().size() > 0) {
                                                            if (uploadVideoFirst.getMultipartRequest().get(0).getUrl() != null) {
                                                                upLoadDetails.setImg(uploadVideoFirst.getMultipartRequest().get(0).getUrl());
                                                                progressDialog.dismiss();
                                                                mNetWorkCallManager.cancel();

                                                            } else {
                                                                progressDialog.dismiss();
                                                                mNetWorkCallManager.cancel();
                                                            }
                                                        } else {
                                                            progressDialog.dismiss();
                                                            mNetWorkCallManager.cancel();
                                                        }
                                                    } else {
                                                        progressDialog.dismiss();
                                                        mNetWorkCallManager.cancel();
                                                    }
                                                    upLoadDetails.setFileUrl(multipartRequest.getMultipartRequest().get(0).getUrl());
                                                    upLoadDetails.setFileName(multipartRequest.getMultipartRequest().get(0).getFileName());
                                                    upLoadDetails.setTitle(etTitle.getText().toString());
                                                    upLoadDetails.setDescription(etIntroduce.getText().toString());
                                                    upLoadDetails.setUserId(AccountCenter.getInstance().getUserId());
                                                    // Type 0 marks the record as a video.
                                                    upLoadDetails.setType(0);
                                                    upLoadDetails.setTargetId(0L);

                                                    AutoLoginCall<Response> details = Services.courseServices.uploadDetails(upLoadDetails);
                                                    details.enqueue(new ListenerCallback<Response>() {
                                                        @Override
                                                        public void onResponse(Response response) {
                                                            progressDialog.dismiss();
                                                            ToastUtils.showShortToast("上传成功");
                                                            finish();
                                                        }

                                                        @Override
                                                        public void onErrorResponse(InvocationError invocationError) {

                                                            progressDialog.dismiss();
                                                        }
                                                    });

                                                } else {
                                                    progressDialog.dismiss();
                                                    ToastUtils.showShortToast("上传失败");
                                                }
                                            }
                                        }

                                        @Override
                                        public void onErrorResponse(InvocationError invocationError) {
                                            progressDialog.dismiss();
                                        }
                                    });


                                }

                                @Override
                                public void onErrorResponse(InvocationError invocationError) {
                                    progressDialog.dismiss();
                                    NetWorkErrorUtils.showToastOfNormalError(invocationError);
                                }
                            });

                        }

                    } else {
                        // Document branch: the same two-step flow, using uploadFile and the path
                        // from the file chooser.
                        Map<String, RequestBody> mFileMap = new HashMap<>();
                        File file = new File(fildPath);
                        mFileMap.put(String.format("%s\";filename=\"%s", "uploadName", file.getName()), RequestBody.create(MediaType.parse("multipart/form-data"), file));
                        AutoLoginCall<Response<MultipartRequest>> call = Services.courseServices.uploadFile(mFileMap);
                        Dialog progressDialog = DialogUtils.showCancelableProgressDialog(this, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mNetWorkCallManager != null) {
                                    mNetWorkCallManager.cancel();
                                }
                            }
                        });

                        mNetWorkCallManager.putCall("uploade", call);
                        call.enqueue(new ListenerCallback<Response<MultipartRequest>>() {
                            @Override
                            public void onResponse(Response<MultipartRequest> multipartResponse) {
                                if (multipartResponse.getCode() == 0) {
                                    MultipartRequest multipartRequest = multipartResponse.getPayload();
                                    if (multipartRequest != null && multipartRequest.getMultipartRequest() != null && multipartRequest.getMultipartRequest().size() > 0) {
                                        UpLoadDetails upLoadDetails = new UpLoadDetails();
                                        upLoadDetails.setFileUrl(multipartRequest.getMultipartRequest().get(0).getUrl());
                                        upLoadDetails.setFileName(multipartRequest.getMultipartRequest().get(0).getFileName());
                                        upLoadDetails.setTitle(etTitle.getText().toString());
                                        upLoadDetails.setDescription(etIntroduce.getText().toString());
                                        upLoadDetails.setUserId(AccountCenter.getInstance().getUserId());
                                        // The extension picks the record type: 2 for pdf, 3 for
                                        // doc (also .docx, since contains matches substrings), 4
                                        // for txt. onActivityResult keeps only files whose
                                        // extension contains one of these, so an accepted file
                                        // takes one of the branches.
                                        if (houZhui.contains("pdf")) {
                                            upLoadDetails.setType(2);
                                        } else if (houZhui.contains("doc")) {
                                            upLoadDetails.setType(3);
                                        } else if (houZhui.contains("txt")) {
                                            upLoadDetails.setType(4);
                                        }
                                        // Target id 1 is used for documents, versus 0 for images
                                        // and videos.
                                        upLoadDetails.setTargetId(1L);

                                        AutoLoginCall<Response> details = Services.courseServices.uploadDetails(upLoadDetails);
                                        details.enqueue(new ListenerCallback<Response>() {
                                            @Override
                                            public void onResponse(Response response) {
                                                progressDialog.dismiss();
                                                ToastUtils.showShortToast("上传成功");
                                                finish();
                                            }

                                            @Override
                                            public void onErrorResponse(InvocationError invocationError) {

                                                progressDialog.dismiss();
                                            }
                                        });

                                    } else {
                                        progressDialog.dismiss();
                                        ToastUtils.showShortToast("上传失败");
                                    }
                                }
                            }

                            @Override
                            public void onErrorResponse(InvocationError invocationError) {
                                progressDialog.dismiss();
                                NetWorkErrorUtils.showToastOfNormalError(invocationError);
                            }
                        });
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 选择视频
     */
    private void chooseVideo() {
        // The order of this list defines the positions tested in onItemClick below: 0 photo, 1
        // record video, 2 album, 3 local video.
        List<String> list = new ArrayList<>();

        list.add(getResources().getString(R.string.add_original_data_take));
        list.add(getResources().getString(R.string.add_original_data_take_video));
        list.add(getResources().getString(R.string.add_original_data_select_photo));
        list.add(getResources().getString(R.string.add_original_data_select_video));
        DialogUtils.showBottomSelectDialog(this, list, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    //拍照
                    if (PermissionsTools.lacksPermissions(AddOriginalDataActivity.this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        PermissionsActivity.startActivityForResult(AddOriginalDataActivity.this, REQUEST_CODE_PERMISSIONS_ACTIVITY, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    } else {
                        takePicture();
                    }
                } //拍摄视频
                else if (position == 1) {
                    if (PermissionsTools.lacksPermissions(AddOriginalDataActivity.this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        PermissionsActivity.startActivityForResult(AddOriginalDataActivity.this, REQUEST_CODE_PERMISSIONS_ACTIVITY, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    } else {
                        takeVideo();
                    }
                } //相册
                else if (position == 2) {
                    // Album pick in SINGLE mode; the result comes back with the mode index as its
                    // request code.
                    toChoosePicture(mChooseImageMode);
                } //本地视频
                else if (position == 3) {

                    // Local video pick; its result carries a VideoBean and sets selectDataType to
                    // 1.
                    Intent intent = new Intent(AddOriginalDataActivity.this, VideoSelectActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SELECT_VIDEO);
                }
            }
        });
    }

    /**
     * 拍照
     */

    private void takePicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file name is the current time in milliseconds, e.g. DCIM/123456789.jpg.
        mTakePicturePath = mPictureDicmDir + File.separator + System.currentTimeMillis() + ".jpg";
        File file = new File(mTakePicturePath);
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= 24) {
            imageUri = FileProvider.getUriForFile(this, "com.dramevo.www.fileprovider", file);
        } else {
            imageUri = Uri.fromFile(file);
        }
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // Routed through mPhotoInter, which is this activity, so it ends in
        // startActivityForResult.
        mPhotoInter.onStartActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
    }

    /**
     * 拍摄视频
     */

    private void takeVideo() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Same naming scheme as takePicture but with .mp4. It overwrites mTakePicturePath, so only
        // the latest capture is remembered.
        mTakePicturePath = mPictureDicmDir + File.separator + System.currentTimeMillis() + ".mp4";
        File file = new File(mTakePicturePath);
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= 24) {
            imageUri = FileProvider.getUriForFile(this, "com.dramevo.www.fileprovider", file);
        } else {
            imageUri = Uri.fromFile(file);
        }
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        mPhotoInter.onStartActivityForResult(intent, REQUEST_CODE_TAKE_VIDEO);
    }


    private void chooseType() {
        ArrayList<String> menuItems = new ArrayList<String>();
        menuItems.add("影像资料");
        menuItems.add("电子资料");

        // A new popup is built on every tap and anchored under the type row.
        PopwindowList pop = new PopwindowList(this, menuItems);
        pop.getFocus();
        if (pop.isshow()) {
            pop.dissmis();
        } else {
            pop.show(dataTypeRl);
        }

        pop.setOnClickMenuItemListener(new PopwindowList.OnClickMenuItemListener() {
            @Override
            public void onMenuItemClick(int position) {
                // Choosing a mode, even the current one, runs updateUI, which discards any
                // attachment.
                if (position == 0) {
                    tvQuestionType.setText(getResources().getString(R.string.add_original_type_video));
                    dataType = 0;
                    updateUI(0);
                } else if (position == 1) {
                    tvQuestionType.setText(getResources().getString(R.string.add_original_type_data));
                    dataType = 1;
                    updateUI(1);
                }
            }
        });

    }

    /**
     * 根据类型更新ui
     *
     * @param type 0 为影像资料, 1 为电子资料
     */

    private void updateUI(int type) {
        // Type 0 shows the video picker reset to its placeholder; type 1 shows the add-document
        // button. Both clear mVdiewPath and fildPath, and any other value changes nothing.
        if (type == 0) {
            tvTitle.setText(getResources().getString(R.string.add_original_video_title));
            tvIntroduce.setText(getResources().getString(R.string.add_original_video_introduce));
            tvUpload.setText(getResources().getString(R.string.add_original_video_upload));
            tvAddData.setVisibility(View.GONE);
            cvData.setVisibility(View.GONE);
            ivAddVideo.setVisibility(View.VISIBLE);
            ivDeleteData.setVisibility(View.GONE);
            ivPlay.setVisibility(View.GONE);
            mVdiewPath = "";
            fildPath = "";
            Glide.with(this).load(R.drawable.addvideo).into(ivAddVideo);
        } else if (type == 1) {
            tvTitle.setText(getResources().getString(R.string.add_original_data_title));
            tvIntroduce.setText(getResources().getString(R.string.add_original_data_introduce));
            tvUpload.setText(getResources().getString(R.string.add_original_data_upload));
            ivAddVideo.setVisibility(View.GONE);
            cvData.setVisibility(View.GONE);
            tvAddData.setVisibility(View.VISIBLE);
            ivDelete.setVisibility(View.GONE);
            ivPlay.setVisibility(View.GONE);
            mVdiewPath = "";
            fildPath = "";
        }
    }

    /**
     * 检查各项内容是否合法
     *
     * @return 全部合法时为 true
     */
    public boolean checkData() {
        // Checks run in the order title, introduction, then the attachment for the current mode.
        // The first failure shows its toast and the method returns false; e.g. an empty title
        // reports only the title, even if the attachment is missing too.
        boolean flag = false;
        // Trimmed, so a title made only of spaces counts as empty.
        dataTitle = etTitle.getText().toString().trim();
        dataIntroduce = etIntroduce.getText().toString().trim();
        if (TextUtils.isEmpty(dataTitle)) {
            ToastUtils.showShortToast("请填写你的标题");
        } else if (TextUtils.isEmpty(dataIntroduce)) {
            ToastUtils.showShortToast("请填写你的介绍");
        } else if (dataType == 0 && (mVdiewPath == null || mVdiewPath.equals(""))) {
            ToastUtils.showShortToast("请选择你要上传的视频");
        } else if (dataType == 1 && (fildPath == null || fildPath == "")) {
            ToastUtils.showShortToast("请选择你要上传的电子资料");

        } else {
            flag = true;
        }
        return flag;
    }

    public void toChoosePicture(ChooseImageActivityV2.MODE_TYPE mode) {
        // The mode index doubles as the request code, and onActivityResult matches only SINGLE's
        // index.
        if (mPhotoInter != null) {
            Intent intent = new Intent(this, ChooseImageActivityV2.class);
            intent.putExtra(ChooseImageActivityV2.MODE, mode.getIndex());
            intent.putExtra(ChooseImageActivityV2.MAX_SELECTED_NUM, mMaxSelectedPhotos);
            mPhotoInter.onStartActivityForResult(intent, mode.getIndex());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK are ignored. The request-code checks below are independent
        // ifs, each handling one source.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_SELECT_VIDEO) {
                selectDataType = 1;
                // VideoSelectActivity returns a VideoBean under "video"; its path becomes the
                // attachment and the play button is shown.
                VideoBean bean = (VideoBean) data.getSerializableExtra("video");
                mVdiewPath = bean.getPath();
                Glide.with(AddOriginalDataActivity.this).load(mVdiewPath).into(ivAddVideo);
                ivDelete.setVisibility(View.VISIBLE);
                ivPlay.setVisibility(View.VISIBLE);

            }
            //选择电子资料
            if (requestCode == REQUEST_CODE_SELECT_DATA) {
                //通过Uri获取到路径
                try {
                    // Resolves the content URI to a file path; on a URISyntaxException, fildPath
                    // keeps its previous value.
                    fildPath = FileUtils.getPath(this, data.getData());
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
                if (fildPath != null) {
                    // Takes the last path segment and splits it at its last dot: for
                    // /sdcard/Download/notes.v2.pdf, s is notes.v2.pdf, i is 8, filetype is
                    // notes.v2 and houZhui is .pdf.
                    String[] split = fildPath.split("/");
                    if (split != null) {
                        String s = split[split.length - 1];
                        if (s != null) {
                            int i = s.lastIndexOf(".");
                            // A name without a dot is rejected and fildPath set to null, so
                            // checkData refuses to commit.
                            if (i == -1) {
                                ToastUtils.showShortToast("请您选择word、pdf、txt文件");
                                fildPath = null;
                            } else {
                                String filetype = s.substring(0, i);
                                houZhui = s.substring(i, s.length());
                                if (houZhui != null) {
                                    // Each accepted type hides the add button and shows the card
                                    // with the file's name, a type label and an icon.
                                    if (houZhui.contains("doc")) {
                                        ivDeleteData.setVisibility(View.VISIBLE);
                                        ivAddVideo.setVisibility(View.GONE);
                                        cvData.setVisibility(View.VISIBLE);
                                        tvAddData.setVisibility(View.GONE);
                                        if (filetype != null) {
                                            tvDataName.setText(filetype);
                                        }
                                        tvDataType.setText("Word");
                                        Glide.with(AddOriginalDataActivity.this).load(R.drawable.word).into(ivDataIcon);
                                    } else if (houZhui.contains("txt")) {
                                        ivDeleteData.setVisibility(View.VISIBLE);
                                        ivAddVideo.setVisibility(View.GONE);
                                        cvData.setVisibility(View.VISIBLE);
                                        tvAddData.setVisibility(View.GONE);
                                        tvDataType.setText("TxT");
                                        if (filetype != null) {
                                            tvDataName.setText(filetype);
                                        }
                                        // Text files reuse the Word icon.
                                        Glide.with(AddOriginalDataActivity.this).load(R.drawable.word).into(ivDataIcon);
                                    } else if (houZhui.contains("pdf")) {
                                        ivDeleteData.setVisibility(View.VISIBLE);
                                        ivAddVideo.setVisibility(View.GONE);
                                        cvData.setVisibility(View.VISIBLE);
                                        tvAddData.setVisibility(View.GONE);
                                        tvDataType.setText("Pdf");
                                        if (filetype != null) {
                                            tvDataName.setText(filetype);
                                        }
                                        Glide.with(AddOriginalDataActivity.this).load(R.drawable.pdf).into(ivDataIcon);
                                    } else {
                                        // Any other extension is rejected the same way as a name
                                        // without a dot.
                                        ToastUtils.showShortToast("请您选择word、pdf、txt文件");
                                        fildPath = null;
                                    }
                                } else {
                                    ToastUtils.showShortToast("请您选择word、pdf、txt文件");
                                    fildPath = null;
                                }
                            }
                        }

                    }
                } else {
                    // Reached when FileUtils.getPath returns null.
                    ToastUtils.showShortToast("出问题了");
                }
            }//相册
            if (requestCode == ChooseImageActivityV2.MODE_TYPE.SINGLE.getIndex()) {
                // Album image: a still picture, so commit takes the single image-upload branch.
                selectDataType = 0;
                ivDelete.setVisibility(View.VISIBLE);
                ivPlay.setVisibility(View.GONE);
                String imagePath = data.getStringExtra("path");
                // Passed through onPhotoHandlerComplete, so picked, photographed and recorded
                // files share one path-and-preview step.
                mPhotoInter.onPhotoHandlerComplete(Collections.singletonList(imagePath));
            }

            //拍照
            if (requestCode == REQUEST_CODE_TAKE_PICTURE) {
                // Photo capture uses the file the camera wrote at mTakePicturePath.
                selectDataType = 0;
                ivDelete.setVisibility(View.VISIBLE);
                ivPlay.setVisibility(View.GONE);
                mPhotoInter.onPhotoHandlerComplete(Collections.singletonList(mTakePicturePath));
            }

            //拍摄视频
            if (requestCode == REQUEST_CODE_TAKE_VIDEO) {
                // Recorded video: selectDataType 1 makes commit generate and upload a thumbnail
                // before the video.
                selectDataType = 1;
                ivPlay.setVisibility(View.VISIBLE);
                ivDelete.setVisibility(View.VISIBLE);
                mPhotoInter.onPhotoHandlerComplete(Collections.singletonList(mTakePicturePath));
            }


        }
    }


    @Override
    public void onPhotoHandlerComplete(List<String> photosPath) {
        // Only the first path is used; every call in this class passes a single-element list.
        mVdiewPath = photosPath.get(0);
        Glide.with(this).load(mVdiewPath).into(ivAddVideo);
    }

    @Override
    public void onStartActivityForResult(Intent intent, int requestCode) {
        // Forwards to the framework, so results come back through onActivityResult here.
        startActivityForResult(intent, requestCode);
    }
}
