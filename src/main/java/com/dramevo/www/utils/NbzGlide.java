/*
 * Wraps Glide image loading behind a chainable helper that skips steps when their input is missing
 * instead of throwing. A with(...) overload stores a Glide RequestManager in the single shared
 * InnerNbz instance. A load method then builds a bitmap request from that manager, the setters
 * adjust that request, and into(...) starts it. Every caller goes through the same static
 * instance, so one chain must run from with() through into() before another chain touches it. When
 * an input or an earlier step is missing, each step returns without acting, so a broken chain ends
 * in an into() that loads nothing.
 */
package com.dramevo.www.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dramevo.www.R;

import java.io.File;

import dorrenex.http.glide.NetworkDisablingLoader;

public class NbzGlide {
    final static String TAG = "NbzGlide";
    /**
     * Dispatches on the runtime type so that activity contexts get the finishing check of their
     * own overloads. Any other non-null context, such as the application context, goes to Glide
     * directly. A null context leaves the manager from the previous with() call in place.
     */
    public static InnerNbz with(Context context) {
        // 先判断context, 然后判断当前activity是否已经被销毁
        if (null != context) {
            // FragmentActivity extends Activity, so it must be tested first or it would reach the
            // plain Activity overload.
            if (context instanceof FragmentActivity) {
                return with((FragmentActivity) context);
            } else if (context instanceof Activity) {
                return with((Activity) context);
            } else {
                InnerNbz.instance.mRequestManager = Glide.with(context);
                return InnerNbz.instance;
            }
        } else {
            return InnerNbz.instance;
        }
    }

    /**
     * A null or finishing activity is not passed to Glide. The shared instance then keeps the
     * manager from an earlier call, which may be bound to a different screen.
     */
    public static InnerNbz with(Activity activity) {
        // 先判断context, 然后判断当前activity是否已经被销毁
        if (null != activity && (!activity.isFinishing())) {
            InnerNbz.instance.mRequestManager = Glide.with(activity);
        }
        return InnerNbz.instance;
    }

    /**
     * Same check as the Activity overload. Glide ties the manager's requests to this activity's
     * lifecycle.
     */
    public static InnerNbz with(FragmentActivity activity) {
        // 先判断context, 然后判断当前activity是否已经被销毁
        if (null != activity && (!activity.isFinishing())) {
            InnerNbz.instance.mRequestManager = Glide.with(activity);
        }
        return InnerNbz.instance;
    }

    /**
     * Support fragments get no lifecycle check here; only null is filtered out.
     */
    public static InnerNbz with(Fragment fragment) {
        if (null != fragment) {
            InnerNbz.instance.mRequestManager = Glide.with(fragment);
        }
        return InnerNbz.instance;
    }

    /**
     * Platform fragments follow the same rule as the support version: only null is skipped.
     */
    public static InnerNbz with(android.app.Fragment fragment) {
        if (null != fragment) {
            InnerNbz.instance.mRequestManager = Glide.with(fragment);
        }
        return InnerNbz.instance;
    }

    /**
     * Cancels the Glide request bound to the view. For an ImageView it also removes the drawable,
     * so a recycled view stops showing the previous image.
     */
    public static void clear(View view) {
        Glide.clear(view);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(null);
        }
    }

    /**
     * Cancels whatever Glide request is attached to the target; the FutureTarget overload below
     * does the same.
     */
    public static void clear(final Target<?> target) {
        Glide.clear(target);
    }

    public static void clear(final FutureTarget<?> target) {
        Glide.clear(target);
    }


    //实现链式加载
    public static class InnerNbz {
        // 实例的创建没有严格的要求,所以如下,稍微处理下
        static InnerNbz instance = new InnerNbz();

        /**
         * Set only by with(...) and read by every load method. It persists between chains because
         * the instance is shared.
         */
        private RequestManager mRequestManager;
        /**
         * Holds the request built by the latest load call. Every setter and into() act on it, and
         * only the next successful load replaces it.
         */
        private BitmapRequestBuilder mBitmapTypeRequest;


        /**
         * 声明获取请求方法, 对应官方的 RequestManager.load
         *
         * @param resourceId
         * @return
         */

        public InnerNbz load(Integer resourceId) {
            if (null != mRequestManager) {
                // asBitmap() turns the request into the BitmapRequestBuilder type that every later
                // step works on.
                mBitmapTypeRequest = mRequestManager.load(resourceId).asBitmap();
            }
            return this;
        }

        /**
         * 接收图片的uri,对应官方的 RequestManager.load
         *
         * @param uri
         * @return
         */

        public InnerNbz load(String uri) {
            if (null != mRequestManager) {
                mBitmapTypeRequest = mRequestManager.load(uri).asBitmap();
            }
            return this;
        }

        public InnerNbz load(File file) {
            if (null != mRequestManager) {
                mBitmapTypeRequest = mRequestManager.load(file).asBitmap();
            }
            return this;
        }

        /**
         * 设置对bitmap的变换,对应官方的 BitmapRequestBuilder.transform()
         *
         * @param trans
         * @return
         */

        public InnerNbz transform(Transformation<Bitmap> trans) {
            // A setter called before any successful load has no request to act on and is dropped;
            // the same holds for every setter below.
            if (null != mBitmapTypeRequest) {
                mBitmapTypeRequest.transform(trans);
            }
            return this;
        }

        /**
         * 当前iamgeview没有加载的时候默认显示的样式,对应官方的 BitmapRequestBuilder.placeholder()
         * 需要注意的是该图片如果加载失败依然会显示
         *
         * @param resId
         * @return
         */

        public InnerNbz placeholder(int resId) {
            if (null != mBitmapTypeRequest) {
                mBitmapTypeRequest.placeholder(resId);
            }
            return this;
        }

        public InnerNbz placeholder(Drawable drawable) {
            if (null != mBitmapTypeRequest) {
                mBitmapTypeRequest.placeholder(drawable);
            }
            return this;
        }

        /**
         * 设置加载线程出错的时候显示的样式,用法和placeHolder一样
         *
         * @param resId
         * @return
         */

        public InnerNbz error(int resId) {
            if (null != mBitmapTypeRequest) {
                mBitmapTypeRequest.error(resId);
            }
            return this;
        }


        public InnerNbz error(Drawable drawable) {
            if (null != mBitmapTypeRequest) {
                mBitmapTypeRequest.error(drawable);
            }
            return this;
        }


        /**
         * 加载头像, 请求头像的时候需要用到的方法,主要处理了头像显示成圆形
         * 剪切bitmap失败的时候默认的头像
         * 在设置头像的地方需要在传入压缩后得宽高,如:
         * NbzGlide.with(getContext()).loadAvatar(adapter.getHeaderAvatar())
         * .override(360, 360)
         * .listener(loadAvatarLitener)
         * .fitCenter()
         * .into((ImageView) holder.get(R.id.liked_user_logo));//喜欢我的人列表
         *
         * @param uri
         * @return
         */


        public InnerNbz loadAvatar(String uri) {
            if (null != mRequestManager) {
                mBitmapTypeRequest = mRequestManager.load(uri).asBitmap();
                // The same drawable serves as placeholder and error image, so a failed avatar
                // looks the same as one still loading.
                mBitmapTypeRequest = mBitmapTypeRequest.placeholder(R.drawable.avatar);
                mBitmapTypeRequest = mBitmapTypeRequest.error(R.drawable.avatar);
                // Applies the transformation returned by CircleTransformation.getFromAppContext()
                // to each decoded bitmap.
                mBitmapTypeRequest = mBitmapTypeRequest.transform(CircleTransformation.getFromAppContext());
            }
            return this;
        }

        public InnerNbz loadThumbnail(String uri) {
            if (null != mRequestManager) {
                // Fixes the decode size at 400 by 400 pixels, so the view's own size is not used
                // unless override() is called again.
                mBitmapTypeRequest = mRequestManager.load(uri).asBitmap().placeholder(R.drawable.default_image).error(R.drawable.image_load_failed).override(400, 400);
            }
            return this;
        }


        public InnerNbz override(int width, int height) {
            if (null != mBitmapTypeRequest) {
                mBitmapTypeRequest.override(width, height);
            }
            return this;
        }


        /**
         * 加载大图
         *
         * @param uri
         * @return
         */
        public InnerNbz loadPicture(String uri) {
            if (null != mRequestManager) {
                // Uses the same placeholder and error images as loadThumbnail but sets no size, so
                // Glide sizes the decode from the target.
                mBitmapTypeRequest = mRequestManager.load(uri).asBitmap().placeholder(R.drawable.default_image).error(R.drawable.image_load_failed);
            }
            return this;
        }

        /**
         * 加载图片中心裁剪,方案一
         */

        public InnerNbz centerCrop() {
            if (null != mBitmapTypeRequest) {
                mBitmapTypeRequest.centerCrop();
            }
            return this;
        }

        public InnerNbz listener(RequestListener requestListener) {
            if (null != mBitmapTypeRequest) {
                mBitmapTypeRequest.listener(requestListener);
            }
            return this;
        }

        /**
         * 加载图片中心剪切方案二
         *
         * @return
         */
        public InnerNbz fitCenter() {
            if (null != mBitmapTypeRequest) {
                mBitmapTypeRequest.fitCenter();
            }
            return this;
        }

        /**
         * 设置是否跳过内存缓存,除非真的是熟悉项目才能这么用
         *
         * @param skip
         * @return
         */

        public InnerNbz skipMemoryCache(boolean skip) {
            if (null != mBitmapTypeRequest) {
                mBitmapTypeRequest.skipMemoryCache(skip);
            }
            return this;
        }

        public InnerNbz diskCacheStrategy(DiskCacheStrategy strategy) {
            // A null strategy is ignored, leaving the request's current disk caching setting
            // unchanged.
            if (null != strategy && null != mBitmapTypeRequest) {
                mBitmapTypeRequest.diskCacheStrategy(strategy);
            }
            return this;
        }

        /**
         * 直接显示到imageview上
         *
         * @param view
         */

        public void into(ImageView view) {
            // Starts the request. With a null view, or with no successful load before it, nothing
            // loads and no error is raised.
            if (null != view && null != mBitmapTypeRequest) {
                mBitmapTypeRequest.into(view);
            }
        }

        /**
         * 回调target
         *
         * @param target
         */

        public void into(Target target) {
            // Delivers the bitmap to the callback target instead of a view, with the same null
            // rules as the ImageView version.
            if (null != target && null != mBitmapTypeRequest) {
                mBitmapTypeRequest.into(target);
            }
        }

        /**
         * 只从缓存中加载,不访问网络
         *
         * @param uri
         * @param requestListener
         * @return
         */
        public InnerNbz loadFromCache(String uri, RequestListener<String, Bitmap> requestListener) {
            if (null != mRequestManager) {
                // using() routes this load through NetworkDisablingLoader instead of the default
                // loader. The listener is attached in the same step, so it reports this load's
                // outcome.
                mBitmapTypeRequest = mRequestManager.using(new NetworkDisablingLoader())
                        .load(uri).asBitmap().listener(requestListener);
            }
            return this;
        }


    }
}
