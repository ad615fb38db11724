package com.talbevel.app.interfaces;

import android.view.View;
import android.widget.SeekBar;

import com.talbevel.app.animation.CustomAnimatedTextView;

// Taps on the rows of the message list (MessageModuleAdapter): the screen hosting the list answers them.
public interface AdapterItemClickListner {

    /**
     * position is the tapped row's position in the message list.
     */
    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);

    void onImageItemClick(View view, int position);

    void onMessageReplyClicked(View view, int position);

    /**
     * The row's seek bar and played-time label are handed over, so the listener can drive them
     * while the clip plays.
     */
    void onAudioMessageClick(View view, int position, SeekBar seekBar, CustomAnimatedTextView playedTime);

    void onVideoItemClick(View view, int position);
}
