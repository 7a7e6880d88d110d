/*
 * Builds a section screen from the ID and TITLE extras: a title bar whose home strip closes the
 * screen, a banner ViewPager that a Timer advances every three seconds, and a grid of images. With
 * a connection, it queues two independent requests that can answer in either order: the banner
 * request fills the carousel and resets its page count, and makeJsonGETList fills the grid.
 * Subclasses reuse this flow by assigning layout in an initializer and overriding makeJsonGETList,
 * which onCreate calls after setContentView.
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
import android.widget.GridView;
import android.widget.LinearLayout;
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
 * The section's images in a grid under the banner; a tap opens Full_Screen.
 */
public class Portfolio extends AppCompatActivity {
    TextView Txt_Title;
    LinearLayout Linear_Home;
    GridView gridview;
    ProgressDialog pDialog;
    Portfalio_Adapter adapter;
    String ID, TITLE, image1;
    ArrayList<String> Portfolio_Id_List = new ArrayList<String>();
    ArrayList<String> Portfolio_Name_List = new ArrayList<String>();
    ArrayList<String> Portfolio_Image_List = new ArrayList<String>();
    ViewPager viewPager;
    MyCustomPagerAdapter myCustomPagerAdapter;
    ArrayList<String> image = new ArrayList<String>();
    /**
     * NUM_PAGES is 9 until the banner listener replaces it with the number of banner images.
     */
    int currentPage = 0, NUM_PAGES = 9;
    Timer timer;
    /**
     * The first advance comes half a second after onCreate, then one every three seconds.
     */
    final long DELAY_MS = 500;
    final long PERIOD_MS = 3000;
    /**
     * Read by setContentView in onCreate; subclasses assign it in an instance initializer, which
     * runs before onCreate.
     */
    int layout = R.layout.activity_portfolio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.button));

        Intent intent = getIntent();
        ID = intent.getStringExtra("ID");
        TITLE = intent.getStringExtra("TITLE");
        Txt_Title = (TextView) findViewById(R.id.Txt_Title);
        Txt_Title.setText("" + TITLE);
        gridview = (GridView) findViewById(R.id.gridview);
        Linear_Home = (LinearLayout) findViewById(R.id.Linear_Home);
        Linear_Home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // The Handler is created on the main thread, so Update runs there even though the
        // TimerTask fires on the Timer's own thread; ViewPager must only be touched from the main
        // thread.
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // Wraps around at the page count: with 3 banner images the pages shown are 0, 1
                // and 2, then currentPage reaches 3 and resets, and page 0 shows again.
                if (currentPage >= NUM_PAGES) {
                    currentPage = 0;
                }
                viewPager.setCurrentItem(currentPage++, true);
            }
        };
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, DELAY_MS, PERIOD_MS);
        // Without a connection neither request is queued, so the grid stays empty and the carousel
        // has no adapter, while the timer still fires.
        if (NetworkUtil.getConnectivityStatusString(getApplicationContext()).equals("Not connected to Internet")) {
            Toast.makeText(getApplicationContext(), "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
        } else {
            makeJsonGETBanner();
            makeJsonGETList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the Timer thread so no more advances are posted for the destroyed screen.
        timer.cancel();
    }

    void makeJsonGETList() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        // Shown before the request is queued and closed by both list listeners. Contact_Us's
        // override creates no dialog, and only the listeners in this class dismiss it.
        pDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        // ID is null when the extra is absent; CustomRequest then sends menuid as an empty value.
        params.put("menuid", ID);
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "http://api.example/business_app/web_services/view_portfolio.php?", params, createRequestSuccessListenerList(), createRequestErrorListenerList());
        // 125-second initial timeout, with Volley's default retry count and backoff.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(125000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsObjRequest);
    }

    private Response.ErrorListener createRequestErrorListenerList() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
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
                if (pDialog.isShowing())
                    pDialog.dismiss();
                try {
                    // A missing key stops the loop; rows parsed so far are still passed to the
                    // adapter below.
                    JSONArray data1 = response.getJSONArray("product");
                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject jobj = data1.getJSONObject(i);
                        String Id = jobj.getString("p_id");
                        String Name = jobj.getString("p_name");
                        String Image = jobj.getString("p_image");
                        Portfolio_Id_List.add(Id);
                        Portfolio_Name_List.add(Name);
                        Portfolio_Image_List.add(Image);
                    }
                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }
                adapter = new Portfalio_Adapter(Portfolio.this, Portfolio_Id_List, Portfolio_Name_List, Portfolio_Image_List, TITLE);
                gridview.setAdapter(adapter);
            }
        };
    }

    private void makeJsonGETBanner() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("menuid", ID);
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "http://api.example/business_app/web_services/view_menu_banner.php?", params, createRequestSuccessListenerBanner(), createRequestErrorListenerBanner());
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(125000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsObjRequest);
    }

    private Response.ErrorListener createRequestErrorListenerBanner() {
        return new Response.ErrorListener() {
            // Banner failures are ignored: the carousel gets no adapter and NUM_PAGES stays 9.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerBanner() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray data1 = response.getJSONArray("register_banner_img");
                    for (int i = 0; i < data1.length(); i++) {
                        // image1 holds only the last URL read; the list is what feeds the
                        // carousel.
                        image1 = data1.getJSONObject(i).getString("mb_image");
                        image.add(image1);
                    }
                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }
                // Setting the count before the adapter makes the next timer tick wrap at the real
                // number of images. With no images, NUM_PAGES becomes 0 and every tick resets
                // currentPage to 0 before showing page 0.
                NUM_PAGES = image.size();
                myCustomPagerAdapter = new MyCustomPagerAdapter(Portfolio.this, image);
                viewPager.setAdapter(myCustomPagerAdapter);
            }
        };
    }
}
