/*
 * Abstract base that fixes a reply status code and header name at construction; getHeaders is
 * package-private, so only subclasses inside app.auth can implement it.
 */
package app.auth;

import java.util.Collection;

import config.RequestConfiguration;

/**
 * Which reply status raises a challenge, the header it comes in, and the schemes to answer with.
 */
public abstract class ChallengeStrategy {
    private final int statusCode;
    private final String headerName;

    protected ChallengeStrategy(int statusCode, String headerName) {
        this.statusCode = statusCode;
        this.headerName = headerName;
    }

    abstract Collection<String> getHeaders(RequestConfiguration configuration);
}
