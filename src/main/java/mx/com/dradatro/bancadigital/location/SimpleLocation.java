/*
 * Holds a latitude, a longitude and a flag that marks a mock reading.
 */
package mx.com.dradatro.bancadigital.location;

public class SimpleLocation {
    private double latitude;
    private double longitude;
    private boolean mock;

    /**
     * Gives 0,0 with the mock flag false.
     */
    public SimpleLocation() {
        this(0, 0);
        mock = false;
    }

    /**
     * Leaves mock at its default of false.
     */
    public SimpleLocation(final double latitude, final double longitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public SimpleLocation(final double latitude, final double longitude, final boolean mock) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.mock = mock;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public boolean isMock() {
        return this.mock;
    }

    @Override
    public String toString() {
        return "SimpleLocation{" +
                "latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }
}
