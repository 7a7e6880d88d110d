/*
 * Checks the app's input rules and failure paths against the stub server that AppHarness provides.
 * The cases are: an offline splash, a splash destroyed before its reply, the sign-up and login
 * field checks, a repeated mobile number, menu search and an empty category, the order field
 * checks with an unreachable server, the review checks, and how the request helpers treat null
 * params and non-JSON replies. Several cases first register a fresh mobile number through signUp,
 * then open a screen from the result by its index.
 */
package norratia.wepunekar.tath.wati;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules and error paths that the jobs rest on. */
public class RulesTest extends AppHarness {

    @Test
    public void offlineSplashToastsAndStays() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection at all.
        shadowOf(manager).setActiveNetworkInfo(null);
        Splash splash = start(Splash.class, new Intent(Intent.ACTION_MAIN));
        // The sleep and the main-looper idle let any work the splash delayed or posted run before
        // the assertions look at its state.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please Check Internet Connection!!!", ShadowToast.getTextOfLatestToast());
        // No permission request, no next activity and no finishing together show that the splash
        // stays put after the toast.
        assertNull(shadowOf(splash).getLastRequestedPermission());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void splashLeftBeforeItsAnswerStoresTheHotelAndGoesNoFurther() throws Exception {
        // The stub sleeps this long in handle before each answer, so destroying the splash right
        // after start comes before the reply.
        server.delay = 500; // the answer comes after the user has gone
        Splash splash = start(Splash.class, new Intent(Intent.ACTION_MAIN));
        destroy(splash);
        final SQLiteAdapter adapter = new SQLiteAdapter(splash);
        // Polls the database until a hotel row appears, which shows the reply is still stored
        // after the activity is gone.
        waitFor(() -> {
            adapter.openToRead();
            boolean stored = !adapter.retrieveAllHotel_Registration().isEmpty();
            adapter.close();
            return stored;
        });
        // Nothing past storing happens: the destroyed splash never asks for a permission.
        assertNull(shadowOf(splash).getLastRequestedPermission());
    }

    @Test
    public void signUpNeedsNameMobileAndPassword() throws Exception {
        Registration registration = launch();
        // The fields are checked in the order name, mobile, password, so filling each one in turn
        // reveals the next message.
        click(registration, R.id.Btn_submit);
        assertEquals("Enter Name...!!!", ShadowToast.getTextOfLatestToast());
        type(registration, R.id.Edt_Name, "Asha");
        click(registration, R.id.Btn_submit);
        assertEquals("Enter Mobile No...!!!", ShadowToast.getTextOfLatestToast());
        type(registration, R.id.Edt_Mobile, "9000000020");
        click(registration, R.id.Btn_submit);
        assertEquals("Enter Password...!!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMobileRegistersOnlyOnce() throws Exception {
        // Registers this mobile with the stub first, so the stub rejects the second registration
        // with the same mobile and code, and the app shows its generic failure alert.
        signUp("9000000021");
        Registration registration = launch();
        // the stored user would skip the form; a second device has none
        type(registration, R.id.Edt_Name, "Other");
        type(registration, R.id.Edt_Mobile, "9000000021");
        type(registration, R.id.Edt_Password, "other");
        click(registration, R.id.Btn_submit);
        alert("Failed please try again....!!!");
    }

    @Test
    public void loginNeedsBothFieldsAndTheRightPassword() throws Exception {
        Registration registration = launch();
        // User name is checked before password, so each empty field gives its own alert.
        click(registration, R.id.btn_submit1);
        alert("Please Enter User Name");
        type(registration, R.id.userid, "9000000022");
        click(registration, R.id.btn_submit1);
        alert("Please Enter Password");
        // This mobile was never registered, so the stub's login answers invalid whatever the
        // password is.
        type(registration, R.id.pass, "wrong");
        click(registration, R.id.btn_submit1);
        press(alert("Failed please try again....!!!"));
        // Pressing the alert must not lead anywhere: no activity is started after a failed login.
        assertNull(shadowOf(registration).getNextStartedActivity());
    }

    @Test
    public void menuSearchFiltersByNameAndACategoryWithoutProductsIsComingSoon() throws Exception {
        final Menu_Activity menu = open(signUp("9000000023"), 0, Menu_Activity.class);
        final RecyclerView categories = menu.findViewById(R.id.hrlist_recycler_view);
        // The counts of three categories and three grid items come from the stub's data file. Both
        // must be loaded before the search can be checked.
        waitFor(() -> categories.getChildCount() == 3 && menu.gridview.getAdapter() != null
                && menu.gridview.getAdapter().getCount() == 3);
        waitFor(() -> menu.gridview.getChildCount() == 3); // the whole grid shows in the scroll view
        type(menu, R.id.Edt_Search, "CUR");
        // "CUR" leaves the two products whose names match. Clearing the search brings back all
        // three.
        assertEquals(2, menu.gridview.getAdapter().getCount());
        type(menu, R.id.Edt_Search, "");
        assertEquals(3, menu.gridview.getAdapter().getCount());
        // The category at index 2 has no products, so tapping it opens the dialog that holds
        // btn111, and clicking that button closes it.
        JobsTest.tap(categories, 2);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn111) != null);
        Dialog comingSoon = ShadowDialog.getLatestDialog();
        comingSoon.findViewById(R.id.btn111).performClick();
        assertFalse(comingSoon.isShowing());
    }

    @Test
    public void orderNeedsDetailsDateLocationAndTimeAndSaysWhenItFails() throws Exception {
        Order_Details order = open(signUp("9000000024"), 2, Order_Details.class);
        // The order checks run details, date, location, time, and each filled field moves the
        // message to the next one.
        click(order, R.id.Btn_submit);
        assertEquals("Select Order Details....!!!!", ShadowToast.getTextOfLatestToast());
        type(order, R.id.Edt_Orderdetails, "Soup");
        click(order, R.id.Btn_submit);
        assertEquals("Select Order Date....!!!!", ShadowToast.getTextOfLatestToast());
        type(order, R.id.Edt_Orderdate, "2027-01-01");
        click(order, R.id.Btn_submit);
        assertEquals("Enter Location....!!!!", ShadowToast.getTextOfLatestToast());
        type(order, R.id.Edt_Location, "Hall");
        click(order, R.id.Btn_submit);
        assertEquals("Enter Time....!!!!", ShadowToast.getTextOfLatestToast());
        type(order, R.id.Edt_Time, "19:30");
        // The app reaches the stub through the HTTP proxy properties, so port 1 makes the post
        // fail to connect. The empty server.orders list then confirms nothing was kept.
        System.setProperty("http.proxyPort", "1"); // the server can't be reached
        click(order, R.id.Btn_submit);
        alert("Order Not Submited,Try again!");
        assertTrue(server.orders.isEmpty());
    }

    @Test
    public void aReviewNeedsAnOptionAndABranch() throws Exception {
        Review review = open(signUp("9000000025"), 4, Review.class);
        final View_Review give = JobsTest.fragment(review, View_Review.class);
        // The two rows match the two review questions the stub serves. Building row 0 through
        // getView lets its buttons be clicked directly.
        JobsTest.waitForRows(give.listview, 2);
        View row = give.listview.getAdapter().getView(0, null, give.listview);
        row.findViewById(R.id.Btn_submit).performClick();
        assertEquals("Please Select Any One Option...!!!", ShadowToast.getTextOfLatestToast());
        // Choosing an option and then blanking the branch field gets past the option check to the
        // branch check.
        row.findViewById(R.id.Red_A).performClick();
        ((TextView) row.findViewById(R.id.Edt_Branch_List)).setText("");
        row.findViewById(R.id.Btn_submit).performClick();
        assertEquals("Please Select Branch...!!!", ShadowToast.getTextOfLatestToast());
        // Both failed checks leave the review screen open.
        assertFalse(review.isFinishing());
    }

    @Test
    public void requestsSendNullsEmptyAndFailOnAnswersThatAreNotJson() throws Exception {
        Map<String, String> params = new HashMap<String, String>();
        // A null param value must reach the request as an empty string.
        params.put("notification_token", null);
        CustomRequest request = new CustomRequest(Request.Method.POST, "http://api.example/x.php?", params, null, null);
        assertEquals("", request.getParams().get("notification_token"));
        // A body that is not JSON turns into a ParseError rather than a result.
        Response<JSONObject> answer = request.parseNetworkResponse(new NetworkResponse("<html>".getBytes()));
        assertTrue(answer.error instanceof ParseError);
        // The stub has no route for missing.php and answers 404, and the helper then gives null.
        assertNull(new NetworkUtils().getNormalResponce("http://api.example/business_app/web_services/missing.php?",
                Collections.<NameValuePair>singletonList(new BasicNameValuePair("code", "13"))));
    }
}
