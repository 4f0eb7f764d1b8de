// Stand-in for the request data SdkManager.submitRequest sends (its obfuscated class came out
// under this name), written from that method: either a face-scan payload with its tag, or an
// identifier with its entries and device texts, and the reference id of the request.
package com.jalvolia.sdk;

import com.jalvolia.sdk.libs.d;

import java.util.ArrayList;

final class PayCreditPresenter {

    /** Face-scan payload; when set, the other fields but tag and referenceId are not sent. */
    d payload;
    String tag;
    String identifier;
    ArrayList<String> entries;
    String primaryInfo;
    String secondaryInfo;
    String extraInfo;
    String referenceId;
}
