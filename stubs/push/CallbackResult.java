// Stand-in for the push client's CallbackResult: success flag plus payload.
package push;

public class CallbackResult {
    private final boolean success;
    private final Object data;

    public CallbackResult(boolean success, Object data) {
        this.success = success;
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public Object getData() {
        return data;
    }
}
