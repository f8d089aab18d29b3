// Stand-in for InMobi's request status (com.inmobi.monetization:inmobi-ads, an ad service).
package com.inmobi.ads;

public class InMobiAdRequestStatus {
    private final String message;

    public InMobiAdRequestStatus(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
