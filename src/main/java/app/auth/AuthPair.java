/*
 * Binds a challenge scheme to the user credentials meant for it; both are fixed at construction
 * and exposed through final getters that subclasses cannot override.
 */
package app.auth;

import credentials.UserCredentials;

/**
 * Authentication challenge and matching credentials.
 */
@Deprecated
public class AuthPair {

    protected final ChallengeScheme challenge;

    protected final UserCredentials credentials;

    public AuthPair(final ChallengeScheme challenge, final UserCredentials credentials) {
        this.challenge = challenge;
        this.credentials = credentials;
    }

    public final ChallengeScheme getChallenge() {
        return this.challenge;
    }

    public final UserCredentials getCredentials() {
        return this.credentials;
    }

}
