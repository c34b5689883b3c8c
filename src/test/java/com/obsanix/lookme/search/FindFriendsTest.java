/*
 * Exercises the find-friends screen with each of its three sources: phone contacts, Weibo accounts
 * and WeChat invitations. Each test logs in as a seeded user and sets up the device side: contact
 * rows through contacts, a signed-in Weibo account through installSina, an installed WeChat
 * platform, or a denied permission. It then starts the screen and drives it by clicks. Results
 * land in two lists, users still to follow and users already followed. These are read through
 * toAdd and followed, together with the names and row helpers shared from SearchUsersTest. Some
 * tests also seed or check the shared-preference flags that record a finished contacts search or a
 * Weibo authorization.
 */
package com.obsanix.lookme.search;

import static com.obsanix.lookme.search.SearchUsersTest.names;
import static com.obsanix.lookme.search.SearchUsersTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;

import com.obsanix.lookme.LookMeTest;
import com.obsanix.lookme.R;
import com.obsanix.lookme.components.fragmentactivity.LMSearchFriendsFragmentActivity;
import com.obsanix.lookme.utils.SharedPrefsHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** F5–F8: the find-friends screen and its three sources. */
public class FindFriendsTest extends LookMeTest {

    @Test
    public void f5_friendsFromContactsSplitIntoToAddAndFollowed() {
        logIn("13800000006", "lookme123");
        // Four numbers in mixed formats (spaced, country-prefixed and plain). Three of them turn
        // up as users below, two to add and one already followed.
        contacts("138 0000 0001", "+86 13800000003", "13800000004", "13912345678");
        LMSearchFriendsFragmentActivity a = start(LMSearchFriendsFragmentActivity.class);
        // Picking the contacts source only relabels the search area; nothing loads until the
        // search area is clicked.
        click(a, R.id.cell_contacts_rl);
        assertEquals("搜索手机联系人好友", text(a, R.id.search_area));

        click(a, R.id.search_area);
        waitFor("the friends", () -> a.findViewById(R.id.find_friend_result_ll).getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("小鹿", "Mia"), names(toAdd(a)));
        assertEquals(Arrays.asList("老王"), names(followed(a)));
        assertEquals(View.GONE, a.findViewById(R.id.goto_search).getVisibility());
        // A finished contacts search leaves this flag set. The next test seeds the flag to show
        // what it changes.
        assertTrue(SharedPrefsHelper.getBoolean("isSeachCellCalled", false));
    }

    @Test
    public void f5_withTheSearchDoneBeforeTheContactsReloadOnOpen() {
        logIn("13800000006", "lookme123");
        contacts("13800000001");
        // With the flag already set, picking the contacts source loads friends without a click on
        // the search area, and the prompt to search stays hidden.
        SharedPrefsHelper.saveBoolean("isSeachCellCalled", true);
        LMSearchFriendsFragmentActivity a = start(LMSearchFriendsFragmentActivity.class);
        click(a, R.id.cell_contacts_rl);

        waitFor("the friends", () -> names(toAdd(a)).equals(Arrays.asList("小鹿")));
        assertEquals(View.GONE, a.findViewById(R.id.goto_search).getVisibility());
    }

    @Test
    public void f5_contactsOfNoUserShowTheFailView() {
        logIn("13800000006", "lookme123");
        // A number that matches no registered user yields no friends, so the fail view shows
        // instead of the result lists.
        contacts("13912345678");
        LMSearchFriendsFragmentActivity a = start(LMSearchFriendsFragmentActivity.class);
        click(a, R.id.cell_contacts_rl);

        click(a, R.id.search_area);
        waitFor("no friends", () -> a.findViewById(R.id.find_friend_fail).getVisibility() == View.VISIBLE);
    }

    @Test
    public void f5_withoutTheContactsPermissionOnlyAToast() {
        logIn("13800000006", "lookme123");
        contacts("13800000001");
        // With the permission denied, the click only shows a message: the prompt to search stays
        // visible and no results load.
        denyPermission(Manifest.permission.READ_CONTACTS);
        LMSearchFriendsFragmentActivity a = start(LMSearchFriendsFragmentActivity.class);
        click(a, R.id.cell_contacts_rl);

        click(a, R.id.search_area);
        assertEquals("请先授权读取联系人信息！", lastToast());
        assertEquals(View.VISIBLE, a.findViewById(R.id.goto_search).getVisibility());
    }

    @Test
    public void f6_friendsFromSinaWeibo() {
        logIn("13800000004", "lookme123");
        LMSearchFriendsFragmentActivity a = start(LMSearchFriendsFragmentActivity.class);
        // The account is installed after the screen has started, and no authorization is stored.
        // The search area still offers the Weibo search without a source being picked.
        installSina("5566004");
        assertEquals("搜索微博好友", text(a, R.id.search_area));

        click(a, R.id.search_area);
        waitFor("the friends", () -> a.findViewById(R.id.find_friend_result_ll).getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("Mia在路上"), names(toAdd(a)));
        assertEquals(Arrays.asList("小鹿"), names(followed(a)));
        // A completed authorization is stored as the flag plus the uid and access token of the
        // installed account.
        assertTrue(SharedPrefsHelper.getBoolean("isSinaAuthorized", false));
        assertEquals("5566004", SharedPrefsHelper.getString("weibo_id", ""));
        assertEquals("sina-token", SharedPrefsHelper.getString("sina_access_token", ""));
    }

    @Test
    public void f6_aStoredAuthorizationLoadsOnOpen() {
        logIn("13800000004", "lookme123");
        // With all three values stored, the screen loads the Weibo friends on opening, without an
        // installed platform or a click.
        SharedPrefsHelper.saveBoolean("isSinaAuthorized", true);
        SharedPrefsHelper.saveString("weibo_id", "5566004");
        SharedPrefsHelper.saveString("sina_access_token", "sina-token");
        LMSearchFriendsFragmentActivity a = start(LMSearchFriendsFragmentActivity.class);

        waitFor("the friends", () -> names(followed(a)).equals(Arrays.asList("小鹿")));
    }

    @Test
    public void f6_anAuthorizationWithoutItsIdsIsRenewedOnOpen() {
        logIn("13800000004", "lookme123");
        // Only the flag is stored, with no id or token, so on opening the screen authorizes again
        // through the installed account and then stores the uid.
        SharedPrefsHelper.saveBoolean("isSinaAuthorized", true);
        UMShareAPI.get(app());
        installSina("5566004");
        LMSearchFriendsFragmentActivity a = start(LMSearchFriendsFragmentActivity.class);

        waitFor("the friends", () -> names(followed(a)).equals(Arrays.asList("小鹿")));
        assertEquals("5566004", SharedPrefsHelper.getString("weibo_id", ""));
    }

    @Test
    public void f6_withoutTheWeiboAppOnlyAToast() {
        logIn("13800000004", "lookme123");
        // No Weibo platform is installed here, so the click ends in a message only.
        LMSearchFriendsFragmentActivity a = start(LMSearchFriendsFragmentActivity.class);

        click(a, R.id.search_area);
        assertEquals("请先安装微博客户端", lastToast());
    }

    @Test
    public void f7_followContactsOneByOneAndAllAtOnce() {
        logIn("13800000006", "lookme123");
        // Three numbers that all belong to users: two are not yet followed by this user and one
        // already is.
        contacts("13800000001", "13800000003", "13800000004");
        LMSearchFriendsFragmentActivity a = start(LMSearchFriendsFragmentActivity.class);
        click(a, R.id.cell_contacts_rl);
        click(a, R.id.search_area);
        waitFor("the friends", () -> names(toAdd(a)).size() == 2);

        // Following a row moves it to the followed list, where it appears ahead of the user who
        // was already followed.
        row(toAdd(a), "小鹿").findViewById(R.id.become_fans).performClick();
        waitFor("小鹿 followed", () -> names(followed(a)).equals(Arrays.asList("小鹿", "老王")));
        assertEquals(Arrays.asList("Mia"), names(toAdd(a)));

        // Cancelling from the followed list moves that user back to the list to add, behind the
        // user still there.
        row(followed(a), "老王").findViewById(R.id.cancel_findfriends).performClick();
        waitFor("老王 unfollowed", () -> names(toAdd(a)).equals(Arrays.asList("Mia", "老王")));

        // The follow-all button follows everyone still to add; afterward the to-add list is
        // hidden.
        click(a, R.id.addFriends);
        waitFor("all followed", () -> names(followed(a)).equals(Arrays.asList("小鹿", "Mia", "老王")));
        assertEquals(View.GONE, toAdd(a).getVisibility());
    }

    @Test
    public void f7_followWeiboFriendsOneByOneAndAllAtOnce() {
        logIn("13800000006", "lookme123");
        LMSearchFriendsFragmentActivity a = start(LMSearchFriendsFragmentActivity.class);
        // This account has two Weibo friends not yet followed. To-add rows carry their Weibo
        // names, while the followed list shows the app's user names.
        installSina("5566006");
        click(a, R.id.search_area);
        waitFor("the friends", () -> names(toAdd(a)).size() == 2);

        row(toAdd(a), "小鹿的微博").findViewById(R.id.become_fans).performClick();
        waitFor("小鹿 followed", () -> names(followed(a)).equals(Arrays.asList("小鹿")));

        // A batch follow confirms its success with a message. Pressing it again with nobody left
        // gives a different message.
        click(a, R.id.addFriends);
        waitFor("all followed", () -> names(followed(a)).equals(Arrays.asList("小鹿", "Mia")));
        assertEquals("批量上传成功", lastToast());

        click(a, R.id.addFriends);
        assertEquals("亲，您暂时没有可以批量添加的好友哦！", lastToast());
    }

    @Test
    public void f8_inviteWechatFriendsBySharingTheApp() {
        logIn("13800000001", "lookme123");
        LMSearchFriendsFragmentActivity a = start(LMSearchFriendsFragmentActivity.class);
        // Installing WeChat lets the invitation go through; the outcome is read from the recorded
        // shares.
        UMShareAPI.installPlatform(SHARE_MEDIA.WEIXIN, Collections.singletonMap("openid", "wx-1"));
        click(a, R.id.wechat_friends_rl);
        assertEquals("搜索微信好友", text(a, R.id.search_area));

        click(a, R.id.search_area);
        // The WeChat source shares the app page instead of listing friends: exactly one share is
        // recorded, with a fixed title, text and target page.
        waitFor("the share", () -> UMShareAPI.getRecordedShares().size() == 1);
        ShareAction share = UMShareAPI.getRecordedShares().get(0);
        assertEquals(SHARE_MEDIA.WEIXIN, share.getPlatform());
        assertEquals("LookMe 直播", share.getTitle());
        assertEquals("来LookMe，看见更精彩的直播", share.getText());
        assertEquals("http://images.example/pages/share.html", share.getTargetUrl());
    }

    // ---- helpers ----

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Matched users not yet followed; followed() returns the list of those already followed.
     */
    private static ListView toAdd(LMSearchFriendsFragmentActivity a) {
        return a.findViewById(R.id.search_friends_result_listview);
    }

    private static ListView followed(LMSearchFriendsFragmentActivity a) {
        return a.findViewById(R.id.chosen_friends_listview);
    }

    /** The Weibo app, signed in to the given account. */
    private static void installSina(String uid) {
        // Every installed account gets the same access token, the value the authorization test
        // expects to find stored.
        Map<String, String> account = new HashMap<>();
        account.put("uid", uid);
        account.put("access_token", "sina-token");
        UMShareAPI.installPlatform(SHARE_MEDIA.SINA, account);
    }

    /** The phone's contacts: their numbers. */
    private static void contacts(String... numbers) {
        // Each number is passed to deviceRows as a phone-number value under the contacts
        // authority, for the screen to read as the device's contacts.
        deviceRows(ContactsContract.AUTHORITY, ContactsContract.CommonDataKinds.Phone.NUMBER, Arrays.asList(numbers));
    }
}
