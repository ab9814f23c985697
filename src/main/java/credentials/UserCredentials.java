package credentials;

/**
 * Whatever a user proves their identity with.
 */
public interface UserCredentials {
}
