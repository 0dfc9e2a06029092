/*
 * Snapshot of a zoomable image view's geometry that can be sent through a Parcel: its view, image,
 * widget and base rectangles, screen center, scale, rotation and scale type. writeToParcel and
 * CREATOR.createFromParcel must keep the same field order: five parcelables, then two floats, then
 * the scale type. The scale type travels as an int code, written by getValueByScaleType and read
 * back by getScaleTypeByValue. The constructor copies the given rects and point into the
 * instance's own objects.
 */
package com.dramevo.www.widget.zoomview;

import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView.ScaleType;

public class ImageViewInfo implements Parcelable {

    float mDegrees;                //角度
    RectF mBaseRect = new RectF(); //基本矩阵,记录的是ImageView对应的Rect
    RectF mRect     = new RectF(); //应该是整个视图显示在界面上的矩形
    RectF mImgRect  = new RectF(); //显示图像在界面上的矩形
    RectF mWidgetRect = new RectF();//应该是视图Rect去掉Padding之后的Rect
    PointF mScreenCenter = new PointF(); //屏幕中心点
    float mScale;                 //当前的缩放比
    ScaleType mScaleType;         //ImageView的ScaleType



    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match createFromParcel exactly; the four rects share one type, so
     * swapping two of them would restore them into the wrong fields without any error.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(mRect, flags);
        out.writeParcelable(mImgRect, flags);
        out.writeParcelable(mWidgetRect, flags);
        out.writeParcelable(mBaseRect, flags);
        out.writeParcelable(mScreenCenter,flags);
        out.writeFloat(mScale);
        out.writeFloat(mDegrees);
        // The enum is written as a small int code, not as a parcelable, so it costs one int in the
        // Parcel.
        out.writeInt(this.getValueByScaleType(mScaleType));
    }




    /**
     * Maps each listed ScaleType to a code from 0 to 7. Null or any unlisted value falls through
     * to the default 3, the same code as FIT_CENTER, so null is written as 3 and read back as
     * FIT_CENTER.
     */
    private int getValueByScaleType(ScaleType scaleType){
        int index = 3;
        if(scaleType == ScaleType.MATRIX){
            index = 0;
        }else if(scaleType == ScaleType.FIT_XY){
            index = 1;
        }else if(scaleType ==  ScaleType.FIT_START){
            index = 2;
        }else if(scaleType ==  ScaleType.FIT_CENTER){
            index = 3;
        }else if(scaleType ==  ScaleType.FIT_END){
            index = 4;
        }else if(scaleType ==  ScaleType.CENTER){
            index = 5;
        }else if(scaleType == ScaleType.CENTER_CROP){
            index = 6;
        }else if(scaleType == ScaleType.CENTER_INSIDE){
            index = 7;
        }
        return index;
    }


    /**
     * Inverse of getValueByScaleType. Code 3 and any code outside 0 to 7 keep the FIT_CENTER
     * default, which is why there is no branch for 3.
     */
    public static ScaleType getScaleTypeByValue(int scaleTypeIndex){

        ScaleType scaleType = ScaleType.FIT_CENTER;
        if(scaleTypeIndex == 0){
            scaleType = ScaleType.MATRIX;
        }else if(scaleTypeIndex == 1){
            scaleType = ScaleType.FIT_XY;
        }else if(scaleTypeIndex == 2){
            scaleType = ScaleType.FIT_START;
        }else if(scaleTypeIndex == 4){
            scaleType = ScaleType.FIT_END;
        }else if(scaleTypeIndex == 5){
            scaleType = ScaleType.CENTER;
        }else if(scaleTypeIndex == 6){
            scaleType = ScaleType.CENTER_CROP;
        }else if(scaleTypeIndex == 7){
            scaleType = ScaleType.CENTER_INSIDE;
        }
        return scaleType;
    }

    public static final Creator<ImageViewInfo> CREATOR = new Creator<ImageViewInfo>() {
        @Override
        public ImageViewInfo createFromParcel(Parcel source) {
            // Reads in exactly the order writeToParcel wrote, using the RectF and PointF class
            // loaders to rebuild those parcelables.
            RectF mRect = source.readParcelable(RectF.class.getClassLoader());
            RectF mImgRect = source.readParcelable(RectF.class.getClassLoader());
            RectF mWidgetRect = source.readParcelable(RectF.class.getClassLoader());
            RectF mBaseRect = source.readParcelable(RectF.class.getClassLoader());
            PointF mScreenCenter = source.readParcelable(PointF.class.getClassLoader());
            float mScale = source.readFloat();
            float mDegrees = source.readFloat();
            ScaleType type = getScaleTypeByValue(source.readInt());
            ImageViewInfo info = new ImageViewInfo(mRect,mImgRect,mWidgetRect,mBaseRect,mScreenCenter,
                    mScale,mDegrees,type);
            return info;
        }

        @Override
        public ImageViewInfo[] newArray(int size) {
            return new ImageViewInfo[0];
        }
    };


    /**
     * set() copies coordinates into the fields' own RectF and PointF instances, so later changes
     * to the caller's objects do not alter this snapshot.
     */
    public ImageViewInfo(RectF mRect,
                         RectF mImgRect,
                         RectF mWidgetRect,
                         RectF mBaseRect,
                         PointF mScreenCenter,
                         float mScale,
                         float mDegrees, ScaleType mScaleType ) {
        this.mRect.set(mRect);
        this.mImgRect.set(mImgRect);
        this.mWidgetRect.set(mWidgetRect);
        this.mScale = mScale;
        this.mScaleType = mScaleType;
        this.mDegrees = mDegrees;
        this.mBaseRect.set(mBaseRect);
        this.mScreenCenter.set(mScreenCenter);
    }
}
