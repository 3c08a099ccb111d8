/*
 * Setters shared by secret bodies; they store key, value and description under their JSON names
 * and return the subclass for chaining.
 */
package locker.param.secret;

import locker.param.Params;

public class SecretParams<P extends SecretParams<P>> extends Params<P> {

    public P setKey(String key) {
        return set("key", key);
    }

    public P setValue(String value) {
        return set("value", value);
    }

    public P setDescription(String description) {
        return set("description", description);
    }
}
