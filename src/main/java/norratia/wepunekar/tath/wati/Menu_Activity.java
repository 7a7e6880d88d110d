/*
 * Shows a menu screen for one menu: a rotating banner pager, a horizontal strip of categories and
 * a grid of products for the chosen category, with a search box that filters the grid by name.
 * onCreate starts the banner request and a CategoryTask. When categories arrive, the first one
 * becomes P_ID, and makeJsonGETList fetches the whole product menu and keeps only that category's
 * products. Tapping a category sets P_ID and calls makeJsonGETListOnTap, which repeats the fetch
 * behind a progress dialog. Products live in seven parallel lists indexed together, and a Timer
 * posts banner page changes to the main thread until onDestroy cancels it.
 */
package norratia.wepunekar.tath.wati;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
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
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Menu_Activity extends AppCompatActivity
{

    /**
     * Parallel category lists filled by CategoryTask: index i of Id, Cat_Name and Cat_Image
     * describes the same category, and that index is the position the category strip reports on
     * tap.
     */
    ArrayList<String> Id = new ArrayList<String>();
    ArrayList<String> Cat_Name = new ArrayList<String>();
    ArrayList<String> Cat_Image = new ArrayList<String>();

    /**
     * Products of the selected category, as seven lists kept in step so that index i in each is
     * one product; both product listeners rebuild them and the search filter reads them.
     */
    ArrayList<String> Product_Id_List = new ArrayList<String>();
    ArrayList<String> Product_Name_List = new ArrayList<String>();
    ArrayList<String> Product_Cat_Id_List = new ArrayList<String>();
    ArrayList<String> Product_Cat_Name_List = new ArrayList<String>();
    ArrayList<String> Product_Image_List = new ArrayList<String>();
    ArrayList<String> Product_Price_List = new ArrayList<String>();
    ArrayList<String> Product_Description_List = new ArrayList<String>();


    /**
     * Search results with the same layout as the lists above, rebuilt from scratch on every text
     * change so they hold only matches for the current query.
     */
    ArrayList<String> Product_Id_List1 = new ArrayList<String>();
    ArrayList<String> Product_Name_List1 = new ArrayList<String>();
    ArrayList<String> Product_Cat_Id_List1 = new ArrayList<String>();
    ArrayList<String> Product_Cat_Name_List1 = new ArrayList<String>();
    ArrayList<String> Product_Image_List1 = new ArrayList<String>();
    ArrayList<String> Product_Price_List1 = new ArrayList<String>();
    ArrayList<String> Product_Description_List1 = new ArrayList<String>();

    TextView Txt_Title;
    LinearLayout Linear_Home;

    /**
     * Hotel_Code is sent as the code parameter of the category and product requests; P_ID is the
     * selected category id that product rows are matched against.
     */
    String Hotel_Code,P_ID;

    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private SubActivityAdapter mAdapter;

    /**
     * Shared by CategoryTask and makeJsonGETListOnTap; each replaces it before showing, and the
     * matching completion path dismisses whichever dialog the field holds at that moment.
     */
    ProgressDialog pDialog;
    Grid_Adapter1 grid_adapter1;

    ExpandableHeightGridView gridview;

    EditText Edt_Search;

    NetworkUtils networkUtils;
    ViewPager viewPager;

    /**
     * ID comes from the launching intent and is sent as menuid for banners; image1 holds the last
     * banner image parsed.
     */
    String ID,image1;

    String TITLE;
    ArrayList<String> image_id = new ArrayList<>();
    ArrayList<String> image = new ArrayList<>();
    MyCustomPagerAdapter myCustomPagerAdapter;
    /**
     * Index of the next banner to show; the update runnable shows it and then increments it.
     */
    int currentPage = 0;
    Timer timer;
    final long DELAY_MS = 500;//delay in milliseconds before task is to be executed
    final long PERIOD_MS = 3000; // time in milliseconds between successive task executions.
    /**
     * Starts at 9 so the rotation has a bound before banners load, then becomes the loaded banner
     * count in the banner listener.
     */
    int NUM_PAGES = 9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_);

        // Colours the status bar and keeps the keyboard hidden when the screen opens, even though
        // the search box is present.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.button));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        networkUtils = new NetworkUtils();

        Intent intent = getIntent();
        ID = intent.getStringExtra("ID");
        TITLE = intent.getStringExtra("TITLE");


        viewPager = (ViewPager) findViewById(R.id.viewPager);

        // The Handler is created on the main thread, so posting Update through it runs the pager
        // change on the UI thread even though the Timer fires on its own thread.
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // Shows every banner in turn, then wraps to 0. NUM_PAGES is the loaded count.
                if (currentPage >= NUM_PAGES) {
                    currentPage = 0;
                }
                // Post-increment shows currentPage and then advances it, so with 3 banners the
                // pages go 0, 1, 2, and then the check above resets to 0.
                viewPager.setCurrentItem(currentPage++, true);
            }
        };

        timer = new Timer(); // This will create a new Thread
        // The first switch comes after DELAY_MS (half a second), then one every PERIOD_MS (three
        // seconds), until onDestroy cancels the timer.
        timer .schedule(new TimerTask() { // task to be scheduled

            @Override
            public void run() {
                handler.post(Update);
            }
        }, DELAY_MS, PERIOD_MS);



        Edt_Search = (EditText) findViewById(R.id.Edt_Search);
        // Fixed code used by both the category request and the product requests.
        Hotel_Code = "13";
        Txt_Title = (TextView) findViewById(R.id.Txt_Title);
        // Concatenating with an empty string turns a missing TITLE extra into the text null rather
        // than throwing.
        Txt_Title.setText("" + TITLE);

        Linear_Home = (LinearLayout) findViewById(R.id.Linear_Home);
        // Tapping the home area just closes this screen and returns to the previous activity.
        Linear_Home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        gridview = (ExpandableHeightGridView) findViewById(R.id.gridview);

        // Only the banner request depends on this connectivity check; the category task below
        // starts either way.
        String internet = NetworkUtil.getConnectivityStatusString(getApplicationContext());
        if (internet.equals("Not connected to Internet")) {
            Toast.makeText(getApplicationContext(), "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
        } else {
            makeJsonGETBanner();
        }


        // Horizontal category strip whose adapter is set by CategoryTask once categories are
        // loaded.
        mRecyclerView = (RecyclerView) findViewById(R.id.hrlist_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);


        // Category loading must finish before products are requested, because the product filter
        // compares against P_ID. That is why the product request starts from
        // CategoryTask.onPostExecute and not here.
        new CategoryTask().execute();

        // The tap position indexes Id because SubActivityAdapter is built from Id in the same
        // order; the chosen id becomes P_ID before the product fetch, so the new listener filters
        // by it.
        mRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, mRecyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {

                P_ID = Id.get(position);
                System.out.println("######Sub_Cat_Id========" + ID );
                makeJsonGETListOnTap();
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // Search runs on every edit against the product lists from the last load, so it searches
        // only the selected category.
        Edt_Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                // arg0 is the full text after the change; onTextChanged runs after
                // beforeTextChanged, so the adapter it sets is the one left on screen.
                String ss = "" + arg0;

                // Fresh lists each time, so results from the previous keystroke never carry over.
                Product_Id_List1 = new ArrayList<String>();
                Product_Name_List1 = new ArrayList<String>();
                Product_Cat_Id_List1 = new ArrayList<String>();
                Product_Cat_Name_List1 = new ArrayList<String>();
                Product_Image_List1 = new ArrayList<String>();
                Product_Price_List1 = new ArrayList<String>();
                Product_Description_List1 = new ArrayList<String>();


                if (!ss.equals("")) {

                    for (int i = 0; i < Product_Name_List.size(); i++) {


                        // Case-insensitive substring match: with the query pa, the names Paneer
                        // Tikka, Dal and Pav Bhaji keep Paneer Tikka and Pav Bhaji.
                        boolean b = Product_Name_List.get(i).toLowerCase().contains(ss.toLowerCase());
                        if (b) {
                            // Copying the same index from all seven lists keeps the result lists
                            // aligned like the source lists.
                            Product_Id_List1.add(Product_Id_List.get(i));
                            Product_Name_List1.add(Product_Name_List.get(i));
                            Product_Cat_Id_List1.add(Product_Cat_Id_List.get(i));
                            Product_Cat_Name_List1.add(Product_Cat_Name_List.get(i));
                            Product_Image_List1.add(Product_Image_List.get(i));
                            Product_Price_List1.add(Product_Price_List.get(i));
                            Product_Description_List1.add(Product_Description_List.get(i));

                        } else {
                            grid_adapter1 = new Grid_Adapter1(Menu_Activity.this, Product_Id_List, Product_Name_List,
                                    Product_Image_List, Product_Price_List, Product_Description_List);
                            gridview.setAdapter(grid_adapter1);
                        }
                    }
                    // The grid gets only the matched items; with no match the adapter receives
                    // empty lists.
                    grid_adapter1 = new Grid_Adapter1(Menu_Activity.this, Product_Id_List1, Product_Name_List1,
                            Product_Image_List1, Product_Price_List1, Product_Description_List1);
                    gridview.setAdapter(grid_adapter1);

                } else {
                    // An empty query restores the full product list of the selected category.
                    grid_adapter1 = new Grid_Adapter1(Menu_Activity.this, Product_Id_List, Product_Name_List,
                            Product_Image_List, Product_Price_List, Product_Description_List);
                    gridview.setAdapter(grid_adapter1);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
                // Here arg0 is the text before the edit, and names are matched by prefix rather
                // than by substring.
                String ss = "" + arg0;

                Product_Id_List1 = new ArrayList<String>();
                Product_Name_List1 = new ArrayList<String>();
                Product_Cat_Id_List1 = new ArrayList<String>();
                Product_Cat_Name_List1 = new ArrayList<String>();
                Product_Image_List1 = new ArrayList<String>();
                Product_Price_List1 = new ArrayList<String>();
                Product_Description_List1 = new ArrayList<String>();


                if (!ss.equals("")) {

                    for (int i = 0; i < Product_Name_List.size(); i++) {


                        // Before the second letter of pa is typed the text is p, so Paneer Tikka
                        // and Pav Bhaji match by prefix; the following onTextChanged then replaces
                        // this adapter.
                        boolean b = Product_Name_List.get(i).toLowerCase().startsWith(ss.toLowerCase());
                        if (b) {
                            Product_Id_List1.add(Product_Id_List.get(i));
                            Product_Name_List1.add(Product_Name_List.get(i));
                            Product_Cat_Id_List1.add(Product_Cat_Id_List.get(i));
                            Product_Cat_Name_List1.add(Product_Cat_Name_List.get(i));
                            Product_Image_List1.add(Product_Image_List.get(i));
                            Product_Price_List1.add(Product_Price_List.get(i));
                            Product_Description_List1.add(Product_Description_List.get(i));

                        } else {
                            grid_adapter1 = new Grid_Adapter1(Menu_Activity.this, Product_Id_List, Product_Name_List,
                                    Product_Image_List, Product_Price_List, Product_Description_List);
                            gridview.setAdapter(grid_adapter1);
                        }
                    }
                    grid_adapter1 = new Grid_Adapter1(Menu_Activity.this, Product_Id_List1, Product_Name_List1,
                            Product_Image_List1, Product_Price_List1, Product_Description_List1);
                    gridview.setAdapter(grid_adapter1);

                } else {
                    grid_adapter1 = new Grid_Adapter1(Menu_Activity.this, Product_Id_List, Product_Name_List,
                            Product_Image_List, Product_Price_List, Product_Description_List);
                    gridview.setAdapter(grid_adapter1);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer thread so it no longer posts page changes once the activity is gone.
        timer.cancel();
    }

    /**
     * First product load, started once categories are known. It requests the hotel's whole product
     * menu and keeps only items whose fk_cat_id equals P_ID. No progress dialog is shown here. A
     * failed request shows a toast.
     */
    private void makeJsonGETList() {

        // New list objects are assigned, so any adapter built earlier keeps its old lists while
        // the grid is emptied below.
        Product_Id_List = new ArrayList<String>();
        Product_Name_List = new ArrayList<String>();
        Product_Image_List = new ArrayList<String>();
        Product_Price_List = new ArrayList<String>();
        Product_Description_List = new ArrayList<String>();
        Product_Cat_Id_List = new ArrayList<String>();
        Product_Cat_Name_List = new ArrayList<String>();


        Product_Id_List.clear();
        Product_Name_List.clear();
        Product_Image_List.clear();
        Product_Price_List.clear();
        Product_Description_List.clear();
        Product_Cat_Id_List.clear();
        Product_Cat_Name_List.clear();
        // Removing the adapter empties the grid while the request is in flight.
        gridview.setAdapter(null);

        Map<String, String> params = new HashMap<String, String>();
        // Only the hotel code is sent, so the server returns the whole menu and the category
        // filtering happens in the success listener.
        params.put("code", Hotel_Code);
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "http://menu-service.example/business_app/web_services/tv_tos_ros_menu_list.php?", params, createRequestSuccessListenerList(), createRequestErrorListenerList());
        // Timeout of 125000 ms, with Volley's default retry count and backoff multiplier.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(125000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsObjRequest);

    }

    private Response.ErrorListener createRequestErrorListenerList() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                // On failure the product lists stay empty and the grid stays cleared; only a toast
                // is shown.
                Log.i("##", "##" + error.toString());
                Toast.makeText(getApplicationContext(), "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerList() {


        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {

                    // Products come under product_category; a missing key or field throws and
                    // lands in the catch.
                    JSONArray data1 = response.getJSONArray("product_category");
                    System.out.print("##DAta==" + data1);

                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject jobj = data1.getJSONObject(i);


                        String ID = jobj.getString("tos_ros_product_id");
                        String Name = jobj.getString("tos_ros_product_name");
                        String Image = jobj.getString("tos_ros_product_image");
                        String Price = jobj.getString("tos_ros_product_prize");
                        String Description = jobj.getString("tos_ros_product_desc");
                        String Cat_Id = jobj.getString("fk_cat_id");
                        String Cat_Name = jobj.getString("cat_name");
                        // Plain string comparison: a P_ID of 4 keeps rows whose fk_cat_id is 4 but
                        // not 04.
                        if (P_ID.equals(Cat_Id)) {

                            Product_Id_List.add(ID);
                            Product_Name_List.add(Name);
                            Product_Image_List.add(Image);
                            Product_Price_List.add(Price);
                            Product_Description_List.add(Description);
                            Product_Cat_Id_List.add(Cat_Id);
                            Product_Cat_Name_List.add(Cat_Name);
                        }

                    }

                } catch (Exception e) {
                    // A parse failure stops the loop; products added before it stay in the lists.
                    System.out.println("Error in http connection " + e.toString());
                }
                // With no matching product, including after a parse failure, the coming soon
                // dialog is shown instead of a grid.
                if (Product_Id_List.size()==0) {
                    Coming_Soon("");
                } else {
                    // Only five of the seven lists go to the adapter; the category id and name
                    // lists are not passed to it.
                    grid_adapter1 = new Grid_Adapter1(Menu_Activity.this, Product_Id_List, Product_Name_List,
                            Product_Image_List, Product_Price_List, Product_Description_List);
                    gridview.setAdapter(grid_adapter1);
                }


            }
        };
    }

    /**
     * Loads categories off the UI thread: onPreExecute shows a blocking dialog and resets the
     * lists, doInBackground fetches and parses, and onPostExecute fills the strip and starts the
     * product load.
     */
    public class CategoryTask extends AsyncTask<String, Void, Void> {
        JSONObject data;
        String success = "";
        String studId = "", status = "";
        JSONObject sendData;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog can't be cancelled, so the user waits until onPostExecute dismisses it,
            // even when the fetch fails.
            pDialog = new ProgressDialog(Menu_Activity.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            // New lists replace the old ones before the background fill, so a repeated run starts
            // empty.
            Id = new ArrayList<String>();
            Cat_Name = new ArrayList<String>();
            Cat_Image = new ArrayList<String>();

        }

        /**
         * Runs on a worker thread; errors are only logged, which leaves whatever categories were
         * parsed up to that point.
         */
        protected Void doInBackground(String... params) {

            List<NameValuePair> nameValuePair = new ArrayList<>();
            try {
                nameValuePair.add(new BasicNameValuePair("code", Hotel_Code));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            try {
                Log.i("", "##" + nameValuePair.toString());
                // getNormalResponce returns the response body as a String with the code sent as a
                // form pair, which is why it runs in doInBackground.
                String strResponse = networkUtils.getNormalResponce("http://menu-service.example/business_app/web_services/view_category.php?", nameValuePair);
                Log.i("##", "##" + strResponse);

                data = new JSONObject(strResponse);

                // Categories come under product_cat, each with cat_id, cat_name and cat_img.
                JSONArray data1 = data.getJSONArray("product_cat");

                for (int i = 0; i < data1.length(); i++) {
                    JSONObject jobj = data1.getJSONObject(i);


                    String ID = jobj.getString("cat_id");
                    String Name1 = jobj.getString("cat_name");
                    String Image1 = jobj.getString("cat_img");

                    // the first category is selected by default
                    if (i == 0) {
                        P_ID = ID;
                    }

                    // Appended in server order, which is the order the strip shows and the order
                    // tap positions index.
                    Id.add(ID);
                    Cat_Name.add(Name1);
                    Cat_Image.add(Image1);
                }

            } catch (Exception e) {
                System.out.println("Error in http connection " + e.toString());
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismissed before the strip adapter is built and the product load starts.
            if (pDialog.isShowing())
                pDialog.dismiss();
            mAdapter = new SubActivityAdapter(Menu_Activity.this, Id, Cat_Name, Cat_Image);
            mRecyclerView.setAdapter(mAdapter);
            makeJsonGETList();
        }
    }

    /**
     * Fetches banner images for the menu id from the intent; the listener fills the pager and sets
     * NUM_PAGES.
     */
    private void makeJsonGETBanner()
    {
        // Fresh lists so that a reload does not append to earlier banners.
        image_id = new ArrayList<String>();
        image = new ArrayList<String>();

        Map<String, String> params = new HashMap<String, String>();
        params.put("menuid", ID);
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "http://menu-service.example/business_app/web_services/view_menu_banner.php?", params, createRequestSuccessListenerBanner(), createRequestErrorListenerBanner());
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(125000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsObjRequest);

    }

    private Response.ErrorListener createRequestErrorListenerBanner()
    {
        // Banner errors are ignored: the pager gets no adapter and NUM_PAGES keeps its starting
        // value of 9.
        return new Response.ErrorListener()
        {
            @Override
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

                    // Each entry's mb_image is collected in order, and that list order is the page
                    // order.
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
                // Set even after a parse failure, so the rotation bound matches the images the
                // adapter received.
                NUM_PAGES = image.size();
                myCustomPagerAdapter = new MyCustomPagerAdapter(Menu_Activity.this, image);
                viewPager.setAdapter(myCustomPagerAdapter);
            }
        };
    }

    /**
     * Same fetch and filtering as makeJsonGETList, but behind a progress dialog and with its own
     * listeners that dismiss it.
     */
    private void makeJsonGETListOnTap() {

        // Each tap puts a new dialog in the field; the listeners dismiss whichever dialog the
        // field refers to when they run.
        pDialog = new ProgressDialog(Menu_Activity.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        Product_Id_List = new ArrayList<String>();
        Product_Name_List = new ArrayList<String>();
        Product_Image_List = new ArrayList<String>();
        Product_Price_List = new ArrayList<String>();
        Product_Description_List = new ArrayList<String>();
        Product_Cat_Id_List = new ArrayList<String>();
        Product_Cat_Name_List = new ArrayList<String>();


        Product_Id_List.clear();
        Product_Name_List.clear();
        Product_Image_List.clear();
        Product_Price_List.clear();
        Product_Description_List.clear();
        Product_Cat_Id_List.clear();
        Product_Cat_Name_List.clear();
        // Empties the grid while the tapped category's products are being fetched.
        gridview.setAdapter(null);

        Map<String, String> params = new HashMap<String, String>();
        params.put("code", Hotel_Code);
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "http://menu-service.example/business_app/web_services/tv_tos_ros_menu_list.php?", params, createRequestSuccessListenerListOnTap(), createRequestErrorListenerListOnTap());
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(125000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsObjRequest);

    }

    private Response.ErrorListener createRequestErrorListenerListOnTap() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                // Dismissed before the toast so the screen is not left blocked after a failed
                // request.
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Log.i("##", "##" + error.toString());
                Toast.makeText(getApplicationContext(), "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerListOnTap() {


        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Dismissed first so the dialog closes even if parsing below fails.
                if (pDialog.isShowing())
                    pDialog.dismiss();
                try {

                    JSONArray data1 = response.getJSONArray("product_category");
                    System.out.print("##DAta==" + data1);

                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject jobj = data1.getJSONObject(i);


                        String ID = jobj.getString("tos_ros_product_id");
                        String Name = jobj.getString("tos_ros_product_name");
                        String Image = jobj.getString("tos_ros_product_image");
                        String Price = jobj.getString("tos_ros_product_prize");
                        String Description = jobj.getString("tos_ros_product_desc");
                        String Cat_Id = jobj.getString("fk_cat_id");
                        String Cat_Name = jobj.getString("cat_name");
                        // Filters by the tapped category id, which was stored in P_ID before the
                        // request was sent.
                        if (P_ID.equals(Cat_Id)) {

                            Product_Id_List.add(ID);
                            Product_Name_List.add(Name);
                            Product_Image_List.add(Image);
                            Product_Price_List.add(Price);
                            Product_Description_List.add(Description);
                            Product_Cat_Id_List.add(Cat_Id);
                            Product_Cat_Name_List.add(Cat_Name);
                        }

                    }

                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }
                // Same empty-result handling as the first load: the coming soon dialog replaces
                // the grid.
                if (Product_Id_List.size()==0) {
                    Coming_Soon("");
                } else {
                    grid_adapter1 = new Grid_Adapter1(Menu_Activity.this, Product_Id_List, Product_Name_List,
                            Product_Image_List, Product_Price_List, Product_Description_List);
                    gridview.setAdapter(grid_adapter1);
                }


            }
        };
    }

    void Coming_Soon(String msg) {

        // Builds a dialog without a title from the comming_soon layout, with one button that
        // closes it.
        final Dialog dialog = new Dialog(Menu_Activity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps do not close it, so btn111 is the only way to dismiss it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.comming_soon);
        Button dialogButton1 = (Button) dialog.findViewById(R.id.btn111);

        dialogButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
