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
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The business's contact entries in a list under the banner; "read more" opens ContactUsInfo.
 */
public class Contact_Us extends AppCompatActivity {
    TextView Txt_Title;
    LinearLayout Linear_Home;
    ListView listview;
    ProgressDialog pDialog;
    AboutUsAdapter adapter;
    String ID, TITLE, image1, Hotel_Code;
    ArrayList<String> A_Id = new ArrayList<String>();
    ArrayList<String> A_Heading = new ArrayList<String>();
    ArrayList<String> A_Desc = new ArrayList<String>();
    ArrayList<String> A_Image = new ArrayList<String>();
    ViewPager viewPager;
    MyCustomPagerAdapter myCustomPagerAdapter;
    ArrayList<String> image = new ArrayList<String>();
    int currentPage = 0, NUM_PAGES = 9;
    Timer timer;
    final long DELAY_MS = 500;
    final long PERIOD_MS = 3000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact__us);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.button));

        Hotel_Code = "13";
        Intent intent = getIntent();
        ID = intent.getStringExtra("ID");
        TITLE = intent.getStringExtra("TITLE");
        Txt_Title = (TextView) findViewById(R.id.Txt_Title);
        Txt_Title.setText("" + TITLE);
        listview = (ListView) findViewById(R.id.listview);
        Linear_Home = (LinearLayout) findViewById(R.id.Linear_Home);
        Linear_Home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                if (currentPage == NUM_PAGES - 1) {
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
        if (NetworkUtil.getConnectivityStatusString(getApplicationContext()).equals("Not connected to Internet")) {
            Toast.makeText(getApplicationContext(), "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
        } else {
            makeJsonGETCustomer1();
            makeJsonGETCustomer3();
        }
    }

    private void makeJsonGETCustomer3() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("code", Hotel_Code);
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "http://api.example/business_app/web_services/view_about_us.php?", params, createRequestSuccessListenerCustomer3(), createRequestErrorListenerCustomer3());
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(125000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsObjRequest);
    }

    private Response.ErrorListener createRequestErrorListenerCustomer3() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Log.i("##", "##" + error.toString());
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerCustomer3() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                try {
                    JSONArray data1 = response.getJSONArray("product");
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
                adapter = new AboutUsAdapter(Contact_Us.this, A_Id, A_Heading, A_Desc, A_Image, TITLE);
                listview.setAdapter(adapter);
                Utility.setListViewHeightBasedOnChildren(listview);
                listview.setFocusable(false);
            }
        };
    }

    private void makeJsonGETCustomer1() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("menuid", ID);
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "http://api.example/business_app/web_services/view_menu_banner.php?", params, createRequestSuccessListenerCustomer1(), createRequestErrorListenerCustomer1());
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(125000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsObjRequest);
    }

    private Response.ErrorListener createRequestErrorListenerCustomer1() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerCustomer1() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray data1 = response.getJSONArray("register_banner_img");
                    for (int i = 0; i < data1.length(); i++) {
                        image1 = data1.getJSONObject(i).getString("mb_image");
                        image.add(image1);
                    }
                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }
                myCustomPagerAdapter = new MyCustomPagerAdapter(Contact_Us.this, image);
                viewPager.setAdapter(myCustomPagerAdapter);
            }
        };
    }
}
