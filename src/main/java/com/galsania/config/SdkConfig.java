/*
 * Declares an empty interface with no constants or methods.
 */
package com.galsania.config;

public interface SdkConfig {

}
