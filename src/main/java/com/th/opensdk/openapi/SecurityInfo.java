/*
 * Holds arming flags for seven areas plus an overall flag, and is the value THOpenSDK's
 * getSecurity returns and setSecurity takes. Each flag is read and written on its own, with no
 * logic tying them together.
 */
package com.th.opensdk.openapi;

public class SecurityInfo {
    private boolean mIsArea1Arming;
    private boolean mIsArea2Arming;
    private boolean mIsArea3Arming;
    private boolean mIsArea4Arming;
    private boolean mIsArea5Arming;
    private boolean mIsArea6Arming;
    private boolean mIsArea7Arming;
    /**
     * Kept separately from the area flags: setting every area does not change it, and setArming
     * does not change any area. All flags default to false.
     */
    private boolean mIsArming;

    public boolean isArea1Arming() {
        return mIsArea1Arming;
    }

    public boolean isArea2Arming() {
        return mIsArea2Arming;
    }

    public boolean isArea3Arming() {
        return mIsArea3Arming;
    }

    public boolean isArea4Arming() {
        return mIsArea4Arming;
    }

    public boolean isArea5Arming() {
        return mIsArea5Arming;
    }

    public boolean isArea6Arming() {
        return mIsArea6Arming;
    }

    public boolean isArea7Arming() {
        return mIsArea7Arming;
    }

    public boolean isArming() {
        return mIsArming;
    }

    public void setArea1Arming(boolean isArm) {
        mIsArea1Arming = isArm;
    }

    public void setArea2Arming(boolean isArm) {
        mIsArea2Arming = isArm;
    }

    public void setArea3Arming(boolean isArm) {
        mIsArea3Arming = isArm;
    }

    public void setArea4Arming(boolean isArm) {
        mIsArea4Arming = isArm;
    }

    public void setArea5Arming(boolean isArm) {
        mIsArea5Arming = isArm;
    }

    public void setArea6Arming(boolean isArm) {
        mIsArea6Arming = isArm;
    }

    public void setArea7Arming(boolean isArm) {
        mIsArea7Arming = isArm;
    }

    public void setArming(boolean isArm) {
        mIsArming = isArm;
    }
}
