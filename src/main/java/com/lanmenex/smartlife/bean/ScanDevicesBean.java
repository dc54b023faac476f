package com.lanmenex.smartlife.bean;

import java.io.Serializable;

/**
 * A device found by a scan during network setup.
 */
public class ScanDevicesBean implements Serializable {
}
