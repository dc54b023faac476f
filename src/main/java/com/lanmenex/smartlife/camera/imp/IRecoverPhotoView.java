/*
 * View contract for recoverable photos, adding a recover callback to the shared photo view.
 */
package com.lanmenex.smartlife.camera.imp;

/**
 * 相册部分接口抽取（viewLayer）
 */
public interface IRecoverPhotoView extends IPhotoView {

    void onRecoverPhoto();

}
