package com.lordatra.dexpack;

/**
 * The device identity RoamingState reads once (SIM operator, its name, the Android id) for the SDK's requests.
 */
public final class DeviceInfo {

    public static volatile String simOperator = "";
    public static volatile String simOperatorName = "";
    public static volatile String androidId = "";

    private DeviceInfo() {
    }
}
