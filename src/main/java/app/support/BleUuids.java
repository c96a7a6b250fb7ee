package app.support;

import java.util.UUID;

/**
 * The sensor patch's vendor service and its characteristics: WRITE takes every command, DATA and
 * ALERT notify. Picked once here; the device stand-in uses the same values.
 */
public final class BleUuids {
    public static final BleUuids services = new BleUuids();
    public static final BleUuids Companion = services;

    private static final UUID SERVICE = UUID.fromString("7a5b0001-3c4d-4e8f-9a1b-2c3d4e5f6a7b");
    private static final UUID WRITE = UUID.fromString("7a5b0002-3c4d-4e8f-9a1b-2c3d4e5f6a7b");
    private static final UUID DATA = UUID.fromString("7a5b0003-3c4d-4e8f-9a1b-2c3d4e5f6a7b");
    private static final UUID ALERT = UUID.fromString("7a5b0004-3c4d-4e8f-9a1b-2c3d4e5f6a7b");

    public UUID getServiceUuid() { return SERVICE; }
    public UUID getWriteCharUuid() { return WRITE; }
    public UUID getDataCharUuid() { return DATA; }
    public UUID getAlertCharUuid() { return ALERT; }
    /** The characteristic command replies arrive on: the DATA characteristic. */
    public UUID getCommandCharacteristicUuid() { return DATA; }
    public UUID getAlertCharacteristicUuid() { return ALERT; }

    private BleUuids() {
    }
}
