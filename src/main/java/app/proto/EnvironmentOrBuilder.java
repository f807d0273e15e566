/*
 * Read access to an environment field and a state field, each with a presence check.
 */
package app.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface EnvironmentOrBuilder extends MessageLiteOrBuilder {
    gateway.v1.t_2 getEnvironment();

    boolean hasEnvironment();

    boolean hasState();

    gateway.v1.k_2 getState();
}
