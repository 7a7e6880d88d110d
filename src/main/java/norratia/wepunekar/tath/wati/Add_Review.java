/*
 * A fragment that shows a banner pager, which advances on its own, above a list of customer
 * reviews. onCreateView starts a Timer whose background ticks go through a main-thread Handler to
 * move the pager. It also requests banners for the menu ID taken from the activity's intent. When
 * a connection is available, it requests reviews for a fixed code. The banner response fills the
 * pager and sets NUM_PAGES, which controls where the auto-advance wraps. The review response fills
 * eight parallel lists that back View_Review_Adapter. onDestroyView cancels the timer so ticks
 * stop once the view is gone.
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
import android.widget.ListView;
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

public class Add_Review extends Fragment {
    View_Review_Adapter view_review_adapter;
    ProgressDialog pDialog;
    /**
     * Each of these eight lists holds one field per review, and they stay aligned by index.
     * makeJsonGETList replaces all of them before each request.
     */
    ArrayList<String> Review_Id_List = new ArrayList<String>();
    ArrayList<String> Review_Title_List = new ArrayList<String>();
    ArrayList<String> Review_Description_List = new ArrayList<String>();
    ArrayList<String> Review_Image_List = new ArrayList<String>();
    ArrayList<String> Review_Option_List = new ArrayList<String>();
    ArrayList<String> Review_Remark_List = new ArrayList<String>();
    ArrayList<String> Review_Branch_List = new ArrayList<String>();
    ArrayList<String> Review_Date_List = new ArrayList<String>();
    ListView List_View;

    /**
     * Hotel_Code is sent as the "code" parameter of the review request, and ID is sent as "menuid"
     * in the banner request.
     */
    String Hotel_Code, ID, TITLE;
    // Adv Banners
    String image1;
    /**
     * Holds the banner image strings read from each "mb_image" value, in response order.
     */
    ArrayList<String> image = new ArrayList<String>();
    ArrayList<String> image_id = new ArrayList<String>();
    ViewPager viewPager;
    MyCustomPagerAdapter myCustomPagerAdapter;

    /**
     * Holds the index of the next page the timer will show. It is only read and changed on the
     * main thread, inside Update.
     */
    int currentPage = 0;
    Timer timer;
    /**
     * The first tick comes 500 ms after scheduling, and later ticks come every 3000 ms. NUM_PAGES
     * stays 9 until a banner response replaces it with the number of images received.
     */
    final long DELAY_MS = 500;
    int NUM_PAGES = 9;
    final long PERIOD_MS = 3000;
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.add_review, container, false);

        Hotel_Code = "13";

        ID = getActivity().getIntent().getStringExtra("ID");
        viewPager = (ViewPager) v.findViewById(R.id.viewPager);
        // The Handler is created here on the main thread, so Update runs there and can safely
        // touch the ViewPager. The Timer's own thread only posts to it.
        final Handler handler = new Handler();
        // Each tick shows the current page and then advances the counter. The counter restarts at
        // 0 once all NUM_PAGES loaded banners were shown.
        final Runnable Update = new Runnable() {
            public void run() {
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


        // Banners are requested whether or not a connection is available; only the review request
        // depends on the check. The check compares against the exact string NetworkUtil returns.
        makeJsonGETBanner();
        List_View = (ListView) v.findViewById(R.id.List_View);
        if (NetworkUtil.getConnectivityStatusString(getActivity()).equals("Not connected to Internet")) {
            Toast.makeText(getActivity(), "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
        } else {
            makeJsonGETList();
        }

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A cancelled Timer cannot be scheduled again. A later onCreateView therefore creates a
        // new one instead of reusing this one.
        timer.cancel();
    }

    private void makeJsonGETList() {
        // The dialog cannot be cancelled by the user, so it stays up until the success or error
        // listener dismisses it.
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        // The lists are new objects, so any adapter built from the previous response keeps its own
        // lists. Detaching the adapter leaves the list empty until the response arrives.
        Review_Id_List = new ArrayList<String>();
        Review_Title_List = new ArrayList<String>();
        Review_Description_List = new ArrayList<String>();
        Review_Image_List = new ArrayList<String>();
        Review_Option_List = new ArrayList<String>();
        Review_Remark_List = new ArrayList<String>();
        Review_Branch_List = new ArrayList<String>();
        Review_Date_List = new ArrayList<String>();
        Review_Id_List.clear();
        Review_Title_List.clear();
        Review_Description_List.clear();
        Review_Image_List.clear();
        Review_Option_List.clear();
        Review_Remark_List.clear();
        Review_Branch_List.clear();
        Review_Date_List.clear();
        List_View.setAdapter(null);

        Map<String, String> params = new HashMap<String, String>();
        params.put("code", Hotel_Code);

        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST,
                "http://api.example/business_app/web_services/tv_tos_ros_customer_review_list.php?", params,
                createRequestSuccessListenerList(),
                createRequestErrorListenerList());
        // Allows 125000 ms per attempt, with Volley's default retry count and backoff.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                125000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsObjRequest);
    }

    private Response.ErrorListener createRequestErrorListenerList() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are only logged after the dialog closes, so the list stays empty.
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
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                if (getActivity() == null) return; // the user has left the screen
                try {
                    // All eight values are read before any are added, so an item missing a key
                    // throws before touching the lists and the lists stay aligned. Items parsed
                    // before the failure are kept, and the ones after it are lost.
                    JSONArray data1 = response.getJSONArray("product_category");
                    System.out.print("##VendorLeads==" + data1);

                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject jobj = data1.getJSONObject(i);

                        String Review_Id = jobj.getString("tos_ros_reviews_id");
                        String Review_Title = jobj.getString("tos_ros_reviews_title");
                        String Review_Description = jobj.getString("tos_ros_reviews_desc");
                        String Review_Image = jobj.getString("tos_ros_reviews_img");
                        String Review_Option = jobj.getString("tos_ros_creviews_selected_opt");
                        String Review_Remark = jobj.getString("tos_ros_creviews_remark");
                        String Review_Branch = jobj.getString("branch_tbl_name");
                        String Review_Date = jobj.getString("tos_ros_creviews_date");

                        Review_Id_List.add(Review_Id);
                        Review_Title_List.add(Review_Title);
                        Review_Description_List.add(Review_Description);
                        Review_Image_List.add(Review_Image);
                        Review_Option_List.add(Review_Option);
                        Review_Remark_List.add(Review_Remark);
                        Review_Branch_List.add(Review_Branch);
                        Review_Date_List.add(Review_Date);
                    }
                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }
                Log.i("##", "##" + response.toString());
                // The adapter is built even after a parse failure, using whatever rows were
                // parsed. An empty response therefore gives an empty list rather than a stale one.
                view_review_adapter = new View_Review_Adapter(getActivity(),
                        Review_Id_List,
                        Review_Title_List,
                        Review_Description_List,
                        Review_Image_List,
                        Review_Option_List,
                        Review_Remark_List,
                        Review_Branch_List,
                        Review_Date_List);
                List_View.setAdapter(view_review_adapter);
                Utility.setListViewHeightBasedOnChildren(List_View);
                List_View.setFocusable(false);
            }
        };
    }
    /**
     * The image list is replaced, so a repeated call does not append to banners from an earlier
     * response.
     */
    private void makeJsonGETBanner() {
        image_id = new ArrayList<String>();
        image = new ArrayList<String>();
        Map<String, String> params = new HashMap<String, String>();
        params.put("menuid", ID);

        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST,
                "http://api.example/business_app/web_services/view_menu_banner.php?", params,
                createRequestSuccessListenerBanner(),
                createRequestErrorListenerBanner());
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                125000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsObjRequest);
    }

    private Response.ErrorListener createRequestErrorListenerBanner() {
        // Failures are ignored, so the pager keeps no adapter and NUM_PAGES keeps its default of
        // 9.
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

                        image1 = jobj.getString("mb_image");
                        image.add(image1);

                        System.out.println("bt_name##" + image);
                    }

                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }

                // Aligns the wrap point with the real banner count. For example, with 3 images the
                // timer shows pages 0, 1, 2, 0 and so on. With 0 images, currentPage is reset to 0
                // on every tick.
                NUM_PAGES = image.size();
                myCustomPagerAdapter = new MyCustomPagerAdapter(getActivity(), image);
                viewPager.setAdapter(myCustomPagerAdapter);

            }
        };
    }
}
