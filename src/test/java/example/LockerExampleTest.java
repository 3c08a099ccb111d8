/*
 * Integration test that starts a Python server on port 8000 with the same keys the shared client
 * uses. It then checks the printed output of LockerExample.main and the errors the client raises.
 * The server is started before any test runs and destroyed after all of them. env_dev_1 is created
 * before main runs, and the first printed line is expected to name it.
 */
package example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import locker.LockerClient;
import locker.exception.LockerError;
import locker.model.Secret;
import locker.param.environment.EnvironmentCreateParams;
import locker.param.secret.SecretCreateParams;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;

/** Runs against the stand-in server, started with the example's keys. */
public class LockerExampleTest {

    private static final LockerClient client = new LockerClient("YOUR_ACCESS_KEY_ID", "YOUR_SECRET_ACCESS_KEY");
    private static Process server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ProcessBuilder("python3", "stubs/locker_server.py", "8000",
                "YOUR_ACCESS_KEY_ID", "YOUR_SECRET_ACCESS_KEY").start();
        // Blocks until the server writes its first byte to stdout, which serves as the readiness
        // signal before any request is sent.
        server.getInputStream().read();
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    @Test
    public void exampleWalksEnvironmentAndSecret() {
        client.environments().create(EnvironmentCreateParams.builder().setName("env_dev_1").build(), String.class);
        PrintStream stdout = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Auto-flushing stream; System.out is restored right after main so that later output goes
        // to the console again.
        System.setOut(new PrintStream(out, true));
        LockerExample.main(new String[0]);
        System.setOut(stdout);
        String[] lines = out.toString().split("\n");
        assertTrue(lines[0].contains("env_dev_1"));
        assertEquals("Environment{name='env_dev_2', externalUrl='update env_dev_2', "
                + "description='update env_dev_2'}", lines[7]);
        assertTrue(lines[14].endsWith("environmentName='env_dev_1'}"));
        assertEquals("Secret{key='update sec_dev_2', value='update sec_dev_2', description='sec_dev_2', "
                + "environmentName=''}", lines[20]);
        assertEquals(lines[16], lines[24]);
    }

    @Test
    public void mistakesAreReportedAsLockerError() {
        // A second client with the right id but a wrong secret sends a different header, which the
        // server answers with 401.
        assertFails("401", () -> new LockerClient("YOUR_ACCESS_KEY_ID", "wrong").secrets().list(String.class));
        assertFails("400", () -> client.secrets().create(SecretCreateParams.builder().setKey("").build(), Secret.class));
        assertFails("404", () -> client.secrets().retrieve("sec_dev_2", Secret.class, "no_such_env"));
    }

    private static void assertFails(String status, ThrowingRunnable call) {
        // Relies on the message format from request, the status followed by a space, so a check
        // for 401 cannot match a message beginning with 4010.
        assertTrue(assertThrows(LockerError.class, call).getMessage().startsWith(status + " "));
    }
}
