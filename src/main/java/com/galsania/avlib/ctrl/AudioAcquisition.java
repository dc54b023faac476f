/*
 * Captures microphone audio and pushes it to MediaControl in 2048-byte chunks. A caller runs the
 * object on its own thread; run sets up the recorder, effects and audio routing, then reads PCM
 * until stopAcquisition clears the volatile isWorking flag from another thread. Each read also
 * yields a loudness value for an optional callback, and setMute zeroes pushed chunks while capture
 * continues. The recorder is stopped and released inside run after the loop.
 */
package com.galsania.avlib.ctrl;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.NoiseSuppressor;
import android.os.Build;
import android.os.Process;
import android.webkit.ValueCallback;

import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.util.LogUtils;

import java.util.Arrays;

/**
 * 音频采集
 */

public class AudioAcquisition implements Runnable {
    /**
     * Sample rates in Hz, used both to size the recorder buffer and to record.
     */
    public enum AudioSamplingFrequencyType {
        PUSH(44100),
        Intercom(8000),
        Intercom_16(16000);

        private int samplingFrequencyType;

        AudioSamplingFrequencyType(int samplingFrequencyType) {
            this.samplingFrequencyType = samplingFrequencyType;

        }

        public int getSamplingFrequencyType() {
            return this.samplingFrequencyType;
        }
    }


    private Context context;
    private volatile boolean isWorking = false;
    private AudioSamplingFrequencyType samplingFrequency;
    private boolean isMute = false;
    private MediaControl.AgreementType agreementType;
    private ValueCallback<Integer> onErrorCallBack;
    private ValueCallback<Double> onDBValueCallBack;

    public AudioAcquisition(Context context, AudioSamplingFrequencyType samplingFrequency, MediaControl.AgreementType agreementType) {
        this.context = context;
        // A null rate falls back to PUSH, 44100 Hz; the two-argument constructor fixes the
        // agreement type to RTMP.
        this.samplingFrequency = samplingFrequency != null ? samplingFrequency : AudioSamplingFrequencyType.PUSH;
        this.agreementType = agreementType;
    }

    public AudioAcquisition(Context context, AudioSamplingFrequencyType samplingFrequencyType) {
        this(context, samplingFrequencyType, MediaControl.AgreementType.RTMP);
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
        // Set before setup, so a stopAcquisition call arriving during setup is kept.
        isWorking = true;

        int mBufferSize = AudioRecord.getMinBufferSize(samplingFrequency.getSamplingFrequencyType(),
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord mAudioRecoder = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION,
                samplingFrequency.getSamplingFrequencyType(), AudioFormat.CHANNEL_IN_MONO
                , AudioFormat.ENCODING_PCM_16BIT, mBufferSize); // 其中,AudioFormat.CHANNEL_IN_MONO是单声道;AudioFormat.CHANNEL_IN_STEREO是双声道

        final byte[] buffer = new byte[mBufferSize];

        AudioManager audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The music stream goes to 70% of its maximum, truncated: a maximum of 15 gives (int) 10.5
        // = 10. Communication mode and speakerphone follow; stopAcquisition switches mode and
        // speaker back.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (max * 0.7f), 0);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(true);

        try {
            // Echo cancellation and noise suppression are bound to the recorder's session id and
            // used only when available and enabled successfully; the outcome is only logged, and
            // capture goes ahead either way.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                boolean isAecAvailable = AcousticEchoCanceler.isAvailable();
                if (isAecAvailable) {
                    isAecAvailable = AcousticEchoCanceler.create(mAudioRecoder.getAudioSessionId())
                            .setEnabled(true) == AudioEffect.SUCCESS;
                }
                boolean isNsAvailable = NoiseSuppressor.isAvailable();
                if (isNsAvailable) {
                    isNsAvailable = NoiseSuppressor.create(mAudioRecoder.getAudioSessionId())
                            .setEnabled(true) == AudioEffect.SUCCESS;
                }
                LogUtils.debug((isAecAvailable ? "AEC Support and open success" : "AEC Unsupported or failed to open"));
                LogUtils.debug((isNsAvailable ? "NS Support and open success" : "NS Unsupported or failed to open"));
            }

            mAudioRecoder.startRecording();
        } catch (Exception e) {
            if (onErrorCallBack != null)
                onErrorCallBack.onReceiveValue(-1);
            isWorking = false;
        }
        int bufferReadLenght;
        byte[] tempBuffer = new byte[1024 * 200];
        // Holds one 2048-byte chunk plus a spare byte that copies never reach; only 2048 bytes are
        // passed on.
        byte[] sendBuffer = new byte[2048 + 1];

        int used_buffer = 0;

        while (isWorking) {
            bufferReadLenght = mAudioRecoder.read(buffer, 0, mBufferSize);

            if (bufferReadLenght > 0) {
                long v = 0;
                // Loudness is the mean absolute byte value and db is 20*log10 of it: a mean of 100
                // gives 40 dB, and a mean of 0 gives negative infinity.
                for (int i = 0; i < buffer.length; i++) {
                    v += Math.abs(buffer[i]);
                }
                double soundSize = (double) v / bufferReadLenght;
                double db = 20.0 * Math.log10(soundSize);
                LogUtils.debug("Sound size" + soundSize + "DB size" + db);


                if (onDBValueCallBack != null) {
                    onDBValueCallBack.onReceiveValue(db);
                }

                System.arraycopy(buffer, 0, tempBuffer, used_buffer, bufferReadLenght);
                used_buffer += bufferReadLenght;

                // Sends while more than 2048 bytes are held, shifting the rest to the front. With
                // 1280-byte reads, the first read sends nothing; the second reaches 2560, sends
                // one chunk and keeps 512. Exactly 2048 waits for the next read.
                while (used_buffer > 2048) {
                    System.arraycopy(tempBuffer, 0, sendBuffer, 0, 2048);
                    System.arraycopy(tempBuffer, 2048, tempBuffer, 0, used_buffer - 2048);
                    used_buffer -= 2048;
                    // 推音频
                    if (isMute) {
                        // Muting replaces the chunk with zeros instead of skipping the push, so
                        // chunks keep flowing at the same rate.
                        Arrays.fill(sendBuffer, (byte) 0);
                    }
                    MediaControl.getInstance().pushAudioData(sendBuffer, sendBuffer.length - 1, agreementType);
                }
            }
        }
        if (onDBValueCallBack != null) {
            onDBValueCallBack.onReceiveValue(0d);
        }

        try{
            mAudioRecoder.stop();
            mAudioRecoder.release();
        }catch (Exception e){
            LogUtils.debug(e);
        }
        isWorking = false;
    }

    /**
     * Only clears the flag: run leaves the loop after its current read returns and releases the
     * recorder on its own thread. The audio manager goes back to normal mode with the speakerphone
     * off.
     */
    public void stopAcquisition() {
        isWorking = false;
        AudioManager audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(false);
    }

    /**
     * 静音
     */
    public void setMute(boolean mute) {
        isMute = mute;
    }

    /**
     * 设置采集音频错误回调
     */
    public void setAudioErrorCallBack(ValueCallback<Integer> onErrorCallBack) {
        this.onErrorCallBack = onErrorCallBack;
    }

    /**
     * 设置采集音量回调
     */
    public void setDBValueCallBack(ValueCallback<Double> valueCallBack) {
        this.onDBValueCallBack = valueCallBack;
    }
}
