package com.lanmenex.smartlife.pre;

/**
 * The NVR screen's presenter. NVRInfoActivity keeps a field of this type but does its work itself,
 * so it holds nothing yet.
 */
public class NVRInfoPre {
}
