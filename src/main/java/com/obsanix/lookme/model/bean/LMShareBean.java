/*
 * What one share carries, filled through setters before the share and read through getters when it
 * runs. The image field is transient, so only the three strings survive Java serialisation of the
 * bean.
 */
package com.obsanix.lookme.model.bean;

import com.umeng.socialize.media.UMImage;
import java.io.Serializable;

/**
 * What one share carries: image, title, text and the link it points to.
 */
public class LMShareBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * UMImage is not serialisable, so the image is left out when the bean is serialised.
     */
    private transient UMImage image;

    private String title;

    private String content;

    /**
     * The link the share points to; null until set.
     */
    private String targetUrl;

    /**
     * After a serialise-and-read-back round trip this returns null, so a bean passed that way
     * needs setImage again before sharing.
     */
    public UMImage getImage() {
        return image;
    }

    public void setImage(UMImage image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
