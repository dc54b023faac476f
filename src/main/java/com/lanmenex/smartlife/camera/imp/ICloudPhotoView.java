/*
 * View contract for the cloud album, adding a select-all callback to the shared photo view.
 */
package com.lanmenex.smartlife.camera.imp;

/**
 * 相册部分接口抽取（viewLayer）
 */
public interface ICloudPhotoView extends IPhotoView {

    void onSelectAllPhotoModel();

}
