/*
 * Declares an empty RoomDevicesActivity class with no members or behaviour.
 */
package com.lanmenex.smartlife.activity;

public class RoomDevicesActivity {
}
