// Stand-in for the push client's ResultCallback: receives a CallbackResult.
package push;

@FunctionalInterface
public interface ResultCallback {
    void onResult(CallbackResult result);

    static ResultCallback of(ResultCallback callback) {
        return callback;
    }
}
