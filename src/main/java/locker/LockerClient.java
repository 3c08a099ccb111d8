/*
 * Wraps a JSON secrets API over HTTP: each Environments or Secrets method builds a path and passes
 * it, with an optional body, to request. That method serializes the body with Gson, sends Basic
 * credentials, and returns the reply as a String or as a parsed object. The inner classes are
 * non-static, so they share this client's HttpClient and authorization header. Status codes of 400
 * and above, I/O failures and interrupts all surface as an unchecked LockerError.
 */
package locker;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import locker.exception.LockerError;
import locker.param.environment.EnvironmentCreateParams;
import locker.param.environment.EnvironmentUpdateParams;
import locker.param.secret.SecretCreateParams;
import locker.param.secret.SecretUpdateParams;

/** Client for the secrets API at LOCKER_API_BASE, http://localhost:8000 where that is unset. */
public class LockerClient {

    /**
     * Read once when the class loads, so changing the variable afterwards affects no client in the
     * same JVM.
     */
    private static final String BASE = System.getenv().getOrDefault("LOCKER_API_BASE", "http://localhost:8000");
    /**
     * Maps reply fields such as external_url and environment_name onto camel-case model fields
     * like externalUrl.
     */
    private static final Gson GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    private final HttpClient http = HttpClient.newHttpClient();
    private final String authorization;

    public LockerClient(String accessKeyId, String secretAccessKey) {
        // HTTP Basic scheme: Base64 of accessKeyId:secretAccessKey in UTF-8, built once here and
        // sent on every request.
        authorization = "Basic " + Base64.getEncoder()
                .encodeToString((accessKeyId + ":" + secretAccessKey).getBytes(StandardCharsets.UTF_8));
    }

    public Environments environments() {
        return new Environments();
    }

    public Secrets secrets() {
        return new Secrets();
    }

    /** Gives back the reply as it came for String.class, else parsed into clazz. */
    private <T> T request(String method, String path, Object body, Class<T> clazz) {
        HttpRequest request = HttpRequest.newBuilder(URI.create(BASE + path))
                .header("Authorization", authorization)
                .method(method, HttpRequest.BodyPublishers.ofString(body == null ? "" : GSON.toJson(body)))
                .build();
        HttpResponse<String> response;
        try {
            response = http.send(request, HttpResponse.BodyHandlers.ofString());
        } catch (IOException | InterruptedException e) {
            throw new LockerError(e.toString());
        }
        // The message starts with the status and a space, for example 404 followed by the reply
        // body.
        if (response.statusCode() >= 400) {
            throw new LockerError(response.statusCode() + " " + response.body());
        }
        return clazz == String.class ? clazz.cast(response.body()) : GSON.fromJson(response.body(), clazz);
    }

    private static String encode(String name) {
        // URLEncoder writes spaces as +, so they become %20 for use in a path: "update sec_dev_2"
        // turns into update%20sec_dev_2. A literal + is already %2B and stays as it is.
        return URLEncoder.encode(name, StandardCharsets.UTF_8).replace("+", "%20");
    }

    public class Environments {

        public <T> T list(Class<T> clazz) {
            return request("GET", "/environments", null, clazz);
        }

        public <T> T create(EnvironmentCreateParams params, Class<T> clazz) {
            return request("POST", "/environments", params, clazz);
        }

        public <T> T retrieve(String name, Class<T> clazz) {
            return request("GET", "/environments/" + encode(name), null, clazz);
        }

        public <T> T modify(String name, EnvironmentUpdateParams params, Class<T> clazz) {
            return request("PATCH", "/environments/" + encode(name), params, clazz);
        }
    }

    /** A secret is looked up by key within an environment, or among the secrets of none (""). */
    public class Secrets {

        public <T> T list(Class<T> clazz) {
            return request("GET", "/secrets", null, clazz);
        }

        public <T> T create(SecretCreateParams params, Class<T> clazz) {
            return request("POST", "/secrets", params, clazz);
        }

        public <T> T retrieve(String key, Class<T> clazz) {
            return retrieve(key, clazz, "");
        }

        public <T> T retrieve(String key, Class<T> clazz, String environmentName) {
            return request("GET", path(key, environmentName), null, clazz);
        }

        public <T> T modify(String key, SecretUpdateParams params, Class<T> clazz) {
            return modify(key, params, clazz, "");
        }

        public <T> T modify(String key, SecretUpdateParams params, Class<T> clazz, String environmentName) {
            return request("PATCH", path(key, environmentName), params, clazz);
        }

        private String path(String key, String environmentName) {
            // The query is always present, so the overloads without an environment send
            // environment_name with an empty value.
            return "/secrets/" + encode(key) + "?environment_name=" + encode(environmentName);
        }
    }
}
