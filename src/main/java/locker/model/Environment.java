package locker.model;

/** An environment as the secrets API returns it. */
public class Environment {

    /**
     * Gson fills these fields from snake_case JSON. They are exposed only through toString.
     */
    private String name;
    private String externalUrl;
    private String description;

    @Override
    public String toString() {
        return "Environment{name='" + name + "', externalUrl='" + externalUrl
                + "', description='" + description + "'}";
    }
}
