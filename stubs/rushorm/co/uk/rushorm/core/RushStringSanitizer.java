/*
 * Stands in for the RushORM library (co.uk.rushorm); it is not that library. A small replacement
 * on android.database.sqlite with only the members this app calls.
 */
package co.uk.rushorm.core;

/**
 * Handed to RushColumn.serialize. Values are bound as SQL parameters here, so it returns the
 * string unchanged.
 */
public interface RushStringSanitizer {

    String sanitize(String string);
}
