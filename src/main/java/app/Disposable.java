/*
 * A one-method contract; each implementer decides what dispose releases.
 */
package app;

/**
 * Something that can be withdrawn or released once.
 */
public interface Disposable {
    void dispose();
}
