/*
 * Provider names come as a set, so duplicates collapse.
 */
package device.signals;

import java.util.HashSet;

/**
 * Supplies the names of the location providers.
 */
public interface ProviderSource {

    HashSet<String> getProviders();
}
