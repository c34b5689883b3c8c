/*
 * Plain data holder for one live entry: counts and ids as ints, title, URLs and timestamps as
 * Strings, the owner as an LMUserInfoBean and a nested Pivot. Every field has a getter and setter
 * that read or write it directly, with no parsing or validation. Unset ints read 0 and unset
 * references read null.
 */
package com.obsanix.lookme.model.bean;

public class LMSearRecommentLiveBean {

    /**
     * Pivot holds its own live_id and tag_id; nothing here keeps Pivot's live_id equal to this
     * bean's live_id.
     */
    private Pivot pivot;

    /**
     * id and live_id are separate fields and are stored independently.
     */
    private int id;

    private String title;

    private String zego_id;

    private int play_num;

    /**
     * created_at and updated_at are kept as raw strings, not parsed into dates.
     */
    private String created_at;

    private int share_num;

    private LMUserInfoBean user;

    private int gift_num;

    private int status;

    private int live_id;

    private int user_id;

    /**
     * is_recommended and is_selection are ints, not booleans, so callers compare them to numbers.
     */
    private int is_recommended;
    private int is_selection;
    private String updated_at;

    private int online_num;

    private String replay_url;

    private int comment_num;

    private int publish_id;

    private String publish_name;

    /**
     * thumb_ups is a String while the other counts are ints, so it needs parsing before
     * arithmetic.
     */
    private String thumb_ups;

    private String cover_pic;

    /**
     * zego_id and zego_token are plain Strings passed in and out unchanged.
     */
    private String zego_token;

    /**
     * Returns the stored user object itself, so changes made through it show in this bean.
     */
    public LMUserInfoBean getUser() {
        return user;
    }

    public void setUser(LMUserInfoBean user) {
        this.user = user;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getZego_id() {
        return zego_id;
    }

    public void setZego_id(String zego_id) {
        this.zego_id = zego_id;
    }

    public int getPlay_num() {
        return play_num;
    }

    public void setPlay_num(int play_num) {
        this.play_num = play_num;
    }

    public int getShare_num() {
        return share_num;
    }

    public void setShare_num(int share_num) {
        this.share_num = share_num;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns this bean's own live_id, not the one inside pivot.
     */
    public int getLive_id() {
        return live_id;
    }

    public void setLive_id(int live_id) {
        this.live_id = live_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getGift_num() {
        return gift_num;
    }

    public void setGift_num(int gift_num) {
        this.gift_num = gift_num;
    }

    public int getIs_recommended() {
        return is_recommended;
    }

    public void setIs_recommended(int is_recommended) {
        this.is_recommended = is_recommended;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public int getOnline_num() {
        return online_num;
    }

    public void setOnline_num(int online_num) {
        this.online_num = online_num;
    }

    public String getReplay_url() {
        return replay_url;
    }

    public void setReplay_url(String replay_url) {
        this.replay_url = replay_url;
    }

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public String getPublish_name() {
        return publish_name;
    }

    public void setPublish_name(String publish_name) {
        this.publish_name = publish_name;
    }

    public String getThumb_ups() {
        return thumb_ups;
    }

    public void setThumb_ups(String thumb_ups) {
        this.thumb_ups = thumb_ups;
    }

    public String getCover_pic() {
        return cover_pic;
    }

    public void setCover_pic(String cover_pic) {
        this.cover_pic = cover_pic;
    }
    public int getIs_selection() {
        return is_selection;
    }

    public void setIs_selection(int is_selection) {
        this.is_selection = is_selection;
    }

    public String getZego_token() {
        return zego_token;
    }

    public void setZego_token(String zego_token) {
        this.zego_token = zego_token;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public int getPublish_id() {
        return publish_id;
    }

    public void setPublish_id(int publish_id) {
        this.publish_id = publish_id;
    }


    /**
     * Returns null until a Pivot is set.
     */
    public Pivot getPivot() {
        return pivot;
    }

    public void setPivot(Pivot pivot) {
        this.pivot = pivot;
    }

    /**
     * Non-static inner class: creating one with new needs an enclosing LMSearRecommentLiveBean.
     */
    public class Pivot {
        private int live_id;

        private int tag_id;

        public int getLive_id() {
            return live_id;
        }

        public void setLive_id(int live_id) {
            this.live_id = live_id;
        }

        /**
         * tag_id reads 0 when unset, so a 0 here cannot be told apart from a missing value.
         */
        public int getTag_id() {
            return tag_id;
        }

        public void setTag_id(int tag_id) {
            this.tag_id = tag_id;
        }

    }
}
