/*
 * Wraps one shared OkHttp client that fetches URLs and turns JSON or JSONP bodies into objects
 * with Gson. getUrlObject passes through getUrlContentAsString to getUrlContent, which builds a
 * GET, or a POST with a JSON body when arguments are given, optionally forcing cache revalidation,
 * and runs it synchronously. The body is read into a string along with the status code and a flag
 * telling whether the cache took part. getUrlObject then strips any JSONP wrapper, deserializes,
 * stamps that flag on the result and maps failures to WsError. Most failures are printed and
 * become null rather than thrown, and since calls block they belong off the main thread.
 */
package com.sap.opentennis.connection;

import android.content.Context;
import android.util.Log;

import com.facebook.stetho.okhttp.StethoInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sap.opentennis.data.WsRushObjectResult;
import com.squareup.okhttp.ConnectionPool;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class ConnectionManager {
    /**
     * Created lazily on the first getInstance call and then shared by every caller.
     */
    private static ConnectionManager instance;

    private static final boolean ACCEPT_ALL_SSL_CERTIFICATES = false;
    private static final int MAX_IDLE_CONNECTIONS = 3;
    /**
     * With the pool, at most 3 idle connections stay open, each for up to 3000 ms.
     */
    private static final int KEEP_ALIVE_DURATION = 3000;

    /**
     * Timeouts are in milliseconds: 5 s to connect and 10 s between reads.
     */
    private static final int CONNECTION_TIMEOUT = 5000;
    private static final int READ_TIMEOUT = 10000;

    private static final String TAG = "ConnectionManager";
    
    /**
     * CACHE_TYPE_SKIP adds a no-cache request header; CACHE_TYPE_NORMAL leaves the request headers
     * unchanged.
     */
    public static enum cacheType {
        CACHE_TYPE_NORMAL,
        CACHE_TYPE_SKIP,
    }

    private class InternalContentResponse {
        public String content;
        public int responseCode;
        /**
         * Holds 2 when OkHttp used a cached response and 1 otherwise.
         */
        public int cacheType;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////
    //Class members
    private ConnectionPool pool;
    private OkHttpClient client;

    /////////////////////////////////////////////////////////////////////////////////////////////////////
    //Instance management
    //
    public static synchronized ConnectionManager getInstance(Context ctx) {
        // synchronized keeps two threads from building separate instances.
        if (instance == null) {
            createNewInstance(ctx);
        }

        return instance;
    }

    private static void createNewInstance(Context ctx) {
        instance = new ConnectionManager();

        if (instance.client == null) {
            instance.client = new OkHttpClient();
            instance.client.setConnectTimeout(CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS);
            instance.client.setReadTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS);

            // Stetho's network interceptor sees each request as it goes on the wire.
            instance.client.networkInterceptors().add(new StethoInterceptor()); 
        }

        if (instance.pool == null) {
            instance.pool = new ConnectionPool(MAX_IDLE_CONNECTIONS, KEEP_ALIVE_DURATION);
        }

        instance.client.setConnectionPool(instance.pool);
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////
    //Public functionality
    public InternalContentResponse getUrlContentAsString(String url, cacheType cacheType) {
        return getUrlContentAsString(url, cacheType, null);
    }

    /**
     * Returns null on any failure, including a null response from getUrlContent, whose body() call
     * then throws and is caught below.
     */
    public InternalContentResponse getUrlContentAsString(String url, cacheType cacheType, Object jsonArguments) {
        InternalContentResponse internalContentResponse = new InternalContentResponse();
        try {
            Log.i("ConnectionManager","requesting url: "+url);
            com.squareup.okhttp.Response response = getUrlContent(url, cacheType, jsonArguments);
            ResponseBody body = response.body();
            internalContentResponse.responseCode = response.code();

            String result;
            // Bodies declared over 1 MiB (1048576 bytes) are read in chunks; an unknown length
            // reports -1 and takes the string() path.
            if (body.contentLength() > 1048576) {
                result = convertLargeStreamToString(body.charStream());
            } else {
                result = body.string();
            }

            internalContentResponse.content = result;
            // A cacheResponse is present whenever the cache served or validated the response,
            // which yields 2; a pure network answer yields 1.
            internalContentResponse.cacheType = (response.cacheResponse() != null ? 2 : 1);
        } catch (Exception e) {
            e.printStackTrace();
            internalContentResponse = null;
        }

        return internalContentResponse;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////
    //Private functionality

    private com.squareup.okhttp.Response getUrlContent(String url, cacheType requestCacheType, Object jsonArguments) {
        com.squareup.okhttp.Response response = null;
        try {
            Request.Builder builder = new Request.Builder()
                    .url(url);

            if (requestCacheType == cacheType.CACHE_TYPE_SKIP)
            {
            	Log.i(TAG,"Forcing cache Skip");
                // Replacing the header makes the cache revalidate with the server instead of
                // answering from stored data.
                builder.removeHeader("Cache-Control");
                builder.addHeader("Cache-Control", "no-cache");
            }

            if (jsonArguments != null) {
                // Arguments turn the request into a POST with Gson-serialized JSON; without them
                // the builder stays a GET.
                builder = builder.method("POST", RequestBody.create(MediaType.parse("application/json"), this.serialize(jsonArguments)));
            }

            Request request = builder.build();

            // execute blocks until the response arrives; any failure is printed and null returned.
            response = client.newCall(request).execute();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }

    private String convertLargeStreamToString(Reader reader) {
        String result = "";
        try {
            final char[] arr = new char[8 * 1024];
            StringBuilder buffer = new StringBuilder();
            int numCharsRead;

            // Reads 8192-char chunks until the reader reports -1 at end of stream; an IOException
            // yields an empty string.
            while ((numCharsRead = reader.read(arr, 0, arr.length)) != -1) {
                buffer.append(arr, 0, numCharsRead);
            }

            reader.close();
            result = buffer.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the deserialized object, a WsError, or null when the request fails or the body is
     * empty without a 404.
     */
    @SuppressWarnings("unchecked")
    public <T> Object getUrlObject(String url, Class<T> objectClass, Type reflectType, boolean isJSONP, cacheType cacheType, Object jsonArguments) {
        String content = null;
        Object res = null;

        InternalContentResponse response = getUrlContentAsString(url, cacheType, jsonArguments);

        if (response != null) content = response.content;

        if (isJSONP && content != null) {
            // JSONP is unwrapped between the first '(' and the last ')', so cb({"a":1}); becomes
            // {"a":1}; without a proper pair the content is left as is.
            int start = content.indexOf("(");
            int end = content.lastIndexOf(")");
            if (start >= 0 && end > start)
                content = content.substring(start + 1, end);
        }

        if (content != null) {
            // An objectClass wins over reflectType when both are given.
            if (objectClass != null)
                res = deserialize(content, objectClass);
            else if (reflectType != null)
                res = deserialize(content, reflectType);

            // The cache flag is stamped only on a result whose direct superclass is
            // WsRushObjectResult, on the first element of a list, or on the value of the first key
            // a HashMap iterates, which has no fixed order.
            if (res != null && res.getClass().getSuperclass() == WsRushObjectResult.class)
                ((WsRushObjectResult)res).cacheType = response.cacheType;
            else if (res != null && res instanceof ArrayList) {
                ArrayList list = (ArrayList)res;
                if (list.size() > 0 && list.get(0) != null && list.get(0) instanceof WsRushObjectResult)
                    ((WsRushObjectResult)list.get(0)).cacheType = response.cacheType;
            }
            else if (res != null && res instanceof HashMap) {
                HashMap list = (HashMap)res;
                if (list.size() > 0 ) {
                	Object key = list.keySet().toArray()[0];
                    if (list.get(key) != null && list.get(key) instanceof WsRushObjectResult)
                        ((WsRushObjectResult)list.get(key)).cacheType = response.cacheType;
                }
            } 
        }

        // Non-empty content that failed to deserialize gives ERROR_DESERIALIZATION_FAILED;
        // otherwise a 404 replaces even a successfully parsed result with NOT_FOUND.
        if (content != null && !content.isEmpty() && res == null) {
            res = new WsError(response.responseCode, WsError.ERROR_DESERIALIZATION_FAILED);
        } else if (response != null && response.responseCode == 404) 
        {
        	res = new WsError(response.responseCode, WsError.NOT_FOUND);
        }

        return res;
    }

    public <T> Object getUrlObject(String url, Class<T> objectClass, Type reflectType, boolean isJSONP, cacheType cacheType) {
        return getUrlObject(url, objectClass, reflectType, isJSONP, cacheType, null);
    }

    private <T> Object getUrlObject(String url, Class<T> objectClass, boolean isJSONP, cacheType cacheType) {
        return getUrlObject(url, objectClass, null, isJSONP, cacheType);
    }

    /**
     * Defaults to normal caching and a GET.
     */
    private <T> Object getUrlObject(String url, Class<T> objectClass, boolean isJSONP) {
        return getUrlObject(url, objectClass, null, isJSONP, cacheType.CACHE_TYPE_NORMAL);
    }

    public <T> Object getUrlObject(String url, Type reflectType, boolean isJSONP, cacheType cacheType) {
        return getUrlObject(url, null, reflectType, isJSONP, cacheType);
    }

    public <T> Object getUrlObject(String url, Type reflectType, boolean isJSONP) {
        return getUrlObject(url, null, reflectType, isJSONP, cacheType.CACHE_TYPE_NORMAL);
    }

    /**
     * Returns the raw body text, or null when the request failed.
     */
    public String getResultString(String url) {
        return getResultString(url, cacheType.CACHE_TYPE_NORMAL);
    }

    public String getResultString(String url, cacheType cacheType) {
        String res = null;

        Log.i(TAG,"Retrieving result string");
        InternalContentResponse icr = getUrlContentAsString(url, cacheType);

        if (icr != null) res = icr.content;

        return res;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////
    //Json utils
    @SuppressWarnings("unchecked")
    public <T> T deserialize(final Reader jsonString, Class<T> clazz) {
        T o = null;
        try {

            GsonBuilder builder = new GsonBuilder();

            Gson gson = builder.create();

            o = gson.fromJson(jsonString, clazz);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return o;
    }

    public <T> T deserialize(final String jsonString, Type clazz) {
        T o = null;
        try {

            GsonBuilder builder = new GsonBuilder();

            Gson gson = builder.create();

            o = gson.fromJson(jsonString, clazz);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return o;
    }

    @SuppressWarnings("unchecked")
    public <T> T deserialize(final String jsonString, Class<T> clazz) {
        T o = null;
        try {

            GsonBuilder builder = new GsonBuilder();

            Gson gson = builder.create();

            o = gson.fromJson(jsonString, clazz);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return o;
    }

    /**
     * Default Gson leaves null fields out of the JSON.
     */
    private String serialize(Object object) {
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        return gson.toJson(object);
    }
}
