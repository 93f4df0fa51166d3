package com.sap.opentennis.util;

/**
 * Parses a JSON document fetched by GenericJsonHandlerLoader and keeps the result.
 */
public interface JsonHandler {

    /**
     * Declared to throw Exception so implementations need not wrap parse errors.
     */
    void parseResponse(String json) throws Exception;
}
