// Stand-in for the Telink SIG mesh SDK's MeshUtils (not served here): random bytes for network
// and application keys, from SecureRandom.
package com.telink.sig.mesh.util;

import java.security.SecureRandom;

public final class MeshUtils {
    private static final SecureRandom RANDOM = new SecureRandom();

    private MeshUtils() {
    }

    public static byte[] generateRandom(int length) {
        byte[] data = new byte[length];
        RANDOM.nextBytes(data);
        return data;
    }
}
