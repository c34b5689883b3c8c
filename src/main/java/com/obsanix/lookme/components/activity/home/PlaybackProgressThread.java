/*
 * Background loop that sends the player's position and duration to the replay activity's handler
 * as message 1 once a second. It keeps going only while the activity's isPlaying flag holds.
 */
package com.obsanix.lookme.components.activity.home;

import android.media.MediaPlayer;
import android.os.Message;

class PlaybackProgressThread extends Thread{

    final ReplayPreparedListener owner;
    final MediaPlayer player;

    PlaybackProgressThread(ReplayPreparedListener owner, MediaPlayer player){
        this.owner = owner;
        this.player = player;
    }

    @Override
    public void run() {
        try {
            while (owner.outerActivity.isPlaying) {
                Message message = new Message();
                message.what = 1;
                message.arg1 = player.getCurrentPosition();
                message.arg2 = player.getDuration();
                owner.outerActivity.handler.sendMessage(message);
                sleep(1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
