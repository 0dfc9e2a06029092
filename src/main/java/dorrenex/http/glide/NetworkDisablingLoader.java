/*
 * Returns, for each url string, a fetcher whose loadData always throws. A Glide request can
 * therefore complete only from data that is already cached. The requested width and height play no
 * part. cleanup and cancel have nothing to do because no stream or connection is ever opened.
 */
package dorrenex.http.glide;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.stream.StreamModelLoader;

import java.io.IOException;
import java.io.InputStream;

/**
 * Model loader that never reaches the network: the id of the model is the url, so Glide can still
 * answer from its memory and disk caches, but any attempt to fetch the data fails with
 * ForcedFailureException. Callers tell a cache miss from a real error by that exception type.
 */
public class NetworkDisablingLoader implements StreamModelLoader<String> {

    @Override
    public DataFetcher<InputStream> getResourceFetcher(final String model, int width, int height) {
        return new DataFetcher<InputStream>() {
            @Override
            public InputStream loadData(Priority priority) throws Exception {
                // The url is included in the message so the missed image can be identified.
                throw new ForcedFailureException("Network disabled: " + model);
            }

            @Override
            public void cleanup() {
            }

            @Override
            public String getId() {
                // This id must match the id that the normal network loader gives the same url, or
                // cached entries would not be found.
                return model;
            }

            @Override
            public void cancel() {
            }
        };
    }

    /**
     * Raised instead of a download when the data is not in the cache.
     */
    public static class ForcedFailureException extends IOException {

        public ForcedFailureException(String message) {
            super(message);
        }
    }
}
