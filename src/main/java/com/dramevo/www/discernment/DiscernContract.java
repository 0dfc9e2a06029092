package com.dramevo.www.discernment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;

import java.util.List;

import zenvavik.bean.CloudInfo;
import zenvavik.bean.UploadResult;

/**
 * 定义MVP所需要的操作
 */

public interface DiscernContract {
    /**
     * Operations the view asks of the recognition presenter.
     */
    interface Presenter extends BasePresenter {

        /**
         * 获取图片详细信息
         * @param bitmap 图片数据
         * @param src 图片来源
         * @param targetDirection 图片方向
         */
        void getPhotoInfo(@NonNull Bitmap bitmap, int src, int... targetDirection);

        /**
         * 状态恢复方法
         * @param savedInstanceState 保存数据的Bundle实例
         */
        void onRestoreInstanceState(@NonNull Bundle savedInstanceState);

        /**
         * 状态保存方法
         * @param outState 保存数据的Bundle实例
         */
        void onSaveInstanceState(Bundle outState);
    }

    /**
     * Screens and messages the presenter can drive; every recognition outcome ends in one of
     * these.
     */
    interface View extends BaseView<Presenter> {

        /**
         * 显示识别步骤提示
         * @param result 识别步骤提示内容
         */
        void showDiscernStep(String result);

        /**
         * 显示识别结果详细列表
         * @param cloudInfoList 识别花卉列表数据
         * @param uploadResult 云端图片存储对象
         * @param flowerId 云端花卉详情ID
         */
        void showResponseInfo(List<CloudInfo> cloudInfoList, UploadResult uploadResult, Long flowerId);

        /**
         * 跳转到裁剪界面
         * @param intent 与待裁剪Bitmap相关信息
         * @param cropPhotoRequestCode 裁剪界面的请求码
         */
        void showCropUI(Intent intent, int cropPhotoRequestCode);

        /**
         * 重新显示拍照UI
         */
        void showTakePicUI();

        /**
         * 显示识别结果未知界面
         * @param msg 显示消息
         */
        void showUnknownUI(String msg);

        /**
         * 显示提示语
         * @param msg 提示语内容
         */
        void showHelperMessage(String msg);

        /**
         * 显示取景框
         * @param modelValue 花卉模型
         */
        void showFrameView(String modelValue);

        /**
         * 设置分享目标项的ID
         * @param id 目标项唯一ID
         */
        void setShareTargetId(String id);
    }
}
