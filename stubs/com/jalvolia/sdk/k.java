// Stand-in for the liveness SDK's session callback (obfuscated name k), written from its callers:
// the app tells the running session how its server check of the face scan ended.
package com.jalvolia.sdk;

public interface k {

    /** The server accepted the face scan: the session shows success and ends. */
    void a();

    /** The server's answer is in: the session moves on and ends. */
    void b();

    /** The session is cancelled. */
    void cancel();
}
