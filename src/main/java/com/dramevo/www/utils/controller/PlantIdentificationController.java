/*
 * Manages votes on plant identification options, both in the shown list and on the server.
 * identify and cancelIdentify update the local PlantIdentification items and refresh the
 * PlantIdentificationView, and identify first clears an existing vote. identifyFlower and
 * cancelIdentifyFlower send the matching requests through Services.questionService and report
 * success or failure to a RemoteModule listener. A static AtomicLong, shared by both requests,
 * holds the id of the request in flight so that repeated calls with the same id are dropped until
 * it finishes.
 */
package com.dramevo.www.utils.controller;

import com.dramevo.www.R;
import com.dramevo.www.module.RemoteModule;
import com.dramevo.www.utils.NetWorkErrorUtils;
import com.dramevo.www.utils.ToastUtils;
import com.dramevo.www.widget.label.PlantIdentificationView;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import zenvavik.bean.nest.PlantIdentification;
import zenvavik.service.Services;

import dorrenex.http.retrofit.AutoLoginCall;

public class PlantIdentificationController {

    /**
     * 最后一次花卉识别的问题ID
     */
    private static AtomicLong mLastFlowerIdentifyId = new AtomicLong(-1);

    /**
     * 取消已经选中的支持 ID
     */
    private static  void cancelIdentificationVoted(PlantIdentificationView plantIdentificationView, List<PlantIdentification> picIdentificationList){
        // Only the first voted item is cleared and loses one vote from its count, and the loop
        // stops there.
        for(int i =0;i<picIdentificationList.size();i++){
            PlantIdentification item = picIdentificationList.get(i);
            if(item.isVote()){
                item.setVote(false);
                item.setVotes(item.getVotes()-1);
                plantIdentificationView.notifyItemChange(i);
                break;
            }
        }
    }

    public static void identify(PlantIdentificationView plantIdentificationView, List<PlantIdentification> picIdentificationList, int position){
        // The previous vote is cleared first, so voting again for an already voted position leaves
        // its count unchanged: 3 drops to 2 and returns to 3.
        cancelIdentificationVoted(plantIdentificationView, picIdentificationList);
        PlantIdentification item = picIdentificationList.get(position);
        item.setVote(true);
        item.setVotes(item.getVotes()+1);
        plantIdentificationView.notifyItemChange(position);
    }

    public static void cancelIdentify(PlantIdentificationView plantIdentificationView, List<PlantIdentification> picIdentificationList, int position){
        PlantIdentification item = picIdentificationList.get(position);
        item.setVote(false);
        long votes = item.getVotes()-1;
        // The count is clamped at 0, so an item with 0 votes stays at 0 instead of going negative.
        if(votes<0){
            votes = 0;
        }
        item.setVotes(votes);
        plantIdentificationView.notifyItemChange(position);
    }

    /**
     * 校验花卉：请求标识接口
     * @param isFinished
     * @param publishBefore
     * @param identificationId
     * @param identificationOptionId
     * @param onRequestResultListener
     */
    public static void identifyFlower(boolean isFinished, boolean publishBefore, long identificationId, long identificationOptionId, RemoteModule.OnRequestResultListener onRequestResultListener){
        requestIdentifyFlower(identificationId, identificationOptionId, onRequestResultListener,isFinished,publishBefore);
    }

    private static void requestIdentifyFlower(long identificationId, long identificationOptionId, final RemoteModule.OnRequestResultListener onRequestResultListener, final boolean isFinished, final boolean publishBefore){
        // An identification that is finished and already answered is refused with a toast. No
        // request is sent and the listener is not called.
        if(isFinished&&publishBefore){
            ToastUtils.showShortToast(R.string.invalid_identification);
        }else{
            // A call with the id of a request still in flight is dropped silently, without calling
            // the listener. A different id replaces the stored one and is sent.
            if (mLastFlowerIdentifyId.get() != identificationId) {
                mLastFlowerIdentifyId.set(identificationId);
                AutoLoginCall<Response<Object>> autoLoginCall = Services.questionService.identifyFlower(identificationId, identificationOptionId);
                autoLoginCall.enqueue(new ListenerCallback<Response<Object>>() {
                    @Override
                    public void onResponse(Response<Object> response) {
                        if (onRequestResultListener != null) {
                            onRequestResultListener.onResult(true);
                        }
                        // The confirmation toast is shown only for finished identifications, and
                        // the listener is called first in either case.
                        if (isFinished) {
                            ToastUtils.showShortToast(R.string.identification_ok_refs);
                        }
                        mLastFlowerIdentifyId.set(-1);
                    }

                    @Override
                    public void onErrorResponse(InvocationError invocationError) {
                        if (onRequestResultListener != null) {
                            onRequestResultListener.onResult(false);
                        }
                        NetWorkErrorUtils.showToastOfNormalError(invocationError);
                        mLastFlowerIdentifyId.set(-1);
                    }
                });
            }
        }
    }

    /**
     * 判断问题是否已经被回答过了
     * @return
     */
    public static boolean isPublishBefore(List<PlantIdentification> picIdentificationList){
        boolean publishBefore = false;
        if(picIdentificationList!=null){
            // Returns true as soon as any item is flagged; a null or empty list gives false.
            for(PlantIdentification plantIdentification:picIdentificationList){
                if(plantIdentification.isPublishBefore()){
                    publishBefore = true;
                    break;
                }
            }
        }
        return publishBefore;
    }

    /**
     * 校验花卉：请求取消标识接口
     * @param isFinished
     * @param publishBefore
     * @param identificationOptionId
     * @param onRequestResultListener
     */
    public static void cancelIdentifyFlower(boolean isFinished, boolean publishBefore, long identificationOptionId, RemoteModule.OnRequestResultListener onRequestResultListener){
        // Only the option id is sent, and it arrives as identificationId. The in-flight check
        // therefore compares option ids against the same field that identify requests fill with
        // identification ids.
        requestCancelIdentifyFlower(identificationOptionId, onRequestResultListener,isFinished,publishBefore);
    }

    private static void requestCancelIdentifyFlower(long identificationId, final RemoteModule.OnRequestResultListener onRequestResultListener, final boolean isFinished, final boolean publishBefore){
        if(isFinished&&publishBefore){
            ToastUtils.showShortToast(R.string.invalid_identification);
        }else{
            if (mLastFlowerIdentifyId.get() != identificationId) {
                mLastFlowerIdentifyId.set(identificationId);
                AutoLoginCall<Response<Object>> autoLoginCall = Services.questionService.cancelIdentifyFlower(identificationId);
                autoLoginCall.enqueue(new ListenerCallback<Response<Object>>() {
                    @Override
                    public void onResponse(Response<Object> response) {
                        if (onRequestResultListener != null) {
                            onRequestResultListener.onResult(true);
                        }
                        mLastFlowerIdentifyId.set(-1);
                    }

                    @Override
                    public void onErrorResponse(InvocationError invocationError) {
                        if (onRequestResultListener != null) {
                            onRequestResultListener.onResult(false);
                        }
                        NetWorkErrorUtils.showToastOfNormalError(invocationError);
                        mLastFlowerIdentifyId.set(-1);
                    }
                });
            }
        }
    }

}
