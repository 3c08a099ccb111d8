package locker.model;

/** A secret as the secrets API returns it; an empty environment name means it belongs to none. */
public class Secret {

    private String key;
    private String value;
    private String description;
    private String environmentName;

    @Override
    public String toString() {
        // The test compares this format character for character. A missing field prints as null.
        return "Secret{key='" + key + "', value='" + value + "', description='" + description
                + "', environmentName='" + environmentName + "'}";
    }
}
