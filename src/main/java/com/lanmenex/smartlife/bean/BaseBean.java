/*
 * Serializable base for the bean classes, with a fixed serialVersionUID.
 */
package com.lanmenex.smartlife.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;

}
