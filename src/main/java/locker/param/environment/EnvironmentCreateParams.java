/*
 * Body for creating an environment; builder() returns an empty map to fill.
 */
package locker.param.environment;

public class EnvironmentCreateParams extends EnvironmentParams<EnvironmentCreateParams> {

    public static EnvironmentCreateParams builder() {
        return new EnvironmentCreateParams();
    }
}
