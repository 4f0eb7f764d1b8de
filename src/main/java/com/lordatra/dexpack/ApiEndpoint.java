package com.lordatra.dexpack;

/**
 * Which of the sponsored-data server's services a request goes to (HttpRequestHelper adds the
 * headers each one wants).
 */
public enum ApiEndpoint {
    DEFAULT,
    PRIMARY,
    SECONDARY,
    TERTIARY,
    EVENTS;

    /** The service analytics uploads go to. */
    public static ApiEndpoint current = PRIMARY;
    /** The service configuration requests go to. */
    public static ApiEndpoint defaultEndpoint = DEFAULT;
}
