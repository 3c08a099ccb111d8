/*
 * Body for modifying an environment, holding only the fields that were set.
 */
package locker.param.environment;

public class EnvironmentUpdateParams extends EnvironmentParams<EnvironmentUpdateParams> {

    public static EnvironmentUpdateParams builder() {
        return new EnvironmentUpdateParams();
    }
}
