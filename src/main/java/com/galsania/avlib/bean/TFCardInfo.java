/*
 * Serializable record of a device's TF card: status, file system and free, used and total size,
 * all kept as unparsed strings. Each @SetValue annotation names the result key tied to its field,
 * while tfId and deviceId have none and are filled by their setters.
 */
package com.galsania.avlib.bean;

import com.galsania.net.SetValue;

import java.io.Serializable;

public class TFCardInfo implements Serializable {

    @SetValue("tf_free_size")
    private String tfFreeSize;
    @SetValue("tf_status")
    private String tfStatus;
    @SetValue("tf_total_size")
    private String tfTotalSize;
    @SetValue("tf_file_system")
    private String tfFileSystem;
    @SetValue("tf_use_size")
    private String tfUseSize;

    /**
     * Defaults to "0" rather than null, so getTfId returns an id even if setTfId is never called.
     */
    private String tfId = "0";
    private String deviceId;

    public String getTfId() {
        return tfId;
    }

    public void setTfId(String tfId) {
        this.tfId = tfId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getTfStatus() {
        return tfStatus;
    }

    public void setTfStatus(String tfStatus) {
        this.tfStatus = tfStatus;
    }

    public String getTfFileSystem() {
        return tfFileSystem;
    }

    public void setTfFileSystem(String tfFileSystem) {
        this.tfFileSystem = tfFileSystem;
    }

    public String getTfFreeSize() {
        return tfFreeSize;
    }

    public void setTfFreeSize(String tfFreeSize) {
        this.tfFreeSize = tfFreeSize;
    }

    public String getTfUseSize() {
        return tfUseSize;
    }

    public void setTfUseSize(String tfUseSize) {
        this.tfUseSize = tfUseSize;
    }

    public String getTfTotalSize() {
        return tfTotalSize;
    }

    public void setTfTotalSize(String tfTotalSize) {
        this.tfTotalSize = tfTotalSize;
    }
}
