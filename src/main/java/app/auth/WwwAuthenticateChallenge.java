/*
 * A challenge strategy for server authentication: it pairs HTTP status 401 with the
 * WWW-Authenticate header and takes its scheme list from the request configuration's target auth
 * schemes.
 */
package app.auth;

import java.net.HttpURLConnection;
import java.util.Collection;

import config.RequestConfiguration;

public class WwwAuthenticateChallenge extends ChallengeStrategy {
    /**
     * Shared ready-made instance; the class holds no state of its own beyond what the constructor
     * passes up.
     */
    public static final WwwAuthenticateChallenge INSTANCE = new WwwAuthenticateChallenge();

    public WwwAuthenticateChallenge() {
        super(HttpURLConnection.HTTP_UNAUTHORIZED, "WWW-Authenticate");
    }

    @Override
    Collection<String> getHeaders(RequestConfiguration configuration) {
        return configuration.getTargetAuthSchemes();
    }
}
