/*
 * Body for modifying a secret; of the secret bodies, only this one can set environment_name.
 */
package locker.param.secret;

public class SecretUpdateParams extends SecretParams<SecretUpdateParams> {

    public static SecretUpdateParams builder() {
        return new SecretUpdateParams();
    }

    public SecretUpdateParams setEnvironmentName(String environmentName) {
        return set("environment_name", environmentName);
    }
}
