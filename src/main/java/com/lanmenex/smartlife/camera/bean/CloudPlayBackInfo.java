/*
 * Serializable holder of a title, an int image value and content text.
 */
package com.lanmenex.smartlife.camera.bean;

import java.io.Serializable;

public class CloudPlayBackInfo implements Serializable {

    public String title;
    public int img;
    public String content;
}
