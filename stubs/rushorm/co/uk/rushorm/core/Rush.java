/*
 * Stands in for the RushORM library (co.uk.rushorm); it is not that library. A small replacement
 * on android.database.sqlite with only the members this app calls.
 */
package co.uk.rushorm.core;

/**
 * An object stored by RushCore: one row in its class's table.
 */
public interface Rush {

    void save();

    void save(RushCallback callback);

    void delete();

    void delete(RushCallback callback);

    String getId();
}
