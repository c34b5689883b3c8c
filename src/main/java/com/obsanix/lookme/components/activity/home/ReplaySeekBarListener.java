/*
 * Turns user drags on the replay seek bar into seeks. The per-mille bar value is mapped onto the
 * duration held in seekPosition, shown in the current-time label and applied to the video.
 */
package com.obsanix.lookme.components.activity.home;

import android.widget.SeekBar;

class ReplaySeekBarListener implements SeekBar.OnSeekBarChangeListener{
    final LMReplayLiveDetailsActivity outerActivity;

    ReplaySeekBarListener(LMReplayLiveDetailsActivity activity){
        this.outerActivity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Long math avoids int overflow; e.g. a 120,000 ms video at progress 250 gives 30,000
            // ms.
            int seekProgress = (int) ((long) outerActivity.seekPosition * progress / 1000);
            if(outerActivity.currentTimeView != null){
                outerActivity.currentTimeView.setText(outerActivity.formatTime(seekProgress));
            }
            //当视频播放时直接调用seekTo方法
            if (outerActivity.isPlaying) {
                outerActivity.replayVideo.seekTo(seekProgress);
            } else {
                //当视频不在播放状态时
                outerActivity.replayVideo.setVideoPath(outerActivity.replayUrl); //设置视频地址
                outerActivity.replayVideo.start(); //开始播放
                outerActivity.replayVideo.seekTo(seekProgress); //拖动到当前的位置
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
