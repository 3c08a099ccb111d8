/*
 * Runs a fixed sequence of calls through one LockerClient: it lists, creates, retrieves and
 * repeatedly modifies an environment, then does the same for a secret, printing each result. Each
 * call addresses the record by the name the previous step left it with, so the order matters:
 * after a rename, later calls must use the new name until it is renamed back. Both sequences end
 * by setting every field back to the original name. A LockerError from any call stops the run at
 * that point.
 */
package example;

import locker.LockerClient;
import locker.exception.LockerError;
import locker.model.Environment;
import locker.model.Secret;
import locker.param.environment.EnvironmentCreateParams;
import locker.param.environment.EnvironmentUpdateParams;
import locker.param.secret.SecretCreateParams;
import locker.param.secret.SecretUpdateParams;

public class LockerExample {

    public static void main(String[] args) {
        // Both keys go only to the client constructor, and that single client serves every call
        // below.
        String publicKey = "YOUR_ACCESS_KEY_ID";
        String privateKey = "YOUR_SECRET_ACCESS_KEY";
        LockerClient client = new LockerClient(publicKey, privateKey);

        try {
            String envPrefixName = "env_dev";
            String envTail = "_2";
            // envName becomes "env_dev_2" and updateEnvName becomes "update env_dev_2".
            String envName = envPrefixName + envTail;
            String updateEnvName = "update " + envName;

            // Asking for String.class instead of a model type lets the listing be printed as a
            // plain string.
            String environmentEntities = client.environments().list(String.class);
            System.out.println(environmentEntities);

            EnvironmentCreateParams environmentCreateParams = EnvironmentCreateParams.builder()
                    .setName(envName)
                    .setExternalUrl(envName)
                    .setDescription(envName)
                    .build();
            Environment newEnv = client.environments().create(environmentCreateParams, Environment.class);
            System.out.println(newEnv);

            // The lookup uses the same name that was just passed to create.
            Environment retrieveEnv = client.environments().retrieve(envName, Environment.class);
            System.out.println(retrieveEnv);


            EnvironmentUpdateParams environmentUpdateParams =  EnvironmentUpdateParams.builder()
                    .setName(updateEnvName)
                    .setExternalUrl(updateEnvName)
                    .setDescription(updateEnvName)
                    .build();
            // The environment is addressed by its current name envName while the params carry the
            // new name, so the next retrieve has to use updateEnvName.
            Environment updatedEnv = client.environments().modify(envName, environmentUpdateParams, Environment.class);
            System.out.println(updatedEnv);
            Environment updatedEnvRetrieve = client.environments().retrieve(updateEnvName, Environment.class);
            System.out.println(updatedEnvRetrieve);
            // This renames the environment back to envName, so the single-field updates that
            // follow can address it by envName.
            System.out.println(client.environments().modify(updateEnvName, EnvironmentUpdateParams.builder()
                    .setName(envName)
                    .setExternalUrl(envName)
                    .setDescription(envName)
                    .build(), Environment.class));
            // This builder sets only the external URL, and the next one sets only the description.
            System.out.println(client.environments().modify(envName, EnvironmentUpdateParams.builder()
                    .setExternalUrl(updateEnvName)
                    .build(), Environment.class));
            System.out.println(client.environments().modify(envName, EnvironmentUpdateParams.builder()
                    .setDescription(updateEnvName)
                    .build(), Environment.class));
            // This renames the environment to updateEnvName again, so the following call must
            // address it by that name. That call then restores all three fields to envName.
            System.out.println(client.environments().modify(envName, EnvironmentUpdateParams.builder()
                    .setName(updateEnvName)
                    .build(), Environment.class));
            System.out.println(client.environments().modify(updateEnvName, EnvironmentUpdateParams.builder()
                    .setName(envName)
                    .setExternalUrl(envName)
                    .setDescription(envName)
                    .build(), Environment.class));

            String secretPrefixName = "sec_dev";
            String secretTail = "_2";
            // secName becomes "sec_dev_2" and secUpdateName becomes "update sec_dev_2".
            String secName = secretPrefixName + secretTail;
            String secUpdateName = "update " + secName;
            // environmentName is "env_dev_1", a different name from the environment created above,
            // which is "env_dev_2".
            String environmentName = "env_dev_1";
            String allEnv = "";

            String secretString = client.secrets().list(String.class);
            System.out.println(secretString);

            SecretCreateParams secretCreateParams = SecretCreateParams.builder()
                    .setKey(secName)
                    .setValue(secName)
                    .setDescription(secName)
                    .build();
            Secret newSec = client.secrets().create(secretCreateParams, Secret.class);
            System.out.println(newSec);

            Secret sec = client.secrets().retrieve(secName, Secret.class);
            System.out.println(sec);

            System.out.println(client.secrets().modify(secName, SecretUpdateParams.builder()
                    .setEnvironmentName(environmentName)
                    .build(), Secret.class));
            // After the secret is moved to environmentName, the retrieve passes that environment
            // as an extra argument.
            System.out.println(client.secrets().retrieve(secName, Secret.class, environmentName));
            // Here the environment is passed both as the trailing argument and, as allEnv, inside
            // the params.
            System.out.println(client.secrets().modify(secName, SecretUpdateParams.builder()
                    .setEnvironmentName(allEnv)
                    .build(), Secret.class, environmentName));
            System.out.println(client.secrets().retrieve(secName, Secret.class));
            // Changing the key renames the secret, so every call up to the restore below addresses
            // it as secUpdateName.
            System.out.println(client.secrets().modify(secName, SecretUpdateParams.builder()
                    .setKey(secUpdateName)
                    .build(), Secret.class));
            System.out.println(client.secrets().retrieve(secUpdateName, Secret.class));
            System.out.println(client.secrets().modify(secUpdateName, SecretUpdateParams.builder()
                    .setValue(secUpdateName)
                    .build(), Secret.class));
            System.out.println(client.secrets().retrieve(secUpdateName, Secret.class));
            System.out.println(client.secrets().modify(secUpdateName, SecretUpdateParams.builder()
                    .setDescription(secUpdateName)
                    .build(), Secret.class));
            System.out.println(client.secrets().retrieve(secUpdateName, Secret.class));
            // This restores the key, value and description to secName, and the final retrieve uses
            // that name.
            System.out.println(client.secrets().modify(secUpdateName, SecretUpdateParams.builder()
                    .setKey(secName)
                    .setValue(secName)
                    .setDescription(secName)
                    .build(), Secret.class));
            System.out.println(client.secrets().retrieve(secName, Secret.class));

        } catch (LockerError e) {
            // Only LockerError is caught, so any other exception propagates out of main.
            e.printStackTrace();
        }
    }


}
