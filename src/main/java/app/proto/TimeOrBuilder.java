/*
 * Read access to one time field and whether it is set.
 */
package app.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface TimeOrBuilder extends MessageLiteOrBuilder {
    boolean hasTime();

    gateway.v1.n0_2 getTime();
}
