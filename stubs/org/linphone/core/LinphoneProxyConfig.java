// Stand-in for the linphone SIP engine, written for this project from its callers (no media, no network).
package org.linphone.core;

public class LinphoneProxyConfig {
    private volatile LinphoneAddress address;
    final boolean register;
    volatile LinphoneCore.RegistrationState state = LinphoneCore.RegistrationState.RegistrationNone;
    int phase, wait; // guarded by the core: 1 = report progress next, 2 = report the result when wait runs out

    LinphoneProxyConfig(LinphoneAddress address, boolean register) {
        this.address = address;
        this.register = register;
    }

    public boolean isRegistered() {
        return state == LinphoneCore.RegistrationState.RegistrationOk;
    }

    public LinphoneCore.RegistrationState getState() {
        return state;
    }

    public LinphoneAddress getAddress() {
        return address;
    }

    public void setAddress(LinphoneAddress address) {
        this.address = address;
    }

    public void setExpires(int seconds) {
    }

    public void setPublishExpires(int seconds) {
    }
}
