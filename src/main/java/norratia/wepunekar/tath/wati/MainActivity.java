/*
 * Opens on a grid of the business's sections. After a connectivity check, it posts code 13 to the
 * menu service under a non-cancelable progress dialog. It then collects menu_id, menu_name and
 * menu_image from the menu array into three parallel lists and hands them to Grid_Adapter. Both
 * listeners dismiss the dialog, so it closes whether the request succeeds or fails.
 */
package norratia.wepunekar.tath.wati;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Home screen: the business's sections in a grid, in the order Grid_Adapter opens them.
 */
public class MainActivity extends AppCompatActivity {
    ProgressDialog pDialog;
    GridView gridview;
    Grid_Adapter grid_adapter;
    /**
     * Set to 13 in onCreate and posted as the code field.
     */
    String Hotel_Code;
    ArrayList<String> Menu_Id_List = new ArrayList<String>();
    ArrayList<String> Menu_Name_List = new ArrayList<String>();
    ArrayList<String> Menu_Image_List = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.button));
        Hotel_Code = "13";
        gridview = (GridView) findViewById(R.id.gridview);
        // Matches the exact text NetworkUtil returns when no active network is connected; without
        // a connection no request is made and the grid stays empty.
        if (NetworkUtil.getConnectivityStatusString(getApplicationContext()).equals("Not connected to Internet")) {
            Toast.makeText(getApplicationContext(), "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
        } else {
            makeJsonGETMenu();
        }
    }

    private void makeJsonGETMenu() {
        // A new dialog is created for each request, and it must exist before either listener runs,
        // since both read pDialog.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        // Non-cancelable, so a back press does not close it; only the listeners do.
        pDialog.setCancelable(false);
        pDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("code", Hotel_Code);
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "http://api.example/business_app/web_services/view_menu.php?", params, createRequestSuccessListenerMenu(), createRequestErrorListenerMenu());
        // 125-second initial timeout, with Volley's default retry count and backoff.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(125000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsObjRequest);
    }

    private Response.ErrorListener createRequestErrorListenerMenu() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Log.i("##", "##" + error.toString());
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerMenu() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The dialog is closed before parsing, so it goes away even when the JSON turns
                // out to be malformed.
                if (pDialog.isShowing())
                    pDialog.dismiss();
                try {
                    JSONArray data1 = response.getJSONArray("menu");
                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject jobj = data1.getJSONObject(i);
                        String Id = jobj.getString("menu_id");
                        String Name = jobj.getString("menu_name");
                        String Image = jobj.getString("menu_image");
                        Menu_Id_List.add(Id);
                        Menu_Name_List.add(Name);
                        Menu_Image_List.add(Image);
                    }
                } catch (Exception e) {
                    // A missing key or array lands here; rows parsed before the failure are kept.
                    System.out.println("Error in http connection " + e.toString());
                }
                // The adapter is set even when nothing parsed, which leaves an empty grid. The
                // lists are only appended to, so a second response would add its rows after the
                // first.
                grid_adapter = new Grid_Adapter(MainActivity.this, Menu_Id_List, Menu_Name_List, Menu_Image_List);
                gridview.setAdapter(grid_adapter);
            }
        };
    }
}
