/*
 * Stands in for the RushORM library (co.uk.rushorm); it is not that library. A small replacement
 * on android.database.sqlite with only the members this app calls.
 */
package co.uk.rushorm.core;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Bundle;
import android.util.Log;

import co.uk.rushorm.android.AndroidInitializeConfig;
import co.uk.rushorm.core.annotations.RushCustomTableName;
import co.uk.rushorm.core.annotations.RushIgnore;
import co.uk.rushorm.core.annotations.RushList;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Stores Rush objects in SQLite: one table per class (named by RushCustomTableName), one column
 * per String, number, boolean, Date or custom-column field (inherited and non-public ones too),
 * and a join table linking parents to their Rush children and RushList elements, in order.
 * Row ids are kept in a weak identity map, never in the objects. All database work is serialised
 * on this object; the asynchronous forms run in order on one background thread and call their
 * callbacks there.
 */
public class RushCore {

    private static final String TAG = "RushCore";
    private static final String ID = "rush_id";
    private static final String JOINS = "rush_joins";
    /**
     * Custom columns get their strings back unchanged here, whereas RushORM's Android sanitizer
     * escapes them as SQL string literals; in this class values reach SQLite as bound statement
     * parameters, not spliced into the SQL text.
     */
    private static final RushStringSanitizer SANITIZER = new RushStringSanitizer() {
        @Override
        public String sanitize(String string) {
            return string;
        }
    };

    private static volatile RushCore instance;

    private final SQLiteDatabase db;
    private final Map<Class<?>, RushColumn> customColumns = new HashMap<>();
    private final Map<Class<?>, Table> tables = new HashMap<>();
    private final Map<IdKey, String> ids = new HashMap<>();
    private final ReferenceQueue<Object> cleared = new ReferenceQueue<>();
    private final ThreadPoolExecutor executor;

    public static void initialize(AndroidInitializeConfig config) {
        Context context = config.getContext();
        String name = "rush.db";
        int version = 1;
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            if (meta != null) {
                name = meta.getString("Rush_db_name", name);
                version = meta.getInt("Rush_db_version", version);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "No meta-data, using " + name, e);
        }
        RushCore core = new RushCore(context, name, version, config.getRushColumns());
        synchronized (core) {
            for (Class<? extends Rush> clazz : config.getClasses()) {
                core.table(clazz);
            }
        }
        instance = core;
    }

    public static RushCore getInstance() {
        return instance;
    }

    private RushCore(Context context, String name, int version, List<RushColumn> columns) {
        for (RushColumn column : columns) {
            for (Class<?> type : column.classesColumnSupports()) {
                customColumns.put(type, column);
            }
        }
        db = new SQLiteOpenHelper(context, name, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Any change of Rush_db_version, up or down, drops every table here, joins
                // included, so all stored rows are lost; RushORM itself migrates existing tables
                // on upgrade and keeps their data.
                dropAll(db);
            }

            @Override
            public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                dropAll(db);
            }
        }.getWritableDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS " + JOINS
                + " (parent_table TEXT, parent_id TEXT, field TEXT, child_class TEXT, child_id TEXT)");
        db.execSQL("CREATE INDEX IF NOT EXISTS rush_joins_parent ON " + JOINS + " (parent_table, parent_id)");
        executor = new ThreadPoolExecutor(1, 1, 5, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        Thread thread = new Thread(r, TAG);
                        thread.setDaemon(true);
                        return thread;
                    }
                });
        executor.allowCoreThreadTimeOut(true);
    }

    private static void dropAll(SQLiteDatabase db) {
        List<String> names = new ArrayList<>();
        Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'"
                + " AND name NOT LIKE 'sqlite_%' AND name <> 'android_metadata'", null);
        try {
            while (c.moveToNext()) {
                names.add(c.getString(0));
            }
        } finally {
            c.close();
        }
        for (String name : names) {
            db.execSQL("DROP TABLE IF EXISTS " + quote(name));
        }
    }

    public void save(Rush object) {
        save(Collections.singletonList(object));
    }

    public void save(final Rush object, final RushCallback callback) {
        enqueue(new Runnable() {
            @Override
            public void run() {
                save(object);
            }
        }, callback);
    }

    public synchronized void save(List<? extends Rush> objects) {
        Map<Object, String> saved = new IdentityHashMap<>();
        db.beginTransaction();
        try {
            for (Rush object : objects) {
                if (object != null) {
                    saveObject(object, saved);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Deletes the object's row and, with it, its children; a null or never saved object is left alone. */
    public void delete(Rush object) {
        delete(Collections.singletonList(object));
    }

    public void delete(final Rush object, final RushCallback callback) {
        enqueue(new Runnable() {
            @Override
            public void run() {
                delete(object);
            }
        }, callback);
    }

    public synchronized void delete(List<? extends Rush> objects) {
        if (objects == null) {
            return;
        }
        Map<Object, Boolean> seen = new IdentityHashMap<>();
        db.beginTransaction();
        try {
            for (Rush object : objects) {
                deleteObject(object, seen);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void delete(final List<? extends Rush> objects, final RushCallback callback) {
        enqueue(new Runnable() {
            @Override
            public void run() {
                delete(objects);
            }
        }, callback);
    }

    /** Empties the class's own table and its links to children; the children's tables stay. */
    public synchronized void deleteAll(Class<? extends Rush> clazz) {
        Table table = table(clazz);
        db.delete(quote(table.name), null, null);
        db.delete(JOINS, "parent_table = ?", new String[]{table.name});
    }

    /** The next save of the object writes the row with this id, replacing one already there. */
    public synchronized void registerObjectWithId(Rush object, String id) {
        putId(object, id);
    }

    public synchronized String getId(Rush object) {
        return idOf(object);
    }

    synchronized <T extends Rush> List<T> load(Class<T> clazz, String where, String[] args, String orderBy) {
        Table table = table(clazz);
        String sql = "SELECT * FROM " + quote(table.name) + (where.isEmpty() ? "" : " WHERE " + where)
                + " ORDER BY " + (orderBy == null ? "" : orderBy + ", ") + "rowid";
        ArrayList<T> result = new ArrayList<>();
        Map<String, Object> loaded = new HashMap<>();
        for (Object object : query(table, sql, args, loaded)) {
            result.add(clazz.cast(object));
        }
        return result;
    }

    void enqueue(final Runnable work, final RushCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    work.run();
                    if (callback != null) {
                        callback.complete();
                    }
                } catch (RuntimeException e) {
                    Log.w(TAG, "Background work failed", e);
                }
            }
        });
    }

    private String saveObject(Object object, Map<Object, String> saved) {
        String id = saved.get(object);
        if (id != null) {
            return id;
        }
        id = idOf(object);
        if (id == null) {
            id = UUID.randomUUID().toString();
            putId(object, id);
        }
        saved.put(object, id);
        Table table = table(object.getClass());
        try {
            List<String[]> links = new ArrayList<>();
            for (Field field : table.children) {
                Object child = field.get(object);
                if (child != null) {
                    links.add(new String[]{field.getName(), child.getClass().getName(), saveObject(child, saved)});
                }
            }
            for (Field field : table.lists) {
                List<?> list = (List<?>) field.get(object);
                if (list != null) {
                    for (Object child : list) {
                        if (child instanceof Rush) {
                            links.add(new String[]{field.getName(), child.getClass().getName(), saveObject(child, saved)});
                        }
                    }
                }
            }
            db.delete(JOINS, "parent_table = ? AND parent_id = ?", new String[]{table.name, id});
            for (String[] link : links) {
                ContentValues values = new ContentValues();
                values.put("parent_table", table.name);
                values.put("parent_id", id);
                values.put("field", link[0]);
                values.put("child_class", link[1]);
                values.put("child_id", link[2]);
                db.insert(JOINS, null, values);
            }
            Object[] row = new Object[table.columns.size()];
            StringBuilder set = new StringBuilder();
            StringBuilder names = new StringBuilder(ID);
            StringBuilder marks = new StringBuilder("?");
            for (int i = 0; i < row.length; i++) {
                Field field = table.columns.get(i);
                row[i] = toSql(field, field.get(object));
                set.append(i == 0 ? "" : ", ").append(quote(field.getName())).append(" = ?");
                names.append(", ").append(quote(field.getName()));
                marks.append(", ?");
            }
            int updated = 0;
            if (row.length > 0) {
                SQLiteStatement update = db.compileStatement("UPDATE " + quote(table.name) + " SET " + set
                        + " WHERE " + ID + " = ?");
                bind(update, row, 1);
                update.bindString(row.length + 1, id);
                updated = update.executeUpdateDelete();
                update.close();
            }
            if (updated == 0) {
                SQLiteStatement insert = db.compileStatement("INSERT OR REPLACE INTO " + quote(table.name)
                        + " (" + names + ") VALUES (" + marks + ")");
                insert.bindString(1, id);
                bind(insert, row, 2);
                insert.executeInsert();
                insert.close();
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return id;
    }

    private void deleteObject(Object object, Map<Object, Boolean> seen) {
        if (object == null || seen.put(object, Boolean.TRUE) != null) {
            return;
        }
        String id = idOf(object);
        if (id == null) {
            return;
        }
        Table table = table(object.getClass());
        try {
            for (Field field : table.children) {
                deleteObject(field.get(object), seen);
            }
            for (Field field : table.lists) {
                List<?> list = (List<?>) field.get(object);
                if (list != null) {
                    for (Object child : list) {
                        deleteObject(child, seen);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        db.delete(quote(table.name), ID + " = ?", new String[]{id});
        db.delete(JOINS, "parent_table = ? AND parent_id = ?", new String[]{table.name, id});
        db.delete(JOINS, "child_class = ? AND child_id = ?", new String[]{object.getClass().getName(), id});
        ids.remove(new IdKey(object, null));
    }

    /** Reads the rows of the query as objects of the table's class, with their children attached. */
    private List<Object> query(Table table, String sql, String[] args, Map<String, Object> loaded) {
        List<Object> objects = new ArrayList<>();
        List<String> rowIds = new ArrayList<>();
        Cursor c = db.rawQuery(sql, args);
        try {
            while (c.moveToNext()) {
                String id = c.getString(c.getColumnIndexOrThrow(ID));
                Object object = loaded.get(table.name + ":" + id);
                if (object == null) {
                    object = newInstance(table.clazz);
                    for (Field field : table.columns) {
                        int index = c.getColumnIndex(field.getName());
                        if (index >= 0 && !c.isNull(index)) {
                            field.set(object, fromSql(field, c, index));
                        }
                    }
                    for (Field field : table.lists) {
                        if (field.get(object) == null && field.getType().isAssignableFrom(ArrayList.class)) {
                            field.set(object, new ArrayList<>());
                        }
                    }
                    loaded.put(table.name + ":" + id, object);
                    putId(object, id);
                    rowIds.add(id);
                }
                objects.add(object);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            c.close();
        }
        for (String id : rowIds) {
            loadChildren(table, loaded.get(table.name + ":" + id), id, loaded);
        }
        return objects;
    }

    @SuppressWarnings("unchecked")
    private void loadChildren(Table table, Object parent, String id, Map<String, Object> loaded) {
        List<String[]> links = new ArrayList<>();
        Cursor c = db.rawQuery("SELECT field, child_class, child_id FROM " + JOINS
                + " WHERE parent_table = ? AND parent_id = ? ORDER BY rowid", new String[]{table.name, id});
        try {
            while (c.moveToNext()) {
                links.add(new String[]{c.getString(0), c.getString(1), c.getString(2)});
            }
        } finally {
            c.close();
        }
        for (String[] link : links) {
            try {
                Field field = table.links.get(link[0]);
                if (field == null) {
                    continue;
                }
                Table childTable = table(Class.forName(link[1], true, table.clazz.getClassLoader()));
                List<Object> found = query(childTable, "SELECT * FROM " + quote(childTable.name) + " WHERE "
                        + ID + " = ?", new String[]{link[2]}, loaded);
                if (found.isEmpty()) {
                    continue;
                }
                if (table.lists.contains(field)) {
                    ((List<Object>) field.get(parent)).add(found.get(0));
                } else if (field.getType().isInstance(found.get(0))) {
                    field.set(parent, found.get(0));
                }
            } catch (ClassNotFoundException | IllegalAccessException e) {
                Log.w(TAG, "Cannot load child " + link[1], e);
            }
        }
    }

    private Object newInstance(Class<?> clazz) throws ReflectiveOperationException {
        Constructor<?> constructor = clazz.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    @SuppressWarnings("unchecked")
    private Object toSql(Field field, Object value) {
        RushColumn column = customColumns.get(field.getType());
        if (value == null) {
            return null;
        } else if (column != null) {
            return column.serialize(value, SANITIZER);
        } else if (value instanceof Boolean) {
            return (Boolean) value ? 1L : 0L;
        } else if (value instanceof Date) {
            return ((Date) value).getTime();
        } else if (value instanceof Double || value instanceof Float) {
            return ((Number) value).doubleValue();
        } else if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        return value.toString();
    }

    private Object fromSql(Field field, Cursor c, int index) {
        Class<?> type = field.getType();
        RushColumn column = customColumns.get(type);
        if (column != null) {
            return column.deserialize(c.getString(index));
        } else if (type == String.class) {
            return c.getString(index);
        } else if (type == int.class || type == Integer.class) {
            return c.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return c.getLong(index);
        } else if (type == short.class || type == Short.class) {
            return c.getShort(index);
        } else if (type == double.class || type == Double.class) {
            return c.getDouble(index);
        } else if (type == float.class || type == Float.class) {
            return c.getFloat(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return c.getLong(index) != 0;
        }
        return new Date(c.getLong(index));
    }

    private String sqlType(Class<?> type) {
        if (customColumns.containsKey(type)) {
            return customColumns.get(type).sqlColumnType();
        } else if (type == String.class) {
            return "TEXT";
        } else if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        } else if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == boolean.class || type == Boolean.class
                || type == Date.class) {
            return "INTEGER";
        }
        return null;
    }

    private static void bind(SQLiteStatement statement, Object[] values, int first) {
        for (int i = 0; i < values.length; i++) {
            Object value = values[i];
            if (value == null) {
                statement.bindNull(first + i);
            } else if (value instanceof Long) {
                statement.bindLong(first + i, (Long) value);
            } else if (value instanceof Double) {
                statement.bindDouble(first + i, (Double) value);
            } else {
                statement.bindString(first + i, (String) value);
            }
        }
    }

    static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    /** The class's table description; creates the table on first use. */
    private Table table(Class<?> clazz) {
        Table table = tables.get(clazz);
        if (table == null) {
            table = new Table(clazz);
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + quote(table.name) + " (" + ID
                    + " TEXT PRIMARY KEY");
            for (Field field : table.columns) {
                sql.append(", ").append(quote(field.getName())).append(' ').append(sqlType(field.getType()));
            }
            db.execSQL(sql.append(')').toString());
            tables.put(clazz, table);
        }
        return table;
    }

    private final class Table {
        final Class<?> clazz;
        final String name;
        final List<Field> columns = new ArrayList<>();
        final List<Field> children = new ArrayList<>();
        final List<Field> lists = new ArrayList<>();
        final Map<String, Field> links = new HashMap<>();

        Table(Class<?> clazz) {
            this.clazz = clazz;
            RushCustomTableName custom = clazz.getAnnotation(RushCustomTableName.class);
            name = custom != null ? custom.name() : "rush_" + clazz.getName().replace('.', '_').replace('$', '_');
            Set<String> names = new HashSet<>();
            for (Class<?> k = clazz; k != null && k != RushObject.class && k != Object.class; k = k.getSuperclass()) {
                for (Field field : k.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers) || Modifier.isTransient(modifiers)
                            || field.isSynthetic() || field.isAnnotationPresent(RushIgnore.class)
                            || !names.add(field.getName().toLowerCase())) {
                        continue;
                    }
                    Class<?> type = field.getType();
                    if (sqlType(type) != null) {
                        columns.add(field);
                    } else if (field.isAnnotationPresent(RushList.class) && List.class.isAssignableFrom(type)) {
                        lists.add(field);
                        links.put(field.getName(), field);
                    } else if (Rush.class.isAssignableFrom(type)) {
                        children.add(field);
                        links.put(field.getName(), field);
                    } else {
                        continue;
                    }
                    field.setAccessible(true);
                }
            }
        }
    }

    private String idOf(Object object) {
        purge();
        return ids.get(new IdKey(object, null));
    }

    private void putId(Object object, String id) {
        purge();
        ids.put(new IdKey(object, cleared), id);
    }

    private void purge() {
        for (Reference<?> reference; (reference = cleared.poll()) != null; ) {
            ids.remove(reference);
        }
    }

    /** A weak reference compared by the identity of its object. */
    private static final class IdKey extends WeakReference<Object> {
        private final int hash;

        IdKey(Object object, ReferenceQueue<Object> queue) {
            super(object, queue);
            hash = System.identityHashCode(object);
        }

        @Override
        public int hashCode() {
            return hash;
        }

        @Override
        public boolean equals(Object other) {
            return other == this || other instanceof IdKey && get() != null && ((IdKey) other).get() == get();
        }
    }
}
