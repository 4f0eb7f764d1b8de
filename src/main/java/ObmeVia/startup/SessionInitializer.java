package ObmeVia.startup;

/**
 * Marks the start of a new session after a successful sign-up. The sign-up presenter constructs it
 * before storing the new token; the callers in the tree use no member of it, so it carries no
 * state of its own.
 */
public class SessionInitializer {

    public SessionInitializer() {
    }
}
