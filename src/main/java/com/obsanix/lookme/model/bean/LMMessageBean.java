/*
 * One page of messages as a list under data. Each MessageBean carries int codes, type and
 * content_type, that choose how it is shown, plus optional fields only some kinds use. Follow
 * updates also hold a FromUser with the name and picture of the user involved.
 */
package com.obsanix.lookme.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of messages (system notifications or follow updates).
 */
public class LMMessageBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null rather than empty until filled.
     */
    private List<MessageBean> data;

    public List<MessageBean> getData() {
        return data;
    }

    /**
     * A message. type 5 opens pic_url as a web page; content_type 1 is text, 2 points to the
     * Home feed. Follow updates carry the live_id and the user they come from.
     */
    public static class MessageBean implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * An int, while live_id below is a string, so the two kinds of id are not interchangeable.
         */
        private int id;

        /**
         * An int, so test with ==, e.g. getType() == 5; an unset value reads as 0, which matches
         * no listed code.
         */
        private int type;

        private int content_type;

        private String title;

        private String content;

        private String pic_url;

        /**
         * Kept as text; any date parsing or formatting is left to the caller.
         */
        private String created_at;

        private String live_id;

        /**
         * Null when not filled, so check it before reading the user's name or picture.
         */
        private FromUser from_user;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public int getContent_type() {
            return content_type;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getPic_url() {
            return pic_url;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getLive_id() {
            return live_id;
        }

        public FromUser getFrom_user() {
            return from_user;
        }
    }

    /**
     * The user a follow update is about.
     */
    public static class FromUser implements Serializable {
        private static final long serialVersionUID = 1L;

        private String name;

        private String head_pic;

        public String getName() {
            return name;
        }

        public String getHead_pic() {
            return head_pic;
        }
    }
}
