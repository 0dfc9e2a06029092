/*
 * Holds a warning's uri, title and until text, all fixed in the constructor; being Serializable,
 * it can be passed in a Bundle.
 */
package com.dramevo.www.bean;

import java.io.Serializable;

/**
 * A weather warning pushed to the app.
 */
public class WarnInfo implements Serializable {

    private String uri;
    private String title;
    private String until;

    public WarnInfo(String uri, String title, String until) {
        this.uri = uri;
        this.title = title;
        this.until = until;
    }
}
