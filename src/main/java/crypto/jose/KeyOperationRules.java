package crypto.jose;

import com.nimbusds.jose.jwk.KeyOperation;
import com.nimbusds.jose.jwk.KeyUse;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Checks that JWK key operations are consistent with the key use.
 */
public class KeyOperationRules {

    /**
     * Operation rules by key use.
     */
    public static Map<KeyUse, Set<KeyOperation>> operationsByUse;

    static {
        // SIGNATURE allows sign and verify. ENCRYPTION allows encrypt, decrypt, wrap and unwrap.
        Map<KeyUse,Set<KeyOperation>> m = new HashMap<>();

        m.put(KeyUse.SIGNATURE,
                new HashSet<>(Arrays.asList(
                        KeyOperation.SIGN,
                        KeyOperation.VERIFY)));

        m.put(KeyUse.ENCRYPTION,
                new HashSet<>(Arrays.asList(
                        KeyOperation.ENCRYPT,
                        KeyOperation.DECRYPT,
                        KeyOperation.WRAP_KEY,
                        KeyOperation.UNWRAP_KEY)));

        // Wrapped as unmodifiable, so the map cannot be changed through this reference after class
        // initialisation.
        operationsByUse = Collections.unmodifiableMap(m);
    }

    /**
     * Checks if the specified JWK key operations are allowed given its use.
     *
     * @param use The use parameter associated with the JWK, {@code null} if
     *            not specified.
     * @param ops The key operations parameter associated with the JWK,
     *            {@code null} if not specified.
     *
     * @return {@code true} if the JWK key operations are allowed for the
     *         specified JWK key use.
     */
    public static boolean areOperationsAllowed(final KeyUse use, final Set<KeyOperation> ops) {

        // When either the use or the operations are absent there is nothing to compare, so the
        // check passes.
        if (use == null || ops == null) {
            return true; // then values not set, allow for all
        }

        Set<KeyOperation> allowedOps = operationsByUse.get(use);

        if (allowedOps == null) {
            return true; // no rules for this use, allow for all
        }

        // Passes only if every given operation is listed for the use. For example, SIGNATURE with
        // {SIGN} passes, while SIGNATURE with {SIGN, ENCRYPT} fails. An empty ops set always
        // passes.
        return allowedOps.containsAll(ops);
    }
}
