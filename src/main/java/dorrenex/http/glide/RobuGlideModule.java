/*
 * Configures Glide when the module is loaded: images decode as ARGB_8888, the disk cache sits in
 * the app's internal cache directory with a size taken from RobuHttp, and network image loads go
 * through the OkHttp client that RobuHttp supplies.
 */
package dorrenex.http.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.integration.okhttp.OkHttpGlideModule;
import com.bumptech.glide.integration.okhttp.OkHttpUrlLoader;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.target.ViewTarget;
import com.squareup.okhttp.OkHttpClient;

import java.io.InputStream;

import dorrenex.http.R;
import dorrenex.http.RobuHttp;

public class RobuGlideModule extends OkHttpGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, RobuHttp.getGlideCacheSize()));
        // Glide stores its request under a dedicated view tag id so views keep their own tags free
        ViewTarget.setTagId(R.id.glide_tag_id);
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        OkHttpClient okHttpClient = RobuHttp.okHttpClient();
        // This is set before the loader factory is built, so image fetches through this client
        // retry when a connection fails.
        okHttpClient.setRetryOnConnectionFailure(true);
        glide.register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(okHttpClient));
    }
}
