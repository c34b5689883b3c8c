/*
 * Carries one live, with its anchor and tags, as parsed from the server. Identity, stream and link
 * fields are read-only. The six counters have setters, so a screen can update its totals in place.
 * The nested User's follow status and follower count can also be changed after parsing. Both
 * nested classes are static and Serializable, so the whole object can be serialized as one.
 */
package com.obsanix.lookme.model.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * One live, as returned when it is created (lives) or fetched (lives/{id}). Times are parsed
 * with the pattern "yyyy-MM-dd HH:mm:ss". status "1" means the live is on air.
 */
public class LMCreateLivesBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;

    private String live_id;

    private String title;

    private String cover_pic;

    /**
     * Kept as a String, so compare it with "1", not the number 1.
     */
    private String status;

    private String zego_id;

    private String zego_token;

    private String replay_url;

    private String shareUrl;

    /**
     * The counters stay at 0, Java's default for int, when the reply has no value for them.
     */
    private int play_num;

    private int thumb_ups;

    private int comment_num;

    private int gift_num;

    private int share_num;

    private int online_num;

    /**
     * Pairing begin_time with currentTime gives elapsed time on the server's clock, independent of
     * the device clock.
     */
    private Date begin_time;

    private Date end_time;

    /**
     * The server's time when the reply was made.
     */
    private Date currentTime;

    private User user;

    /**
     * Null when the reply has no tags, so check it before iterating.
     */
    private ArrayList<Tag> tags;

    public String getId() {
        return id;
    }

    public String getLive_id() {
        return live_id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover_pic() {
        return cover_pic;
    }

    public String getStatus() {
        return status;
    }

    public String getZego_id() {
        return zego_id;
    }

    public String getZego_token() {
        return zego_token;
    }

    public String getReplay_url() {
        return replay_url;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getPlay_num() {
        return play_num;
    }

    public void setPlay_num(int play_num) {
        this.play_num = play_num;
    }

    public int getThumb_ups() {
        return thumb_ups;
    }

    public void setThumb_ups(int thumb_ups) {
        this.thumb_ups = thumb_ups;
    }

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public int getGift_num() {
        return gift_num;
    }

    public void setGift_num(int gift_num) {
        this.gift_num = gift_num;
    }

    public int getShare_num() {
        return share_num;
    }

    public void setShare_num(int share_num) {
        this.share_num = share_num;
    }

    public int getOnline_num() {
        return online_num;
    }

    public void setOnline_num(int online_num) {
        this.online_num = online_num;
    }

    public Date getBegin_time() {
        return begin_time;
    }

    public Date getEnd_time() {
        return end_time;
    }

    public Date getCurrentTime() {
        return currentTime;
    }

    public User getUser() {
        return user;
    }

    public ArrayList<Tag> getTags() {
        return tags;
    }

    /**
     * The anchor. follow_status is the viewer's: 0 or 2 not followed, 1 followed, 3 mutual.
     */
    public static class User implements Serializable {
        private static final long serialVersionUID = 1L;

        private String id;

        private String name;

        private String head_pic;

        /**
         * Has a setter but no getter in this class.
         */
        private int followers_count;

        /**
         * Held as a String here, so the status codes compare as text such as "1" or "3".
         */
        private String follow_status;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public void setFollowers_count(int followers_count) {
            this.followers_count = followers_count;
        }

        public String getFollow_status() {
            return follow_status;
        }

        public void setFollow_status(String follow_status) {
            this.follow_status = follow_status;
        }
    }

    /**
     * A tag of the live.
     */
    public static class Tag implements Serializable {
        private static final long serialVersionUID = 1L;

        private String name;

        public String getName() {
            return name;
        }
    }
}
