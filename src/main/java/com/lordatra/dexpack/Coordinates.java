package com.lordatra.dexpack;

/**
 * Singleton class for holding geographic coordinates (latitude and longitude).
 *
 * <p>Provides a globally accessible instance for storing and retrieving
 * location information within the application lifecycle.</p>
 */
public final class Coordinates {

    private double latitude;
    private double longitude;
    private static Coordinates instance = null;

    /**
     * Returns the singleton instance of {@code Coordinates}.
     *
     * @return the global coordinate holder
     */
    public static Coordinates getInstance() {
        if (instance == null) {
            instance = new Coordinates();
        }
        Coordinates cy = instance;
        return cy;
    }

    /**
     * Returns the stored latitude value.
     *
     * @return latitude in decimal degrees
     */
    public final double getLatitude() {
        return latitude;
    }

    /**
     * Returns the stored longitude value.
     *
     * @return longitude in decimal degrees
     */
    public final double getLongitude() {
        return longitude;
    }

    /**
     * Sets the latitude value.
     *
     * @param param latitude in decimal degrees
     */
    public final void setLatitude(double param) {
        this.latitude = param;
    }

    /**
     * Sets the longitude value.
     *
     * @param param longitude in decimal degrees
     */
    public final void setLongitude(double param) {
        this.longitude = param;
    }

    /**
     * Private constructor to prevent instantiation.
     */
    private Coordinates() {
        this.latitude = 0.0;
        this.longitude = 0.0;
    }
}
