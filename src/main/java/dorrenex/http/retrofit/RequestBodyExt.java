/*
 * Builds an OkHttp request body that streams a file and reports upload progress to a listener. The
 * file is copied in segments. Progress is reported when the bytes sent since the last report reach
 * a threshold derived from the listener's percent, and when the count reaches the file length.
 */
package dorrenex.http.retrofit;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import dorrenex.http.ProgressListener;
import dorrenex.util.IOUtils;

public abstract class RequestBodyExt extends RequestBody {

    public static final int DEFAULT_SEGMENT_SIZE = 2 * 1024;

    public static RequestBody create(final MediaType contentType, final File file, final ProgressListener progressListener) {

        return new RequestBody() {

            private final long fileLength = file.length();
            private long updatedProgress = 0;
            // For a 100000-byte file and a percent of 5, ceil(5 * 100000 / 100.0) gives 5000 bytes
            // between reports.
            private final long minProgressToUpdate = (long) Math.ceil(progressListener.getMinPercentToUpdate() * fileLength / 100.0F);

            @Override
            public long contentLength() {
                return fileLength;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // Reads are never smaller than DEFAULT_SEGMENT_SIZE; with the 5000-byte step, each
                // read asks for up to 5000 bytes.
                long segmentSize = Math.max(minProgressToUpdate,DEFAULT_SEGMENT_SIZE);
                Source source = null;
                try {
                    source = Okio.source(file);
                    long total = 0;
                    long read;
                    while ((read = source.read(sink.buffer(), segmentSize)) > 0) {
                        total += read;
                        if(total-updatedProgress >= minProgressToUpdate || total==fileLength){
                            // Flushing first makes the reported count match the bytes written out;
                            // an empty file never enters the loop and gets no report.
                            sink.flush();
                            updatedProgress=total;
                            progressListener.onProgress(total, fileLength);
                        }
                    }
                } finally {
                    IOUtils.closeQuietly(source);
                }
            }

            @Override
            public MediaType contentType() {
                return contentType;
            }
        };
    }
}
