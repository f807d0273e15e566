/*
 * Read access to a first and a last time, each with its own presence check.
 */
package app.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface TimeRangeOrBuilder extends MessageLiteOrBuilder {
    gateway.v1.n0_2 getLastTime();

    gateway.v1.n0_2 getFirstTime();

    boolean hasFirstTime();

    boolean hasLastTime();
}
