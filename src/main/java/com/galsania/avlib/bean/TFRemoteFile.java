/*
 * Describes one recording file on a device's TF card and parses device replies into such files.
 * getTFFileList turns a JSON string into beans from the tf_file_list entry and stamps each with
 * the reply's device id, channel and page. getWhichDayFileList returns the raw have_file_list
 * entry. Start and end times are stored as strings and parsed to long only when read.
 */
package com.galsania.avlib.bean;

import android.text.TextUtils;

import com.galsania.net.ResultUtils;
import com.galsania.net.SetValue;
import com.galsania.util.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * 远程文件bean
 */
public class TFRemoteFile implements Serializable {

    @SetValue("file_start_time")
    private String startTime;
    @SetValue("file_end_time")
    private String endTime;
    @SetValue("file_name")
    private String fileName;
    @SetValue("file_type")
    private String recordType;

    private String deviceId;
    private String channel;
    private int page;

    /**
     * JsonUtils.jsonToMap builds a map, ResultUtils fills the beans, then the loop copies the
     * shared reply fields into every file. Null or empty input, or a JSONException from jsonToMap,
     * returns an empty list rather than null.
     */
    public List<TFRemoteFile> getTFFileList(String characterString){
        List<TFRemoteFile> list = new ArrayList<>();

        if (!TextUtils.isEmpty(characterString)){
            try {
                HashMap<String, Object> hashMap = JsonUtils.jsonToMap(characterString);
                list =  ResultUtils.getListStringBeanFromResult(hashMap, "tf_file_list", TFRemoteFile.class);

                String deviceId = ResultUtils.getStringFromResult(hashMap, "device_id");
                String currentPage = ResultUtils.getStringFromResult(hashMap, "current_page");

                String channel = ResultUtils.getStringFromResult(hashMap, "channel");

                for (TFRemoteFile file : list){
                    file.setChannel(channel);
                    file.setDeviceId(deviceId);
                    // Runs once per file; a current_page that is not an integer throws
                    // NumberFormatException, which the catch below does not handle.
                    file.setPage(Integer.parseInt(currentPage));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return list;
    }

    /**
     * Returns a raw ArrayList whose element type is whatever ResultUtils yields for
     * have_file_list; null or empty input gives an empty list.
     */
    public ArrayList getWhichDayFileList(String characterString){
        ArrayList list = new ArrayList();

        if (!TextUtils.isEmpty(characterString)){
            try {
                HashMap<String, Object> hashMap = JsonUtils.jsonToMap(characterString);
                list =  ResultUtils.getListFromResult(hashMap, "have_file_list");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return list;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setRecordType(String recordType) {
        this.recordType = recordType;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getChannel() {
        return channel;
    }

    public int getPage() {
        return page;
    }

    public String getFileName() {
        return fileName;
    }

    public String getRecordType() {
        return recordType;
    }

    /**
     * Null or empty means 0; any other text must be a base-10 long or Long.parseLong throws
     * NumberFormatException.
     */
    public long getStartTime() {
        return !TextUtils.isEmpty(startTime) ? Long.parseLong(startTime) : 0;
    }

    public long getEndTime() {
        return !TextUtils.isEmpty(endTime) ? Long.parseLong(endTime) : 0;
    }

}
