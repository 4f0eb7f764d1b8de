package ObmeVia.session

/**
 * Process-wide mutable state with no synchronisation; an empty token means none is stored.
 */
object SessionState {
  var token = ""
  var isActive = false

  /** [isActive], for callers that ask with a call. */
  @JvmName("activeNow")
  fun isActive(): Boolean = isActive
}
