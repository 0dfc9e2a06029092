/*
 * Carries an ImageView's screen position, its view rectangle, the rectangle its image occupies and
 * its scale type, so they can travel between screens inside a Parcel. writeToParcel writes the
 * three geometry objects and then an int code for the scale type. CREATOR must read them back in
 * that same order. The two scale-type methods convert between the enum and that code.
 */
package com.dramevo.www.widget.deform;

import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView.ScaleType;

/**
 * ImageView的位置信息
 */
public class ImageViewInfo implements Parcelable {
    /**
     * Top-left corner of the view as given to the constructor; PhotoUtil fills it from
     * getLocationOnScreen.
     */
    private PointF location;
    /**
     * Image bounds in view coordinates; PhotoUtil maps the drawable's intrinsic size through the
     * image matrix, and leaves it empty when the drawable has no usable size.
     */
    private RectF  imageRectF;
    private RectF  widgetRectF;
    private ScaleType scaleType;

    public ImageViewInfo(PointF location, RectF imageRectF, RectF widgetRectF, ScaleType scaleType) {
        this.location = location;
        this.imageRectF = imageRectF;
        this.widgetRectF = widgetRectF;
        this.scaleType = scaleType;
    }

    /**
     * 获取控件位置
     */
    public PointF getLocation() {
        return location;
    }

    /**
     * 获取图片真实测量大小区域
     */
    public RectF getImageRectF() {
        return imageRectF;
    }

    /**
     * 获取控件测量大小区域
     */
    public RectF getWidgetRectF() {
        return widgetRectF;
    }

    /**
     * 获取控件ScaleType信息
     */
    public ScaleType getScaleType() {
        return scaleType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(location, flags);
        dest.writeParcelable(imageRectF, flags);
        dest.writeParcelable(widgetRectF, flags);
        // The scale type goes in as a small int code, so the reader must decode it with
        // getScaleTypeByValue rather than reading an enum.
        dest.writeInt(getValueByScaleType(scaleType));
    }

    /**
     * Gives the eight listed scale types the codes 0 to 7, so CENTER_CROP becomes 6. A null or
     * unlisted value falls back to 3, the FIT_CENTER code.
     */
    private int getValueByScaleType(ScaleType scaleType) {
        int value = 3;
        if (scaleType == ScaleType.MATRIX) {
            value = 0;
        } else if (scaleType == ScaleType.FIT_XY) {
            value = 1;
        } else if (scaleType == ScaleType.FIT_START) {
            value = 2;
        } else if (scaleType == ScaleType.FIT_CENTER) {
            value = 3;
        } else if (scaleType == ScaleType.FIT_END) {
            value = 4;
        } else if (scaleType == ScaleType.CENTER) {
            value = 5;
        } else if (scaleType == ScaleType.CENTER_CROP) {
            value = 6;
        } else if (scaleType == ScaleType.CENTER_INSIDE) {
            value = 7;
        }
        return value;
    }

    /**
     * Inverse of getValueByScaleType: 6 gives CENTER_CROP, while any code outside 0 to 7, such as
     * 8 or -1, gives FIT_CENTER. A null scale type therefore comes back as FIT_CENTER after a
     * round trip.
     */
    public static ScaleType getScaleTypeByValue(int value) {
        ScaleType scaleType = ScaleType.FIT_CENTER;
        if (value == 0) {
            scaleType = ScaleType.MATRIX;
        } else if (value == 1) {
            scaleType = ScaleType.FIT_XY;
        } else if (value == 2) {
            scaleType = ScaleType.FIT_START;
        } else if (value == 3) {
            scaleType = ScaleType.FIT_CENTER;
        } else if (value == 4) {
            scaleType = ScaleType.FIT_END;
        } else if (value == 5) {
            scaleType = ScaleType.CENTER;
        } else if (value == 6) {
            scaleType = ScaleType.CENTER_CROP;
        } else if (value == 7) {
            scaleType = ScaleType.CENTER_INSIDE;
        }
        return scaleType;
    }

    public static final Creator<ImageViewInfo> CREATOR = new Creator<ImageViewInfo>() {

        @Override
        public ImageViewInfo createFromParcel(Parcel source) {
            // Reads follow the write order exactly (location, image rect, widget rect, int code);
            // reordering either side would mix up the fields.
            PointF location = source.readParcelable(PointF.class.getClassLoader());
            RectF imageRectF = source.readParcelable(RectF.class.getClassLoader());
            RectF widgetRectF = source.readParcelable(RectF.class.getClassLoader());
            ImageViewInfo imgViewInfo = new ImageViewInfo(location, imageRectF, widgetRectF,
                    getScaleTypeByValue(source.readInt()));
            return imgViewInfo;
        }

        @Override
        public ImageViewInfo[] newArray(int size) {
            // Clamps a negative size to 0, so -1 yields an empty array instead of a
            // NegativeArraySizeException.
            return new ImageViewInfo[Math.max(size, 0)];
        }

    };

}
