package app.net.api;

/**
 * A request of the app's API that failed: the server's refusal or the request's error; msg is the
 * message to show.
 */
public class ApiException extends Exception {
    private final String msg;

    public ApiException(String msg) {
        super(msg);
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
