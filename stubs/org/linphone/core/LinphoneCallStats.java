// Stand-in for the linphone SIP engine, written for this project from its callers (no media, no network).
package org.linphone.core;

public interface LinphoneCallStats {
}
