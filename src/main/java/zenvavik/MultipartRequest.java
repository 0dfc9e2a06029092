/*
 * Wraps the list of uploaded files in a single field that getMultipartRequest exposes. Each nested
 * bean pairs one stored file's address with its name.
 */
package zenvavik;

import java.util.List;

/**
 * Result of a multipart upload: the files the server stored.
 */
public class MultipartRequest {

    /**
     * Null until filled, so callers must check it before iterating.
     */
    private List<MultipartRequestBean> multipartRequest;

    public List<MultipartRequestBean> getMultipartRequest() {
        return multipartRequest;
    }

    /**
     * One uploaded file.
     */
    public static class MultipartRequestBean {

        private String url;
        private String fileName;

        public String getUrl() {
            return url;
        }

        public String getFileName() {
            return fileName;
        }
    }
}
