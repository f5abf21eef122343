/*
 * Declares a data-access interface with no operations.
 */
package app.data.dao;

public interface EmptyDao {
}
