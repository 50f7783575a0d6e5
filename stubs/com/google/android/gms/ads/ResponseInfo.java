// Stand-in for the Google Mobile Ads SDK.
package com.google.android.gms.ads;

import java.util.UUID;

public class ResponseInfo {
    private final String responseId = UUID.randomUUID().toString();

    public String getResponseId() { return responseId; }

    @Override
    public String toString() { return "ResponseInfo(responseId=" + responseId + ")"; }
}
