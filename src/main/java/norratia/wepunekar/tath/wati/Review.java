/*
 * Shows a review screen titled from the launching intent, with a "Give Review" and a "View Review"
 * tab paged by PagerAdapter. The tab layout and pager are linked both ways, so a swipe moves the
 * tab and a tap moves the page. makeJsonGETBanner() posts the menu ID from the intent and collects
 * each returned "mb_image" string. The response listener then hands those strings to a
 * MyCustomPagerAdapter.
 */
package norratia.wepunekar.tath.wati;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

public class Review extends AppCompatActivity
{
    ProgressDialog pDialog;
    ArrayList<String> Review_Id_List = new ArrayList<String>();
    ArrayList<String> Review_Title_List = new ArrayList<String>();
    ArrayList<String> Review_Description_List = new ArrayList<String>();
    ArrayList<String> Review_Image_List = new ArrayList<String>();
    ArrayList<String> Review_A_List = new ArrayList<String>();
    ArrayList<String> Review_B_List = new ArrayList<String>();
    ArrayList<String> Review_C_List = new ArrayList<String>();
    ArrayList<String> Review_D_List = new ArrayList<String>();
    ArrayList<String> Review_Status = new ArrayList<String>();

    String TITLE,ID;
    TextView Txt_Title;
    LinearLayout Linear_Home;
    String Hotel_Code;
    PagerAdapter adapter;
    MyCustomPagerAdapter myCustomPagerAdapter;
    ViewPager viewPager;
    Timer timer;
    int currentPage = 0;
    int NUM_PAGES = 9;
    /**
     * Filled by the banner response with one "mb_image" string per entry and passed to
     * MyCustomPagerAdapter.
     */
    ArrayList<String> image = new ArrayList<String>();
    ArrayList<String> image_id = new ArrayList<String>();
    String image1;
    final long DELAY_MS = 500;
    final long PERIOD_MS = 3000;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review);

        Window window = getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // finally change the color
        window.setStatusBarColor(getResources().getColor(R.color.button));
        Txt_Title=(TextView)findViewById(R.id.Txt_Title);

        // ID becomes the "menuid" sent by makeJsonGETBanner(); if the TITLE extra is absent, the
        // "" + TITLE concatenation shows the text "null".
        Intent intent= getIntent();
        ID=intent.getStringExtra("ID");
        TITLE=intent.getStringExtra("TITLE");
        Txt_Title.setText(""+TITLE);

        Hotel_Code="13";
        Linear_Home = (LinearLayout)findViewById(R.id.Linear_Home);
        // Tapping the home area only finishes this activity, going back to whatever screen
        // launched it.
        Linear_Home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // Two tabs, so PagerAdapter below is built with a tab count of 2.
        tabLayout.addTab(tabLayout.newTab().setText("Give Review"));
        tabLayout.addTab(tabLayout.newTab().setText("View Review"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Declared final so the anonymous tab listener below can reach it.
        final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        adapter = new PagerAdapter
                (getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Pager to tabs: a swipe selects the matching tab.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs to pager: a tap moves the pager to the tab's position.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    private void makeJsonGETBanner() {

        // New lists on each call, so images from an earlier response are not kept.
        image_id= new ArrayList<String>();
        image= new ArrayList<String>();

        Map<String, String> params = new HashMap<String, String>();
        params.put("menuid",ID);

        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "http://api.example/business_app/web_services/view_menu_banner.php?", params,
                createRequestSuccessListenerBanner(),
                createRequestErrorListenerBanner());
        // 125000 ms per attempt, with Volley's default retry count and backoff.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                125000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsObjRequest);
    }
    private Response.ErrorListener createRequestErrorListenerBanner()
    {
        return new Response.ErrorListener()
        {
            // Failures are ignored, so the banner pager is left as it was.
            public void onErrorResponse(VolleyError error)
            {
            }
        };
    }
    private Response.Listener<JSONObject> createRequestSuccessListenerBanner()
    {
        return new Response.Listener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject response)
            {
                try {
                    // getJSONArray throws if the key is missing; the catch below then logs the
                    // error and no images are added.
                    JSONArray data1=response.getJSONArray("register_banner_img");
                    System.out.print("DATA==="+data1);

                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject jobj = data1.getJSONObject(i);
                        image1= jobj.getString("mb_image");
                        image.add(image1);
                        System.out.println("bt_name##"+ image);
                    }

                } catch (Exception ex) {
                    System.out.println("Error in http connection "+ex.toString());
                }
                // Runs after the try block, so the adapter is built even after a parse error,
                // holding the images added before it.
                myCustomPagerAdapter = new MyCustomPagerAdapter(Review.this, image);
                viewPager.setAdapter(myCustomPagerAdapter);
            }
        };
    }
}
