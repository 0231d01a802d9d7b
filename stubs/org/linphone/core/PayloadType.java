// Stand-in for the linphone SIP engine, written for this project from its callers (no media, no network).
package org.linphone.core;

public class PayloadType {
    private final String mime;
    private final int rate;

    PayloadType(String mime, int rate) {
        this.mime = mime;
        this.rate = rate;
    }

    public String getMime() {
        return mime;
    }

    public int getRate() {
        return rate;
    }
}
