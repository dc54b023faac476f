/*
 * Describes which audio and video stream numbers a session uses and whether audio is opened.
 * Instances come only from the two factories, which pair the live or replay constants.
 */
package com.galsania.avlib.bean;

/**
 * 码流设置类
 */

public class StreamType {
    public static final int LIVE_VIDEO_SHD = 0;
    public static final int LIVE_VIDEO_HD = 1;
    public static final int LIVE_AUDIO = 2;
    public static final int REPLAY_VIDEO = 3;
    public static final int REPLAY_AUDIO = 4;


    private int videoStream;
    private int audioStream;
    private boolean isOpenAudio;

    public static StreamType getLiveStream(boolean isOpenAudio) {
        return new StreamType(LIVE_AUDIO, LIVE_VIDEO_SHD, isOpenAudio);
    }

    public static StreamType getReplayStream(boolean isOpenAudio) {
        return new StreamType(REPLAY_AUDIO, REPLAY_VIDEO, isOpenAudio);
    }

    /**
     * Audio comes first, then video, the reverse of the field order above; swapping the arguments
     * would store a video number as the audio stream.
     */
    private StreamType(int audioStream, int videoStream, boolean isOpenAudio) {
        this.audioStream = audioStream;
        this.videoStream = videoStream;
        this.isOpenAudio = isOpenAudio;
    }

    private StreamType() {
    }

    public int getAudioStream() {
        return audioStream;
    }

    public int getVideoStream() {
        return videoStream;
    }

    public boolean isOpenAudio() {
        return isOpenAudio;
    }
}
