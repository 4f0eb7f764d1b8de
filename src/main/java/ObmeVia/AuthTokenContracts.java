package ObmeVia;

/**
 * Contracts shared by the token authentication flow.
 */
public final class AuthTokenContracts {

    private AuthTokenContracts() {
    }

    /**
     * Result of an authentication: the generated token and the seconds already elapsed in its
     * 30-second validity window.
     */
    public static class AuthResult {

        private String token;

        private int elapsedSeconds;

        public AuthResult() {
        }

        public AuthResult(String token) {
            this.token = token;
        }

        public AuthResult(String token, int elapsedSeconds) {
            this.token = token;
            this.elapsedSeconds = elapsedSeconds;
        }

        public String getToken() {
            return token;
        }

        /** The same token, under the name the card screens read (the token code they send). */
        public String getTokenCode() {
            return token;
        }

        public int getElapsedSeconds() {
            return elapsedSeconds;
        }
    }
}
