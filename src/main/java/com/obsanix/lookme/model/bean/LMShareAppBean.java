/*
 * An activity page reply with four read-only strings; there are no setters, so it carries only
 * what was filled in.
 */
package com.obsanix.lookme.model.bean;

import java.io.Serializable;

/**
 * An activity page (activity/{id}): the user agreement or the app's share text. content is a
 * URL.
 */
public class LMShareAppBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;

    private String desc;

    private String cover;

    /**
     * Used as an address, so open or load it rather than show it as plain text.
     */
    private String content;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getCover() {
        return cover;
    }

    public String getContent() {
        return content;
    }
}
