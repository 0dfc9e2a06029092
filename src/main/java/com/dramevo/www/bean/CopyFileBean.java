/*
 * An immutable pair of source and destination paths, both fixed at construction; it does no
 * copying itself and checks neither path for null.
 */
package com.dramevo.www.bean;

/**
 * A file to copy: where it is and where the copy goes.
 */
public class CopyFileBean {

    private String srcFilePath;
    private String destFilePath;

    public CopyFileBean(String srcFilePath, String destFilePath) {
        this.srcFilePath = srcFilePath;
        this.destFilePath = destFilePath;
    }

    public String getSrcFilePath() {
        return srcFilePath;
    }

    public String getDestFilePath() {
        return destFilePath;
    }
}
