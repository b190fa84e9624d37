package app.network;

/** Base of the text-animation server's answers: code 0 means success, message says what went wrong. */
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
