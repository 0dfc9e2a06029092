/*
 * Holds the content of one share, built by one of three constructors. A question becomes text plus
 * a page link, plain text stays alone, and an image result carries the bitmap with its id, text
 * and type. Apart from the constructors there are only getters, so nothing changes a value after
 * construction.
 */
package com.fenmenix.umsocialize;

import android.graphics.Bitmap;

import com.umeng.socialize.bean.SHARE_MEDIA;

import zenvavik.bean.Question;
import zenvavik.network.BusinessConstants;

/**
 * What to share: a text, optionally a link and an image. The share panels offer the platforms of
 * DISPLAY_LIST in that order; SMS stands for "other", the system share chooser.
 */
public class ShareInfo {

    public static final SHARE_MEDIA[] DISPLAY_LIST = new SHARE_MEDIA[]{
            SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA, SHARE_MEDIA.SMS
    };

    private String mTitle;
    private String mText;
    private String mTargetUrl;
    private Bitmap mBitmap;
    private String mTargetId;
    private String mType;

    /**
     * A question: its text, linked to its page on the mobile site.
     */
    public ShareInfo(Question question) {
        mText = question.getDescription();
        // The link is SHARE_URL, then "/questions/", then the id, so id 42 ends in /questions/42.
        // No image is set, so this share goes out as text.
        mTargetUrl = BusinessConstants.SHARE_URL + "/questions/" + question.getId();
    }

    /**
     * Text only.
     */
    public ShareInfo(String text) {
        mText = text;
    }

    /**
     * An image with its text; targetId and type name the shared result (for example type
     * "guatian" and the recognition id).
     */
    public ShareInfo(Bitmap bitmap, String targetId, String text, String type) {
        // No link is set here, so only the text and the image are sent.
        mBitmap = bitmap;
        mTargetId = targetId;
        mText = text;
        mType = type;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getText() {
        return mText;
    }

    /**
     * The link to share, or null when there is none.
     */
    public String getTargetUrl() {
        return mTargetUrl;
    }

    /**
     * The image to share, or null when there is none.
     */
    public Bitmap getBitmap() {
        return mBitmap;
    }

    public String getTargetId() {
        return mTargetId;
    }

    public String getType() {
        return mType;
    }
}
