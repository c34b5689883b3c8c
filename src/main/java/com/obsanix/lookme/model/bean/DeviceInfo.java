/*
 * Write-only holder: each field has a setter and no getter, so the values leave this class only
 * through serialization or by reflection in other code.
 */
package com.obsanix.lookme.model.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * Device and app details gathered by DeviceUtils.reportDeviceInfo.
 */
public class DeviceInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String devicecode;

    private String appname;

    private String appversion;

    private String shbbrand;

    private String shbmodel;

    private String systemname;

    private String systemversion;

    /**
     * System type, 1 for Android.
     */
    private int systemtype;

    private String channel;

    /**
     * The Date passed in is stored as given, so changing that object later also changes this
     * record.
     */
    private Date createtime;

    public void setDevicecode(String devicecode) {
        this.devicecode = devicecode;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }

    public void setshbbrand(String shbbrand) {
        this.shbbrand = shbbrand;
    }

    public void setshbmodel(String shbmodel) {
        this.shbmodel = shbmodel;
    }

    public void setSystemname(String systemname) {
        this.systemname = systemname;
    }

    public void setSystemversion(String systemversion) {
        this.systemversion = systemversion;
    }

    public void setSystemtype(int systemtype) {
        this.systemtype = systemtype;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCreatetime(Date createtime) {
        this.createtime = createtime;
    }
}
