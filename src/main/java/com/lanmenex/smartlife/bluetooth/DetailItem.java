package com.lanmenex.smartlife.bluetooth;

import java.util.UUID;

/**
 * One row of a device's GATT table: a service (type 0) or one of its characteristics (type 1).
 */
public class DetailItem {
    public static final int TYPE_SERVICE = 0;
    public static final int TYPE_CHARACTER = 1;

    /**
     * TYPE_SERVICE or TYPE_CHARACTER; uuid is the row's own, and service is the one a
     * characteristic belongs to.
     */
    public int type;
    public UUID uuid;
    public UUID service;

    public DetailItem(int type, UUID uuid, UUID service) {
        this.type = type;
        this.uuid = uuid;
        this.service = service;
    }
}
