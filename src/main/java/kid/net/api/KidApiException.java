package kid.net.api;

/**
 * A kid status request that failed: the server's refusal or the request's error, as its message.
 */
public class KidApiException extends Exception {
    public KidApiException(String message) {
        super(message);
    }
}
