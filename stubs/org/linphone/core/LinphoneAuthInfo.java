// Stand-in for the linphone SIP engine, written for this project from its callers (no media, no network).
package org.linphone.core;

public class LinphoneAuthInfo {
    final String user, password;

    LinphoneAuthInfo(String user, String password) {
        this.user = user;
        this.password = password;
    }
}
