/*
 * Turns a list of PictureInfo into PictureBeans, copying the three URLs and the recognition data
 * and attaching view geometry. Both builders stop after the first nine pictures. One variant pairs
 * each picture with its own ImageViewInfo by index. The other shares one ImageViewInfo across all
 * of them and takes the handle type as a choice.
 */
package com.dramevo.www.widget.deform;

import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.nest.PictureInfo;

public class PictureBeanUtil {

    /**
     * @param pictureInfos   图片信息列表，最多取前9张
     * @param imageViewInfos 与 pictureInfos 按下标一一对应的控件位置信息
     */
    public static ArrayList<PictureBean> getPictureBeansOfPictureInfos(List<PictureInfo> pictureInfos, List<ImageViewInfo> imageViewInfos) {
        ArrayList<PictureBean> pictureBeans = new ArrayList<>();
        // Takes at most nine entries: twelve pictures give nine beans. imageViewInfos must hold at
        // least as many entries as are taken, or get(i) throws IndexOutOfBoundsException.
        for (int i = 0; i < pictureInfos.size() && i < 9; i++) {
            PictureBean pictureBean = new PictureBean();
            PictureInfo pictureInfo = pictureInfos.get(i);
            pictureBean.setThumbnailPath(pictureInfo.getThumbnailLoadingUrl());
            pictureBean.setDefaultPath(pictureInfo.getLargeUrl());
            pictureBean.setSourcePath(pictureInfo.getSourceUrl());
            pictureBean.setIdentificationInfo(pictureInfo.getIdentificationInfo());
            // This variant always enables every feature; use the three-argument overload to
            // restrict them.
            pictureBean.setHandleType(PictureBean.HANDLE_TYPE.ALL);

            pictureBean.setImageViewInfo(imageViewInfos.get(i));
            pictureBeans.add(pictureBean);
        }
        return pictureBeans;
    }

    public static ArrayList<PictureBean> getPictureBeansOfPictureInfo(List<PictureInfo> pictureInfos, ImageViewInfo imageViewInfo) {
        // Same as the three-argument form with every feature enabled.
        return getPictureBeansOfPictureInfo(pictureInfos, imageViewInfo, PictureBean.HANDLE_TYPE.ALL);
    }

    public static ArrayList<PictureBean> getPictureBeansOfPictureInfo(List<PictureInfo> pictureInfos, ImageViewInfo imageViewInfo, PictureBean.HANDLE_TYPE handle_type) {
        ArrayList<PictureBean> pictureBeans = new ArrayList<>();
        // Same nine-item cap as above; the handle type applies to every bean produced.
        for (int i = 0; i < pictureInfos.size() && i < 9; i++) {
            PictureBean pictureBean = new PictureBean();
            PictureInfo pictureInfo = pictureInfos.get(i);
            pictureBean.setThumbnailPath(pictureInfo.getThumbnailLoadingUrl());
            pictureBean.setDefaultPath(pictureInfo.getLargeUrl());
            pictureBean.setSourcePath(pictureInfo.getSourceUrl());
            pictureBean.setIdentificationInfo(pictureInfo.getIdentificationInfo());
            pictureBean.setHandleType(handle_type);

            // Every bean gets the same ImageViewInfo instance, so each picture will report the
            // same source view.
            pictureBean.setImageViewInfo(imageViewInfo);
            pictureBeans.add(pictureBean);
        }
        return pictureBeans;
    }


}
