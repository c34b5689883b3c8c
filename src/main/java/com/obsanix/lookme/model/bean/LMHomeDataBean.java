/*
 * Models the Home feed reply as plain fields read through getters, with nested types for banner
 * slides, live items with their tags and publishers, and suggested users. The three live sections
 * share every field through HomeLive and differ only by their empty subclasses, so a field added
 * to HomeLive appears in all three at once. Only the user types have setters, and only for
 * follow_status and followers_count, so those are the two values that can change after the bean is
 * filled. Every nested type implements Serializable because Java serialisation of the outer bean
 * fails with NotSerializableException on any non-serialisable object it reaches.
 */
package com.obsanix.lookme.model.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data of the Home feed: the banner lives and the four sections (subscriptions, editor's picks,
 * recommended lives, popular users). Counts and statuses are strings here.
 */
public class LMHomeDataBean implements Serializable {
    /**
     * The fixed serialVersionUID lets serialised data be read back after compatible field changes;
     * changing the value makes data written under the old one fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * No field has an initialiser, so each getter returns null, not an empty list, for a section
     * that was never filled; callers must check before iterating.
     */
    private ArrayList<TopLive> topLive;

    private List<TakeLives> takeLives;

    private List<SelectionLives> selectionLives;

    private List<RecommendedLives> recommendedLives;

    private List<PolularUsers> polularUsers;

    public ArrayList<TopLive> getTopLive() {
        return topLive;
    }

    public List<TakeLives> getTakeLives() {
        return takeLives;
    }

    public List<SelectionLives> getSelectionLives() {
        return selectionLives;
    }

    public List<RecommendedLives> getRecommendedLives() {
        return recommendedLives;
    }

    public List<PolularUsers> getPolularUsers() {
        return polularUsers;
    }

    /**
     * A banner slide: its cover and the live id it opens.
     */
    public static class TopLive implements Serializable {
        private static final long serialVersionUID = 1L;

        private String id;

        private String cover_pic;

        public String getId() {
            return id;
        }

        public String getCover_pic() {
            return cover_pic;
        }
    }

    /**
     * Fields shared by the three live sections.
     */
    public static class HomeLive implements Serializable {
        private static final long serialVersionUID = 1L;

        private String zego_id;

        private String title;

        private String cover_pic;

        private String publish_name;

        /**
         * Text here, while LMSearchLiveBean holds play_num as an int, so code shared by both needs
         * a conversion.
         */
        private String play_num;

        /**
         * HomeLiveTag is also the tag type of LMSearchLiveBean, so renaming or moving it changes
         * both beans.
         */
        private ArrayList<HomeLiveTag> tags;

        /**
         * Null when not filled, so read its follow state only after a null check.
         */
        private HomeLiveUser user;

        public String getZego_id() {
            return zego_id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover_pic() {
            return cover_pic;
        }

        public String getPublish_name() {
            return publish_name;
        }

        public String getPlay_num() {
            return play_num;
        }

        public ArrayList<HomeLiveTag> getTags() {
            return tags;
        }

        public HomeLiveUser getUser() {
            return user;
        }
    }

    /**
     * A live of a followed user (我的订阅).
     */
    public static class TakeLives extends HomeLive {
        /**
         * Each Serializable subclass declares its own serialVersionUID, because the value is not
         * inherited from HomeLive.
         */
        private static final long serialVersionUID = 1L;
    }

    /**
     * An editor's pick (编辑精选).
     */
    public static class SelectionLives extends HomeLive {
        private static final long serialVersionUID = 1L;
    }

    /**
     * A recommended live (推荐).
     */
    public static class RecommendedLives extends HomeLive {
        private static final long serialVersionUID = 1L;
    }

    /**
     * The publisher of a live. follow_status: 0 or 2 not followed, 1 followed, 3 mutual.
     */
    public static class HomeLiveUser implements Serializable {
        private static final long serialVersionUID = 1L;

        private String id;

        private String name;

        private String head_pic;

        private String introduction;

        private String followers_count;

        private String follows_count;

        /**
         * A string, so compare with "1".equals(getFollow_status()) rather than ==, which compares
         * references; a null status then reads as not equal instead of throwing.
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

        public String getIntroduction() {
            return introduction;
        }

        public String getFollowers_count() {
            return followers_count;
        }

        /**
         * Takes the count as text, so a caller that adds a fan converts first, e.g. "12" parsed,
         * plus one, stored as "13".
         */
        public void setFollowers_count(String followers_count) {
            this.followers_count = followers_count;
        }

        public String getFollows_count() {
            return follows_count;
        }

        public String getFollow_status() {
            return follow_status;
        }

        public void setFollow_status(String follow_status) {
            this.follow_status = follow_status;
        }
    }

    /**
     * A tag of a live.
     */
    public static class HomeLiveTag implements Serializable {
        private static final long serialVersionUID = 1L;

        private String name;

        public String getName() {
            return name;
        }
    }

    /**
     * A user of the "Who To Fan" section.
     */
    public static class PolularUsers implements Serializable {
        /**
         * Same fields as LMWhoToFanDataBean.WhoToFanUser but no shared base type, so a change to
         * one user shape is not carried to the other.
         */
        private static final long serialVersionUID = 1L;

        private String id;

        private String name;

        private String head_pic;

        private String followers_count;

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

        public String getFollowers_count() {
            return followers_count;
        }

        public void setFollowers_count(String followers_count) {
            this.followers_count = followers_count;
        }

        public String getFollow_status() {
            return follow_status;
        }

        public void setFollow_status(String follow_status) {
            this.follow_status = follow_status;
        }
    }
}
