package com.melvezo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * This class is a helper class for submitting response for a poll.
 */
public class ResponsePollTask extends ApiAsyncTask {
    String sessionId = null;
    String deviceId = null;
    String responseText = null;

    /**
     * Class constructor
     * @param _sessionId session id
     * @param _deviceId device id
     * @param _response response text
     * @param _pollId id of the poll being answered
     */
    ResponsePollTask(String _sessionId, String _deviceId, String _response, long _pollId) {
        super();
        // The poll id goes into the path, e.g. poll 42 is sent to "response/42.json".
        relativeUrl = String.format(Locale.US, "response/%d.json", _pollId); // relative element address
        taskName = "PJResponsePollAsyncTask";

        this.sessionId = _sessionId;
        this.deviceId = _deviceId;
        this.responseText = _response;
    }

    /**
     * Override parent class.  Create a new JSONObject to construct the body of a poll submit request
     * with the keys "sessionId", "deviceId" and "response".
     * @return New JSONObject, or null if it could not be built.
     */
    @Override
    protected JSONObject createJsonBody () {
        // putOpt skips a key whose value is null, so a null session id, device id or response is
        // left out of the body rather than sent as null.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            // Received session id
            jsonObject.putOpt("sessionId",this.sessionId);

            // Device id
            jsonObject.putOpt("deviceId",this.deviceId);

            // response
            jsonObject.putOpt("response",this.responseText);
        }
        catch(JSONException e) {
            // On a JSON error the body is null, not partly filled.
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }
}
