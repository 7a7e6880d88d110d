/*
 * Reuses Portfolio's screen, title bar and banner carousel, but swaps in its own layout and
 * replaces the list request. Portfolio.onCreate calls makeJsonGETList, which here posts code 13
 * and fills four parallel lists of id, heading, description and image from the product array. The
 * success listener then hands those lists and the title to AboutUsAdapter and sizes the ListView
 * to fit its rows.
 */
package norratia.wepunekar.tath.wati;

import android.util.Log;
import android.widget.ListView;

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
 * The business's contact entries in a list under Portfolio's title bar and banner; "read more"
 * opens ContactUsInfo.
 */
public class Contact_Us extends Portfolio {
    ListView listview;
    AboutUsAdapter aboutUsAdapter;
    /**
     * Sent as the code form field; MainActivity sends the same value.
     */
    String Hotel_Code = "13";
    ArrayList<String> A_Id = new ArrayList<String>();
    ArrayList<String> A_Heading = new ArrayList<String>();
    ArrayList<String> A_Desc = new ArrayList<String>();
    ArrayList<String> A_Image = new ArrayList<String>();

    {
        // This instance initializer runs after Portfolio's field initializers and before onCreate,
        // so setContentView in Portfolio.onCreate inflates this layout instead of
        // activity_portfolio.
        layout = R.layout.activity_contact__us;
    }

    @Override
    void makeJsonGETList() {
        // The list view is looked up here rather than in onCreate, because Portfolio.onCreate only
        // calls this method after setContentView.
        listview = (ListView) findViewById(R.id.listview);
        Map<String, String> params = new HashMap<String, String>();
        params.put("code", Hotel_Code);
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "http://api.example/business_app/web_services/view_about_us.php?", params, createRequestSuccessListenerAboutUs(), createRequestErrorListenerAboutUs());
        // Waits up to 125 seconds on the first try, then applies Volley's default retry count and
        // backoff multiplier.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(125000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsObjRequest);
    }

    private Response.ErrorListener createRequestErrorListenerAboutUs() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged; this override shows no progress dialog, so there is
                // none to dismiss.
                Log.i("##", "##" + error.toString());
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerAboutUs() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray data1 = response.getJSONArray("product");
                    // If an element lacks a key, getString throws and the loop stops; rows read
                    // before that element stay in the lists and are still shown below.
                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject jobj = data1.getJSONObject(i);
                        String Id = jobj.getString("a_id");
                        String Heading = jobj.getString("a_heading");
                        String Desc = jobj.getString("a_desc");
                        String Image = jobj.getString("a_image");
                        A_Id.add(Id);
                        A_Heading.add(Heading);
                        A_Desc.add(Desc);
                        A_Image.add(Image);
                    }
                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }
                // A screen the user has left gets no rows: Glide takes no load for it.
                if (isDestroyed()) return;
                aboutUsAdapter = new AboutUsAdapter(Contact_Us.this, A_Id, A_Heading, A_Desc, A_Image, TITLE);
                listview.setAdapter(aboutUsAdapter);
                Utility.setListViewHeightBasedOnChildren(listview);
                listview.setFocusable(false);
            }
        };
    }
}
