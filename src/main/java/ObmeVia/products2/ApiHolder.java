/*
 * Keeps the user-agent provider and session repository it is given, and builds a ParatiApi from
 * that session once, at construction.
 */
package ObmeVia.products2;

import ObmeVia.config.UserAgentProvider;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.parati.ParatiApi;

public class ApiHolder {
  private final UserAgentProvider config;
  private final SessionDataRepository client;

  private final ParatiApi service;

  public ApiHolder(UserAgentProvider config, SessionDataRepository client) {
    this.config = config;
    this.client = client;
    service = new ParatiApi.ParatiApiBuilder(client).build();
  }
}
