package locker.exception;

/** An error status from the secrets API, or no answer. */
public class LockerError extends RuntimeException {

    /**
     * Holds "status body" for an error reply, or the exception text when no reply came.
     */
    public LockerError(String message) {
        super(message);
    }
}
