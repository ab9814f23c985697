/*
 * Supplies the authentication scheme names a request should aim for, as strings.
 */
package config;

import java.util.Collection;

public interface RequestConfiguration {
    Collection<String> getTargetAuthSchemes();
}
