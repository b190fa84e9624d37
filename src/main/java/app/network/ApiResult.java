package app.network;

/**
 * Base of the resource server's replies: code 0 is success, message explains any other code.
 */
public class ApiResult {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
