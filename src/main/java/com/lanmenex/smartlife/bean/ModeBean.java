package com.lanmenex.smartlife.bean;

import java.io.Serializable;

/**
 * An entry of a product's "liaison" list; carried along with the product detail.
 */
public class ModeBean implements Serializable {
}
