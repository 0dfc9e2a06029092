/*
 * Loads images from disk bounded to a size. The dimensions are read before the real decode, so a
 * large file is decoded already shrunk by subsampling.
 */
package common.tool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片工具
 */
public class ImageTools {

    /**
     * 图片保存结果
     */
    public interface OnSaveListener {
        void onSave(boolean result);
    }

    /**
     * Decodes the image at path so that it fits within maxWidth x maxHeight, keeping its aspect
     * ratio: it is first subsampled by a power of two and then scaled down exactly. Null when the
     * file cannot be decoded.
     */
    public static Bitmap loadBitmap(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int width = options.outWidth;
        int height = options.outHeight;
        // Non-positive bounds mean the file is missing or cannot be read as an image.
        if (width <= 0 || height <= 0) {
            return null;
        }
        int sampleSize = 1;
        // Doubles only while both halved sides stay at or above the limit, so the decode is never
        // smaller than needed. For 4000 x 3000 into 1000 x 1000 it stops at 2, decoding 2000 x
        // 1500.
        while (width / (sampleSize * 2) >= maxWidth && height / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        // Continuing the example, scale min(0.5, 0.67) = 0.5 gives 1000 x 750. Images already
        // inside the limit are never enlarged.
        if (scale < 1f) {
            int dstWidth = Math.max(1, Math.round(bitmap.getWidth() * scale));
            int dstHeight = Math.max(1, Math.round(bitmap.getHeight() * scale));
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, dstWidth, dstHeight, true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        return bitmap;
    }
}
