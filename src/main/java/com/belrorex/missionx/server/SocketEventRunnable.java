package com.belrorex.missionx.server;

import emitter.EventTarget;

/**
 * Carries one received socket event to its listener so it can run later, for example on another
 * thread.
 */
public final class SocketEventRunnable implements Runnable {

    public final int kind;
    public final EventTarget target;
    public final Object[] args;

    public SocketEventRunnable(EventTarget eventTarget, Object[] objArr, int kind) {
        this.kind = kind;
        this.target = eventTarget;
        this.args = objArr;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object[] args = this.args;
        EventTarget target = this.target;
        // Hands the received event arguments to the matching socket listener
        switch (kind) {
            // kind selects the listener class; any value other than 0, 1 or 2 goes to the last
            // case, so the target must match that class or the cast fails.
            case 0:
                SocketEvents$20.dispatch((SocketEvents$20) target, args);
                return;
            case 1:
                SocketEvents$21.dispatch((SocketEvents$21) target, args);
                return;
            case 2:
                SocketEvents$22.dispatch((SocketEvents$22) target, args);
                return;
            default:
                SocketEvents$23.dispatch((SocketEvents$23) target, args);
                return;
        }
    }
}
