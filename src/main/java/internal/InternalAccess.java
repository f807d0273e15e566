package internal;

import okhttp3.Headers;

public class InternalAccess {

    public static final InternalAccess instance = new InternalAccess();

    /**
     * Adds a header without checking the value, which may come from a stored response.
     */
    public void addHeader(Headers.Builder builder, String name, String value) {
        // addUnsafeNonAscii keeps non-ASCII characters in the value, which add rejects.
        builder.addUnsafeNonAscii(name, value);
    }

}
