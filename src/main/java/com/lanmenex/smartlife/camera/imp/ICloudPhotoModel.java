/*
 * Model-side contract for the cloud album that supplies the photo beans to show.
 */
package com.lanmenex.smartlife.camera.imp;

import com.lanmenex.smartlife.camera.bean.PhotoBean;

import java.util.List;

/**
 * 相册部分接口抽取（ModelLayer）
 */
public interface ICloudPhotoModel {

    List<PhotoBean> getData();

}
