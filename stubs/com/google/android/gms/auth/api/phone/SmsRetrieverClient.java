// Stand-in for Play services' SMS retriever client (see SmsRetriever); written from its callers.
package com.google.android.gms.auth.api.phone;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Starts listening for a one-time-code SMS. No Play services run here, so both requests fail
 * (their failure listeners run) and no SMS broadcast ever comes; the code is typed.
 */
public class SmsRetrieverClient {

    public Task<Void> startSmsRetriever() {
        return unavailable();
    }

    public Task<Void> startSmsUserConsent(String senderPhoneNumber) {
        return unavailable();
    }

    private static Task<Void> unavailable() {
        return Tasks.forException(new IllegalStateException("The SMS retriever needs Play services, which are not available here"));
    }
}
