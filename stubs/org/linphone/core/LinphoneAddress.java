// Stand-in for the linphone SIP engine, written for this project from its callers (no media, no network).
package org.linphone.core;

public class LinphoneAddress {
    public enum TransportType { LinphoneTransportUdp }

    private final String user;
    final String domain;

    LinphoneAddress(String user, String domain) {
        this.user = user;
        this.domain = domain;
    }

    public String getUserName() {
        return user;
    }

    public void setPort(int port) {
    }

    public void setTransport(TransportType transport) {
    }
}
