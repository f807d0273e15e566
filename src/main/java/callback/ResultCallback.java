package callback;

/**
 * Result of one API call. Callers override onSuccess and one of the two failure methods; a failure
 * reported under either name reaches the one that is overridden (overriding neither recurses).
 */
public interface ResultCallback<T> {

    /**
     * Overriding neither failure method ends in StackOverflowError on the first failure.
     */
    void onSuccess(int code, T data);

    default void onFailure(int code, String msg) {
        onError(code, msg);
    }

    default void onError(int code, String msg) {
        onFailure(code, msg);
    }
}
