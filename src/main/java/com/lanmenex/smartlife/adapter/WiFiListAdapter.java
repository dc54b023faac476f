/*
 * Binds each Wi-Fi scan result to one list row, showing its SSID, a text color and a signal icon.
 * The color depends on the device type given at construction and on the network's band. The icon
 * depends on whether the network advertises any security and on its signal level, split into four
 * bands.
 */
package com.lanmenex.smartlife.adapter;

import android.content.Context;
import android.net.wifi.ScanResult;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.bean.DeviceType;
import com.lanmenex.smartlife.util.StringUtils;
import com.lanmenex.smartlife.widget.rv.ViewHolder;

public class WiFiListAdapter extends BaseUniversalAdapter<ScanResult> {

    /**
     * Fixed at construction; Q2P turns off the band-based coloring.
     */
    private DeviceType deviceType;

    public WiFiListAdapter(Context context, DeviceType deviceType) {
        super(context, R.layout.adapter_dialog_wifi_list);
        this.deviceType = deviceType;
    }

    @Override
    protected void convert(ViewHolder holder, ScanResult data, int position) {
        holder.setText(R.id.tv_wifi_name, data.SSID);
        // For Q2P every SSID gets the default color; otherwise only 2.4 GHz networks do and all
        // others get the other color.
        if (DeviceType.Q2P == deviceType)
            holder.setTextColorRes(R.id.tv_wifi_name, R.color.default_TextColor);
        else
            holder.setTextColorRes(R.id.tv_wifi_name, is24GHz(data.frequency) ? R.color.default_TextColor : R.color.default_UnClick1);
        int level = data.level;

        // Open means capabilities empty or exactly "[ESS]"; anything else, e.g.
        // "[WPA2-PSK-CCMP][ESS]", uses the lock icons. Levels map as below -100 one, -100 to -71
        // two, -70 to -41 three, -40 and up four, so -65 dBm gives icon three.
        if (StringUtils.isEmpty(data.capabilities) || "[ESS]".equals(data.capabilities)) {//没有密码
            if (level < -100) {
                holder.setImageResource(R.id.iv_wifi_status, R.drawable.icon_wifi_no_one);
            } else if (-100 <= level && level < -70) {
                holder.setImageResource(R.id.iv_wifi_status, R.drawable.icon_wifi_no_two);
            } else if (-70 <= level && level < -40) {
                holder.setImageResource(R.id.iv_wifi_status, R.drawable.icon_wifi_no_three);
            } else {
                holder.setImageResource(R.id.iv_wifi_status, R.drawable.icon_wifi_no_four);
            }
        } else {
            if (level < -100) {
                holder.setImageResource(R.id.iv_wifi_status, R.drawable.icon_wifi_lock_one);
            } else if (-100 <= level && level < -70) {
                holder.setImageResource(R.id.iv_wifi_status, R.drawable.icon_wifi_lock_two);
            } else if (-70 <= level && level < -40) {
                holder.setImageResource(R.id.iv_wifi_status, R.drawable.icon_wifi_lock_three);
            } else {
                holder.setImageResource(R.id.iv_wifi_status, R.drawable.icon_wifi_lock_four);
            }
        }
    }

    /**
     * wifi是否支持2.4Ghz
     */
    private boolean is24GHz(int frequency) {
        // Both ends are exclusive: 2437 MHz gives true, while 2400 and 5180 give false.
        return (frequency > 2400 && frequency < 2500);
    }
}
