/*
 * Describes a failed request as an HTTP status, one of the error codes below and an optional
 * message.
 */
package com.sap.opentennis.connection;

public class WsError {
	
    public static final int ERROR_NO_CONTENT = 1;
    public static final int OPERATION_FAILED = 2;
    public static final int ERROR_DESERIALIZATION_FAILED = 3;
	public static final int NOT_FOUND = 4;

    public WsError(int responseCode, int errorCode, String errorMessage) {
        this.responseCode = responseCode;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /**
     * responseCode stays 0 and errorMessage null when only an error code is given.
     */
    public WsError(int errorCode) {
        this.errorCode = errorCode;
    }

    public WsError(int responseCode, int errorCode) {
        this.responseCode = responseCode;
        this.errorCode = errorCode;
    }

    public int responseCode;
    public int errorCode;
    public String errorMessage;
}
