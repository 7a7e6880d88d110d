/*
 * Shows an auto-advancing image banner above a list of reviews, both filled from POST requests
 * sent through the shared Volley queue. onCreateView sends the banner request at once and, when
 * the connectivity check passes, starts a chain. The branch request's success handler keeps the
 * first branch and only then calls makeJsonGETList, whose handler builds a Review_Adapter from the
 * parsed rows plus that branch. A Timer fires every PERIOD_MS and posts to a main-thread Handler,
 * which steps viewPager through NUM_PAGES pages; the banner handler resets NUM_PAGES to the number
 * of images loaded. onDestroyView cancels the timer.
 */
package norratia.wepunekar.tath.wati;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class View_Review extends Fragment {
    LinearLayout Linear_Home;
    ListView listview;
    String ID, Hotel_Code, Branch_Id, Branch_Name;
    Review_Adapter adapter;
    TextView Txt_Title;
    ProgressDialog pDialog;
    /**
     * The nine Review_* lists are parallel: index k of each holds one field of review row k, and
     * the adapter reads them all by the same position.
     */
    ArrayList<String> Review_Id_List = new ArrayList<String>();
    ArrayList<String> Review_Title_List = new ArrayList<String>();
    ArrayList<String> Review_Description_List = new ArrayList<String>();
    ArrayList<String> Review_Image_List = new ArrayList<String>();
    ArrayList<String> Review_A_List = new ArrayList<String>();
    ArrayList<String> Review_B_List = new ArrayList<String>();
    ArrayList<String> Review_C_List = new ArrayList<String>();
    ArrayList<String> Review_D_List = new ArrayList<String>();
    ArrayList<String> Review_Status = new ArrayList<String>();
    ViewPager viewPager;
    MyCustomPagerAdapter myCustomPagerAdapter;
    /**
     * currentPage is the next page the slideshow will show; NUM_PAGES starts at 9 and is replaced
     * by the banner image count once the banner response arrives.
     */
    int currentPage = 0;
    int NUM_PAGES = 9;
    String image1;
    ArrayList<String> image = new ArrayList<String>();
    ArrayList<String> image_id = new ArrayList<String>();
    Timer timer;
    final long DELAY_MS = 500;//delay in milliseconds before task is to be executed
    final long PERIOD_MS = 3000; // time in milliseconds between successive task executions.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.view_review, container, false);
        // Hotel_Code is sent as the "code" parameter of both the branch request and the review
        // request.
        Hotel_Code = "13";
        // ID is read from the host activity's intent and sent as "menuid" in the banner request;
        // if the extra is absent it stays null.
        ID = getActivity().getIntent().getStringExtra("ID");
        viewPager = (ViewPager)v. findViewById(R.id.viewPager);


        // The Handler is created here on the main thread, so Update runs there even though the
        // timer fires on its own background thread; ViewPager may only be changed from the main
        // thread.
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // Wraps to 0 once the counter reaches NUM_PAGES. setCurrentItem gets the value
                // before the increment, so all NUM_PAGES loaded pages are shown in turn.
                if (currentPage >= NUM_PAGES) {
                    currentPage = 0;
                }
                // With NUM_PAGES 3 the ticks show pages 0, 1, 2, 0, 1 and so on; with zero banner
                // images the check resets on every tick, so item 0 is requested each time.
                viewPager.setCurrentItem(currentPage++, true);
            }
        };
        timer = new Timer(); // This will create a new Thread
        // The first tick comes after 500 ms and the rest follow every 3000 ms, so pages change at
        // 0.5 s, 3.5 s, 6.5 s and so on.
        timer .schedule(new TimerTask() { // task to be scheduled

            @Override
            public void run() {
                handler.post(Update);
            }
        }, DELAY_MS, PERIOD_MS);
        // The banner request is sent before and apart from the connectivity check, so it goes out
        // even when the check reports no connection.
        makeJsonGETBanner();
        // listview is found before Branch_List starts the chain whose last step, makeJsonGETList,
        // clears and refills it.
        listview = (ListView) v.findViewById(R.id.listview);
        // Only the exact string "Not connected to Internet" blocks the review chain; any other
        // status string counts as connected.
        if (NetworkUtil.getConnectivityStatusString(getActivity()).equals("Not connected to Internet")) {
            Toast.makeText(getActivity(), "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
        } else {
            Branch_List();
        }

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops further ticks; without this the timer thread keeps posting Update after the view
        // is gone.
        timer.cancel();
    }
    /**
     * Shows a progress dialog that cannot be cancelled, empties the parallel lists and the list
     * view, then posts Hotel_Code to the review-list endpoint. Whichever listener answers
     * dismisses the dialog; the only caller is the branch success handler.
     */
    private void makeJsonGETList() {
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        // New list objects are created here, so an adapter built by an earlier call keeps its own
        // old lists instead of seeing them emptied.
        Review_Id_List = new ArrayList<String>();
        Review_Title_List = new ArrayList<String>();
        Review_Description_List = new ArrayList<String>();
        Review_Image_List = new ArrayList<String>();

        Review_A_List = new ArrayList<String>();
        Review_B_List = new ArrayList<String>();
        Review_C_List = new ArrayList<String>();
        Review_D_List = new ArrayList<String>();

        Review_Status = new ArrayList<String>();


        Review_Id_List.clear();
        Review_Title_List.clear();
        Review_Description_List.clear();
        Review_Image_List.clear();

        Review_A_List.clear();
        Review_B_List.clear();
        Review_C_List.clear();
        Review_D_List.clear();

        Review_Status.clear();

        // The list stays empty until the success handler attaches a new adapter; on error none is
        // attached, so it stays empty.
        listview.setAdapter(null);

        Map<String, String> params = new HashMap<String, String>();
        params.put("code", Hotel_Code);
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST,
                "http://business-api.example/business_app/web_services/tv_tos_ros_review_list.php?", params
                , createRequestSuccessListenerList(), createRequestErrorListenerList());
        // Sets a 125000 ms timeout with Volley's default retry count and backoff multiplier; all
        // three requests in this class use the same policy.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(125000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsObjRequest);
    }

    private Response.ErrorListener createRequestErrorListenerList() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // The error path only dismisses the dialog and logs, so the list view, already
                // cleared, stays empty.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.i("##", "##" + error.toString());
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerList() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The dialog is dismissed before the getActivity check, so it closes even when the
                // fragment has been detached.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                if (getActivity() == null) return; // the user has left the screen

                // A missing key, or a "product_category" value that is not an array, jumps to the
                // catch and stops parsing; rows read before that stay in the lists, and the
                // adapter is still built below.
                try {

                    JSONArray data1 = response.getJSONArray("product_category");

                    System.out.print("##VendorLeads==" + data1);

                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject jobj = data1.getJSONObject(i);

                        String Id = jobj.getString("tos_ros_reviews_id");
                        String Title = jobj.getString("tos_ros_reviews_title");
                        String Description = jobj.getString("tos_ros_reviews_desc");
                        String Image = jobj.getString("tos_ros_reviews_img");

                        String A = jobj.getString("tos_ros_reviews_opt1");
                        String B = jobj.getString("tos_ros_reviews_opt2");
                        String C = jobj.getString("tos_ros_reviews_opt3");
                        String D = jobj.getString("tos_ros_reviews_opt4");

                        // All nine adds run only after every getString for the row succeeds, so a
                        // row with a missing field adds nothing and the lists keep equal length.
                        // For example, three rows where the second lacks tos_ros_reviews_opt4
                        // leave one row in each list.
                        Review_Id_List.add(Id);
                        Review_Title_List.add(Title);
                        Review_Description_List.add(Description);
                        Review_Image_List.add(Image);
                        Review_A_List.add(A);
                        Review_B_List.add(B);
                        Review_C_List.add(C);
                        Review_D_List.add(D);
                        // Each new row starts with status "0".
                        Review_Status.add("0");

                    }
                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }
                Log.i("##", "##" + response.toString());

                // Branch_Id and Branch_Name come from the first branch row; on the first load they
                // are still null if the branch list was empty or failed to parse.
                adapter = new Review_Adapter(getActivity(), Review_Id_List, Review_Title_List, Review_Description_List,
                        Review_Image_List, Review_A_List, Review_B_List, Review_C_List, Review_D_List, Review_Status
                        , Branch_Id, Branch_Name);
                listview.setAdapter(adapter);
                // This is called after setAdapter so the helper works on the new adapter's rows.
                Utility.setListViewHeightBasedOnChildren(listview);
                listview.setFocusable(false);
            }
        };
    }
    /**
     * The only path to the review load. If this request fails, makeJsonGETList is never
     * called.
     */
    private void Branch_List() {
        // Sends Hotel_Code as "code" to the branch-list endpoint; its success listener then starts
        // the review load.
        Map<String, String> params = new HashMap<String, String>();
        params.put("code", Hotel_Code);
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST,
                "http://business-api.example/business_app/web_services/tv_tos_ros_branch_list.php?", params
                , createRequestSuccessListenerBranch_List(), createRequestErrorListenerBranch_List());
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(125000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsObjRequest);
    }
    private Response.ErrorListener createRequestErrorListenerBranch_List() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("##", "##" + error.toString());
                if (getActivity() == null) return; // the user has left the screen
                // Shows the same message as the offline check in onCreateView.
                Toast.makeText(getActivity(), "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
            }
        };
    }
    private Response.Listener<JSONObject> createRequestSuccessListenerBranch_List() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (getActivity() == null) return; // the user has left the screen
                try {

                    JSONArray data1 = response.getJSONArray("product_category");

                    // The loop reads every row but keeps only the id and name of row 0. With an
                    // empty array, the fields keep their previous values.
                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject jobj = data1.getJSONObject(i);

                        String Id = jobj.getString("branch_tbl_id");
                        String Name = jobj.getString("branch_tbl_name");

                        if(i==0){
                            Branch_Id=Id;
                            Branch_Name=Name;
                        }
                    }
                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }

                // This call sits outside the try, so the review load starts even when parsing
                // failed, using whatever branch values were set.
                makeJsonGETList();
            }
        };
    }
    /**
     * Replaces image with an empty list so the handler appends only this response's URLs, then
     * posts ID as "menuid".
     */
    private void makeJsonGETBanner() {
        image_id = new ArrayList<String>();
        image = new ArrayList<String>();
        Map<String, String> params = new HashMap<String, String>();
        params.put("menuid", ID);
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST,
                "http://business-api.example/business_app/web_services/view_menu_banner.php?", params
                , createRequestSuccessListenerBanner(), createRequestErrorListenerBanner());
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(125000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsObjRequest);
    }

    /**
     * Banner errors are ignored: NUM_PAGES keeps its current value and no pager adapter is set.
     */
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

                    JSONArray data1 = response.getJSONArray("register_banner_img");
                    System.out.print("DATA===" + data1);
                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject jobj = data1.getJSONObject(i);
                        // image1 is overwritten on each row; only the image list keeps all URLs,
                        // in response order.
                        image1 = jobj.getString("mb_image");
                        image.add(image1);
                        System.out.println("bt_name##" + image);
                    }
                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }
                // This line sits outside the try, so it counts the URLs parsed before any failure.
                // For example, two good rows followed by one bad row give NUM_PAGES 2 and a
                // two-page pager.
                NUM_PAGES = image.size();
                myCustomPagerAdapter = new MyCustomPagerAdapter(getActivity(), image);
                viewPager.setAdapter(myCustomPagerAdapter);
            }
        };
    }
}
