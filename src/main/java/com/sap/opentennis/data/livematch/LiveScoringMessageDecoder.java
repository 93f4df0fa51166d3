package com.sap.opentennis.data.livematch;

import android.content.Context;

import com.sap.opentennis.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the status message of a live-scoring line into the text shown on a match card. The
 * message is a one-key JSON object such as {"msg":"RAIN"}: a known code becomes its localised
 * text, any other value is shown as it is.
 */
public class LiveScoringMessageDecoder {

    private final Context context;
    private final String message;

    public LiveScoringMessageDecoder(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    /**
     * @return the text to show, null when the message is not a JSON object with a "msg" value
     */
    public String decode() {
        String code;
        try {
            // When "msg" is absent, the null fallback makes code null, so a missing key can be
            // told apart from an empty string.
            code = new JSONObject(message).optString("msg", null);
        } catch (JSONException e) {
            // Text that is not a JSON object ends here with null instead of an exception, so the
            // card shows no message.
            return null;
        }
        if (code == null) {
            return null;
        }
        // Codes are matched case-sensitively. Any other value is passed through as the text to
        // show, so the feed can send free text.
        switch (code) {
            case "WARMUP":
                return context.getString(R.string.live_message_warmup);
            case "RAIN":
                return context.getString(R.string.live_message_rain);
            case "MEDICAL":
                return context.getString(R.string.live_message_medical);
            case "CHALLENGE":
                return context.getString(R.string.live_message_challenge);
            case "SUSPENDED":
                return context.getString(R.string.live_message_suspended);
            default:
                return code;
        }
    }
}
