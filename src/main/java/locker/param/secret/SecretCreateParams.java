/*
 * Body for creating a secret; builder() starts an empty map.
 */
package locker.param.secret;

public class SecretCreateParams extends SecretParams<SecretCreateParams> {

    public static SecretCreateParams builder() {
        return new SecretCreateParams();
    }
}
