/*
 * Read access to session state and session counters, each paired with a presence check.
 */
package app.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface SessionOrBuilder extends MessageLiteOrBuilder {
    gateway.v1.h_2 getSessionState();

    boolean hasSessionState();

    boolean hasSessionCounters();

    gateway.v1.k0_2 getSessionCounters();
}
