package app.support;

import java.io.IOException;

/** Protobuf data that could not be parsed (protobuf InvalidProtocolBufferException). */
public class InvalidMessageException extends IOException {
    public InvalidMessageException(String message) {
        super(message);
    }
}
