// Stand-in for Firebase Performance Monitoring's HttpMetric, which no registry serves; written from its callers.
package com.google.firebase.perf.metrics;

import java.util.HashMap;
import java.util.Map;

/** Timing and sizes of one HTTP request, kept locally (see FirebasePerformance). */
public class HttpMetric {

    private final String url;
    private final String httpMethod;
    private final Map<String, String> attributes = new HashMap<>();
    private long startNanos = -1L;
    private long durationNanos = -1L;
    private int httpResponseCode;
    private long requestPayloadSize = -1L;
    private long responsePayloadSize = -1L;

    public HttpMetric(String url, String httpMethod) {
        this.url = url;
        this.httpMethod = httpMethod;
    }

    public String getUrl() {
        return url;
    }

    public String getHttpMethod() {
        return httpMethod;
    }

    public synchronized void start() {
        if (startNanos < 0) {
            startNanos = System.nanoTime();
        }
    }

    public synchronized void stop() {
        if (startNanos >= 0 && durationNanos < 0) {
            durationNanos = System.nanoTime() - startNanos;
        }
    }

    public synchronized long getDurationNanos() {
        return durationNanos;
    }

    public synchronized void putAttribute(String attribute, String value) {
        attributes.put(attribute, value);
    }

    public synchronized String getAttribute(String attribute) {
        return attributes.get(attribute);
    }

    public synchronized void setHttpResponseCode(int responseCode) {
        httpResponseCode = responseCode;
    }

    public synchronized int getHttpResponseCode() {
        return httpResponseCode;
    }

    public synchronized void setRequestPayloadSize(long bytes) {
        requestPayloadSize = bytes;
    }

    public synchronized void setResponsePayloadSize(long bytes) {
        responsePayloadSize = bytes;
    }
}
