/*
 * One page of a course category's works: currentPage and totalPages describe where this page sits
 * among all pages, and list holds its ListBean rows. Each ListBean mixes read-only server fields
 * with local download state (fileNameTwo, url, downloadStatus, progress, total) that callers set
 * while fetching its file.
 */
package zenvavik.bean;

import java.util.List;

/**
 * One page of the works of a course category.
 */
public class ObserveDetilesFragmentBean {

    /**
     * Number of the page this list holds; 0 when unfilled.
     */
    private int currentPage;
    private int totalPages;
    private List<ListBean> list;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One course or original work of the category.
     */
    public static class ListBean {

        private long id;
        private String title;
        private String description;
        private String content;
        private String originalFileName;
        private String nickName;
        private String userProv;
        private String userCity;
        private long auditTime;
        /**
         * Creation time, held beside auditTime; both are longs left unformatted.
         */
        private long creationTime;
        private int type;
        /**
         * Favourite flag, read-only here, unlike ListBeanXChild where it has a setter.
         */
        private boolean favorite;
        /**
         * Server file address, kept apart from url, which callers may overwrite with setUrl.
         */
        private String fileUrl;
        private String img;
        /**
         * Cover holder; getCoverInfo returns null when no cover came, so check it before calling
         * getSmallUrl.
         */
        private CoverInfoBean coverInfo;
        private String fileName;
        /**
         * Local name of the downloaded file.
         */
        private String fileNameTwo;
        /**
         * File size in MB.
         */
        private double fileSize;
        private String url;
        /**
         * Download state: "pause", "cancel" or "over"; set locally from the download progress.
         */
        private String downloadStatus;
        /**
         * Received amount against total, in one unit; percent is progress * 100 / total, e.g. 250
         * of 1000 gives 25, and a total of 0 must be handled before dividing.
         */
        private long progress;
        private long total;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getContent() {
            return content;
        }

        public String getOriginalFileName() {
            return originalFileName;
        }

        public String getNickName() {
            return nickName;
        }

        public String getUserProv() {
            return userProv;
        }

        public String getUserCity() {
            return userCity;
        }

        public long getAuditTime() {
            return auditTime;
        }

        public long getCreationTime() {
            return creationTime;
        }

        public int getType() {
            return type;
        }

        public boolean isFavorite() {
            return favorite;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public String getImg() {
            return img;
        }

        public CoverInfoBean getCoverInfo() {
            return coverInfo;
        }

        public String getFileName() {
            return fileName;
        }

        public String getFileNameTwo() {
            return fileNameTwo;
        }

        public void setFileNameTwo(String fileNameTwo) {
            this.fileNameTwo = fileNameTwo;
        }

        public double getFileSize() {
            return fileSize;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getDownloadStatus() {
            return downloadStatus;
        }

        public void setDownloadStatus(String downloadStatus) {
            this.downloadStatus = downloadStatus;
        }

        public long getProgress() {
            return progress;
        }

        public void setProgress(long progress) {
            this.progress = progress;
        }

        public long getTotal() {
            return total;
        }

        public void setTotal(long total) {
            this.total = total;
        }

        /**
         * Holder of a small cover image address; being static, it has no link to an enclosing
         * ListBean instance.
         */
        public static class CoverInfoBean {

            private String smallUrl;

            public String getSmallUrl() {
                return smallUrl;
            }
        }
    }
}
