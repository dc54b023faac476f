/*
 * Serializable pair of a mode integer and a public title, both @SetValue-annotated.
 */
package com.lanmenex.smartlife.camera.bean;

import com.galsania.net.SetValue;

import java.io.Serializable;

public class TransferTypeBean implements Serializable{

    @SetValue("mode")
    private int mode;
    @SetValue("title")
    public String title;

}
