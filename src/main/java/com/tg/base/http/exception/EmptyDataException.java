package com.tg.base.http.exception;

/**
 * A response that carries no data where data was expected.
 */
public class EmptyDataException extends RuntimeException {
}
