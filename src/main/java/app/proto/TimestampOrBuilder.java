/*
 * Read access to a protobuf Timestamp value and a check for whether it is present.
 */
package app.proto;

import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Timestamp;

public interface TimestampOrBuilder extends MessageLiteOrBuilder {
    boolean hasTimestamp();

    Timestamp getTimestamp();
}
