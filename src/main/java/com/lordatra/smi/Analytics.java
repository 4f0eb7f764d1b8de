package com.lordatra.smi;

/**
 * Usage figures the sponsored-data client hands the app: sponsored data used and the time
 * spent on cellular and on Wi-Fi.
 */
public final class Analytics {

    private long sdDataUsage;
    private long cellularSessionTime;
    private long wifiSessionTime;

    public long getSdDataUsage() {
        return sdDataUsage;
    }

    public void setSdDataUsage(long sdDataUsage) {
        this.sdDataUsage = sdDataUsage;
    }

    public long getCellularSessionTime() {
        return cellularSessionTime;
    }

    public void setCellularSessionTime(long cellularSessionTime) {
        this.cellularSessionTime = cellularSessionTime;
    }

    public long getWifiSessionTime() {
        return wifiSessionTime;
    }

    public void setWifiSessionTime(long wifiSessionTime) {
        this.wifiSessionTime = wifiSessionTime;
    }
}
