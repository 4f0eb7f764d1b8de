// Stand-in for Firebase Performance Monitoring (com.google.firebase.perf), which no registry serves; written from its callers.
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.HttpMetric;
import com.google.firebase.perf.metrics.Trace;

import java.net.URL;

/**
 * Entry point of the performance traces. No collection service is reachable here: traces and
 * HTTP metrics measure and keep their values locally and are sent nowhere.
 */
public class FirebasePerformance {

    private static final FirebasePerformance INSTANCE = new FirebasePerformance();

    private volatile boolean collectionEnabled = true;

    public static FirebasePerformance getInstance() {
        return INSTANCE;
    }

    public void setPerformanceCollectionEnabled(boolean enable) {
        collectionEnabled = enable;
    }

    public boolean isPerformanceCollectionEnabled() {
        return collectionEnabled;
    }

    /** A custom trace named {@code traceName}, not yet started. */
    public Trace newTrace(String traceName) {
        return new Trace(traceName);
    }

    /** A metric for one HTTP request ({@code httpMethod}, e.g. "GET", to {@code url}), not yet started. */
    public HttpMetric newHttpMetric(URL url, String httpMethod) {
        return new HttpMetric(url.toString(), httpMethod);
    }

    public HttpMetric newHttpMetric(String url, String httpMethod) {
        return new HttpMetric(url, httpMethod);
    }
}
