package com.tg.base.http.exception;

import java.io.IOException;

/**
 * A request the server refused: getMessage() is the server's msg and getLocalizedMessage() its
 * code, which is how callers tell the refusals apart.
 */
public class ParseException extends IOException {
    private final String errorCode;

    public ParseException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    @Override
    public String getLocalizedMessage() {
        return errorCode;
    }
}
