/*
 * Runtime exception type that carries an integer code field.
 */
package app.net;

public class ApiException extends RuntimeException {
    private int Code;
}
