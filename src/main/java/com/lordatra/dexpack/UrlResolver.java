package com.lordatra.dexpack;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks the URL of one attempt of an HTTP request: the first attempt goes to the URL as given, each
 * retry goes to the next failover host the server sent (the primary list, or the secondary list for
 * the secondary endpoint), keeping the path and query. Without failover hosts the URL stays as given.
 */
final class UrlResolver {

    String resolveUrl(String url, ApiEndpoint endpoint, int attempt) {
        if (attempt <= 0 || url == null) {
            return url;
        }
        List<String> hosts;
        List<String> source = ApiEndpoint.SECONDARY == endpoint ? SdManager.getDefaultNetwork() : SdManager.getEventQueue();
        synchronized (source) {
            hosts = new ArrayList<>(source);
        }
        if (hosts.isEmpty()) {
            return url;
        }
        String host = hosts.get((attempt - 1) % hosts.size());
        try {
            URI uri = new URI(url);
            URI failover = new URI(host.contains("://") ? host : uri.getScheme() + "://" + host);
            return new URI(failover.getScheme(), uri.getUserInfo(), failover.getHost(), failover.getPort(),
                    uri.getPath(), uri.getQuery(), uri.getFragment()).toString();
        } catch (Exception e) {
            return url;
        }
    }
}
