/*
 * Runs the sign-up and login screen: a stored-row check, two panels, two date pickers and two POST
 * requests. At startup it counts stored registration rows through SQLiteAdapter and sends the user
 * on to MainActivity if one exists. Otherwise it reads the device token. The sign-up and login
 * buttons check their fields and connectivity, then post through the shared Volley queue. Each
 * success listener compares the server's "Sucess" text to a fixed message. On a match it replaces
 * the stored row and shows a dialog that opens MainActivity.
 */
package norratia.wepunekar.tath.wati;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.android.volley.VolleyError;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Registration extends AppCompatActivity
{
    /**
     * Shared by Registration() and Login(): each call creates a new dialog here, and the listeners
     * dismiss whichever dialog this field holds when the reply arrives.
     */
    ProgressDialog pDialog;
    /**
     * Opened and closed around each use: once in onCreate for the row count, and again in each
     * success listener for the delete and insert.
     */
    SQLiteAdapter adapter;
    /**
     * Filled from the sign-up form on each Btn_submit click and read later by Registration() and
     * both success listeners; Token is set only by sendTokenToServer().
     */
    String Name,Mobile,Email,Birthdate,Anniversary_Date,Password,Token,ID;
    EditText Edt_Name,Edt_Mobile,Edt_Email,Edt_Birthdate,Edt_Anniversary_Date,Edt_Password;
    Button Btn_submit,btn_submit1;
    /**
     * Hold the latest reply's "Sucess" and "id" strings; both success listeners write and read
     * them.
     */
    String Result,Emp_Id;
    String Hotel_Code;
    /**
     * Row count from Get_Total_Basic_Registration(); any value above zero skips this screen.
     */
    int Total;
    TextView Txt_Login,Txt_Signup;

    LinearLayout LinearLogin,LinearRegistration;
    /**
     * Read from the login panel on each btn_submit1 click and sent by Login().
     */
    String User,Pass;
    EditText userid,pass;

    /**
     * Today's date, taken each time a date field is tapped, so each picker opens on the current
     * day.
     */
    private int mYear, mMonth, mDay;
    /**
     * Last picked date; month is zero-based as the DatePicker reports it.
     */
    private int year, month, day;
    DatePickerDialog.OnDateSetListener datelistener,datelistener1;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);

        // Sent as the "code" parameter with both the registration and the login request.
        Hotel_Code ="13";

        Window window = getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // finally change the color
        window.setStatusBarColor(getResources().getColor(R.color.button));

        adapter = new SQLiteAdapter(getApplicationContext());
        adapter.openToRead();
        // The count is read before any view is set up, so a device that already holds a row goes
        // straight to MainActivity.
        Total= adapter.Get_Total_Basic_Registration();
        adapter.close();
        if(Total >0){
            // finish() only marks the activity to close, so the rest of onCreate still runs and
            // wires up the views before it goes away.
            finish();
            Intent intent=new Intent(Registration.this,MainActivity.class);
            startActivity(intent);
        }

        LinearRegistration=(LinearLayout) findViewById(R.id.LinearRegistration);
        LinearLogin = (LinearLayout) findViewById(R.id.LinearLogin);

        // The sign-up panel shows first; the two labels below switch panels, and each listener
        // must undo exactly what the other sets so only one panel is visible.
        LinearLogin.setVisibility(LinearLayout.GONE);
        LinearRegistration.setVisibility(LinearLayout.VISIBLE);

        Txt_Login=(TextView) findViewById(R.id.Txt_Login);
        Txt_Signup=(TextView) findViewById(R.id.Txt_Signup);

        // Highlights the login label, clears the sign-up label's background and colour, then hides
        // sign-up and shows login.
        Txt_Login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Txt_Login.setBackgroundResource(R.drawable.nwe_back);
                Txt_Login.setTextColor(Color.parseColor("#7eb519"));

                Txt_Signup.setTextColor(Color.parseColor("#ffffff"));
                Txt_Signup.setBackgroundResource(android.R.color.transparent);

                LinearRegistration.setVisibility(LinearLayout.GONE);
                LinearLogin.setVisibility(LinearLayout.VISIBLE);
            }
        });

        // Mirror of the login label's listener: highlights sign-up and shows its panel.
        Txt_Signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Txt_Signup.setBackgroundResource(R.drawable.nwe_back);
                Txt_Signup.setTextColor(Color.parseColor("#7eb519"));

                Txt_Login.setTextColor(Color.parseColor("#ffffff"));
                Txt_Login.setBackgroundResource(android.R.color.transparent);

                LinearRegistration.setVisibility(LinearLayout.VISIBLE);
                LinearLogin.setVisibility(LinearLayout.GONE);
            }
        });

        userid= (EditText) findViewById(R.id.userid);
        pass= (EditText) findViewById(R.id.pass);


        Edt_Name=(EditText)findViewById(R.id.Edt_Name);
        Edt_Mobile=(EditText)findViewById(R.id.Edt_Mobile);
        Edt_Email=(EditText)findViewById(R.id.Edt_Email);
        Edt_Birthdate=(EditText)findViewById(R.id.Edt_Birthdate);
        Edt_Anniversary_Date=(EditText)findViewById(R.id.Edt_Anniversary_Date);
        Edt_Password=(EditText)findViewById(R.id.Edt_Password);

        Btn_submit=(Button)findViewById(R.id.Btn_submit);


        // Opens a Holo-themed date picker on today's date and writes the picked date into the
        // field as text.
        Edt_Birthdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar date = Calendar.getInstance();
                mYear = date.get(Calendar.YEAR);
                mMonth = date.get(Calendar.MONTH);
                mDay = date.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog dpd = new  DatePickerDialog(Registration.this,android.R.style.Theme_Holo_Light_Dialog_MinWidth,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int Year,
                                                  int monthOfYear, int dayOfMonth) {
                                year=Year;
                                month=monthOfYear;
                                day=dayOfMonth;
                                // format as yyyy-MM-dd with zero padding
                                if (dayOfMonth < 10 && monthOfYear < 9) {
                                    // monthOfYear is zero-based, so values below 9 are months 1 to
                                    // 9 and need a leading zero; for example year 2020,
                                    // monthOfYear 2, day 5 gives "2020-03-05".
                                    Edt_Birthdate.setText(year + "-0"+ (monthOfYear + 1)+"-0"+dayOfMonth);
                                } else if (dayOfMonth < 10) {
                                    // Two-digit month, one-digit day: monthOfYear 10, day 4 gives
                                    // "2020-11-04".
                                    Edt_Birthdate.setText(year + "-"+ (monthOfYear + 1)+"-0"+dayOfMonth);
                                } else if (monthOfYear < 9) {
                                    // One-digit month, two-digit day: monthOfYear 0, day 15 gives
                                    // "2020-01-15".
                                    Edt_Birthdate.setText(year + "-0"+ (monthOfYear + 1)+"-"+dayOfMonth);
                                } else {
                                    Edt_Birthdate.setText(year + "-"+ (monthOfYear + 1)+"-"+dayOfMonth);
                                }

                            }
                        }, mYear, mMonth, mDay);
                dpd.show();
            }
        });
        // Same picker and padding as the birthdate field, writing into the anniversary field
        // instead.
        Edt_Anniversary_Date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar date = Calendar.getInstance();
                mYear = date.get(Calendar.YEAR);
                mMonth = date.get(Calendar.MONTH);
                mDay = date.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog dpd = new  DatePickerDialog(Registration.this,android.R.style.Theme_Holo_Light_Dialog_MinWidth,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int Year,
                                                  int monthOfYear, int dayOfMonth) {
                                year=Year;
                                month=monthOfYear;
                                day=dayOfMonth;

                                // Same four-way padding as the birthdate: monthOfYear 11, day 25
                                // gives "2020-12-25", with no zeros added.
                                if (dayOfMonth < 10 && monthOfYear < 9) {
                                    Edt_Anniversary_Date.setText(year + "-0"+ (monthOfYear + 1)+"-0"+dayOfMonth);
                                } else if (dayOfMonth < 10) {
                                    Edt_Anniversary_Date.setText(year + "-"+ (monthOfYear + 1)+"-0"+dayOfMonth);
                                } else if (monthOfYear < 9) {
                                    Edt_Anniversary_Date.setText(year + "-0"+ (monthOfYear + 1)+"-"+dayOfMonth);
                                } else {
                                    Edt_Anniversary_Date.setText(year + "-"+ (monthOfYear + 1)+"-"+dayOfMonth);
                                }

                            }
                        }, mYear, mMonth, mDay);
                dpd.show();
            }
        });

        // The token is read only when the connectivity text differs from this exact message; after
        // an offline start, Token stays null when Registration() later adds it to the params.
        if(NetworkUtil.getConnectivityStatusString(getApplicationContext()).equals("Not connected to Internet"))
        {
            Toast.makeText(getApplicationContext(),"Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
        }
        else {
            sendTokenToServer();
        }

        btn_submit1 = (Button) findViewById(R.id.btn_submit1);
        btn_submit1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in order: user name, then password, then connectivity. The first
                // failed check shows its message and stops, so Login() runs only when all pass.
                User=userid.getText().toString();
                Pass=pass.getText().toString();

                if(!User.equals("")){
                    if(!Pass.equals(""))
                    {
                        if(NetworkUtil.getConnectivityStatusString(Registration.this).equals("Not connected to Internet"))
                        {
                            Toast.makeText(Registration.this,"Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
                        }
                        else {
                            Login();
                        }
                    }else{
                        alertMessage1("Please Enter Password");
                    }

                }else{
                    alertMessage1("Please Enter User Name");
                }

            }
        });

        Btn_submit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // All six fields are read on every click, but only Name, Mobile and Password are
                // checked for empty; Email and both dates may go out as empty strings.
                Name=Edt_Name.getText().toString();
                Mobile=Edt_Mobile.getText().toString();
                Email=Edt_Email.getText().toString();
                Birthdate=Edt_Birthdate.getText().toString();
                Anniversary_Date=Edt_Anniversary_Date.getText().toString();
                Password=Edt_Password.getText().toString();

                if(!Name.equals(""))
                {
                    if(!Mobile.equals(""))
                    {
                        if(!Password.equals(""))
                        {
                            // The same exact-string connectivity check as at startup; when offline
                            // only a toast shows and no request is made.
                            if(NetworkUtil.getConnectivityStatusString(getApplicationContext()).equals("Not connected to Internet"))
                            {
                                Toast.makeText(getApplicationContext(),"Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
                            }
                            else {
                                Registration();
                            }
                        }else {
                            Toast.makeText(getApplication(),"Enter Password...!!!",Toast.LENGTH_LONG).show();
                        }
                    }else {
                        Toast.makeText(getApplication(),"Enter Mobile No...!!!",Toast.LENGTH_LONG).show();
                    }
                }else {
                    Toast.makeText(getApplication(),"Enter Name...!!!",Toast.LENGTH_LONG).show();
                }
            }
        });
    }
    /**
     * Shows a progress dialog the user cannot cancel, then posts the form fields, Hotel_Code and
     * Token; the two listeners below dismiss the dialog.
     */
    private void Registration()
    {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("tos_ros_name", Name);
        // The mobile key has a double underscore, the same key Login() uses to send the user name.
        params.put("tos_ros__mobile", Mobile);
        params.put("tos_ros_email", Email);
        params.put("tos_ros_dob", Birthdate);
        params.put("tos_ros_anniversary_date", Anniversary_Date);
        params.put("tos_ros_password", Password);
        params.put("code", Hotel_Code);
        params.put("notification_token", Token);
        System.out.println("####Notification_Token====="+Token);
        // Comes from the AppController singleton, so every screen that uses it shares one queue.
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "http://api.example/business_app/web_services/tv_tos_ros_register.php?", params,
                createRequestSuccessListener_Registration(),
                createRequestErrorListener_Registration());
        // Each attempt waits 125000 ms before timing out; the retry count and backoff multiplier
        // are Volley's defaults.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                125000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsObjRequest);
    }
    /**
     * Logs the error and closes the dialog; the user sees no message and the form keeps its
     * contents.
     */
    private Response.ErrorListener createRequestErrorListener_Registration()
    {
        return new Response.ErrorListener()
        {
            public void onErrorResponse(VolleyError error)
            {
                Log.i("##", "##" + error.toString());
                if (pDialog.isShowing())
                {
                    pDialog.dismiss();
                }
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListener_Registration()
    {
        return new Response.Listener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject response)
            {
                // The progress dialog is closed first so the result dialog below does not appear
                // under it.
                if (pDialog.isShowing())
                {
                    pDialog.dismiss();
                }
                Log.i("##", "##" + response.toString());
                // getString throws JSONException when a key is absent; the catch prints it and
                // leaves Result and Emp_Id at their earlier values.
                try {
                    Result = response.getString("Sucess");
                    Emp_Id = response.getString("id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Calling equals on the literal means a null Result goes to the failure branch
                // with no exception.
                if("One Record sucessfully insereted.".equals(Result)){
                    // show() does not block, so the database writes below run at once; pressing OK
                    // later opens MainActivity.
                    alertMessage("Registration Successfully....!!!");
                    adapter.openToRead();
                    // Deleting before inserting leaves a single stored row, which the count check
                    // in onCreate finds on the next launch.
                    adapter.deleteBasic_Registration();
                    adapter.insertBasic_Registration(Emp_Id,Name,Email,Mobile,Birthdate,Anniversary_Date);
                    adapter.close();
                }else{
                    alertMessage1("Failed please try again....!!!");
                }
            }
        };
    }
    /**
     * On success only: pressing OK opens MainActivity and finishes this screen.
     */
    void alertMessage(String msg)
    {
        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(this);
        myAlertDialog.setMessage(""+msg);
        myAlertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface arg0, int arg1)
            {
                Intent intent=new Intent(Registration.this,MainActivity.class);
                startActivity(intent);
                finish();

            }
        });
        myAlertDialog.show();
    }

    /**
     * The OK handler is empty, so the dialog just closes and the user stays on this screen to fix
     * the input.
     */
    void alertMessage1(String msg)
    {
        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(this);
        myAlertDialog.setMessage(""+msg);
        myAlertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface arg0, int arg1)
            {

            }
        });
        myAlertDialog.show();
    }
    /**
     * Same flow as Registration(), but it sends only the user name, password and Hotel_Code.
     */
    private void Login()
    {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("tos_ros__mobile", User);
        params.put("tos_ros_password", Pass);
        params.put("code", Hotel_Code);
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "http://api.example/business_app/web_services/tv_tos_ros_login.php?", params,
                createRequestSuccessListener_Login(),
                createRequestErrorListener_Login());
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                125000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsObjRequest);
    }
    /**
     * Same as the registration error listener: logs the error and closes the dialog with no
     * message to the user.
     */
    private Response.ErrorListener createRequestErrorListener_Login()
    {
        return new Response.ErrorListener()
        {
            public void onErrorResponse(VolleyError error)
            {
                Log.i("##", "##" + error.toString());
                if (pDialog.isShowing())
                {
                    pDialog.dismiss();
                }
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListener_Login()
    {
        return new Response.Listener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject response)
            {
                if (pDialog.isShowing())
                {
                    pDialog.dismiss();
                }
                Log.i("##", "##" + response.toString());
                try {
                    Result = response.getString("Sucess");
                    Emp_Id = response.getString("id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Success depends on the exact text "Login Successfully"; any other text, or a
                // null, shows the failure dialog.
                if("Login Successfully".equals(Result)){
                    alertMessage("Login Successfully....!!!");
                    adapter.openToRead();
                    adapter.deleteBasic_Registration();
                    // User takes the place Mobile has in the registration insert. The other values
                    // are whatever the sign-up fields held when they were last read.
                    adapter.insertBasic_Registration(Emp_Id,Name,Email,User,Birthdate,Anniversary_Date);
                    adapter.close();
                }else{
                    alertMessage1("Failed please try again....!!!");
                }
            }
        };
    }
    /**
     * Reads the device token that SharedPrefManager keeps into Token and sends nothing over the
     * network; a null token only brings up a toast.
     */
    private void sendTokenToServer()
    {
        Token= SharedPrefManager.getInstance(this).getDeviceToken();
        System.out.println("#######Token is====:"+ Token);
        if(Token==null)
        {
            Toast.makeText(this, "Token not generated", Toast.LENGTH_LONG).show();
        }
    }
}
