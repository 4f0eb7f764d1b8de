package ObmeVia.device;

import ObmeVia.config.DefaultUserAgentProvider;

/**
 * The device's identity as the requests carry it (the application's user agent), under the name
 * the send-to-account presenter uses.
 */
public class DeviceInfo extends DefaultUserAgentProvider {
}
