// Stand-in for the linphone SIP engine, written for this project from its callers (no media, no network).
package org.linphone.core;

import java.util.Collections;
import java.util.LinkedList;

public class LinphoneCall {
    public enum State {
        IncomingReceived, OutgoingInit, OutgoingProgress, OutgoingRinging, OutgoingEarlyMedia, CallIncomingEarlyMedia,
        CallUpdating, CallUpdatedByRemote, Pausing, Paused, PausedByRemote, Resuming, CallEarlyUpdating,
        CallEarlyUpdatedByRemote, Connected, StreamsRunning, Error, CallEnd, CallReleased
    }

    private final LinphoneAddress remote;
    volatile State state;
    volatile long start, end;
    final LinkedList<State> todo = new LinkedList<>(); // states still to report, guarded by the core
    int wait;

    LinphoneCall(LinphoneAddress remote, State... todo) {
        this.remote = remote;
        next(todo);
    }

    void next(State... states) {
        todo.clear();
        Collections.addAll(todo, states);
        wait = 0;
    }

    public int getDuration() {
        long s = start, e = end;
        return s == 0 ? 0 : (int) (((e > 0 ? e : System.currentTimeMillis()) - s) / 1000);
    }

    public float getCurrentQuality() {
        return state == State.StreamsRunning ? 4f : 0f;
    }

    public LinphoneAddress getRemoteAddress() {
        return remote;
    }
}
