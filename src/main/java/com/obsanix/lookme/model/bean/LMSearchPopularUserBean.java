package com.obsanix.lookme.model.bean;

import java.io.Serializable;

/**
 * A popular user. follow_status: 0 or 2 not followed, 1 followed, 3 mutual.
 */
public class LMSearchPopularUserBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;

    private String name;

    private int follow_status;

    private int thum_up_count;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getFollow_status() {
        return follow_status;
    }

    public int getThum_up_count() {
        return thum_up_count;
    }
}
