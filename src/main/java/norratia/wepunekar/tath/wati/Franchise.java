/*
 * Shows one menu section: a title taken from the launching intent, an auto-advancing banner slider
 * and a scrolling list of branches. When the device reports a connection, onCreate sends two
 * Volley POST requests through the shared AppController queue, one for banner images keyed by the
 * menu ID and one for branch rows keyed by a fixed code. The branch response is parsed into seven
 * parallel string lists that feed Franchise_Adapter, and the banner response fills the image list
 * for MyCustomPagerAdapter and resets the page count. A Timer thread posts a page-advance to the
 * main thread through a Handler every PERIOD_MS, and onDestroy cancels that timer.
 */
package norratia.wepunekar.tath.wati;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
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
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The field values are written by the network callbacks, which Volley delivers on the main thread,
 * so the UI code reads them without locking.
 */
public class Franchise extends AppCompatActivity {
    TextView Txt_Title;
    ListView listview;
    ProgressDialog pDialog;
    String Hotel_Code,ID,TITLE;
    String Franchise_Id,Franchise_Name,Franchise_Image,Franchise_Address,Franchise_Contact,Franchise_Email,Franchise_Desc;
    /**
     * The seven lists are parallel: index i in each holds a field of the same branch. They grow
     * together because the parse loop reads all seven values before it adds any.
     */
    ArrayList<String> Franchise_Id_List = new ArrayList<>();
    ArrayList<String> Franchise_Name_List = new ArrayList<>();
    ArrayList<String> Franchise_Image_List = new ArrayList<>();
    ArrayList<String> Franchise_Address_List = new ArrayList<>();
    ArrayList<String> Franchise_Contact_List = new ArrayList<>();
    ArrayList<String> Franchise_Email_List = new ArrayList<>();
    ArrayList<String> Franchise_Description_List = new ArrayList<>();
    Franchise_Adapter adapter;

    //Franchise Slider
    ViewPager viewPager;
    MyCustomPagerAdapter myCustomPagerAdapter;
    //Slider
    Timer timer;
    LinearLayout Linear_Home;
    int currentPage = 0;
    /**
     * Starts at 9 so the slider can cycle before banner data arrives. The banner response replaces
     * it with the real image count.
     */
    int NUM_PAGES=9;
    ArrayList<String> image = new ArrayList<>();
    String image1;
    ArrayList<String> image_id = new ArrayList<>();
    final long DELAY_MS = 500;//delay in milliseconds before task is to be executed
    final long PERIOD_MS = 3000; // time in milliseconds between successive task executions.

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_franchise);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.button));

        // Sent as the "code" parameter of the branch list request.
        Hotel_Code="13";
        final Intent in = getIntent();
        ID = in.getStringExtra("ID");
        TITLE = in.getStringExtra("TITLE");
        Txt_Title = (TextView) findViewById(R.id.Txt_Title);
        // Concatenating with "" turns a missing TITLE extra into the text "null" instead of
        // passing a null reference to setText.
        Txt_Title.setText(""+TITLE);
        listview = (ListView) findViewById(R.id.listview);
        Linear_Home = (LinearLayout) findViewById(R.id.Linear_Home);
        Linear_Home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // The Handler is created on the main thread, so Update runs there. The Timer's own thread
        // must not touch viewPager directly, so it only posts Update.
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // currentPage holds the next item to show. The slider steps through the NUM_PAGES
                // loaded banners, then wraps back to 0.
                if (currentPage >= NUM_PAGES) {
                    currentPage = 0;
                }
                // The post-increment shows the current index and then advances it. With NUM_PAGES
                // 3 the pages shown are 0, 1, 2, 0, 1 and so on.
                viewPager.setCurrentItem(currentPage++, true);
            }
        };
        timer = new Timer(); // This will create a new Thread
        timer .schedule(new TimerTask() { // task to be scheduled
            @Override
            public void run() {
                handler.post(Update);
            }
        }, DELAY_MS, PERIOD_MS);
        // Only this exact status string skips both requests. In that case the list and slider stay
        // empty while the timer keeps running.
        if(NetworkUtil.getConnectivityStatusString(getApplicationContext()).equals("Not connected to Internet"))
        {
            Toast.makeText(getApplicationContext(),"Please Check Internet Connection!!!",Toast.LENGTH_SHORT).show();
        }
        else
        {
            // The two requests are independent. The slider and the branch
            // list fill in whichever order their responses arrive.
            makeJsonGETBanner();
            makeJsonGETList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer thread so it no longer posts page changes to a finished screen.
        timer.cancel();
    }

    /**
     * Shows a blocking progress dialog, starts a fresh set of branch lists and queues the branch
     * request. The success or error listener dismisses the dialog.
     */
    private void makeJsonGETList() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        // New list objects mean an adapter built by an earlier call keeps its own references
        // rather than sharing lists that are being refilled.
        Franchise_Id_List = new ArrayList<>();
        Franchise_Name_List = new ArrayList<>();
        Franchise_Image_List = new ArrayList<>();
        Franchise_Address_List = new ArrayList<>();
        Franchise_Contact_List = new ArrayList<>();
        Franchise_Email_List = new ArrayList<>();
        Franchise_Description_List = new ArrayList<>();

        Franchise_Id_List.clear();
        Franchise_Name_List.clear();
        Franchise_Image_List.clear();
        Franchise_Address_List.clear();
        Franchise_Contact_List.clear();
        Franchise_Email_List.clear();
        Franchise_Description_List.clear();

        // Detaches any previous adapter so old rows are not shown while the request is in flight.
        listview.setAdapter(null);

        Map<String, String> params = new HashMap<>();
        params.put("code", Hotel_Code);
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "http://api.example/business_app/web_services/tv_tos_ros_branch_list.php?", params,
                createRequestSuccessListenerList(),
                createRequestErrorListenerList());
        // Each attempt may take up to 125000 ms (125 s) before Volley retries with its default
        // retry count and backoff multiplier.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(125000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsObjRequest);
    }
    private Response.ErrorListener createRequestErrorListenerList() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog is dismissed on failure too. Because it is not cancelable, leaving it
                // up would block the screen.
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Log.i("##", "##" + error.toString());
            }
        };
    }
    private Response.Listener<JSONObject> createRequestSuccessListenerList() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response)
            {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                try
                {
                    // getString throws if any of the seven keys is missing. The catch below then
                    // ends the loop but keeps rows already added. For example, if the third object
                    // lacks "br_email", the first two branches are still listed.
                    JSONArray data1 = response.getJSONArray("product_category");
                    System.out.print("##VendorLeads=="+data1);
                    for(int j=0;j<data1.length();j++)
                    {
                        JSONObject jobj = data1.getJSONObject(j);
                        Franchise_Id = jobj.getString("branch_tbl_id");
                        Franchise_Name = jobj.getString("branch_tbl_name");
                        Franchise_Image = jobj.getString("br_image");
                        Franchise_Address = jobj.getString("br_address");
                        Franchise_Contact = jobj.getString("br_contact");
                        Franchise_Email = jobj.getString("br_email");
                        Franchise_Desc = jobj.getString("br_discription");

                        Franchise_Id_List.add(Franchise_Id);
                        Franchise_Name_List.add(Franchise_Name);
                        Franchise_Image_List.add(Franchise_Image);
                        Franchise_Address_List.add(Franchise_Address);
                        Franchise_Contact_List.add(Franchise_Contact);
                        Franchise_Email_List.add(Franchise_Email);
                        Franchise_Description_List.add(Franchise_Desc);
                    }
                }
                catch (Exception localException)
                {
                    System.out.println("Error in http connection " + localException.toString());
                }

                Log.i("##", "##" + response.toString());
                // A screen the user has left gets no rows: Glide takes no load for it.
                if (isDestroyed()) return;
                adapter = new Franchise_Adapter(Franchise.this, Franchise_Id_List, Franchise_Name_List, Franchise_Image_List, Franchise_Address_List, Franchise_Contact_List, Franchise_Email_List, Franchise_Description_List );
                listview.setAdapter(adapter);
                // Runs after setAdapter so it measures the new rows.
                Utility.setListViewHeightBasedOnChildren(listview);
                listview.setFocusable(false);
            }
        };
    }
    /**
     * Starts new image lists so a repeated call does not append to the previous banners. The menu
     * ID from the intent is sent as "menuid".
     */
    private void makeJsonGETBanner() {
        image_id = new ArrayList<>();
        image = new ArrayList<>();
        Map<String, String> params = new HashMap<>();
        params.put("menuid",ID);
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "http://api.example/business_app/web_services/view_menu_banner.php?", params,
                createRequestSuccessListenerBanner(), createRequestErrorListenerBanner());
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(125000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsObjRequest);
    }
    private Response.ErrorListener createRequestErrorListenerBanner() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        };
    }
    private Response.Listener<JSONObject> createRequestSuccessListenerBanner() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response)
            {
                try
                {
                    // Each element supplies one image URL under "mb_image". A parse failure keeps
                    // the images read before it.
                    JSONArray data1 = response.getJSONArray("register_banner_img");
                    System.out.print("DATA==="+data1);
                    for(int j=0;j<data1.length();j++)
                    {
                        JSONObject jobj = data1.getJSONObject(j);
                        image1 = jobj.getString("mb_image");
                        image.add(image1);
                        System.out.println("bt_name##"+image);
                    }
                }
                catch (Exception localException)
                {
                    System.out.println("Error in http connection " + localException.toString());
                }
                // The slider's wrap point follows the banner count. With 4 images, currentPage
                // cycles 0 to 3; with none, it is reset to 0 on every tick.
                NUM_PAGES = image.size();
                myCustomPagerAdapter = new MyCustomPagerAdapter(Franchise.this, image);
                viewPager.setAdapter(myCustomPagerAdapter);
            }
        };
    }
}
