/*
 * Receives start, progress as current of total, finish and error events.
 */
package dorrenex.http;

public interface ProgressListener {
    int getMinPercentToUpdate();

    void onProgress(final long current, final long total);
    void onStarted();
    void onFinished();
    void onError(Throwable e);
}
