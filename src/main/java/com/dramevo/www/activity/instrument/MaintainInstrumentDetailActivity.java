/*
 * Shows one maintenance record for an instrument site, loaded by the id passed in the intent.
 * initData requests the record and, on success, fills the labels and shows or hides each optional
 * section. It also refills photoList and videoList, the lists that the two grid adapters display.
 * Those adapters are created in initRecycle right after the request is enqueued, so the response
 * handler depends on running after onCreate has finished. The stored lookRecord drives the history
 * button and the commit button. A pre-draw listener collapses long notes until the more link
 * removes it.
 */
package com.dramevo.www.activity.instrument;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dramevo.www.R;
import com.dramevo.www.activity.TitledActivityV3;
import com.dramevo.www.adapter.InstrumentPhotoAdapter;
import com.dramevo.www.adapter.InstrumentVideoAdapter;
import com.dramevo.www.adapter.callback.OnitemClickCallback;
import com.dramevo.www.bean.PhotoBean;
import com.dramevo.www.utils.NoFastClickUtils;
import com.dramevo.www.utils.ToastUtils;
import com.dramevo.www.widget.photoadd.MainConstant;
import com.dramevo.www.widget.photoadd.PlusImageActivity;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.LookRecord;
import zenvavik.service.Services;

import dorrenex.http.retrofit.AutoLoginCall;

public class MaintainInstrumentDetailActivity extends TitledActivityV3 {

    @BindView(R.id.ll_explan_click)
    LinearLayout llExplanClick;
    @BindView(R.id.tv_person)
    TextView tvPerson;
    @BindView(R.id.tv_team)
    TextView tvTeam;
    @BindView(R.id.ll_group)
    LinearLayout llGroup;
    @BindView(R.id.tv_task_next)
    TextView tvTaskNext;
    @BindView(R.id.tv_maintain_time)
    TextView tvMaintainTime;
    @BindView(R.id.tv_record)
    TextView tvRecord;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.tv_round)
    TextView tvRound;
    @BindView(R.id.tv_explain)
    TextView tvExplain;
    @BindView(R.id.ll_explan)
    LinearLayout llExplan;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_station_name)
    TextView tvStationName;
    @BindView(R.id.tv_task_list)
    TextView tvTaskList;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.tv_photo_name)
    TextView tvPhotoName;
    @BindView(R.id.tv_video_name)
    TextView tvVideoName;
    /**
     * Null until a response arrives; onRightClick and the commit click check for null, so taps
     * before loading do nothing.
     */
    private LookRecord lookRecord;

    @BindView(R.id.photo_view)
    View photoView;
    @BindView(R.id.view)
    View view;
    private boolean isExpandDescripe = false;
    /**
     * Kept together with listener so the tv_more click can unregister the same listener from the
     * same observer that it was added to.
     */
    ViewTreeObserver vto;
    ViewTreeObserver.OnPreDrawListener listener;
    @BindView(R.id.ll_photo)
    LinearLayout llPhoto;
    @BindView(R.id.ll_video)
    LinearLayout llVideo;

    @BindView(R.id.photo_recycle)
    RecyclerView photoRecycle;
    @BindView(R.id.video_recycle)
    RecyclerView videoRecycle;

    private long id;

    InstrumentPhotoAdapter photoAdapter;

    /**
     * The same list instance is handed to photoAdapter and later to the image viewer, so it is
     * cleared and refilled in place rather than replaced.
     */
    private ArrayList<PhotoBean> photoList=new ArrayList<>();
    InstrumentVideoAdapter videoAdapter;

/**
 * Shared with videoAdapter in the same way as photoList.
 */
private List<PhotoBean> videoList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintain_instrument_detail);
        ButterKnife.bind(this);
        // Falls back to 0 when the intent carries no id, and the request is then made for id 0.
        id = getIntent().getLongExtra("id", 0);
        setTitleTv("仪器场地维护");
        getTitleBarRightTv().setText("历史");
        // initData only enqueues the request, so initRecycle still runs before any response is
        // handled.
        initData();
        initRecycle();
    }

    private void initData() {
        AutoLoginCall<Response<LookRecord>> call = Services.instrumentServices.getLookRecord(this.id);
        call.enqueue(new ListenerCallback<Response<LookRecord>>() {
            @Override
            public void onResponse(Response<LookRecord> response) {
                lookRecord = response.getPayload();
                // The payload is read before this check; fields are applied only when the code is
                // 0, and any other code leaves the layout's defaults in place.
                if (response.getCode() == 0) {
                    // The record's status alone decides whether the commit button appears.
                    if(lookRecord.isStatus()){
                        tvCommit.setVisibility(View.VISIBLE);
                    }else{
                        tvCommit.setVisibility(View.GONE);
                    }
                    if (lookRecord.getDeviceName() != null) {
                        tvName.setText(lookRecord.getDeviceName());
                        tvPhotoName.setText(lookRecord.getDeviceName()+"照片");
                        tvVideoName.setText(lookRecord.getDeviceName()+"视频");
                    }
                    if (lookRecord.getStationName() != null) {
                        tvStationName.setText("所属站点:"+lookRecord.getStationName());
                    }
                    // A null or empty note hides the whole explanation block, and in that case no
                    // pre-draw listener is registered.
                    if (lookRecord.getNote() != null && !TextUtils.isEmpty(lookRecord.getNote())){
                        llExplan.setVisibility(View.VISIBLE);
                        tvExplain.setText(lookRecord.getNote());
                        vto = tvExplain.getViewTreeObserver();
                        // Collapse long notes to three lines and offer a "more" link
                        listener = new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                // Runs before every draw until the tv_more click removes it; more
                                // than three laid-out lines truncates the text to three and shows
                                // tv_more. Returning true lets the draw proceed.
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
                    }else{
                        llExplan.setVisibility(View.GONE);
                    }
                    if (lookRecord.getResult() != null) {
                        tvResult.setText(lookRecord.getResult());
                    }
                    if (lookRecord.getThisTitle() != null) {
                        tvRound.setText(lookRecord.getThisTitle());
                    }
                    if (lookRecord.getUserName() != null) {
                        tvPerson.setText(lookRecord.getUserName());
                    }
                    // A null or empty team name hides the team row instead of leaving it blank.
                    if (lookRecord.getTeamName() != null && !TextUtils.isEmpty(lookRecord.getTeamName())) {
                        llGroup.setVisibility(View.VISIBLE);
                        tvTeam.setText(lookRecord.getTeamName());
                    }else{
                        llGroup.setVisibility(View.GONE);
                    }
                    if (lookRecord.getNextTitle() != null) {
                        tvTaskNext.setText(lookRecord.getNextTitle());
                    }
                    if (lookRecord.getDate() != null) {
                        tvMaintainTime.setText(lookRecord.getDate());
                    }
                    // A null or empty content falls back to a fixed placeholder text, so the
                    // record line is never blank.
                    if (lookRecord.getContent() != null && !TextUtils.isEmpty(lookRecord.getContent())){
                        tvRecord.setText(lookRecord.getContent());
                    }else{
                        tvRecord.setText("未填写");
                    }

                    // Each relative photo path is prefixed with a fixed host to form a full URL.
                    // Clearing first keeps a repeated response from duplicating entries. For
                    // example, two paths give two PhotoBeans, which fill one row of the
                    // three-column grid.
                    if(lookRecord.getPhotos()!=null&& lookRecord.getPhotos().size()!=0){
                        llPhoto.setVisibility(View.VISIBLE);
                        photoView.setVisibility(View.VISIBLE);
                        photoList.clear();
                        for(int i=0;i<lookRecord.getPhotos().size();i++){
                            PhotoBean photoBean=new PhotoBean();
                            photoBean.setPicPath("https://portal.example"+lookRecord.getPhotos().get(i));
                            photoList.add(photoBean);
                         }
                        photoAdapter.notifyDataSetChanged();
                    }else{
                        llPhoto.setVisibility(View.GONE);
                        photoView.setVisibility(View.GONE);
                    }

                    if(lookRecord.getVideos()!=null&& lookRecord.getVideos().size()!=0){
                        llVideo.setVisibility(View.VISIBLE);
                        videoList.clear();
                        for(int j=0;j< lookRecord.getVideos().size();j++){
                            PhotoBean photoBean=new PhotoBean();
                            // Video paths are stored as they arrive, without the host prefix that
                            // photos get.
                            photoBean.setPicPath(lookRecord.getVideos().get(j));
                            videoList.add(photoBean);
                        }
                        videoAdapter.notifyDataSetChanged();
                    }else{
                        llVideo.setVisibility(View.GONE);
                        photoView.setVisibility(View.GONE);
                    }

                    // The divider view is hidden only when both lists end up empty; one photo and
                    // no videos keeps it visible.
                    if(photoList.size()==0&& videoList.size()==0){
                        view.setVisibility(View.GONE);
                    }else{
                        view.setVisibility(View.VISIBLE);
                    }

                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                // Only errors whose message contains "结束" close the screen; all other errors,
                // including ones without a message, just show a toast.
                String msg = error.getMessage();
                if(msg != null && msg.contains("结束")){
                    ToastUtils.showLongToast((error.getMessage()));
                    finish();
                }else{
                    // An error with a null or empty message shows a fixed fallback text instead.
                    ToastUtils.showLongToast(TextUtils.isEmpty(msg) ? "加载失败" : msg);
                }
            }
        });
    }

    private void initRecycle() {

        // Turned off so that the grid does not take scroll gestures on its own and moves with its
        // enclosing layout.
        photoRecycle.setNestedScrollingEnabled(false);
        photoRecycle.setLayoutManager(new GridLayoutManager(this, 3));
        photoAdapter = new InstrumentPhotoAdapter(this, photoList);
        // A tap opens the full-screen viewer at the tapped index; the video grid is given no click
        // callback here.
        photoAdapter.setOnitemClickCallback(new OnitemClickCallback() {
            @Override
            public void onClick(int postion, int count) {
                viewPluImg(postion);
            }
        });
        photoRecycle.setAdapter(photoAdapter);


        videoRecycle.setNestedScrollingEnabled(false);
        videoRecycle.setLayoutManager(new GridLayoutManager(this, 3));
        videoAdapter = new InstrumentVideoAdapter(this, videoList);
        videoRecycle.setAdapter(videoAdapter);

    }

    /**
     * Entry point for other screens; the id is read back in onCreate under the same "id" key.
     */
    public static void launch(Context context, long id) {
        Intent intent = new Intent(context, MaintainInstrumentDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public void onRightClick() {
        // Ignored while the record is not yet loaded or when the tap comes too soon after the
        // previous one; it passes the record's station and device base ids to the history screen.
        if (!NoFastClickUtils.isFastClick() && lookRecord != null){
            MaintainRecordActivity.launch(this,lookRecord.getStationId(),lookRecord.getDeviceBaseId());
        }
    }

    @OnClick({R.id.tv_commit, R.id.tv_more, R.id.tv_task_list})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                if (lookRecord!=null){
                    // Task type 5 opens YearMaintainInstrumnetActivity and any other type opens
                    // MaintainInstrumnetActivity. Either way finish closes this detail screen.
                    if(lookRecord.getTaskType()==5){
                        YearMaintainInstrumnetActivity.launch(this,lookRecord.getTaskId());
                    }else{
                        MaintainInstrumnetActivity.launch(this,lookRecord.getTaskId());
                    }
                    finish();
                }
                break;
            case R.id.tv_more:
                // tv_more is only shown by the listener, so vto and listener are set by then.
                // Removing the listener first stops the next pre-draw from truncating the text
                // again before the line limit is lifted.
                vto.removeOnPreDrawListener(listener);
                tvMore.setVisibility(View.GONE);
                tvExplain.setMaxLines(Integer.MAX_VALUE);
                break;
                case R.id.tv_task_list:
                if (NoFastClickUtils.isFastClick()){
                    return;
                }


                break;
        }
    }

    /**
     * Passes the whole photo list and the tapped index so the viewer can page through every photo.
     * It is started for a result under MainConstant.REQUEST_CODE_MAIN.
     */
    private void viewPluImg(int position) {
        Intent intent = new Intent(this, PlusImageActivity.class);
        intent.putExtra(MainConstant.IMG_LIST, photoList);
        intent.putExtra(MainConstant.POSITION, position);
        startActivityForResult(intent, MainConstant.REQUEST_CODE_MAIN);
    }
}
