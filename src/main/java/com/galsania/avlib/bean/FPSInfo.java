/*
 * Serializable holder pairing an original frame rate with the current one; both are plain ints
 * that stay 0 until their setters run.
 */
package com.galsania.avlib.bean;

import java.io.Serializable;

public class FPSInfo implements Serializable {
    private int orginFps;
    private int currentFps;

    public void setOrginFps(int orginFps) {
        this.orginFps = orginFps;
    }

    public void setCurrentFps(int currentFps) {
        this.currentFps = currentFps;
    }

    public int getOrginFps() {
        return orginFps;
    }

    public int getCurrentFps() {
        return currentFps;
    }
}
