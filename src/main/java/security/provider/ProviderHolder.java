package security.provider;

import java.security.Provider;

/**
 * Holds an optional JCA provider.
 */
public class ProviderHolder {
    /**
     * Provider reference.
     */
    public Provider provider = null;

}
