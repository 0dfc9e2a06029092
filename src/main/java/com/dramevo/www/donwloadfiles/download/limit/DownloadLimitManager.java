/*
 * Lazily created singleton that tracks running transfers in downCalls and waiting urls in
 * waitUrls, a first-in first-out queue. download either starts a url or queues it; start registers
 * the call and gives the blocking transfer to a thread pool, and when a transfer ends or is
 * cancelled, startNext fills the freed slots from the queue. Both structures change only while the
 * manager's lock is held, and a worker knows it still owns its url only while downCalls maps that
 * url to its own call object.
 */
package com.dramevo.www.donwloadfiles.download.limit;

import com.dramevo.www.MainApplication;
import com.dramevo.www.donwloadfiles.download.DownloadInfo;
import com.squareup.okhttp.ResponseBody;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import zenvavik.service.Services;

import retrofit.Call;
import retrofit.Response;

/**
 * Downloads course and resource files into the app's external cache directory, under the last
 * path segment of their url, with at most MAX_COUNT downloads running at once; further urls wait
 * in a queue and start as running ones end. Every change of state is posted on the EventBus as a
 * DownloadInfo: "wait" when queued, "download" when started and on each new percent, then "over",
 * "cancel" or "error". A url is only ever running or waiting once.
 */
public class DownloadLimitManager {

    /**
     * Compared with downCalls.size(): while three are running, a fourth url is queued and posted
     * as wait with progress and total 0.
     */
    private static final int MAX_COUNT = 3;

    private static final String STATUS_WAIT = "wait";
    private static final String STATUS_DOWNLOAD = "download";
    private static final String STATUS_OVER = "over";
    private static final String STATUS_CANCEL = "cancel";
    private static final String STATUS_ERROR = "error";

    private static DownloadLimitManager sInstance;

    /**
     * Running downloads by url. Backed by a HashMap, so callers may look up a null url.
     */
    private final Map<String, Call<ResponseBody>> downCalls = Collections.synchronizedMap(new HashMap<String, Call<ResponseBody>>());
    /**
     * ArrayList is not thread-safe, so it is read and changed only while the manager's lock is
     * held.
     */
    private final List<String> waitUrls = new ArrayList<>();
    /**
     * The cached pool makes threads as needed; the number of running downloads is bounded by
     * MAX_COUNT, not by the pool.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private DownloadLimitManager() {
    }

    public static synchronized DownloadLimitManager getInstance() {
        if (sInstance == null) {
            sInstance = new DownloadLimitManager();
        }
        return sInstance;
    }

    /**
     * The running downloads by url.
     */
    public Map<String, Call<ResponseBody>> getDownCalls() {
        return downCalls;
    }

    /**
     * true while the url waits in the queue for a free slot.
     */
    public synchronized boolean getWaitUrl(String url) {
        return url != null && waitUrls.contains(url);
    }

    /**
     * Starts the download of url, or queues it when MAX_COUNT downloads are running. A url that is
     * already running or waiting is ignored.
     */
    public synchronized void download(String url) {
        // A null url is dropped before it can reach getFileName, and a url that is already known
        // is ignored, so it never takes two slots.
        if (url == null || downCalls.containsKey(url) || waitUrls.contains(url)) {
            return;
        }
        if (downCalls.size() >= MAX_COUNT) {
            waitUrls.add(url);
            post(createInfo(url, STATUS_WAIT, 0, 0));
        } else {
            start(url);
        }
    }

    /**
     * Stops the download of info's url, running or waiting, and posts "cancel". A running
     * download's partial file is removed once its transfer has stopped.
     */
    public synchronized void cancelDownload(DownloadInfo info) {
        String url = info.getUrl();
        if (url == null) {
            return;
        }
        // A waiting url has no call yet, so taking it off the queue is enough and no slot is
        // freed.
        if (waitUrls.remove(url)) {
            post(createInfo(url, STATUS_CANCEL, 0, 0));
            return;
        }
        // Removing the entry before cancelling makes the worker's isRunning check fail, so it
        // stops writing and skips its own final post.
        Call<ResponseBody> call = downCalls.remove(url);
        if (call != null) {
            call.cancel();
            post(createInfo(url, STATUS_CANCEL, 0, 0));
            // The freed slot goes at once to the next waiting url, without waiting for the
            // cancelled worker to finish.
            startNext();
        }
    }

    /**
     * Callers hold the lock; the entry is put into downCalls before the worker starts, so
     * isRunning is true from the worker's first check.
     */
    private void start(final String url) {
        final Call<ResponseBody> call = Services.courseServices.downLoadFile(url);
        downCalls.put(url, call);
        post(createInfo(url, STATUS_DOWNLOAD, 0, 0));
        executor.execute(new Runnable() {
            @Override
            public void run() {
                transfer(url, call);
            }
        });
    }

    /**
     * Runs on a worker thread: fetches the body and writes it to the target file, posting each new
     * percent. If the call was cancelled meanwhile, the partial file is deleted and nothing more is
     * posted.
     */
    private void transfer(String url, Call<ResponseBody> call) {
        // The target is named by the last path segment only, so two urls that end in the same name
        // share one file.
        File file = getTargetFile(url);
        boolean success = false;
        long total = 0;
        InputStream in = null;
        FileOutputStream out = null;
        try {
            // execute blocks this worker thread; a response that is not a success, or that has no
            // body, leaves success false.
            Response<ResponseBody> response = call.execute();
            if (response.isSuccess() && response.body() != null) {
                ResponseBody body = response.body();
                // When the length is unknown or zero, total is not positive and the loop posts no
                // percent updates.
                total = body.contentLength();
                in = body.byteStream();
                out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                long current = 0;
                long lastPercent = 0;
                int len;
                while ((len = in.read(buffer)) != -1) {
                    // Checked before every write, so after cancelDownload nothing more reaches the
                    // file except writes already done.
                    if (!isRunning(url, call)) {
                        break;
                    }
                    out.write(buffer, 0, len);
                    current += len;
                    if (total > 0) {
                        // Integer division: with a total of 16384, 8192 bytes read gives 50; only
                        // a change of whole percent is posted, so at most 100 progress events go
                        // out.
                        long percent = current * 100 / total;
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            post(createInfo(url, STATUS_DOWNLOAD, percent, total));
                        }
                    }
                }
                out.flush();
                success = isRunning(url, call);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }

        // Under the lock, checking ownership, removing the entry, posting and starting the next
        // url happen as one step, with no cancelDownload or download able to run in between.
        synchronized (this) {
            if (downCalls.get(url) != call) {
                // Cancelled: cancelDownload has already posted and moved the queue on.
                if (!downCalls.containsKey(url) && !waitUrls.contains(url)) {
                    file.delete();
                }
                return;
            }
            downCalls.remove(url);
            // Over is posted with progress 100 and the total seen, which is not positive when the
            // length was unknown.
            if (success) {
                post(createInfo(url, STATUS_OVER, 100, total));
            } else {
                // A failed transfer leaves no partial file and reports error with progress 0.
                file.delete();
                post(createInfo(url, STATUS_ERROR, 0, total));
            }
            startNext();
        }
    }

    /**
     * Compares identity: a restarted download of the same url has a new call object, so an older
     * worker gets false.
     */
    private synchronized boolean isRunning(String url, Call<ResponseBody> call) {
        return downCalls.get(url) == call;
    }

    /**
     * Runs under the caller's lock and fills every free slot from the front of the queue, so when
     * one slot frees, exactly one waiting url starts.
     */
    private void startNext() {
        while (downCalls.size() < MAX_COUNT && !waitUrls.isEmpty()) {
            start(waitUrls.remove(0));
        }
    }

    private static File getTargetFile(String url) {
        return new File(MainApplication.getInstance().getExternalCacheDir(), getFileName(url));
    }

    private static String getFileName(String url) {
        // Everything after the last slash, for example c.zip from a/b/c.zip.
        return url.substring(url.lastIndexOf('/') + 1);
    }

    private static DownloadInfo createInfo(String url, String status, long progress, long total) {
        DownloadInfo info = new DownloadInfo(url);
        info.setFileName(getFileName(url));
        info.setDownloadStatus(status);
        info.setProgress(progress);
        info.setTotal(total);
        return info;
    }

    private static void post(DownloadInfo info) {
        // Posts on the default EventBus from the calling thread, which for progress and end events
        // is the worker thread.
        EventBus.getDefault().post(info);
    }

    /**
     * Close failures are ignored so that one failing close cannot skip closing the other stream or
     * the cleanup after it.
     */
    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // do nothing
            }
        }
    }
}
