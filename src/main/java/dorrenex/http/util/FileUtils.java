package dorrenex.http.util;

import com.squareup.okhttp.ResponseBody;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import retrofit.Response;

import dorrenex.http.ProgressListener;
import dorrenex.util.IOUtils;

/**
 * 功能：
 * 
 * 1. 保存请求资源到文件 
 * 2. 支持更新进度通知
 */
public class FileUtils {

	/**
	 * 保存请求资源到文件
	 * 
	 * @param response
	 * @param dest 保存的文件
	 */
	public static void save(Response<ResponseBody> response, File dest) throws IOException {
		// Both stay null until opened so the finally block can close whatever was reached; a
		// failed response opens neither and leaves dest untouched.
		Source source = null;
		BufferedSink sink = null;
		try {
			if (response.isSuccess()) {
				ResponseBody body = response.body();
				sink = Okio.buffer(Okio.sink(dest));
				source = body.source();
				sink.writeAll(source);
			} else {
				throw new IOException("http response code is " + response.code());
			}
		} finally {
			IOUtils.closeQuietly(source);
			IOUtils.closeQuietly(sink);
		}
	}

	/**
	 * 保存请求资源到文件,可以知道请求进度
	 * 
	 * @param response
	 * @param dest 保存的文件
	 * @param listener 进度回调类，进度增长达到其最小百分比或下载完成时回调
	 */
	public static void save(Response<ResponseBody> response, File dest, ProgressListener listener) {
		Source source = null;
		BufferedSink sink = null;
		// Stays Long.MAX_VALUE when the header is missing or unparsable, so the percentage stays
		// near zero and only the final onFinished marks completion.
		long contentLength = Long.MAX_VALUE;
		long current = 0L;
		long lastNotifyLen = 0;
		int minPercentToUpDate = listener.getMinPercentToUpdate();
		try {
			if (response.isSuccess()) {
				ResponseBody body = response.body();

				sink = Okio.buffer(Okio.sink(dest));
				source = body.source();

				// A missing header makes parseLong see null, which throws NumberFormatException,
				// so it is swallowed the same way.
				try {
					// maybe just can't read Content-Length
					contentLength = Long.parseLong(response.headers().get("Content-Length"));
				} catch (NumberFormatException e) {
				}

				listener.onStarted();
				long read;
				// Reads at most 2048 bytes per step straight into the sink's buffer; complete
				// segments are written out after each step and the rest is flushed before onFinished.
				while ((read = source.read(sink.buffer(), 2048L)) > 0) {
					current += read;
					sink.emitCompleteSegments();
					// Notifies when growth since the last notice reaches the minimum percent, e.g.
					// 100 KB length, 5 percent minimum: notice after at least 5 KB more.
					if (!(((current - lastNotifyLen) * 100 / contentLength >= minPercentToUpDate) || current == contentLength)) {
						// 不满足条件则不通知
						continue;
					}

					lastNotifyLen = current;
					listener.onProgress(current, contentLength);
				}
				sink.flush();
				listener.onFinished();
			} else {
				listener.onError(new RuntimeException("http response code is " + response.code()));
			}

		} catch (IOException e) {
			// Read and write failures are reported through the listener rather than thrown.
			listener.onError(new RuntimeException("exception while processing response", e));
		} finally {
			IOUtils.closeQuietly(source);
			IOUtils.closeQuietly(sink);
		}

	}
}
