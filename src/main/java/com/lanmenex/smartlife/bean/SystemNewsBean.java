package com.lanmenex.smartlife.bean;

/**
 * One shared-device notice: who shares which device, with a remark; share_status 0 is still pending.
 */
public class SystemNewsBean extends BaseBean {
    /**
     * Public fields without SetValue keys, unlike the other beans.
     */
    public String icon;
    public String username;
    public String device_name;
    public String remark;
    public int share_status;

    public String getIcon() {
        return icon;
    }
}
