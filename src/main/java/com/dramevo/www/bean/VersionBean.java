/*
 * Immutable pair of a version string and its change notes, both set once in the constructor and
 * only read afterwards.
 */
package com.dramevo.www.bean;

/**
 * A version of the app and what changed in it.
 */
public class VersionBean {

    private String version;
    private String content;

    public VersionBean(String version, String content) {
        this.version = version;
        this.content = content;
    }

    public String getVersion() {
        return version;
    }

    public String getContent() {
        return content;
    }
}
