/*
 * Drives the tag-selection screen through its two entry paths, and checks both what the screen
 * shows and what tags the server keeps afterward. open builds the launching intent and adds the
 * isFromRegister extra only for the registration path, then waits until the flow layout has
 * children. tag finds a box by its label. serverTags reads the stored tags back over the API,
 * using the id and token of the user at index 0 in UserStore. Every test logs in first, because
 * open's screen, the save and serverTags all run as that stored user.
 */
package com.obsanix.lookme.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.obsanix.lookme.R;
import com.obsanix.lookme.components.activity.common.LMSelectLabelActivity;
import com.obsanix.lookme.components.fragmentactivity.LMHomeBottomBarFragmentActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.event.EventBusHolder;
import app.event.LabelSavedEvent;
import app.helper.UserStore;

public class SelectLabelTest extends ProfileTestBase {

    /** Counts LabelSavedEvent on the app's bus. */
    public static class SavedEvents {
        /**
         * Raised once for each event delivered, and read only after the object is unregistered, so
         * no later event can change the value being checked.
         */
        int count;

        public void onEvent(LabelSavedEvent event) {
            count++;
        }
    }

    /** The tags screen as its callers start it, with the user's tags loaded. */
    private static LMSelectLabelActivity open(boolean fromRegister) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LMSelectLabelActivity.class);
        // On the home path no extra is sent at all, not even false, so the screen sees a missing
        // key there.
        if (fromRegister) {
            intent.putExtra("isFromRegister", true);
        }
        LMSelectLabelActivity labels = start(LMSelectLabelActivity.class, intent);
        TagFlowLayout flow = labels.findViewById(R.id.id_flowlayout);
        // Returns only once the tags are rendered, because tag() and the child counts in the tests
        // read the layout's children directly and would find none earlier.
        waitFor("the tags", () -> flow.getChildCount() > 0);
        return labels;
    }

    private static CheckBox tag(LMSelectLabelActivity labels, String name) {
        TagFlowLayout flow = labels.findViewById(R.id.id_flowlayout);
        // Treats every child as a CheckBox and returns the first one whose text equals the name. A
        // missing name fails the test instead of returning null.
        for (int i = 0; i < flow.getChildCount(); i++) {
            CheckBox box = (CheckBox) flow.getChildAt(i);
            if (box.getText().toString().equals(name)) {
                return box;
            }
        }
        throw new AssertionError("no tag " + name);
    }

    /** The names of the user's tags, as the server holds them. */
    private List<String> serverTags() {
        // Id and token come from the first stored user. The request is made outside the activity,
        // so the result shows what the server kept, not what the screen displays.
        String id = UserStore.getUser(0).getUser_info().getId();
        String token = UserStore.getUser(0).getToken();
        List<String> names = new ArrayList<>();
        for (JsonElement t : new JsonParser().parse(post("tags/" + id + "/takeTags", "token=" + token))
                .getAsJsonObject().getAsJsonArray("data")) {
            // Only entries whose status is the string "1" count as chosen; the other entries in
            // the response are skipped, and the order of the list follows the response.
            if (t.getAsJsonObject().get("status").getAsString().equals("1")) {
                names.add(t.getAsJsonObject().get("name").getAsString());
            }
        }
        return names;
    }

    @Test
    public void s12_chooseTagsAfterRegisteringOpensMain() {
        logIn("13800000001", "lookme123");
        LMSelectLabelActivity labels = open(true);
        // On the registration path the back control is gone; the home-path test expects it to be
        // visible.
        assertEquals(View.GONE, labels.findViewById(R.id.select_label_back).getVisibility());
        // Twelve tags in all: this seeded user already has two chosen and one that is not, and the
        // clicks below change exactly those.
        assertEquals(12, ((TagFlowLayout) labels.findViewById(R.id.id_flowlayout)).getChildCount());
        assertTrue(tag(labels, "音乐").isChecked());
        assertTrue(tag(labels, "舞蹈").isChecked());
        assertEquals(false, tag(labels, "游戏").isChecked());

        // A click toggles the box: the checked tag is cleared and the unchecked one is set. The
        // expected server list is therefore the untouched tag plus the newly chosen one.
        tag(labels, "舞蹈").performClick();
        tag(labels, "游戏").performClick();
        click(labels, R.id.select_label_save);

        // Coming from registration, a save moves on to the home screen and finishes this one.
        opened(labels, LMHomeBottomBarFragmentActivity.class);
        assertTrue(labels.isFinishing());
        assertEquals(List.of("音乐", "游戏"), serverTags());
    }

    @Test
    public void s12_savingFromHomeTellsTheFeed() {
        logIn("13800000006", "lookme123");
        // Registered before the screen opens so the save's event is counted, and unregistered only
        // after the screen is finishing.
        SavedEvents saved = new SavedEvents();
        EventBusHolder.getBus().register(saved);
        LMSelectLabelActivity labels = open(false);
        assertEquals(View.VISIBLE, labels.findViewById(R.id.select_label_back).getVisibility());
        tag(labels, "宠物").performClick();
        click(labels, R.id.select_label_save);
        // The count and the started activity are checked only after the screen is finishing, so
        // the save has completed before anything is read.
        waitFor("the screen to close", labels::isFinishing);
        EventBusHolder.getBus().unregister(saved);
        assertEquals(1, saved.count);
        // From home no other screen is started; the single event is the only sign of the change.
        assertEquals(null, shadowOf(labels).getNextStartedActivity());
        assertEquals(List.of("宠物"), serverTags());
    }

    @Test
    public void s12_failedLoadOffersRetry() throws Exception {
        logIn("13800000006", "lookme123");
        // Going offline before the start makes the first tag load fail, so the retry view takes
        // the place of the content.
        offline();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LMSelectLabelActivity.class);
        LMSelectLabelActivity labels = start(LMSelectLabelActivity.class, intent);
        View retry = labels.findViewById(R.id.try_net);
        waitFor("the retry view", () -> retry.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, labels.findViewById(R.id.root_view).getVisibility());

        // Back online, a tap on the retry view loads again. On success the content shows, the
        // loading view hides and all twelve tags render.
        online();
        click(labels, R.id.try_net);
        waitFor("the tags", () -> labels.findViewById(R.id.root_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, labels.findViewById(R.id.loading_view).getVisibility());
        assertEquals(12, ((TagFlowLayout) labels.findViewById(R.id.id_flowlayout)).getChildCount());
    }

    @Test
    public void s12_failedSaveStaysWithMessage() throws Exception {
        logIn("13800000006", "lookme123");
        LMSelectLabelActivity labels = open(false);
        tag(labels, "宠物").performClick();
        // The tag is toggled while still online, and the network drops just before saving, so only
        // the save request fails.
        offline();
        click(labels, R.id.select_label_save);
        waitFor("the message", () -> "网络错误".equals(lastToast()));
        assertEquals(false, labels.isFinishing());
        // The connection is restored before the read-back because serverTags also goes over the
        // network. The empty list shows that nothing was stored.
        online();
        assertEquals(List.of(), serverTags());
    }
}
