// Stand-in for the linphone SIP engine, written for this project from its callers (no media, no network).
package org.linphone.core;

import static org.linphone.core.LinphoneCall.State.*;

import java.util.ArrayList;
import java.util.List;

/** State changes happen only in iterate(), which reports them to the listener after leaving the lock. */
public class LinphoneCore {
    public enum RegistrationState { RegistrationNone, RegistrationProgress, RegistrationOk, RegistrationFailed }

    public static class Transports {
        public int udp, tcp, tls;
    }

    public interface RemoteProvisioningState {
    }

    public interface EcCalibratorStatus {
    }

    public interface GlobalState {
    }

    public interface AuthMethod {
    }

    public interface LogCollectionUploadState {
    }

    private static final int STEP = 25; // iterates (about 0.5 s) between two reported states
    private final LinphoneCoreListener listener;
    private final List<LinphoneProxyConfig> proxies = new ArrayList<>();
    private final List<LinphoneAuthInfo> auths = new ArrayList<>();
    private final PayloadType[] codecs = {new PayloadType("PCMU", 8000), new PayloadType("SILK", 8000),
            new PayloadType("SILK", 16000), new PayloadType("G729", 8000)};
    private LinphoneProxyConfig def;
    private LinphoneCall call;
    private Transports ports = new Transports();
    private boolean reachable, muted;

    LinphoneCore(LinphoneCoreListener listener) {
        this.listener = listener;
    }

    public synchronized void setNetworkReachable(boolean reachable) {
        if (reachable == this.reachable) return;
        this.reachable = reachable;
        for (LinphoneProxyConfig p : proxies) if (p.register) p.phase = 1;
    }

    public synchronized boolean isNetworkReachable() {
        return reachable;
    }

    public void setIncomingTimeout(int seconds) {
    }

    public void enableVideo(boolean capture, boolean display) {
    }

    public synchronized LinphoneCall getCurrentCall() {
        return call;
    }

    /**
     * Does nothing here; the real core sends the DTMF tone into the call.
     */
    public void sendDtmf(char c) {
    }

    public PayloadType[] getAudioCodecs() {
        return codecs.clone();
    }

    public void setAudioCodecs(PayloadType[] pts) {
    }

    public void enablePayloadType(PayloadType pt, boolean enable) throws LinphoneCoreException {
    }

    public void setUserAgent(String name, String version) {
    }

    public void setContext(Object context) {
    }

    public void setRing(String path) {
    }

    public void setRootCA(String path) {
    }

    public void setPlayFile(String path) {
    }

    public void setChatDatabasePath(String path) {
    }

    public void setMaxCalls(int max) {
    }

    public void setCpuCount(int count) {
    }

    public synchronized LinphoneProxyConfig getDefaultProxyConfig() {
        return def;
    }

    public synchronized void clearProxyConfigs() {
        proxies.clear();
        def = null;
    }

    public synchronized void clearAuthInfos() {
        auths.clear();
    }

    public synchronized Transports getSignalingTransportPorts() {
        return ports;
    }

    public synchronized void setSignalingTransportPorts(Transports ports) {
        this.ports = ports;
    }

    /** identity is "sip:user@domain". */
    public LinphoneProxyConfig createProxyConfig(String identity, String proxy, String route, boolean enableRegister) {
        // The proxy and route arguments are ignored and only the identity is parsed, unlike the
        // real core, which signals through the given proxy.
        String s = identity.startsWith("sip:") ? identity.substring(4) : identity;
        int at = s.indexOf('@');
        return new LinphoneProxyConfig(new LinphoneAddress(at < 0 ? "" : s.substring(0, at), s.substring(at + 1)), enableRegister);
    }

    public synchronized void addAuthInfo(LinphoneAuthInfo info) {
        auths.add(info);
    }

    public synchronized void addProxyConfig(LinphoneProxyConfig cfg) {
        proxies.add(cfg);
        if (cfg.register) cfg.phase = 1;
    }

    public synchronized void setDefaultProxyConfig(LinphoneProxyConfig cfg) {
        def = cfg;
    }

    public void enableKeepAlive(boolean enable) {
    }

    /** An unreachable network or an empty user part makes the call go OutgoingInit, Error, then CallReleased. */
    public synchronized LinphoneCall invite(LinphoneAddress to) throws LinphoneCoreException {
        return call = reachable && !empty(to.getUserName())
                ? new LinphoneCall(to, OutgoingInit, OutgoingProgress, OutgoingRinging, Connected, StreamsRunning)
                : new LinphoneCall(to, OutgoingInit, Error, CallReleased);
    }

    /** Feeds an incoming call from fromUser; it is reported as IncomingReceived on the next iterate. */
    public synchronized LinphoneCall receiveCall(String fromUser) {
        return call = new LinphoneCall(new LinphoneAddress(fromUser, ""), IncomingReceived);
    }

    public synchronized void acceptCall(LinphoneCall c) throws LinphoneCoreException {
        if (c == call && c.state == IncomingReceived) c.next(Connected, StreamsRunning);
    }

    public synchronized void declineCall(LinphoneCall c, Reason reason) {
        if (c == call) end();
    }

    public synchronized void terminateAllCalls() {
        if (call != null) end();
    }

    private void end() {
        if (!call.todo.contains(CallReleased)) call.next(CallEnd, CallReleased);
    }

    public void enableSpeaker(boolean enable) {
    }

    public synchronized boolean isMicMuted() {
        return muted;
    }

    public synchronized void muteMic(boolean muted) {
        this.muted = muted;
    }

    /**
     * Unlike the real core, which runs SIP networking here, each pass plays back scripted states:
     * one registration step per proxy and at most one call state. Because wait starts at 0, an
     * outgoing call reports OutgoingInit on the first iterate and each later state 25 iterates
     * apart, so StreamsRunning comes on iterate 101.
     */
    public void iterate() {
        List<Object[]> events = new ArrayList<>();
        synchronized (this) {
            for (LinphoneProxyConfig p : proxies) {
                if (p.phase == 1) {
                    p.state = RegistrationState.RegistrationProgress;
                    p.phase = 2;
                    p.wait = STEP;
                } else if (p.phase == 2 && --p.wait <= 0) {
                    // The result is decided locally. It is Ok only when the network is reachable
                    // and an auth info matches the user with a non-empty password; the real core
                    // waits for the registrar's answer instead.
                    p.state = canRegister(p) ? RegistrationState.RegistrationOk : RegistrationState.RegistrationFailed;
                    p.phase = 0;
                } else continue;
                events.add(new Object[]{p, p.state});
            }
            LinphoneCall c = call;
            if (c != null && !c.todo.isEmpty() && --c.wait <= 0) {
                LinphoneCall.State s = c.todo.removeFirst();
                c.wait = STEP;
                c.state = s;
                if (s == StreamsRunning) c.start = System.currentTimeMillis();
                if (s == CallEnd && c.start > 0) c.end = System.currentTimeMillis();
                if (s == CallReleased) call = null;
                events.add(new Object[]{c, s});
            }
        }
        for (Object[] e : events) {
            if (e[0] instanceof LinphoneProxyConfig) {
                listener.registrationState(this, (LinphoneProxyConfig) e[0], (RegistrationState) e[1], e[1].toString());
            } else {
                listener.callState(this, (LinphoneCall) e[0], (LinphoneCall.State) e[1], e[1].toString());
            }
        }
    }

    private boolean canRegister(LinphoneProxyConfig p) {
        LinphoneAddress a = p.getAddress();
        if (!reachable || empty(a.getUserName()) || empty(a.domain)) return false;
        for (LinphoneAuthInfo i : auths) if (a.getUserName().equals(i.user) && !empty(i.password)) return true;
        return false;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
