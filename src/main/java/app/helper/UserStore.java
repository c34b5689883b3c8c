/*
 * Reads and writes the logged-in user through SharedPrefsHelper under one file and one key, so
 * each save takes the place of the last.
 */
package app.helper;

import com.obsanix.lookme.model.bean.LMLoginUserBean;
import com.obsanix.lookme.utils.SharedPrefsHelper;

import java.util.List;

/**
 * The logged-in user, kept as a serialised object in its own preference file.
 */
public class UserStore {
    private static final String USER_FILE = "login_user";
    private static final String USER_KEY = "user";

    /**
     * Returns the stored user at index, or null when there is none.
     */
    public static LMLoginUserBean getUser(int index) {
        List<LMLoginUserBean> users = SharedPrefsHelper.getAllObjects(USER_FILE);
        // An index at or past the number of stored objects gives null instead of throwing.
        return index < users.size() ? users.get(index) : null;
    }

    public static void saveUser(LMLoginUserBean user) {
        SharedPrefsHelper.saveObject(USER_FILE, USER_KEY, user);
    }

    /**
     * Stores the changed user over the saved one.
     */
    public static void replaceUser(LMLoginUserBean user) {
        saveUser(user);
    }

    public static void clearUser() {
        SharedPrefsHelper.clearPrefsKey(USER_FILE, null);
    }
}
