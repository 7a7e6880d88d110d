/*
 * Shows an order form (details, date, time, location) under a self-advancing banner carousel, and
 * posts the form to a web service. onCreate reads the user id from the local database and ID and
 * TITLE from the launching intent. It then starts a Timer that moves the pager every few seconds
 * and requests banner images for ID; the banner reply sets NUM_PAGES and the pager adapter. The
 * submit button checks the fields and connectivity before Submit_Order sends them, with a progress
 * dialog that both reply listeners dismiss. onDestroy cancels the timer.
 */
package norratia.wepunekar.tath.wati;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Order_Details extends AppCompatActivity {
Button Btn_submit;
    /**
     * ID is sent as "menuid" in the banner request, TITLE is only displayed in the header, and
     * Emp_Id identifies the submitting user.
     */
    String Emp_Id,ID,TITLE;
    TextView Txt_Title;
    SQLiteAdapter adapter;
    EditText Edt_Orderdate,Edt_Orderdetails,Edt_Time,Edt_Location;
    String Order_Date,Order_Detail,Time,Location,Hotel_Code;
    ProgressDialog pDialog;
    private int mYear, mMonth, mDay,year,month,day;
    LinearLayout Linear_Home;
    String image1;
    ViewPager viewPager;
    MyCustomPagerAdapter myCustomPagerAdapter;
    int currentPage = 0;
    /**
     * Starts at 9 and is replaced by the number of images the banner reply delivered, so the
     * carousel wraps at the real page count once the adapter is set.
     */
    int NUM_PAGES = 9;
    ArrayList<String> image=new ArrayList<>();
    ArrayList<String> image_id=new ArrayList<>();
    final long DELAY_MS = 500;//delay in milliseconds before task is to be executed
    final long PERIOD_MS = 3000; // time in milliseconds between successive task executions.
    Timer timer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order__details);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.button));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        adapter = new SQLiteAdapter(this);
        adapter.openToRead();
        ArrayList<Basic_Registration> userdata = adapter.retrieveAllBasic_Registration();
        // Only the last registration row's id survives the loop; with no rows Emp_Id stays null
        // and is put into the order parameters as null.
        for (int i = 0; i < userdata.size(); i++) {
            Emp_Id = userdata.get(i).getId();
        }
        adapter.close();
        // A fixed value sent as "fk_ad_id" with every order from this screen.
        Hotel_Code="13";
        Intent intent = getIntent();
        ID = intent.getStringExtra("ID");
        TITLE = intent.getStringExtra("TITLE");
        Btn_submit=(Button) findViewById(R.id.Btn_submit);
        Txt_Title=(TextView)findViewById(R.id.Txt_Title);
        Txt_Title.setText(""+TITLE);
        Linear_Home=(LinearLayout)findViewById(R.id.Linear_Home);
        Linear_Home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Edt_Orderdate=(EditText)findViewById(R.id.Edt_Orderdate);
        Edt_Orderdetails=(EditText)findViewById(R.id.Edt_Orderdetails);
        Edt_Location=(EditText)findViewById(R.id.Edt_Location);
        Edt_Time=(EditText)findViewById(R.id.Edt_Time);
        viewPager=(ViewPager)findViewById(R.id.viewPager);
        // The Handler is created on the UI thread, so Update runs there even though the TimerTask
        // fires on the Timer's own background thread, which must not touch the ViewPager.
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // currentPage is shown and then incremented, so with NUM_PAGES 3 the pager shows
                // 0, 1, 2, then wraps to 0; with an empty banner list it stays at 0.
                if (currentPage >= NUM_PAGES) {
                    currentPage = 0;
                }
                viewPager.setCurrentItem(currentPage++, true);
            }
        };

        // First tick after DELAY_MS (500 ms), then one every PERIOD_MS (3000 ms), until onDestroy
        // cancels it.
        timer = new Timer(); // This will create a new Thread
        timer .schedule(new TimerTask() { // task to be scheduled

            @Override
            public void run() {
                handler.post(Update);
            }
        }, DELAY_MS, PERIOD_MS);
        // The request answers asynchronously, so the timer may already tick before the pager has
        // an adapter.
        makeJsonGETBanner();
        Edt_Orderdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Get Current Date
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                // The picker opens on today's date, read just above from the device calendar.
                DatePickerDialog dpd = new DatePickerDialog(Order_Details.this,android.R.style.Theme_Holo_Light_Dialog_MinWidth,new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int Year, int monthOfYear, int dayOfMonth) {
                        Order_Details.this.year=Year;
                        Order_Details.this.month=monthOfYear;
                        Order_Details.this.day=dayOfMonth;
                        // monthOfYear is zero-based, so values below 9 are months 1 to 9 and need
                        // a leading zero; monthOfYear 10 with dayOfMonth 7 takes the second branch
                        // and gives "-11-07", keeping the text in yyyy-MM-dd form.
                        if(dayOfMonth<10&&monthOfYear<9)
                        {
                            Edt_Orderdate.setText(Order_Details.this.year+"-0"+(monthOfYear+1)+"-0"+dayOfMonth);
                        }
                        else if(dayOfMonth<10)
                        {
                            Edt_Orderdate.setText(Order_Details.this.year+"-"+(monthOfYear+1)+"-0"+dayOfMonth);
                        }
                        else if(monthOfYear<9)
                        {
                            Edt_Orderdate.setText(Order_Details.this.year+"-0"+(monthOfYear+1)+"-"+dayOfMonth);
                        }
                        else
                        {

                            Edt_Orderdate.setText(Order_Details.this.year+"-"+(monthOfYear+1)+"-"+dayOfMonth);
                        }

                    }
                }, mYear, mMonth, mDay);
                dpd.show();

            }
        });
        Btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Order_Detail=Edt_Orderdetails.getText().toString();
                Order_Date=Edt_Orderdate.getText().toString();
                Location=Edt_Location.getText().toString();
                Time=Edt_Time.getText().toString();
                // Fields are checked in the order details, date, location, time; the first empty
                // one shows its toast and nothing is sent. Only an exactly empty string fails, so
                // text of spaces passes.
                if(!Order_Detail.equals(""))
                {
                    if(!Order_Date.equals(""))
                    {
                        if(!Location.equals(""))
                        {
                            if(!Time.equals(""))
                            {
                                String status= NetworkUtil.getConnectivityStatusString(getApplicationContext());
                                // Only this exact status string blocks the request; any other text
                                // from NetworkUtil lets the order be sent.
                                if(status.equals("Not connected to Internet"))
                                {
                                    Toast.makeText(getApplicationContext(),"Please Check Internet Connection!!!",Toast.LENGTH_SHORT).show();
                                }
                                else {
                                    Submit_Order();
                                }
                            }
                            else
                            {
                                Toast.makeText(getApplicationContext(),"Enter Time....!!!!",Toast.LENGTH_SHORT).show();
                            }
                        }
                        else
                        {
                            Toast.makeText(getApplicationContext(),"Enter Location....!!!!",Toast.LENGTH_SHORT).show();
                        }
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(),"Select Order Date....!!!!",Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    Toast.makeText(getApplicationContext(),"Select Order Details....!!!!",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * The image list is recreated so a repeated call does not append to banners from an earlier
     * reply.
     */
    private void makeJsonGETBanner() {
        image_id=new ArrayList<>();
        image= new ArrayList<>();
        Map<String, String> params = new HashMap<String, String>();
        params.put("menuid",ID);
        System.out.println("######Menu_Id======"+ID);
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        String url = "http://business-app.example/business_app/web_services/view_menu_banner.php?";
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, url, params,
                createRequestSuccessListenerBanner(), createRequestErrorListenerBanner());
        // 125 seconds per attempt, with Volley's default retry count and backoff multiplier.
        int socketTimeout = 125000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsObjRequest.setRetryPolicy(policy);
        requestQueue.add(jsObjRequest);

    }
    /**
     * Banner failures are silent: the pager keeps no adapter and NUM_PAGES stays 9.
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
                    // Expects {"register_banner_img":[{"mb_image":...}, ...]}; each mb_image value
                    // is one carousel page.
                    JSONArray data1 = response.getJSONArray("register_banner_img");
                    System.out.print("DATA===" + data1);
                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject jobj = data1.getJSONObject(i);
                        image1 = jobj.getString("mb_image");
                        image.add(image1);
                        System.out.println("bt_name##"+image);
                    }
                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }
                // Runs even after a parse error, so the page count always matches the list the
                // adapter receives.
                NUM_PAGES = image.size();
                myCustomPagerAdapter=new MyCustomPagerAdapter(Order_Details.this,image);
                viewPager.setAdapter(myCustomPagerAdapter);

            }

        };
    }
    /**
     * The dialog cannot be cancelled, which keeps the form blocked until one of the two listeners
     * dismisses it.
     */
    private void Submit_Order() {
        pDialog = new ProgressDialog(Order_Details.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("fk_account_user_id", Emp_Id);
        params.put("order_date",Order_Date );
        params.put("order_detail", Order_Detail);
        params.put("fk_ad_id", Hotel_Code);
        params.put("order_time", Time);
        params.put("order_location", Location);
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        String url = "http://business-app.example/business_app/web_services/add_order.php?";
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, url, params,
                createRequestSuccessListener_Submit_Order(), createRequestErrorListener_Submit_Order());
        int socketTimeout = 125000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsObjRequest.setRetryPolicy(policy);
        requestQueue.add(jsObjRequest);
    }

    private Response.ErrorListener createRequestErrorListener_Submit_Order() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("##", "##" + error.toString());
                // The isShowing check keeps a dismiss from running on a dialog that is no longer
                // shown.
                if (pDialog.isShowing())
                {
                    pDialog.dismiss();

                }
                alertMessage("Order Not Submited,Try again!");

            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListener_Submit_Order() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Log.i("##", "##" + response.toString());
                try {
                    // Success is only the exact message under the key "Sucess"; any other text, or
                    // a missing key (caught below), shows the retry alert.
                    String result = response.getString("Sucess");
                    System.out.println("########Result======" + result);
                    if (result.equals("One Record sucessfully insereted.")) {
                        // alertMessage5 closes the screen when Ok is pressed, while alertMessage
                        // leaves the form filled so the user can send again.
                        alertMessage5("Thank you we are received your requirements...!!!");
                    } else {
                        alertMessage("Order Not Submited,Try again!");

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    alertMessage("Order Not Submited,Try again!");
                }
            }
        };
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this cancel the Timer thread would keep posting page changes after the activity
        // is gone.
        timer.cancel();
    }
    void alertMessage(String msg)
    {
        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(Order_Details.this);
        myAlertDialog.setMessage(""+msg);
        myAlertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {

            }
        });
        myAlertDialog.show();
    }
    void alertMessage5(String msg)
    {
        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(Order_Details.this);
        myAlertDialog.setMessage(""+msg);
        myAlertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                finish();
            }
        });
        myAlertDialog.show();
    }

}
