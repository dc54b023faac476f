package com.realtek.simpleconfiglib;

import android.content.Context;
import android.os.Handler;

import java.net.InetAddress;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for Realtek's SimpleConfig library (com.realtek.simpleconfiglib.SCLibrary, a jar with a
 * native part, not served): it plays the phone's sender and the device in pairing mode. The device
 * reads the profile built from SSID, password and PIN; when it can join with it (an SSID, and no
 * password or one of 8 to 63 characters) it acknowledges (TreadMsgHandler what 6), lists itself as a
 * connected station and answers discover packets carrying its PIN (what 1, the ACK bytes). With no
 * usable profile no device answers and the caller times out.
 */
public class SCLibrary {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static int TotalConfigTimeMs = 120000;
    public static int OldModeConfigTimeMs = 120000;
    public static int ProfileSendRounds = 1;
    public static int ProfileSendTimeIntervalMs = 600;
    public static int PacketSendTimeIntervalMs = 6;
    public static int EachPacketSendCounts = 1;

    public Handler TreadMsgHandler;

    private String pin = "";
    private String ssid = "";
    private String password = "";
    private byte[] profile;
    private Thread sender;

    /** The device in pairing mode: its own MAC and name; the name is its UUID. */
    private final byte[] deviceMac = new byte[6];
    private final String deviceName = UUID.randomUUID().toString();
    private volatile String devicePin;

    public void rtk_sc_init() {
        new Random().nextBytes(deviceMac);
        deviceMac[0] &= (byte) 0xfe;
    }

    public void WifiInit(Context context) {
        // The stand-in sends nothing over the air, so it needs no Wi-Fi or multicast lock.
    }

    public void rtk_sc_reset() {
        pin = "";
        ssid = "";
        password = "";
        profile = null;
    }

    public void rtk_sc_set_pin(String pin) {
        this.pin = pin == null ? "" : pin;
    }

    public void rtk_sc_set_ssid(String ssid) {
        this.ssid = ssid == null ? "" : ssid;
    }

    public void rtk_sc_set_password(String password) {
        this.password = password == null ? "" : password;
    }

    /** Profile: for SSID, password and PIN in turn, one length byte and the UTF-8 bytes. */
    public void rtk_sc_build_profile() {
        byte[][] parts = {ssid.getBytes(UTF_8), password.getBytes(UTF_8), pin.getBytes(UTF_8)};
        profile = new byte[3 + parts[0].length + parts[1].length + parts[2].length];
        int at = 0;
        for (byte[] part : parts) {
            profile[at++] = (byte) part.length;
            System.arraycopy(part, 0, profile, at, part.length);
            at += part.length;
        }
    }

    public synchronized void rtk_sc_start() {
        rtk_sc_stop();
        final byte[] sent = profile;
        sender = new Thread(() -> {
            long start = System.currentTimeMillis();
            try {
                while (System.currentTimeMillis() - start < TotalConfigTimeMs) {
                    Thread.sleep(ProfileSendTimeIntervalMs);
                    if (deviceReceives(sent)) {
                        TreadMsgHandler.sendEmptyMessage(6);
                        return;
                    }
                }
            } catch (InterruptedException e) {
                // stopped
            }
        });
        sender.start();
    }

    public synchronized void rtk_sc_stop() {
        if (sender != null) {
            sender.interrupt();
            sender = null;
        }
    }

    public void rtk_sc_exit() {
        rtk_sc_stop();
        devicePin = null;
    }

    public void rtk_sc_get_connected_sta_info(List<HashMap<String, Object>> stations) {
        if (devicePin != null) {
            HashMap<String, Object> station = new HashMap<>();
            StringBuilder mac = new StringBuilder();
            for (byte b : deviceMac) {
                mac.append(mac.length() > 0 ? ":" : "").append(String.format("%02x", b & 0xff));
            }
            station.put("MAC", mac.toString());
            station.put("Name", deviceName);
            station.put("IP", deviceAddress().getHostAddress());
            stations.add(station);
        }
    }

    /** A joined device answers a discover packet ([type, length, length, PIN]) that carries its PIN. */
    public void rtk_sc_send_discover_packet(byte[] packet, String ip) {
        int length = ((packet[1] & 0xff) << 8) | (packet[2] & 0xff);
        if (devicePin == null || !devicePin.equals(new String(packet, 3, length, UTF_8))) {
            return;
        }
        byte[] ack = new byte[80];
        ack[0] = 0x01;
        ack[2] = (byte) (ack.length - 3);
        System.arraycopy(deviceMac, 0, ack, 3, 6);
        System.arraycopy(deviceAddress().getAddress(), 0, ack, 12, 4);
        byte[] name = deviceName.getBytes(UTF_8);
        System.arraycopy(name, 0, ack, 16, Math.min(name.length, 63));
        TreadMsgHandler.obtainMessage(1, ack).sendToTarget();
    }

    private boolean deviceReceives(byte[] sent) {
        if (sent == null) {
            return false;
        }
        String[] fields = new String[3];
        int at = 0;
        for (int i = 0; i < fields.length; i++) {
            int length = sent[at++] & 0xff;
            fields[i] = new String(sent, at, length, UTF_8);
            at += length;
        }
        boolean canJoin = !fields[0].isEmpty() && (fields[1].isEmpty() || (fields[1].length() >= 8 && fields[1].length() <= 63));
        if (canJoin) {
            devicePin = fields[2];
        }
        return canJoin;
    }

    /** The device's address on the phone's network: this machine, where the stand-in runs. */
    private static InetAddress deviceAddress() {
        return InetAddress.getLoopbackAddress();
    }
}
