/*
 * Runs the launch screen. When online, it posts the hotel code to a hotel-info service, replaces
 * the stored hotel name and address in a local SQLite table, and shows the returned splash image
 * with Glide. Below Android M it then waits three seconds on a background thread and opens
 * Registration. From M on it first checks the phone-state, camera and storage permissions,
 * requests any that are missing, and opens Registration only when all of them are granted. With no
 * connection it shows a toast and stays on the splash.
 */
package norratia.wepunekar.tath.wati;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Splash extends AppCompatActivity {
    String Hotel_Code;

    ImageView Image_Splash;
    SQLiteAdapter adapter;
    String Image_Path, Title, Description;

    /**
     * This one request code is used for every permission request made here, and it is the only
     * code that onRequestPermissionsResult handles.
     */
    private static final int MY_PREMISSIONS_REQUEST_EXTERNAL_STORAGE = 100;
    private static String[] PERMISSION = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /**
     * A value not yet checked reads as not granted.
     */
    private int READ_PHONE_STATE = PackageManager.PERMISSION_DENIED, CAMERA = PackageManager.PERMISSION_DENIED, WRITE_EXTERNAL_STORAGE = PackageManager.PERMISSION_DENIED;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        adapter = new SQLiteAdapter(getApplicationContext());
        Hotel_Code = "13";
        Image_Splash = (ImageView) findViewById(R.id.Image_Splash);
        if (NetworkUtil.getConnectivityStatusString(getApplicationContext()).equals("Not connected to Internet")) {
            //Toast No Internet a please check your connection
            Toast.makeText(getApplicationContext(), "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
        } else {
            Hotel_Info();
        }
    }

    //check permissions
    private void requestPermission() {
        // The permissions are checked again on every call, so only those still missing are
        // requested. With the camera already granted, the dialog asks only for phone state and
        // storage.
        CAMERA = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        READ_PHONE_STATE = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        WRITE_EXTERNAL_STORAGE = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> permissionList = new ArrayList<>();


        if (READ_PHONE_STATE != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (CAMERA != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.CAMERA);
        }
        if (WRITE_EXTERNAL_STORAGE != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (permissionList.size() > 0) {
            String[] requestPermission = new String[permissionList.size()];
            requestPermission = permissionList.toArray(requestPermission);
            ActivityCompat.requestPermissions(this, requestPermission, MY_PREMISSIONS_REQUEST_EXTERNAL_STORAGE);
        } else {
            // When everything is already granted no permission result comes back, so the delayed
            // move to Registration has to start here.
            Thread background = new Thread() {
                public void run() {

                    try {
                        // Thread will sleep for 3 seconds
                        sleep(3 * 1000);
                        // After 3 seconds redirect to another intent
                        Intent i = new Intent(getApplicationContext(), Registration.class);
                        startActivity(i);
                        //Remove activity
                        finish();
                    } catch (Exception e) {
                    }
                }
            };
            // start thread
            background.start();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Any other request code falls through and does nothing.
        switch (requestCode) {
            case MY_PREMISSIONS_REQUEST_EXTERNAL_STORAGE:
                try {
                    boolean allPermissionGranted = true;
                    // A single denial clears the flag. Empty result arrays make the loop run zero
                    // times, so they count as all granted.
                    for (int i = 0; i < permissions.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED)
                            allPermissionGranted = false;
                    }
                    if (allPermissionGranted) {
                        // Unlike the already-granted path, this opens Registration at once, with
                        // no three-second wait.
                        Intent i = new Intent(getApplicationContext(), Registration.class);
                        startActivity(i);
                    } else {
                        Toast.makeText(getApplicationContext(), "Without allow permission the app is unable to start this application.", Toast.LENGTH_LONG).show();
                        finish();
                        // After finish, System.exit(0) ends the whole process, not just this
                        // activity.
                        System.exit(0);
                    }
                    // Runs after the granted branch and removes the splash from the back stack, so
                    // pressing back in Registration does not return here.
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    //fetch data from the API
    private void Hotel_Info() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("code", Hotel_Code);
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "http://hotel-app.example/business_app/web_services/view_hotel_info.php?", params, createRequestSuccessListenerHotel_Info(), createRequestErrorListenerHotel_Info());
        // The same 125000 ms timeout with Volley's default retry and backoff as the offers
        // request.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(125000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsObjRequest);
    }

    private Response.ErrorListener createRequestErrorListenerHotel_Info() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // A failure is only logged: no image loads, the table is left as it was and
                // nothing opens next, so the app stays on the splash.
                Log.i("##", "##" + error.toString());

            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerHotel_Info() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    System.out.print("##Helloo==");
                    // Each element overwrites the three fields, so only the last element's values
                    // are kept. An empty array still runs the delete and insert, using whatever
                    // the fields held before.
                    JSONArray data1 = response.getJSONArray("product");
                    System.out.print("##BuinessCategory==" + data1);
                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject jobj = data1.getJSONObject(i);
                        Image_Path = jobj.getString("a_flashimge");
                        Title = jobj.getString("a_name");
                        Description = jobj.getString("a_address");


                    }
                    // Delete then insert keeps a single hotel row. A response that could not be
                    // read leaves the stored row as it was.
                    adapter.openToRead();
                    adapter.deleteHotel_Registration();
                    adapter.insertHotel_Registration(Title, Description);
                    adapter.close();
                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }
                // The user has left the splash: no image load and no next screen.
                if (isDestroyed()) return;
                // The image loads even after a parse failure, using whatever Image_Path held
                // before.
                Glide.with(Splash.this)
                        .load(Image_Path)
                        .into(Image_Splash);
                // Before API 23 permissions are granted at install, so there is nothing to ask and
                // the code goes straight to the delayed move.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    // Sleeping on a background thread keeps the UI thread free to draw the splash
                    // image during the three seconds.
                    Thread background = new Thread() {
                        public void run() {

                            try {
                                // Thread will sleep for 3 seconds
                                sleep(3 * 1000);
                                // After 3 seconds redirect to another intent
                                Intent i = new Intent(getApplicationContext(), Registration.class);
                                startActivity(i);
                                //Remove activity
                                finish();
                            } catch (Exception e) {
                            }
                        }
                    };
                    // start thread
                    background.start();
                } else {
                    // From Android M on, navigation waits on the permission flow. Registration
                    // opens after the three-second delay if everything is already granted, or as
                    // soon as the user grants all the missing ones.
                    requestPermission();
                }

            }
        };
    }
}
