/*
 * Stand-in for IndicatorSeekBar's com.warkiz.widget.SeekParams (the library is not served here):
 * the seek bar and its progress at a move.
 */
package com.warkiz.widget;

public class SeekParams {
    public IndicatorSeekBar seekBar;
    public int progress;
    public boolean fromUser;

    SeekParams(IndicatorSeekBar seekBar) {
        this.seekBar = seekBar;
    }
}
