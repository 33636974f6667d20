/*
 * Handles both outcomes of an HTTP fetch for a place search. Each outcome builds an intent tagged
 * with the request URI. finish then calls the inherited disable for that URI and broadcasts the
 * intent locally through the PlacesApi context.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;

import com.fenmetro.cyberdust.locationmodule.HttpService;
import com.fenmetro.cyberdust.locationmodule.PlacesApi;
import com.fenmetro.cyberdust.locationmodule.response.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a Places search reply into a parsed Response and broadcasts it to PlacesApi receivers; a
 * failed fetch or an unreadable reply is broadcast as a failure.
 */
public class PlacesSearchReceiver extends HttpService.Receiver {

    private final PlacesApi api;

    public PlacesSearchReceiver(PlacesApi api) {
        this.api = api;
    }

    @Override
    public void onHttpSuccess(Uri uri, String payload) {
        Intent intent = new Intent(PlacesApi.ACTION_SEARCH_SUCCESS);
        intent.putExtra(PlacesApi.EXTRA_URI, uri);
        try {
            // Malformed JSON throws JSONException. The catch turns the same intent into a failure
            // that keeps its URI, so listeners still get exactly one broadcast.
            intent.putExtra(PlacesApi.EXTRA_RESPONSE, new Response(new JSONObject(payload)));
        } catch (JSONException e) {
            e.printStackTrace();
            intent.setAction(PlacesApi.ACTION_SEARCH_FAILURE);
        }
        finish(uri, intent);
    }

    @Override
    public void onHttpFailure(Uri uri) {
        Intent intent = new Intent(PlacesApi.ACTION_SEARCH_FAILURE);
        intent.putExtra(PlacesApi.EXTRA_URI, uri);
        finish(uri, intent);
    }

    private void finish(Uri uri, Intent intent) {
        disable(PlacesApi.getContext(api), uri);
        LocalBroadcastManager.getInstance(PlacesApi.getContext(api)).sendBroadcast(intent);
    }
}
