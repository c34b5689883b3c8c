/*
 * Base class for live-room tests. Subclasses record every room screen, remote member and follow
 * event in its lists, and an @After method releases the screens and members, so nothing from one
 * test reaches the next.
 */
package com.obsanix.lookme.live;

import com.obsanix.lookme.LookMeTest;
import com.zego.zegoavkit.ZegoEngineStandIn.RemoteMember;

import org.junit.After;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.event.EventBusHolder;
import app.event.ShareInfo;

/** A live room's tests: the screens and the room's other members are left behind after each test. */
public abstract class LiveRoomTest extends LookMeTest {
    protected final List<ActivityController<?>> screens = new ArrayList<>();
    protected final List<RemoteMember> members = new ArrayList<>();
    protected final List<ShareInfo> followEvents = new ArrayList<>();

    @After
    public void leaveRooms() {
        for (ActivityController<?> screen : screens) {
            // Each controller is taken through pause, stop and destroy in lifecycle order.
            screen.pause().stop().destroy();
        }
        members.forEach(RemoteMember::leave);
        // Only tests that registered on the bus, such as b5, are unregistered.
        if (EventBusHolder.getBus().isRegistered(this)) {
            EventBusHolder.getBus().unregister(this);
        }
    }

    /** The follow-state event the app posts for its other screens. */
    public void onEvent(ShareInfo info) {
        // Every ShareInfo delivered while the test is registered is kept in arrival order for
        // later assertions.
        followEvents.add(info);
    }
}
