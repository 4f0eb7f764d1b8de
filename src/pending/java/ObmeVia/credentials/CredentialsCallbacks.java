/*
 * Implements CredentialsApiListener with an empty body and adds no members of its own.
 */
package ObmeVia.credentials;

import ObmeVia.credentialsapi.CredentialsApiListener;

public final class CredentialsCallbacks implements CredentialsApiListener {
}
