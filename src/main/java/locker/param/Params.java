package locker.param;

import java.util.HashMap;

/** A request body; a field not set is left out. */
@SuppressWarnings("unchecked")
public class Params<P extends Params<P>> extends HashMap<String, String> {

    /**
     * The self type lets chained setters return the subclass. Setting a field again keeps the last
     * value.
     */
    protected P set(String field, String value) {
        put(field, value);
        return (P) this;
    }

    /**
     * Returns this same map, not a copy, so later setters change it.
     */
    public P build() {
        return (P) this;
    }
}
