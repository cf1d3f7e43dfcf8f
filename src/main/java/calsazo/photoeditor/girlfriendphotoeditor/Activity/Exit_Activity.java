/*
 * Shows a progress dialog and starts a JSON GET for the app list through the shared Volley queue.
 * The response and error listeners are both given this activity and the dialog. loadApps turns a
 * response object into two lists kept aligned by index and gives them to the list's adapter.
 */
package calsazo.photoeditor.girlfriendphotoeditor.Activity;

import app.editing.AppListAdapter;
import app.editing.JsonResponseListener;
import app.editing.NoInternetErrorListener;
import app.editing.VolleySingleton;

import calsazo.photoeditor.girlfriendphotoeditor.R;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Exit screen: lists other apps, fetched as {"apps":[{"name":"…","icon":"http…"}]} from
 * APP_LIST_URL.
 */
public class Exit_Activity extends AppCompatActivity {
    /**
     * Where the app list is fetched from.
     */
    public static String APP_LIST_URL = "https://apps.example/app_list.json";

    public ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        listView = findViewById(R.id.lv_apps);
        // Shown before the request goes out, and handed to both listeners.
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Loading...");
        dialog.show();
        // The null argument means the GET sends no body.
        VolleySingleton.getInstance(this).requestQueue.add(new JsonObjectRequest(Request.Method.GET, APP_LIST_URL, null,
                new JsonResponseListener(this, dialog), new NoInternetErrorListener(this, dialog)));
    }

    public void loadApps(JSONObject response) {
        ArrayList<String> icons = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        // If there is no "apps" array, the loop never runs and the list gets an empty adapter.
        JSONArray apps = response.optJSONArray("apps");
        for (int i = 0; apps != null && i < apps.length(); i++) {
            JSONObject app = apps.optJSONObject(i);
            // optString returns an empty string for a missing key. Each pass adds to both lists,
            // so index i of icons and names is the same app.
            icons.add(app.optString("icon"));
            names.add(app.optString("name"));
        }
        listView.setAdapter(new AppListAdapter(this, icons, names));
    }
}
