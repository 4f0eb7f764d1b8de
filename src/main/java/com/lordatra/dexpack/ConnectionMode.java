package com.lordatra.dexpack;

/**
 * How much of the sponsored connection the server grants: none, the basic one, or the full one.
 */
public enum ConnectionMode {
    DISABLED,
    BASIC,
    FULL
}
