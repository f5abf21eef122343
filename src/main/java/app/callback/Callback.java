/*
 * Generic interface with no methods, parameterized by a result type.
 */
package app.callback;

public interface Callback<Param> {
}
