/*
 * Shows the special offers for one hotel code. On creation it colours the status bar, makes the
 * home row close the screen and, if the connectivity check passes, posts the code to an offers
 * service. The Volley success listener fills six parallel string lists, one entry per offer, and
 * hands them to Special_Offer_Adapter, which renders them in the ListView. A progress dialog
 * covers the screen from the request until either listener runs. With no connection only a toast
 * appears and the list stays empty.
 */
package norratia.wepunekar.tath.wati;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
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

public class Special_Offer extends AppCompatActivity {

    ListView listview;
    LinearLayout Linear_Home;
    ProgressDialog pDialog;
    Special_Offer_Adapter adapter;
    /**
     * Sent as the "code" POST parameter and set in onCreate before any request is made.
     */
    String Hotel_Code;
    TextView Txt_Title;
    /**
     * The six lists are parallel: index i in each holds one field of the same offer. They must
     * grow together, because the adapter counts rows by the id list and reads the others at the
     * same index.
     */
    ArrayList<String> Offer_Id_List = new ArrayList<>();
    ArrayList<String> Offer_Name_List = new ArrayList<>();
    ArrayList<String> Offer_Price_List = new ArrayList<>();
    ArrayList<String> Offer_Description_List = new ArrayList<>();
    ArrayList<String> Offer_image_List = new ArrayList<>();
    ArrayList<String> Offer_Promocode_List = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special__offer);
        Window window = this.getWindow();
        // Clearing the translucent flag and asking the window to draw the system bar background is
        // needed for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(this.getResources().getColor(R.color.button));
        Hotel_Code = "13";
        Txt_Title = (TextView) findViewById(R.id.Txt_Title);
        Txt_Title.setText("Special Offer");
        listview = (ListView) findViewById(R.id.listview);
        Linear_Home = (LinearLayout) findViewById(R.id.Linear_Home);
        // Finishing the activity returns to whatever screen started it.
        Linear_Home.setOnClickListener(new View.OnClickListener() {
            @Override
            //to go back to home page
            public void onClick(View v) {
                Special_Offer.this.finish();
            }
        });
        // Only this exact status text from NetworkUtil skips the request; any other value sends
        // it.
        if (NetworkUtil.getConnectivityStatusString(getApplicationContext()).equals("Not connected to Internet")) {
            //Toast no internet
            Toast.makeText(getApplicationContext(), "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
        } else {
            makeJsonGETList();
        }
    }

    //Get Response From API Special Offer
    private void makeJsonGETList() {
        // The dialog cannot be cancelled, so it blocks the back key until one of the listeners
        // dismisses it.
        pDialog = new ProgressDialog(Special_Offer.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        // Fresh lists and a null adapter make a repeat call start from an empty list instead of
        // appending to earlier results.
        Offer_Id_List = new ArrayList<>();
        Offer_Name_List = new ArrayList<>();
        Offer_Price_List = new ArrayList<>();
        Offer_Description_List = new ArrayList<>();
        Offer_image_List = new ArrayList<>();
        Offer_Promocode_List = new ArrayList<>();
        listview.setAdapter(null);
        Map<String, String> params = new HashMap<String, String>();
        params.put("code", Hotel_Code);
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "http://hotel-app.example/business_app/web_services/tv_tos_ros_offer.php?", params, createRequestSuccessListenerList(), createRequestErrorListenerList());
        // Each attempt waits 125000 ms. With Volley's default single retry and backoff multiplier
        // of 1, the retry waits 250000 ms, so a server that never answers keeps the dialog up for
        // about 375 s.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(125000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsObjRequest);
    }

    private Response.ErrorListener createRequestErrorListenerList() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the dialog is closed and the error is logged. The list stays empty
                // because the adapter was cleared before the request.
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Log.i("##", "##" + error.toString());
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerList() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The dialog is dismissed before parsing, so it closes even when parsing throws.
                if (pDialog.isShowing())
                    pDialog.dismiss();
                try {

                    // Expects a "product_category" array. Each element needs all six keys, since
                    // getString throws on a missing one before anything from that element is
                    // added.
                    JSONArray data1 = response.getJSONArray("product_category");
                    System.out.print("##VendorLeads==" + data1);
                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject jobj = data1.getJSONObject(i);
                        String Id = jobj.getString("tos_ros_product_id");
                        String Name = jobj.getString("tos_ros_product_name");
                        String Price = jobj.getString("tos_ros_product_prize");
                        String Description = jobj.getString("tos_ros_product_desc");
                        String image = jobj.getString("tos_ros_product_image");
                        String Promocode = jobj.getString("tos_ros_promo_code");

                        //Adding values
                        Offer_Id_List.add(Id);
                        Offer_Name_List.add(Name);
                        Offer_Price_List.add(Price);
                        Offer_Description_List.add(Description);
                        Offer_image_List.add(image);
                        Offer_Promocode_List.add(Promocode);
                    }
                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }
                Log.i("##", "##" + response.toString());
                // The adapter is built even after a parse failure or an empty array, so the list
                // shows whatever was parsed, possibly nothing.
                adapter = new Special_Offer_Adapter(Special_Offer.this, Offer_Id_List, Offer_Name_List, Offer_Price_List, Offer_Description_List, Offer_image_List, Offer_Promocode_List);
                listview.setAdapter(adapter);
            }
        };
    }
}
