package ObmeVia.backend;

/** Holds the current {@link Backend}. */
public final class BackendHolder {

  // A no-op default implementation.
  private static final Backend NO_OP = new NoOpBackend(null);

  // The current backend, starting as the no-op one.
  private static volatile Backend INSTANCE = NO_OP;

  /** Returns the current backend. */
  public static Backend getBackend() {
    // Volatile read, so every thread sees the most recently assigned backend.
    return INSTANCE;
  }
}
