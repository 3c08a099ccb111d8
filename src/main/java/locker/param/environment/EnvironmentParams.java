/*
 * Setters shared by environment bodies; each stores a snake-case key and returns the subclass type
 * so calls chain.
 */
package locker.param.environment;

import locker.param.Params;

public class EnvironmentParams<P extends EnvironmentParams<P>> extends Params<P> {

    public P setName(String name) {
        return set("name", name);
    }

    public P setExternalUrl(String externalUrl) {
        return set("external_url", externalUrl);
    }

    public P setDescription(String description) {
        return set("description", description);
    }
}
