/*
 * Holds one message for a MessageTarget, together with its timeline, window index, position,
 * handler, type and payload. Type and payload are set before send, which passes the message once
 * to the MessageSender. After that, another thread may block in waitForCompletion until some
 * caller runs markProcessed. Both of those methods are synchronized on the message, so the
 * processed and succeeded flags are read and written under its monitor.
 */
package app.support;

import android.os.Handler;

public final class ScheduledMessage {
    public final MessageSender sender;
    public final MessageTarget target;
    public final TimelineBase timeline;
    public long positionMs;
    public Object payload;
    public Handler handler;
    public int windowIndex;
    public int type;
    public boolean isDeliverable;
    public boolean sent;
    public boolean processed;
    public boolean succeeded;

    public ScheduledMessage(MessageSender sender, MessageTarget target, TimelineBase timeline, int defaultWindowIndex, Handler defaultHandler) {
        this.sender = sender;
        this.target = target;
        this.timeline = timeline;
        this.handler = defaultHandler;
        this.windowIndex = defaultWindowIndex;
        // Starts at Long.MIN_VALUE + 1, the value send treats as no position set.
        this.positionMs = -9223372036854775807L;
        this.isDeliverable = true;
    }

    public MessageTarget getTarget() {
        return target;
    }

    public TimelineBase getTimeline() {
        return timeline;
    }

    public ScheduledMessage setType(int type) {
        // Setters throw once sent is true, so every change must come before send.
        StateChecks.checkState(!sent);
        this.type = type;
        return this;
    }

    public int getType() {
        return type;
    }

    public ScheduledMessage setPayload(Object payload) {
        StateChecks.checkState(!sent);
        this.payload = payload;
        return this;

    }

    public int getWindowIndex() {
        return windowIndex;
    }

    public long getPositionMs() {
        return positionMs;
    }

    public boolean isDeliverable() {
        return isDeliverable;
    }

    public Handler getHandler() {
        return handler;
    }

    public Object getPayload() {
        return payload;

    }

    public ScheduledMessage send() {
        StateChecks.checkState(!sent);

        // With no position set, the message must still be deliverable or send throws before
        // anything is sent.
        if (positionMs == -9223372036854775807L) {
            StateChecks.checkArgument(isDeliverable);
        }
        sent = true;
        sender.sendMessage(this);
        return this;
    }

    public synchronized boolean waitForCompletion() throws InterruptedException {
        StateChecks.checkState(sent);
        // The waiting thread must not be the handler's looper thread.
        StateChecks.checkState(handler.getLooper().getThread() != Thread.currentThread());

        while (!processed) {
            wait();
        }
        return succeeded;
    }

    public synchronized void markProcessed(boolean isDelivered) {
        // succeeded is OR-ed in, so once any call reports delivery it stays true; notifyAll wakes
        // every thread in waitForCompletion.
        succeeded = isDelivered | succeeded;
        processed = true;
        notifyAll();

    }

    public interface MessageSender {
        void sendMessage(ScheduledMessage message);
    }

    public interface MessageTarget {
        void handleMessage(int messageType, Object messageData) throws MessageHandlingException;
    }
}
