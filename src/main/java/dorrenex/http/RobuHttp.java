/*
 * Holds process-wide HTTP settings and builds OkHttp clients and Retrofit builders from them
 * through a replaceable Provider. Call init first, because the default provider's first
 * okHttpClient() call loads CacheHolder, which reads the stored context and cache size once.
 * Clients from the default provider share that one disk cache, but each gets its own CookieManager
 * and interceptors. retrofit() reads the Gson set at call time and adds the auto-login call
 * adapter. Replacing the provider changes both factory methods at once.
 */
package dorrenex.http;

import android.content.Context;

import com.google.gson.Gson;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;

import java.io.File;
import java.net.CookieManager;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

import dorrenex.http.okhttp.AuthenticationInterceptor;
import dorrenex.http.okhttp.LoggingInterceptor;
import dorrenex.http.okhttp.SSLEnhancer;
import dorrenex.http.retrofit.AutoLoginCallAdapterFactory;

public class RobuHttp {

    public static boolean DEBUG = false;

    private static final String OK_HTTP_CACHE_DIR = "ok_http_cache_dir";
    /**
     * Defaults to 15 * 1024 * 1024 = 15,728,640 bytes. It is read only when CacheHolder loads, so
     * a change after the first client is built has no effect, and a value of zero or less turns
     * the cache off.
     */
    private static int okHttpCacheSize = 15 * 1024 * 1024;
    private static int glideCacheSize = 15 * 1024 * 1024;
    private static Context context;
    private static Gson gson;
    private static Authenticator authenticator;

    private static Provider provider = new Provider() {
        @Override
        public OkHttpClient okHttpClient() {
            OkHttpClient okHttpClient = new OkHttpClient();

            if (CacheHolder.okHttpCache != null) {
                okHttpClient.setCache(CacheHolder.okHttpCache);
            }

            SSLEnhancer.enhance(okHttpClient);
            // Connection failures reach the caller instead of being retried by OkHttp.
            okHttpClient.setRetryOnConnectionFailure(false);
            okHttpClient.setCookieHandler(new CookieManager());
            // Application interceptors run in the order they were added, so
            // AuthenticationInterceptor wraps LoggingInterceptor.
            okHttpClient.interceptors().add(new AuthenticationInterceptor());
            okHttpClient.interceptors().add(new LoggingInterceptor());

            return okHttpClient;
        }

        @Override
        public Retrofit.Builder retrofit(String baseUrl, OkHttpClient client) {
            GsonConverterFactory gsonConverterFactory = (gson == null)
                    ? GsonConverterFactory.create() : GsonConverterFactory.create(gson);

            return new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addCallAdapterFactory(new AutoLoginCallAdapterFactory())
                    .addConverterFactory(gsonConverterFactory);
        }
    };

    public static  void init(Context context) {
        // Keeps the application context so that the static field does not hold an activity.
        RobuHttp.context = context.getApplicationContext();
    }
    
    public static Context getContext(){
        return context;
    }
    
    public static int getOkHttpCacheSize() {
        return okHttpCacheSize;
    }

    public static void setOkHttpCacheSize(int okHttpCacheSize) {
        RobuHttp.okHttpCacheSize = okHttpCacheSize;
    }

    public static int getGlideCacheSize() {
        return glideCacheSize;
    }

    public static void setGlideCacheSize(int glideCacheSize) {
        RobuHttp.glideCacheSize = glideCacheSize;
    }

    public static void setGson(Gson gson) {
        RobuHttp.gson = gson;
    }

    public static Authenticator getAuthenticator() {
        return authenticator;
    }

    public static void setAuthenticator(Authenticator authenticator) {
        RobuHttp.authenticator = authenticator;
    }

    public static Provider getProvider() {
        return provider;
    }

    public static void setProvider(Provider provider) {
        RobuHttp.provider = provider;
    }

    public static OkHttpClient okHttpClient() {
        return provider.okHttpClient();
    }

    /**
     * Returns an unbuilt builder so callers can add more before build().
     */
    public static Retrofit.Builder retrofit(String baseUrl, OkHttpClient client) {
        return provider.retrofit(baseUrl, client);
    }

    public interface Provider {
        OkHttpClient okHttpClient();
        Retrofit.Builder retrofit(String baseUrl, OkHttpClient client);
    }

    /**
     * Lazy holder: the cache is created on first access of okHttpCache, not when RobuHttp loads,
     * so the context from init is already set by then.
     */
    private static class CacheHolder {
        public static Cache okHttpCache = (okHttpCacheSize > 0) ? new Cache(new File(context .getCacheDir(), OK_HTTP_CACHE_DIR), okHttpCacheSize) : null;
    }
}
