package common;

import java.util.UUID;

/**
 * Stand-in for the host-side id library that the SDK calls but does not ship: a fresh random id
 * on each call.
 */
public class IdProvider {

    public static String getId() {
        return UUID.randomUUID().toString();
    }
}
