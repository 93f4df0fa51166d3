/*
 * Stands in for the RushORM library (co.uk.rushorm); it is not that library. A small replacement
 * on android.database.sqlite with only the members this app calls.
 */
package co.uk.rushorm.core;

/**
 * Stores fields of the classes it supports (exact field type) as text in a single column.
 */
public interface RushColumn<T> {

    String sqlColumnType();

    String serialize(T object, RushStringSanitizer stringSanitizer);

    T deserialize(String value);

    Class[] classesColumnSupports();
}
