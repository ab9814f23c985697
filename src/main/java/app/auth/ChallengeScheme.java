package app.auth;

/**
 * An authentication scheme named in a server's challenge.
 */
public interface ChallengeScheme {
}
