/*
 * Lets Retrofit service methods return AutoLoginCall. Each call is wrapped so that, when
 * RobuHttp's authenticator says a response needs authentication, it logs in and repeats the
 * request once on a cloned call. For enqueue, the wrapped call's callback first runs the login and
 * retry, then hands the final response or error to a wrapper that posts it to the main thread.
 */
package dorrenex.http.retrofit;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit.Call;
import retrofit.CallAdapter;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

import dorrenex.http.Authenticator;
import dorrenex.http.RobuHttp;

public class AutoLoginCallAdapterFactory implements CallAdapter.Factory{

    @Override
    public CallAdapter<?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null tells Retrofit this factory does not handle the type, so another factory
        // is tried.
        if (Utils.getRawType(returnType) != AutoLoginCall.class) {
            return null;
        }
        final Type responseType = Utils.getResponseType(returnType);
        return new CallAdapter<Object>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public <R> Object adapt(Call<R> call) {
                return new AutoLoginCallImpl<>(call);
            }
        };
    }

    static class MainThreadCallback<T> implements Callback<T> {
        /**
         * One Handler on the main looper is shared by all instances; each result is posted, so the
         * delegate runs later on the main thread.
         */
        private static final Handler handler = new Handler(Looper.getMainLooper());
        private final Callback<T> delegate;

        MainThreadCallback(final Callback<T> delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onResponse(final Response<T> response, final Retrofit retrofit) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    delegate.onResponse(response, retrofit);
                }
            });
        }

        @Override
        public void onFailure(final Throwable t) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    delegate.onFailure(t);
                }
            });
        }
    }

    static class AutoLoginCallback<T> implements Callback<T> {
        private final Callback<T> delegate;
        private AutoLoginCallImpl<T> call;

        AutoLoginCallback(Callback<T> delegate,AutoLoginCallImpl<T> call) {
            this.delegate = delegate;
            this.call = call;
        }

        @Override
        public void onResponse(Response<T> response, Retrofit retrofit) {
            try {
                // The login and retry run synchronously here, on the thread that delivers the
                // first response, before anything is posted; an IOException from the retry goes to
                // onFailure instead.
                delegate.onResponse(call.loginAndRetryIfNecessary(response),retrofit);
            } catch (IOException e) {
                onFailure(e);
            }
        }

        @Override
        public void onFailure(Throwable t) {
            delegate.onFailure(t);
        }
    }

    static class AutoLoginCallImpl<T> implements AutoLoginCall<T>{

        private Call<T> adaptee;
        /**
         * Read once when the call is built; a null authenticator turns off the retry logic.
         */
        private Authenticator authenticator = RobuHttp.getAuthenticator();
        private volatile boolean canceled = false;

        AutoLoginCallImpl(Call<T> adaptee){
            this.adaptee = adaptee;
        }

        @Override
        public Response<T> execute() throws IOException {
            Response<T> response = adaptee.execute();
            return loginAndRetryIfNecessary(response);
        }

        private Response<T> loginAndRetryIfNecessary(Response<T> response) throws IOException {
            if(authenticator!=null && authenticator.requireAuth(response)){
                // A Retrofit call can run only once, so the retry needs a clone; the field is
                // replaced so cancel and clone act on the newest call.
                adaptee = adaptee.clone();
                // The flag covers a cancel that arrived before this clone existed, which the
                // earlier cancel could not reach.
                if(canceled){
                    adaptee.cancel();
                }
                boolean logined = authenticator.login();
                if(logined){
                    response = adaptee.execute();
                }else{
                    authenticator.onLoginFailed();
                }
            }
            return response;
        }

        @Override
        public void enqueue(Callback<T> callback) {
            adaptee.enqueue(new AutoLoginCallback<>(new MainThreadCallback<>(callback),this));
        }

        @Override
        public void cancel() {
            canceled = true;
            adaptee.cancel();
        }

        @Override
        public Call<T> clone() {
            return new AutoLoginCallImpl<>(adaptee.clone());
        }
    }
}
