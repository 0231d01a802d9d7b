// Stand-in for the linphone SIP engine, written for this project from its callers (no media, no network).
package org.linphone.core;

import java.nio.ByteBuffer;

public interface LinphoneCoreListener {
    void authInfoRequested(LinphoneCore lc, String realm, String username, String domain);
    void authenticationRequested(LinphoneCore lc, LinphoneAuthInfo authInfo, LinphoneCore.AuthMethod method);
    void registrationState(LinphoneCore lc, LinphoneProxyConfig cfg, LinphoneCore.RegistrationState state, String message);
    void fileTransferProgressIndication(LinphoneCore lc, LinphoneChatMessage msg, LinphoneContent content, int progress);
    void fileTransferRecv(LinphoneCore lc, LinphoneChatMessage msg, LinphoneContent content, byte[] buffer, int size);
    int fileTransferSend(LinphoneCore lc, LinphoneChatMessage msg, LinphoneContent content, ByteBuffer buffer, int size);
    void messageReceived(LinphoneCore lc, LinphoneChatRoom cr, LinphoneChatMessage msg);
    void messageReceivedUnableToDecrypted(LinphoneCore lc, LinphoneChatRoom cr, LinphoneChatMessage msg);
    /**
     * The stub core calls only this and registrationState, from iterate() after releasing its
     * lock; the real core also fires the others, such as messageReceived for incoming chat.
     */
    void callState(LinphoneCore lc, LinphoneCall call, LinphoneCall.State state, String message);
    void callEncryptionChanged(LinphoneCore lc, LinphoneCall call, boolean encrypted, String authenticationToken);
    void callStatsUpdated(LinphoneCore lc, LinphoneCall call, LinphoneCallStats stats);
    void configuringStatus(LinphoneCore lc, LinphoneCore.RemoteProvisioningState state, String message);
    void displayMessage(LinphoneCore lc, String message);
    void displayStatus(LinphoneCore lc, String message);
    void displayWarning(LinphoneCore lc, String message);
    void dtmfReceived(LinphoneCore lc, LinphoneCall call, int dtmf);
    void ecCalibrationStatus(LinphoneCore lc, LinphoneCore.EcCalibratorStatus status, int delayMs, Object data);
    void friendListCreated(LinphoneCore lc, LinphoneFriendList list);
    void friendListRemoved(LinphoneCore lc, LinphoneFriendList list);
    void globalState(LinphoneCore lc, LinphoneCore.GlobalState state, String message);
    void infoReceived(LinphoneCore lc, LinphoneCall call, LinphoneInfoMessage info);
    void isComposingReceived(LinphoneCore lc, LinphoneChatRoom cr);
    /**
     * Never called here, even when setNetworkReachable changes the flag, unlike the real core.
     */
    void networkReachableChanged(LinphoneCore lc, boolean enable);
    void newSubscriptionRequest(LinphoneCore lc, LinphoneFriend lf, String url);
    void notifyPresenceReceived(LinphoneCore lc, LinphoneFriend lf);
    void notifyReceived(LinphoneCore lc, LinphoneCall call, LinphoneAddress from, byte[] event);
    void notifyReceived(LinphoneCore lc, LinphoneEvent ev, String eventName, LinphoneContent content);
    void publishStateChanged(LinphoneCore lc, LinphoneEvent ev, PublishState state);
    void show(LinphoneCore lc);
    void subscriptionStateChanged(LinphoneCore lc, LinphoneEvent ev, SubscriptionState state);
    void transferState(LinphoneCore lc, LinphoneCall call, LinphoneCall.State state);
    void uploadProgressIndication(LinphoneCore lc, int offset, int total);
    void uploadStateChanged(LinphoneCore lc, LinphoneCore.LogCollectionUploadState state, String info);
}
