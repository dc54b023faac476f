package com.lanmenex.smartlife.bean;

import java.io.Serializable;

/**
 * One entry of a product's liaison list.
 */
public class ModeBean implements Serializable {
}
