/*
 * Empty supertype that MobileDetailsDao extends and callers cast back from.
 */
package app.database.dao;

public abstract class BaseDao {
}
