/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.lanmenex.smartlife.util;

class DiskLruCacheHelpUtils {
}
