/*
 * Checks whether an id belongs to the stored login by reading the login bean from UserStore and
 * comparing the profile id as text.
 */
package com.obsanix.lookme.utils;

import com.obsanix.lookme.model.bean.LMLoginUserBean;

import app.helper.UserStore;

/**
 * Questions about the logged-in account.
 */
public class AccountUtils {
    /** True when the id is the logged-in user's own. */
    public static boolean isCurrentUser(String userId) {
        // No login bean, or one without a profile, makes the method return false.
        LMLoginUserBean user = UserStore.getUser(0);
        // The null checks run before the id is read, so no NullPointerException; String.valueOf
        // turns a null id into "null", and equals returns false for a null userId. Example: stored
        // id "42" and userId "42" give true, "43" gives false.
        return user != null && user.getUser_info() != null && String.valueOf(user.getUser_info().getId()).equals(userId);
    }
}
