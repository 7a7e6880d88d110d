/*
 * Shows a screen with an auto-advancing banner pager above a list of blog entries fetched from a
 * web service, plus a search box that filters the list by title. onCreate reads the menu ID and
 * title from the launching intent, starts a timer that posts page changes to the main thread and,
 * when the network check passes, queues two independent POST requests on the shared Volley queue.
 * The list response fills five parallel lists kept index-aligned, which back a Blog_Adapter. The
 * banner response installs the pager adapter and sets NUM_PAGES. The search watcher rebuilds
 * filtered copies of the parallel lists on each edit and swaps in a new adapter.
 */
package norratia.wepunekar.tath.wati;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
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

public class Blog_Activity extends AppCompatActivity {

    ProgressDialog pDialog;
    Blog_Adapter adapter;
    ListView listview;
    /**
     * Five parallel lists in which index i in each describes the same blog entry; the list
     * response handler fills them together, and the filter and adapter rely on their sizes
     * matching.
     */
    ArrayList<String> Blog_Id_List = new ArrayList<String>();
    ArrayList<String> Blog_Name_List = new ArrayList<String>();
    ArrayList<String> Blog_Description_List = new ArrayList<String>();
    ArrayList<String> Blog_Image_List = new ArrayList<String>();
    ArrayList<String> Blog_Date_List = new ArrayList<String>();
    /**
     * Filtered copies of the five lists, rebuilt from scratch by the search watcher; entry i here
     * lines up with entry i in the other filtered lists, not with the unfiltered ones.
     */
    ArrayList<String> Blog_Id_List1 = new ArrayList<String>();
    ArrayList<String> Blog_Name_List1 = new ArrayList<String>();
    ArrayList<String> Blog_Description_List1 = new ArrayList<String>();
    ArrayList<String> Blog_Image_List1 = new ArrayList<String>();
    ArrayList<String> Blog_Date_List1 = new ArrayList<String>();

    /**
     * ID is sent as the menu id with the banner request and TITLE is shown in the header and
     * passed to each adapter; both come from intent extras and are null if the extra is absent.
     */
    String image1,Hotel_Code,ID,TITLE;
    LinearLayout Linear_Home;
    ViewPager viewPager;
    MyCustomPagerAdapter myCustomPagerAdapter;
    TextView Txt_Title;
    EditText Edt_Search;
    /**
     * The timer shows each of the NUM_PAGES loaded banners in turn, then wraps back to 0.
     */
    int currentPage = 0, NUM_PAGES =9;
    Timer timer;
    /**
     * Banner image URLs in response order, handed to MyCustomPagerAdapter once the banner response
     * is parsed.
     */
    ArrayList<String> image = new ArrayList<String>();
    ArrayList<String> image_id = new ArrayList<String>();
    /**
     * The first page change fires 500 ms after onCreate, then one every 3000 ms.
     */
    final long DELAY_MS = 500;
    final long PERIOD_MS = 3000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.button));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Hotel_Code = "13";

        Intent intent = getIntent();
        ID = intent.getStringExtra("ID");
        TITLE = intent.getStringExtra("TITLE");

        Edt_Search = (EditText) findViewById(R.id.Edt_Search);
        Txt_Title = (TextView) findViewById(R.id.Txt_Title);
        // Concatenating with an empty string turns a missing TITLE extra into the text "null".
        Txt_Title.setText(""+ TITLE);
        listview = (ListView) findViewById(R.id.listview);
        Linear_Home = (LinearLayout) findViewById(R.id.Linear_Home);

        Linear_Home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // The Handler belongs to the main thread, so posting Update through it moves each page
        // change off the Timer's background thread onto the UI thread, where the ViewPager may be
        // touched.
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            @Override
            public void run() {
                // setCurrentItem gets the value before the increment, so with NUM_PAGES 3 the
                // calls pass 0, 1 and 2, then the counter reaches 3 and resets. With NUM_PAGES 0
                // it resets on every tick and page 0 is requested each time.
                if (currentPage >= NUM_PAGES) {
                    currentPage = 0;
                }
                viewPager.setCurrentItem(currentPage++, true);
            }
        };
        // The timer starts before any banner has loaded, so early ticks may move a pager with no
        // adapter yet; it runs until onDestroy cancels it.
        timer = new Timer(); // This will create a new Thread
        timer.schedule(new TimerTask() { // task to be scheduled
            @Override
            public void run() {
                handler.post(Update);
            }
        }, DELAY_MS, PERIOD_MS);

        // Both requests are skipped only when the helper returns exactly this string; the lists
        // then stay empty and the search box filters nothing.
        if (NetworkUtil.getConnectivityStatusString(getApplicationContext()).equals("Not connected to Internet")) {
            Toast.makeText(getApplicationContext(), "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
        }
        else{
            // The two requests are independent and their responses may arrive in either order;
            // neither handler reads the other's data.
            makeJsonGETBanner();
            makeJsonGETList();
        }

        Edt_Search.addTextChangedListener(new TextWatcher() {
            // Case-insensitive substring match on the title, so "tea" matches "Green Tea Tips".
            // For a non-matching row the full list is set as adapter, but the adapter built after
            // the loop from the filtered lists replaces it, so only matching rows stay shown.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String ss = ""+s;
                Blog_Id_List1 = new ArrayList<String>();
                Blog_Name_List1 = new ArrayList<String>();
                Blog_Description_List1 = new ArrayList<String>();
                Blog_Image_List1 = new ArrayList<String>();
                Blog_Date_List1 = new ArrayList<String>();
                if (!ss.equals("")){
                    for (int i = 0; i < Blog_Name_List.size(); i++) {
                        boolean b = Blog_Name_List.get(i).toLowerCase().contains(ss.toLowerCase());
                        if (b==true){
                            Blog_Id_List1.add(Blog_Id_List.get(i));
                            Blog_Name_List1.add(Blog_Name_List.get(i));
                            Blog_Description_List1.add(Blog_Description_List.get(i));
                            Blog_Image_List1.add(Blog_Image_List.get(i));
                            Blog_Date_List1.add(Blog_Date_List.get(i));
                        }
                        else{
                            adapter = new Blog_Adapter(Blog_Activity.this, Blog_Id_List,Blog_Name_List,Blog_Description_List,Blog_Image_List,Blog_Date_List,TITLE);
                            listview.setAdapter(adapter);
                        }
                    }
                    adapter = new Blog_Adapter(Blog_Activity.this, Blog_Id_List1,Blog_Name_List1,Blog_Description_List1,Blog_Image_List1,Blog_Date_List1,TITLE);
                    listview.setAdapter(adapter);
                } else {
                    adapter = new Blog_Adapter(Blog_Activity.this, Blog_Id_List,Blog_Name_List,Blog_Description_List,Blog_Image_List,Blog_Date_List,TITLE);
                    listview.setAdapter(adapter);
                }
            }
            // Runs before the edit, with s holding the previous text, and tests for a prefix
            // rather than a substring; onTextChanged runs next on the new text and replaces
            // whatever adapter this sets.
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                String ss = ""+s;
                Blog_Id_List1 = new ArrayList<String>();
                Blog_Name_List1 = new ArrayList<String>();
                Blog_Description_List1 = new ArrayList<String>();
                Blog_Image_List1 = new ArrayList<String>();
                Blog_Date_List1 = new ArrayList<String>();
                if (!ss.equals("")){
                    for (int i = 0; i < Blog_Name_List.size(); i++) {
                        boolean b = Blog_Name_List.get(i).toLowerCase().startsWith(ss.toLowerCase());
                        if (b==true){
                            Blog_Id_List1.add(Blog_Id_List.get(i));
                            Blog_Name_List1.add(Blog_Name_List.get(i));
                            Blog_Description_List1.add(Blog_Description_List.get(i));
                            Blog_Image_List1.add(Blog_Image_List.get(i));
                            Blog_Date_List1.add(Blog_Date_List.get(i));
                        }
                        else{
                            adapter = new Blog_Adapter(Blog_Activity.this, Blog_Id_List,Blog_Name_List,Blog_Description_List,Blog_Image_List,Blog_Date_List,TITLE);
                            listview.setAdapter(adapter);
                        }
                    }
                    adapter = new Blog_Adapter(Blog_Activity.this, Blog_Id_List1,Blog_Name_List1,Blog_Description_List1,Blog_Image_List1,Blog_Date_List1,TITLE);
                    listview.setAdapter(adapter);
                } else {
                    adapter = new Blog_Adapter(Blog_Activity.this, Blog_Id_List,Blog_Name_List,Blog_Description_List,Blog_Image_List,Blog_Date_List,TITLE);
                    listview.setAdapter(adapter);
                }
            }
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }

    /**
     * Shows a non-cancelable dialog, resets the five parallel lists, empties the list view, then
     * queues a POST carrying Hotel_Code as the code parameter; either listener dismisses the
     * dialog.
     */
    private void makeJsonGETList() {
        pDialog = new ProgressDialog(this);
        // Showing progress dialog before making http request
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        // New lists mean the response handler appends to empty lists, while adapters built earlier
        // keep their references to the old ones.
        Blog_Id_List = new ArrayList<String>();
        Blog_Name_List = new ArrayList<String>();
        Blog_Description_List = new ArrayList<String>();
        Blog_Image_List = new ArrayList<String>();
        Blog_Date_List = new ArrayList<String>();
        Blog_Id_List.clear();
        Blog_Name_List.clear();
        Blog_Description_List.clear();
        Blog_Image_List.clear();
        Blog_Date_List.clear();
        listview.setAdapter(null);
        Map<String, String> params = new HashMap<String, String>();
        params.put("code", Hotel_Code);
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "http://backend.example/business_app/web_services/view_blog.php?", params, createRequestSuccessListenerList(), createRequestErrorListenerList());
        // 125000 ms timeout per attempt, with Volley's default retry count and backoff multiplier.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(125000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsObjRequest);
    }

    private Response.ErrorListener createRequestErrorListenerList() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Because the dialog cannot be cancelled by the user, dismissing it here on
                // failure is what frees the screen; the list stays empty.
                if(pDialog.isShowing())
                    pDialog.dismiss();
                Log.i("##","##"+ error.toString());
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

                    // Expects an array under "product"; getString throws on a missing key, so an
                    // element lacking any of the five keys ends the loop in the catch and keeps
                    // only the rows parsed before it.
                    JSONArray data1 = response.getJSONArray("product");

                    System.out.print("##VendorLeads==" + data1);
                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject jobj = data1.getJSONObject(i);

                        String Blog_Id = jobj.getString("b_id");
                        String Blog_Name = jobj.getString("b_title");
                        String Blog_Description = jobj.getString("b_disc");
                        String Blog_Image = jobj.getString("b_img");
                        String Blog_Date = jobj.getString("b_date");
                        // All five adds come after every key was read, so the lists stay the same
                        // length even when a later element fails.
                        Blog_Id_List.add(Blog_Id);
                        Blog_Name_List.add(Blog_Name);
                        Blog_Description_List.add(Blog_Description);
                        Blog_Image_List.add(Blog_Image);
                        Blog_Date_List.add(Blog_Date);
                    }
                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }
                Log.i("##", "##"+ response.toString());

                // Built even when parsing failed, so an empty or partial list is shown.
                // A screen the user has left gets no rows: Glide takes no load for it.
                if (isDestroyed()) return;
                adapter = new Blog_Adapter(Blog_Activity.this, Blog_Id_List,Blog_Name_List,Blog_Description_List,Blog_Image_List,Blog_Date_List,TITLE);
                listview.setAdapter(adapter);
                Utility.setListViewHeightBasedOnChildren(listview);
                listview.setFocusable(false);
            }
        };
    }

    /**
     * Resets the banner lists and queues a POST with the menu id; it shows no dialog, and its
     * error listener has an empty body, so a failed banner load leaves the pager without an
     * adapter and NUM_PAGES at 9.
     */
    private void makeJsonGETBanner() {

        image_id = new ArrayList<String>();
        image = new ArrayList<String>();
        Map<String, String> params = new HashMap<String, String>();
        params.put("menuid", ID);
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "http://backend.example/business_app/web_services/view_menu_banner.php?", params, createRequestSuccessListenerBanner(), createRequestErrorListenerBanner());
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
            public void onResponse(JSONObject response) {

                try {

                    // Reads one URL per element from "register_banner_img"; a missing key stops
                    // parsing and keeps the URLs already added.
                    JSONArray data1 = response.getJSONArray("register_banner_img");

                    System.out.print("DATA===" + data1);
                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject jobj = data1.getJSONObject(i);
                        image1 = jobj.getString("mb_image");
                        image.add(image1);
                        System.out.println("bt_name##" + image);
                    }
                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }

                // NUM_PAGES follows the loaded count so the timer wraps after the last real
                // banner, e.g. 4 URLs make it cycle pages 0 to 3; a parse that adds nothing sets
                // it to 0.
                NUM_PAGES = image.size();
                myCustomPagerAdapter = new MyCustomPagerAdapter(Blog_Activity.this,image);
                viewPager.setAdapter(myCustomPagerAdapter);
            }
        };
    }
}
