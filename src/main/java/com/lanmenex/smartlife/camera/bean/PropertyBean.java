package com.lanmenex.smartlife.camera.bean;

import java.io.Serializable;

/**
 * The "property" object of a device function (FunctionBean); no field of it is read yet.
 */
public class PropertyBean implements Serializable {
}
