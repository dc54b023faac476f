/*
 * Holds the image id, name and tip text for one home scene entry, set through either constructor
 * or the setters.
 */
package com.lanmenex.smartlife.bean;

import java.io.Serializable;

public class HomeSceneInfo implements Serializable {
    /**
     * An int, not a view object, so it stays 0 until one of the constructors or setImageView sets
     * it.
     */
    private int imageView ;
    private String txtSceneName;
    private String txtSceneTips;

    public HomeSceneInfo() {
    }

    /**
     * Sets only the image and the name; txtSceneTips stays null until setTxtSceneTips is called.
     */
    public HomeSceneInfo(int imageView, String txtSceneName) {
        this.imageView = imageView;
        this.txtSceneName = txtSceneName;
    }

    public int getImageView() {
        return imageView;
    }

    public void setImageView(int imageView) {
        this.imageView = imageView;
    }

    public String getTxtSceneName() {
        return txtSceneName;
    }

    public void setTxtSceneName(String txtSceneName) {
        this.txtSceneName = txtSceneName;
    }

    public String getTxtSceneTips() {
        return txtSceneTips;
    }

    public void setTxtSceneTips(String txtSceneTips) {
        this.txtSceneTips = txtSceneTips;
    }
}
