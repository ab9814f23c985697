/*
 * An exception raised for a failed request that keeps the response message with the error text, so
 * handlers can read it through getDetail.
 */
package app.auth;

import http.RequestException;
import http.ResponseMessage;

@Deprecated
public class AuthChallengeError extends RequestException {

    private final ResponseMessage detail;

    public AuthChallengeError(String message, ResponseMessage detail) {
        super(message);
        this.detail = detail;
    }

    public ResponseMessage getDetail() {
        return detail;
    }
}
