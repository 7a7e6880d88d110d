/*
 * Fills a list of review questions, each row showing a title, description, image and four options,
 * lets the user pick one option and a branch, and posts the answer to a web service. getView reads
 * the local employee id, binds a row and wires its listeners. Per-row choices live in Selected and
 * Review_Status, keyed by position, so recycled views redraw the right state. The branch field
 * calls Branch_List, whose response fills the branch lists and then runs Show_Branches to open a
 * picker. Submit checks that an option and a branch are set and the device is online, then
 * Feedback posts the fields and shows a result dialog.
 */
package norratia.wepunekar.tath.wati;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All lists are index-aligned by row position; getCount uses Review_Id_List, so every other review
 * list must be at least that long.
 */
public class Review_Adapter extends BaseAdapter {

    Activity activity;
    /**
     * The constructor replaces these with the caller's lists by reference, so changes made here,
     * such as to Review_Status, are visible to the caller.
     */
    ArrayList<String> Review_Id_List = new ArrayList<>();
    ArrayList<String> Review_Title_List = new ArrayList<>();
    ArrayList<String> Review_Description_List = new ArrayList<>();
    ArrayList<String> Review_Image_List = new ArrayList<>();
    ArrayList<String> Review_A_List = new ArrayList<>();
    ArrayList<String> Review_B_List = new ArrayList<>();
    ArrayList<String> Review_C_List = new ArrayList<>();
    ArrayList<String> Review_D_List = new ArrayList<>();
    /**
     * Per row, "1" once any option has been clicked; submit refuses a row whose entry is anything
     * else.
     */
    ArrayList<String> Review_Status = new ArrayList<>();
    /**
     * Index-aligned with Branch_Name_List: the name at i belongs to the id at i. Branch_List
     * rebuilds both on every branch-field click.
     */
    ArrayList<String> Branch_Id_List = new ArrayList<>();
    ArrayList<String> Branch_Name_List = new ArrayList<>();
    private LayoutInflater layoutInflater = null;
    SQLiteAdapter adapter;
    /**
     * Shared by both requests; each new request replaces it, and the listeners dismiss whichever
     * dialog is current.
     */
    ProgressDialog pDialog;

    /**
     * Emp_Id comes from the local database and Select, Review and Id from the submitting row.
     * Branch_Id starts as the constructor value and changes on a branch pick or at submit.
     * Feedback reads all of them.
     */
    String Emp_Id,Select,Id,Review,Branch_Id,Branch_Name,Hotel_Code;
    /** The option picked in each row, by position. */
    Map<Integer, String> Selected = new HashMap<>();
    /** Opens the branch dialog once the branch list has come in. */
    Runnable Show_Branches;

    public Review_Adapter(Activity activity, ArrayList<String> Review_Id_List, ArrayList<String> Review_Title_List,ArrayList<String> Review_Description_List,
                          ArrayList<String> Review_Image_List,ArrayList<String> Review_A_List,ArrayList<String> Review_B_List,ArrayList<String> Review_C_List,
                          ArrayList<String> Review_D_List,ArrayList<String> Review_Status,String Branch_Id,String Branch_Name){
        this.activity = activity;
        this.Review_Id_List = Review_Id_List;
        this.Review_Title_List = Review_Title_List;
        this.Review_Description_List = Review_Description_List;
        this.Review_Image_List = Review_Image_List;
        this.Review_A_List = Review_A_List;
        this.Review_B_List = Review_B_List;
        this.Review_C_List = Review_C_List;
        this.Review_D_List = Review_D_List;
        this.Review_Status = Review_Status;
        this.Branch_Id = Branch_Id;
        this.Branch_Name = Branch_Name;
        this.layoutInflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return Review_Id_List.size();
    }

    /**
     * Returns the position itself rather than the row's data.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        // Reads the stored registration on every getView call. Emp_Id ends as the Id of the last
        // row returned, and keeps its earlier value (null at first) if the table is empty.
        adapter = new SQLiteAdapter(activity);
        // Sent as the "code" parameter by both requests.
        Hotel_Code = "13";

        adapter.openToRead();
        ArrayList<Basic_Registration> userdata = adapter.retrieveAllBasic_Registration();
        for (int i = 0; i < userdata.size(); i++) {
            Emp_Id = userdata.get(i).getId();
        }
        adapter.close();

        System.out.println("###Emp_Id===="+Emp_Id);

        final ViewHolder holder;
        // Only new rows are inflated and have their child views cached. A recycled view reuses its
        // holder, so every field below must be rebound for this position.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.review, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.Txt_Heading.setText(Review_Title_List.get(position));
        holder.Txt_Descerption.setText(Review_Description_List.get(position));
        holder.Red_A.setText(Review_A_List.get(position));
        holder.Red_B.setText(Review_B_List.get(position));
        holder.Red_C.setText(Review_C_List.get(position));
        holder.Red_D.setText(Review_D_List.get(position));
        Glide.with(activity).load(Review_Image_List.get(position)).into(holder.Img_about);
        // Redraws the choice from Selected, not from the recycled view: an option is checked only
        // if its text equals the stored choice. With no entry, get returns null and all four stay
        // unchecked.
        holder.Red_A.setChecked(Review_A_List.get(position).equals(Selected.get(position)));
        holder.Red_B.setChecked(Review_B_List.get(position).equals(Selected.get(position)));
        holder.Red_C.setChecked(Review_C_List.get(position).equals(Selected.get(position)));
        holder.Red_D.setChecked(Review_D_List.get(position).equals(Selected.get(position)));


        // Each option stores its text in Selected, unchecks the other three by hand and marks the
        // row as answered. The listeners capture this call's position and holder and are replaced
        // when the view is rebound.
        holder.Red_A.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Selected.put(position, Review_A_List.get(position));
                holder.Red_A.setChecked(true);
                holder.Red_B.setChecked(false);
                holder.Red_C.setChecked(false);
                holder.Red_D.setChecked(false);
                Review_Status.set(position,"1");
            }
        });

        holder.Red_B.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Selected.put(position, Review_B_List.get(position));
                holder.Red_A.setChecked(false);
                holder.Red_B.setChecked(true);
                holder.Red_C.setChecked(false);
                holder.Red_D.setChecked(false);
                Review_Status.set(position,"1");
            }
        });

        holder.Red_C.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Selected.put(position, Review_C_List.get(position));
                holder.Red_A.setChecked(false);
                holder.Red_B.setChecked(false);
                holder.Red_C.setChecked(true);
                holder.Red_D.setChecked(false);
                Review_Status.set(position,"1");
            }
        });

        holder.Red_D.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Selected.put(position, Review_D_List.get(position));
                holder.Red_A.setChecked(false);
                holder.Red_B.setChecked(false);
                holder.Red_C.setChecked(false);
                holder.Red_D.setChecked(true);
                Review_Status.set(position,"1");
            }
        });

        // The success listener runs Show_Branches, so that listener needs it assigned before the
        // response arrives; it is set right after the request is queued.
        holder.Edt_Branch_List.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Branch_List();
                Show_Branches = new Runnable() {
                    @Override
                    public void run() {
                        // Skips the picker once the activity is finishing.
                        if (activity != null && !activity.isFinishing()) {

                            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            // Hides any keyboard the branch EditText opened before the picker
                            // appears.
                            imm.hideSoftInputFromWindow(holder.Edt_Branch_List.getWindowToken(), 0);
                            AlertDialog.Builder builderSingle = new AlertDialog.Builder(activity);
                            builderSingle.setTitle("Select Branch");
                            final ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, R.layout.dorpdowntext, Branch_Name_List);
                            builderSingle.setAdapter(adapter, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // which indexes both branch lists: picking the second name
                                    // sets Branch_Id to the second id.
                                    holder.Edt_Branch_List.setText(Branch_Name_List.get(which));
                                    Branch_Id = Branch_Id_List.get(which);
                                    dialog.dismiss();
                                }
                            }).create().show();
                        }
                    }
                };

            }
        });

        // Shows the shared Branch_Name. Submit overwrites it with the submitting row's text, so
        // rows bound later show that value.
        holder.Edt_Branch_List.setText(""+Branch_Name);

        holder.Btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Id = Review_Id_List.get(position);
                System.out.println("######Branch_Id====="+Branch_Id);
                Branch_Name = holder.Edt_Branch_List.getText().toString();
                // This row's branch, though another row's dialog may have set Branch_Id since.
                if (Branch_Name_List.contains(Branch_Name)) {
                    // With names [North, South] and ids [4, 9], the text South gives index 1 and
                    // Branch_Id 9. Text not in the list leaves Branch_Id as it was.
                    Branch_Id = Branch_Id_List.get(Branch_Name_List.indexOf(Branch_Name));
                }
                Select = Selected.get(position);
                Review = holder.Edt_Remark.getText().toString();

                // Checks in order: an option chosen, a branch named, then connectivity. Feedback
                // is called only when all three pass.
                if (Review_Status.get(position).equals("1")) {
                    if (!Branch_Name.equals("")) {
                        // Compares against the exact text the network helper returns when offline.
                        if (NetworkUtil.getConnectivityStatusString(activity).equals("Not connected to Internet")) {
                            Toast.makeText(activity, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
                        } else {
                            Feedback();
                        }

                    } else {
                        Toast.makeText(activity, "Please Select Branch...!!!", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(activity, "Please Select Any One Option...!!!", Toast.LENGTH_LONG).show();
                }
            }
        });
        return convertView;
    }

    //Feedback
    private void Feedback() {
        // Blocks the screen with a dialog that can't be cancelled until a listener dismisses it.
        pDialog = new ProgressDialog(activity);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        Map<String, String> params = new HashMap<String, String>();
        System.out.println("#####Id1======"+Emp_Id);
        System.out.println("#####Id2======"+Select);
        System.out.println("#####Id3======"+Review);
        System.out.println("#####Id4======"+Id);
        System.out.println("#####Id5======"+Branch_Id);
        // Values come from the fields the submit handler set just before this call.
        params.put("fk_login_id", Emp_Id);
        params.put("tos_ros_creviews_selected_opt", Select);
        params.put("tos_ros_creviews_remark", Review);
        params.put("fk_tos_ros_reviews_id", Id);
        params.put("fk_branch_id", Branch_Id);
        params.put("code",Hotel_Code);
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "http://api.example/business_app/web_services/tv_tos_ros_customer_revie_add.php?", params,
                createRequestSuccessListener_Feedback(), createRequestErrorListener_Feedback());
        // Allows 125000 ms per attempt, with Volley's default retry count and backoff multiplier.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(125000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsObjRequest);
    }

    private Response.ErrorListener createRequestErrorListener_Feedback() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only logs and dismisses; the user gets no message and the row keeps its input.
                Log.i("##", "##" + error.toString());
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }
        };
    }
    private Response.Listener<JSONObject> createRequestSuccessListener_Feedback() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.i("##", "##" + response.toString());
                try {
                    // Reads the "Sucess" key. If the key is missing, getString throws and the
                    // catch only prints, so no result dialog appears.
                    String Result = response.getString("Sucess");
                    System.out.println("########Result======"+Result);
                    // Only this exact text counts as saved; any other value shows the retry
                    // message.
                    if(Result.equals("One Record sucessfully insereted.")){
                        alertMessage5("Thank you for submitting your Review at Green Leaf Kitchen. We have Exclusive Offers & Deals just for you, Explore Now!");
                    }else{
                        alertMessage("Remark Not Submited,Try again!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Ok only closes the dialog.
     */
    void alertMessage(String msg) {
        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(activity);
        myAlertDialog.setMessage("" + msg);
        myAlertDialog.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {

                    }
                });
        myAlertDialog.show();
    }

    /**
     * Ok finishes the activity, leaving the review screen after a saved review.
     */
    void alertMessage5(String msg) {
        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(activity);
        myAlertDialog.setMessage("" + msg);
        myAlertDialog.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        activity.finish();
                    }
                });
        myAlertDialog.show();
    }

    /**
     * Each call makes fresh branch lists, so the picker shows only this response's branches and
     * never appended duplicates.
     */
    private void Branch_List() {

        pDialog = new ProgressDialog(activity);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        Branch_Id_List = new ArrayList<String>();
        Branch_Name_List = new ArrayList<String>();

        Branch_Id_List.clear();
        Branch_Name_List.clear();

        Map<String, String> params = new HashMap<String, String>();
        params.put("code",Hotel_Code);
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "http://api.example/business_app/web_services/tv_tos_ros_branch_list.php?", params,
                createRequestSuccessListenerBranch_List(), createRequestErrorListenerBranch_List());
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(125000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsObjRequest);
    }

    private Response.ErrorListener createRequestErrorListenerBranch_List() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure Show_Branches is not run, so no picker opens.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.i("##", "##" + error.toString());
            }
        };
    }
    private Response.Listener<JSONObject> createRequestSuccessListenerBranch_List() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                try {
                    // Each entry under "product_category" adds its id and name at the same index,
                    // keeping both lists aligned.
                    JSONArray data1 = response.getJSONArray("product_category");
                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject jobj = data1.getJSONObject(i);
                        String Id = jobj.getString("branch_tbl_id");
                        String Name = jobj.getString("branch_tbl_name");
                        Branch_Id_List.add(Id);
                        Branch_Name_List.add(Name);
                    }
                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }
                // Runs even after a parse error, so the picker may open with only the entries read
                // before the failure, or with none.
                Show_Branches.run();
            }
        };
    }

    /**
     * Holds a row's child views so findViewById runs once per inflated view.
     */
    public class ViewHolder{

        TextView Txt_Heading,Txt_Descerption;
        RadioButton Red_A,Red_B,Red_C,Red_D;
        ImageView Img_about;

        EditText Edt_Remark,Edt_Branch_List;
        Button Btn_submit;

        public ViewHolder(View view) {

            Txt_Heading = (TextView)view.findViewById(R.id.Txt_Heading);
            Img_about = (ImageView)view.findViewById(R.id.Img_about);
            Txt_Descerption = (TextView)view.findViewById(R.id.Txt_Descerption);
            Red_A = (RadioButton)view.findViewById(R.id.Red_A);
            Red_B = (RadioButton)view.findViewById(R.id.Red_B);
            Red_C = (RadioButton)view.findViewById(R.id.Red_C);
            Red_D = (RadioButton)view.findViewById(R.id.Red_D);
            Edt_Remark = (EditText)view.findViewById(R.id.Edt_Remark);
            Btn_submit = (Button)view.findViewById(R.id.Btn_submit);
            Edt_Branch_List = (EditText)view.findViewById(R.id.Edt_Branch_List);
        }
    }
}
