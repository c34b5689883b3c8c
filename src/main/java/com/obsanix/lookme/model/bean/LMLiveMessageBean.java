/*
 * A live-room message, built through setters before sending and read through getters after
 * parsing; msgType decides which of the other fields are meaningful. count and gift_id have
 * setters but no getters, so code here only writes them. All fields are strings, including the
 * count and the type code.
 */
package com.obsanix.lookme.model.bean;

import java.io.Serializable;

/**
 * A message sent to everyone in a live room as JSON. msgType: "0" like, "1" gift, "2" comment,
 * "3" share.
 */
public class LMLiveMessageBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A string, so test with "2".equals(getMsgType()); a null type matches none of the four codes.
     */
    private String msgType;

    /**
     * Text, not a number, so a caller formats it before setting, e.g. String.valueOf(3) gives "3".
     */
    private String count;

    private String content;

    private String user_id;

    private String user_name;

    private String user_head_pic;

    private String gift_id;

    private String gift_pic;

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_head_pic() {
        return user_head_pic;
    }

    public void setUser_head_pic(String user_head_pic) {
        this.user_head_pic = user_head_pic;
    }

    public void setGift_id(String gift_id) {
        this.gift_id = gift_id;
    }

    public String getGift_pic() {
        return gift_pic;
    }

    public void setGift_pic(String gift_pic) {
        this.gift_pic = gift_pic;
    }
}
