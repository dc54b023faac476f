/*
 * Callback for the result of a photo deletion: success, or failure with a code and message.
 */
package com.lanmenex.smartlife.camera.imp;

/**
 * 相册部分接口抽取（viewLayer）
 */
public interface IDeletePhotoListener {

    void onSuccess();

    void onFail(int code, String message);
}
