package com.lordatra.dexpack;

import android.content.Intent;

/**
 * Predicate for matching Android intents.
 */


public interface IntentMatcher {
    boolean matchesIntent(Intent intent);
}
