/*
 * Downloads a file over Retrofit and copies it to a local path on a worker thread, reporting
 * progress, completion and failure to a DownloadListener. downloadFile builds the call from the
 * type and enqueues it. When a response with a body arrives, onResponse opens the byte stream and
 * starts a thread that copies it in 1 KB chunks. That thread is registered in
 * DownLoadCallThreadManager under the file name and removed again when the copy finishes or fails.
 * getInstance returns a new object on each call, so the file, call and thread fields belong to one
 * download.
 */
package com.dramevo.www.utils.download;

import android.os.Handler;
import android.os.Looper;

import com.dramevo.www.utils.DownLoadCallThreadManager;
import com.squareup.okhttp.ResponseBody;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import zenvavik.service.Services;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 下载管理类
 */
public class DownloadUtil {
  /**
   * Assigned only when a response with a body arrives; it is the file passed to onFinish.
   */
  public File file = null;
  public Call<ResponseBody> call = null;
  public Thread thread;
  /**
   * Not a singleton: each call builds a fresh instance with its own fields.
   */
  public static DownloadUtil getInstance() {
    return new DownloadUtil(); }

  /**
   * uuidFileName is both the last segment of the request path and the key in
   * DownLoadCallThreadManager; the file at filePath is written from the start, replacing any
   * earlier content.
   */
  public void downloadFile(final String uuidFileName,
                           final String filePath,
                           final DownloadListener listener,int type) {
    // Types 0 and 1 ask for the same file name under two different resource folders.
    if(type==0){
       call = Services.courseServices.downLoadFile("https://portal.example/resource/file/"+uuidFileName);
    }else if(type==1){
       call = Services.courseServices.downLoadFile("https://portal.example/resource/course/"+uuidFileName);
    }
    call.enqueue(new Callback<ResponseBody>() {
      @Override
      public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
        // A response without a body is reported as a failure carrying the status code, for example
        // "HTTP 404".
        if (response.body() != null) {
          file = new File(filePath);
          try {
            InputStream ins = response.body().byteStream();
            thread = new Thread(new Runnable() {
              @Override
              public void run() {
                try(FileOutputStream fos = new FileOutputStream(file)){
                  byte[] buffer = new byte[1024];
                  long currentLength = 0;
                  int len;
                  while (true) {
                    // Listeners are told of completion only at end of stream, after the flush, and
                    // the manager entry is removed in that case and on a read or write error.
                    if ((len = ins.read(buffer)) == -1) {
                      fos.flush();
                      if (listener != null&&file!=null) {
                        listener.onFinish(file);
                        DownLoadCallThreadManager.getInstance().remove(uuidFileName);
                      }
                      return;
                    }
                    // Checking the interrupt flag between reads lets the holder of the registered
                    // thread stop the copy; an interrupted copy returns without calling onFinish
                    // or onFailed and stays in the manager.
                    if (Thread.interrupted()) return;
                    fos.write(buffer, 0, len);
                    currentLength += len;
                    // Progress is a percentage of the declared length: 2048 of 10240 bytes gives
                    // 100 * 2048 / 10240 = 20. Multiplying by 100 before dividing keeps integer
                    // division from rounding to 0.
                    listener.onProgress((int) ((100 * currentLength) / response.body().contentLength()));
                  }
                } catch (FileNotFoundException e) {
                  e.printStackTrace();
                } catch (final IOException e) {
                  // onFailed is posted to the main thread, where listeners can show dialogs and
                  // toasts, and this worker thread ends.
                  DownLoadCallThreadManager.getInstance().remove(uuidFileName);
                  new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                      listener.onFailed(e.toString());
                    }
                  });
                  e.printStackTrace();
                }
              }
            });
            // Registered before start, so the entry exists before the thread's own removal can
            // run.
            DownLoadCallThreadManager.getInstance().addMap(uuidFileName, thread);
            thread.start();
          } catch (IOException e) {
            e.printStackTrace();
          }
        } else {
          listener.onFailed("HTTP " + response.code());
        }
      }
      @Override
      public void onFailure(Throwable t) {
        // Errors that happen before any response arrives, such as a network failure, come here as
        // the throwable's string.
        listener.onFailed(t.toString());
      }
    });
  }
  public interface DownLoadRun {
    void waitCall();
  }
}
