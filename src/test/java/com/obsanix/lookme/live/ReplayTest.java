/*
 * Robolectric tests for replaying the ended live 2003. Each test opens the live screen, taps the
 * end card's replay button, and builds the replay screen from the intent that tap started. The
 * VideoView is then driven through its shadow: readiness is simulated by calling the stored
 * prepared listener with a MediaPlayer that preparedPlayer has made ready with a chosen duration.
 * Every pause is followed by endProgress before the next action, so the screen's progress thread
 * has ended before state is checked again.
 */
package com.obsanix.lookme.live;

import static com.obsanix.lookme.live.LiveWatchTest.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.SeekBar;
import android.widget.VideoView;

import com.obsanix.lookme.LookMeTest;
import com.obsanix.lookme.R;
import com.obsanix.lookme.components.activity.home.LMLiveDetailsActivity;
import com.obsanix.lookme.components.activity.home.LMReplayLiveDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

/** L9: 13800000003 (Mia) replays 小鹿's ended live 2003 from its end card. */
public class ReplayTest extends LookMeTest {
    /**
     * This is the video address the replay screen is expected to load, and preparedPlayer also
     * registers it with ShadowMediaPlayer.
     */
    private static final String REPLAY = "http://images.example/replays/2003.mp4";

    @Test
    public void l9_watchAReplay() throws Exception {
        logIn("13800000003", "lookme123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LMLiveDetailsActivity.class).putExtra("id", "2003");
        ActivityController<LMLiveDetailsActivity> live = Robolectric.buildActivity(LMLiveDetailsActivity.class, intent).setup();
        waitFor("the end card", () -> visible(live.get(), R.id.end_replay_tv));
        click(live.get(), R.id.end_replay_tv);
        // Built from the intent the tap started, the replay screen gets exactly the extras the
        // live screen sent.
        ActivityController<LMReplayLiveDetailsActivity> screen = Robolectric.buildActivity(LMReplayLiveDetailsActivity.class,
                shadowOf(live.get()).getNextStartedActivity()).setup();
        LMReplayLiveDetailsActivity replay = screen.get();
        VideoView video = replay.findViewById(R.id.replay_fsvv);
        ShadowVideoView player = Shadow.extract(video);
        assertEquals(REPLAY, player.getVideoPath());
        // Playback starts at once, while the loading view stays up until the video is prepared.
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        assertEquals("小鹿", text(replay, R.id.name_tv));
        assertEquals("相互关注", text(replay, R.id.follow_status_tv));
        assertTrue(visible(replay, R.id.loading_view));

        // The media player has the video ready: two minutes.
        player.getOnPreparedListener().onPrepared(preparedPlayer(120000));
        // Preparing hides the loading view and shows the controls; the end time "/02:00" is the
        // 120000 ms duration.
        assertTrue(visible(replay, R.id.operation_rl));
        assertFalse(visible(replay, R.id.loading_view));
        waitFor("the progress", () -> text(replay, R.id.mEndTime).equals("/02:00"));

        SeekBar bar = replay.findViewById(R.id.seekBar);
        // A user drag to 250 seeks to 30000 ms, which is 250/1000 of the 120000 ms duration, and
        // the current time follows as 00:30.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 250, true);
        assertEquals(30000, video.getCurrentPosition());
        assertEquals("00:30", text(replay, R.id.mCurrentTime));

        // play_iv toggles playback: it pauses here, the test waits for the progress thread, and a
        // second tap starts playback again.
        click(replay, R.id.play_iv);
        assertEquals(ShadowVideoView.PAUSE, player.getCurrentVideoState());
        endProgress();
        click(replay, R.id.play_iv);
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

        // The replay's anchor and the viewer follow each other, so a tap unfollows and the label
        // returns to the follow prompt.
        click(replay, R.id.follow_status_ll);
        waitFor("the unfollow", () -> text(replay, R.id.follow_status_tv).equals("+ 关注"));
        click(replay, R.id.home_iv);
        assertTrue(replay.isFinishing());
    }

    @Test
    public void l9_leavingPausesAndComingBackResumes() throws Exception {
        logIn("13800000003", "lookme123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LMLiveDetailsActivity.class).putExtra("id", "2003");
        ActivityController<LMLiveDetailsActivity> live = Robolectric.buildActivity(LMLiveDetailsActivity.class, intent).setup();
        waitFor("the end card", () -> visible(live.get(), R.id.end_replay_tv));
        click(live.get(), R.id.end_replay_tv);
        ActivityController<LMReplayLiveDetailsActivity> screen = Robolectric.buildActivity(LMReplayLiveDetailsActivity.class,
                shadowOf(live.get()).getNextStartedActivity()).setup();
        VideoView video = screen.get().findViewById(R.id.replay_fsvv);
        ShadowVideoView player = Shadow.extract(video);
        player.getOnPreparedListener().onPrepared(preparedPlayer(120000));
        waitFor("the progress", () -> text(screen.get(), R.id.mEndTime).equals("/02:00"));

        // Pausing the screen pauses the video, and resuming starts it again on the same path.
        screen.pause();
        assertEquals(ShadowVideoView.PAUSE, player.getCurrentVideoState());
        endProgress();
        screen.resume();
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        assertEquals(REPLAY, player.getVideoPath());

        // Playing again, a tap pauses it, and that pause outlasts leaving and coming back.
        click(screen.get(), R.id.play_iv);
        assertEquals(ShadowVideoView.PAUSE, player.getCurrentVideoState());
        endProgress();
        screen.pause();
        screen.resume();
        assertEquals(ShadowVideoView.PAUSE, player.getCurrentVideoState());
    }

    private static MediaPlayer preparedPlayer(int duration) throws Exception {
        // MediaInfo gives the duration and a preparation delay of 0, so prepare() completes at
        // once for this data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(REPLAY), new ShadowMediaPlayer.MediaInfo(duration, 0));
        MediaPlayer mp = new MediaPlayer();
        mp.setDataSource(REPLAY);
        mp.prepare();
        return mp;
    }

    /** Waits for the screen's progress thread, which stops once playback pauses. */
    private static void endProgress() throws InterruptedException {
        // Every live thread whose class is named PlaybackProgressThread is joined with no timeout.
        // The call blocks until each has ended, and returns at once if none is running.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getSimpleName().equals("PlaybackProgressThread")) {
                thread.join();
            }
        }
    }
}
