/*
 * Read access to a consent state field, with a check for whether it is set.
 */
package app.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ConsentOrBuilder extends MessageLiteOrBuilder {
    gateway.v1.q_2 getConsentState();

    boolean hasConsentState();
}
