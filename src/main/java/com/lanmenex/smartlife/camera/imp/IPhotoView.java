/*
 * Base view contract for photo lists: loading more photos by timestamp, entering or leaving edit
 * mode, and deleting.
 */
package com.lanmenex.smartlife.camera.imp;

/**
 * 相册部分接口抽取（viewLayer）
 */
public interface IPhotoView {

    void onLoadMorePhoto(final long timeStamp);

    void onEnterEditPhotoModel();

    void onExitEditPhotoModel();

    void onDeletePhoto();

}
