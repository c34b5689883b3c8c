/*
 * Turns two audio broadcasts into calls on whichever listener the constructor received. Each
 * constructor sets only one field, and the null checks skip the other, so an instance serves
 * either a HeadsetListener or a SpeakerListener. A becoming-noisy broadcast and a plug broadcast
 * with a state other than 1 both take the removal path. If both broadcasts are delivered for one
 * unplug, removal is reported twice.
 */
package com.obsanix.lookme.components.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import listener.HeadsetListener;
import listener.SpeakerListener;

/**
 * Registered by the live screens for ACTION_AUDIO_BECOMING_NOISY and ACTION_HEADSET_PLUG. A
 * plugged-in headset is reported as onHeadsetPlugged (viewer) or onSpeakerOff (host); a removed
 * one as onHeadsetUnplugged or onSpeakerOn.
 */
public class LMHeadSetReceiver extends BroadcastReceiver {
    private HeadsetListener headsetListener;
    private SpeakerListener speakerListener;

    public LMHeadSetReceiver(HeadsetListener headsetListener) {
        this.headsetListener = headsetListener;
    }

    public LMHeadSetReceiver(SpeakerListener speakerListener) {
        this.speakerListener = speakerListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Any other action is ignored.
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)) {
            headsetRemoved();
        } else if (AudioManager.ACTION_HEADSET_PLUG.equals(action)) {
            // "state" is 1 when a headset is plugged in, 0 when it is unplugged.
            if (intent.getIntExtra("state", 0) == 1) {
                headsetPlugged();
            } else {
                // A plug broadcast missing the state extra defaults to 0 and also lands here.
                headsetRemoved();
            }
        }
    }

    private void headsetPlugged() {
        if (headsetListener != null) {
            headsetListener.onHeadsetPlugged();
        }
        if (speakerListener != null) {
            speakerListener.onSpeakerOff();
        }
    }

    private void headsetRemoved() {
        if (headsetListener != null) {
            headsetListener.onHeadsetUnplugged();
        }
        if (speakerListener != null) {
            speakerListener.onSpeakerOn();
        }
    }
}
