/*
 * Plays Wi-Fi credentials as audio for a device that is being set up. play builds the whole 16-bit
 * mono signal in memory and writes it to a streaming AudioTrack on a separate thread. The track is
 * kept in a field so a replay, or leaving the screen, can release it. The signal is played once as
 * soon as the screen opens, and again on each press of the play button. The listen button passes
 * the credentials and the device bean to ConnectActivity and closes this screen.
 */
package com.lanmenex.smartlife.activity;

import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;
import com.lanmenex.smartlife.bean.DevicesDetailBean;

import java.nio.charset.StandardCharsets;

/**
 * Sound-wave Wi-Fi setup: the phone plays the Wi-Fi name and password as tones for the device to
 * hear (each half byte one 80 ms tone, 1000 Hz + 100 Hz per value, between 800 Hz start and end
 * tones); once the device has answered with its prompt, the user goes on to wait for it to come
 * online (ConnectActivity, as after the QR code).
 */
public class SoundWaveActivity extends BaseMvpActivity {
    /**
     * Samples per second for the signal and the tone formula. With TONE_MS, this gives 16000 × 80
     * / 1000 = 1280 samples per tone.
     */
    private static final int RATE = 16000;
    private static final int TONE_MS = 80;

    @BindView(R.id.title_back)
    RelativeLayout titBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.btn_txt__listen)
    TextView btnTxtListen;
    @BindView(R.id.btn_play_sound)
    TextView btnPlay;

    private String wifiName;
    private String wifiPassword;
    private DevicesDetailBean devicesDetailBean;
    /**
     * The track currently playing, or null. release must run before it is replaced.
     */
    private AudioTrack track;

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_sound_wave;
    }

    @Override
    protected void onInit() {
        super.onInit();
        txtTitle.setText(R.string.sound_wave_title);
        wifiName = getIntent().getStringExtra("wifiName");
        wifiPassword = getIntent().getStringExtra("wifiPsw");
        devicesDetailBean = (DevicesDetailBean) getIntent().getSerializableExtra("bean");
        titBack.setOnClickListener(this);
        btnTxtListen.setOnClickListener(this);
        btnPlay.setOnClickListener(this);
        // The credentials play once on entry, without waiting for a press.
        play();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.btn_play_sound:
                play();
                break;
            case R.id.btn_txt__listen:
                Intent intent = new Intent(this, ConnectActivity.class);
                intent.putExtra("wifiName", wifiName);
                intent.putExtra("wifiPsw", wifiPassword);
                // False marks this Wi-Fi setup as something other than SmartConfig for
                // ConnectActivity.
                intent.putExtra("isSmartConfig", false);
                intent.putExtra("bean", devicesDetailBean);
                startActivity(intent);
                // This screen closes, so going back from ConnectActivity skips it.
                finish();
                break;
        }
    }

    /** Plays "name\npassword" once. */
    private void play() {
        // The bytes are UTF-8 text, so letters outside ASCII take more than one byte and therefore
        // more tones. A null password is replaced by "" before it is joined to the name.
        byte[] text = (wifiName + "\n" + (wifiPassword == null ? "" : wifiPassword)).getBytes(StandardCharsets.UTF_8);
        int samplesPerTone = RATE * TONE_MS / 1000;
        // Two tones per byte plus the start and end tones. For example, 5 bytes give 12 tones ×
        // 1280 = 15360 samples, about 0.96 s.
        short[] pcm = new short[(text.length * 2 + 2) * samplesPerTone];
        int at = tone(pcm, 0, 800, samplesPerTone);
        for (byte b : text) {
            // The high nibble goes first. Masking with 0xF keeps the value in 0 to 15 even for
            // bytes above 0x7F, which are negative in Java. For example, byte 0x4A gives 1400 Hz
            // and then 2000 Hz, so data tones span 1000 to 2500 Hz, above the 800 Hz marker.
            at = tone(pcm, at, 1000 + 100 * ((b >> 4) & 0xF), samplesPerTone);
            at = tone(pcm, at, 1000 + 100 * (b & 0xF), samplesPerTone);
        }
        tone(pcm, at, 800, samplesPerTone);
        // Stops and frees any earlier playback, so pressing play again does not overlap two
        // tracks.
        release();
        AudioTrack sound = new AudioTrack(AudioManager.STREAM_MUSIC, RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, AudioTrack.getMinBufferSize(RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT), AudioTrack.MODE_STREAM);
        track = sound;
        sound.play();
        // write blocks until the samples have been handed to the track, so it runs off the main
        // thread. The thread uses the local track, not the field, which release may set to null.
        new Thread(() -> sound.write(pcm, 0, pcm.length), "sound-wave").start();
    }

    /**
     * Fills samples entries starting at index at with a sine wave and returns the index just after
     * them. The phase starts at zero in each tone, and the peak is 0.8 × 32767 ≈ 26213, below full
     * scale.
     */
    private static int tone(short[] pcm, int at, int hz, int samples) {
        for (int i = 0; i < samples; i++) {
            pcm[at + i] = (short) (Math.sin(2 * Math.PI * hz * i / RATE) * Short.MAX_VALUE * 0.8);
        }
        return at + samples;
    }

    private void release() {
        if (track != null) {
            track.release();
            track = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing here stops any sound still playing once the screen is gone.
        release();
    }
}
