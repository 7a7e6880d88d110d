package norratia.wepunekar.tath.wati;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** One test a job of ../shared/JOBS.md, each from the job's own start. */
public class JobsTest extends AppHarness {
    static final String THANKS = "Thank you for submitting your Review at Green Leaf Kitchen."
            + " We have Exclusive Offers & Deals just for you, Explore Now!";

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void pickDate(Activity activity, int id, int year, int month, int day) {
        click(activity, id);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        press(picker);
    }

    /** Taps a row of a RecyclerView as a finger would. */
    static void tap(RecyclerView list, int row) {
        View child = list.getChildAt(row);
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    static <T extends Fragment> T fragment(Review review, Class<T> type) {
        for (Fragment fragment : review.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static void waitForRows(final ListView list, final int rows) throws Exception {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
    }

    static void waitForBanner(final ViewPager pager, final int pages) throws Exception {
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == pages);
    }

    @Test
    public void launchStoresTheHotelShowsItsImageAndOpensRegistration() throws Exception {
        final Splash splash = start(Splash.class, new Intent(Intent.ACTION_MAIN));
        waitFor(() -> splash.Image_Splash.getDrawable() != null && shadowOf(splash).getLastRequestedPermission() != null);
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        Arrays.sort(asked);
        assertEquals(Arrays.asList("android.permission.CAMERA", "android.permission.READ_PHONE_STATE",
                "android.permission.WRITE_EXTERNAL_STORAGE"), Arrays.asList(asked));
        SQLiteAdapter adapter = new SQLiteAdapter(splash);
        adapter.openToRead();
        assertEquals("Spice Garden Restaurant", adapter.retrieveAllHotel_Registration().get(0).Id);
        adapter.close();
        splash.onRequestPermissionsResult(100, asked, new int[]{0, 0, 0});
        follow(splash, Registration.class);
    }

    @Test
    public void signUpStoresTheUserAndOpensHome() throws Exception {
        final Registration registration = launch();
        assertEquals("Token not generated", ShadowToast.getTextOfLatestToast());
        type(registration, R.id.Edt_Name, "Asha");
        type(registration, R.id.Edt_Mobile, "9000000001");
        type(registration, R.id.Edt_Password, "secret");
        pickDate(registration, R.id.Edt_Birthdate, 1990, 0, 5);
        pickDate(registration, R.id.Edt_Anniversary_Date, 2015, 10, 21);
        assertEquals("1990-01-05", text(registration.getWindow().getDecorView(), R.id.Edt_Birthdate));
        assertEquals("2015-11-21", text(registration.getWindow().getDecorView(), R.id.Edt_Anniversary_Date));
        click(registration, R.id.Btn_submit);
        press(alert("Registration Successfully....!!!"));
        follow(registration, MainActivity.class);
        SQLiteAdapter adapter = new SQLiteAdapter(registration);
        adapter.openToRead();
        assertEquals("1", adapter.retrieveAllBasic_Registration().get(0).getId());
        adapter.close();
    }

    @Test
    public void logInStoresTheIdAndOpensHome() throws Exception {
        new NetworkUtils().getNormalResponce("http://api.example/business_app/web_services/tv_tos_ros_register.php?",
                Arrays.asList(new BasicNameValuePair("tos_ros_name", "Ravi"),
                        new BasicNameValuePair("tos_ros__mobile", "9000000002"),
                        new BasicNameValuePair("tos_ros_password", "pass1"),
                        new BasicNameValuePair("code", "13")));
        Registration registration = launch();
        click(registration, R.id.Txt_Login);
        assertEquals(View.VISIBLE, registration.findViewById(R.id.LinearLogin).getVisibility());
        assertEquals(View.GONE, registration.findViewById(R.id.LinearRegistration).getVisibility());
        type(registration, R.id.userid, "9000000002");
        type(registration, R.id.pass, "pass1");
        click(registration, R.id.btn_submit1);
        press(alert("Login Successfully....!!!"));
        follow(registration, MainActivity.class);
        SQLiteAdapter adapter = new SQLiteAdapter(registration);
        adapter.openToRead();
        assertEquals("1", adapter.retrieveAllBasic_Registration().get(0).getId());
        assertEquals("9000000002", adapter.retrieveAllBasic_Registration().get(0).Mobile_No);
        adapter.close();
    }

    @Test
    public void aReturningUserSkipsTheForm() throws Exception {
        signUp("9000000003");
        Registration again = start(Registration.class, new Intent());
        assertTrue(again.isFinishing());
        follow(again, MainActivity.class);
    }

    @Test
    public void homeGridOpensEachSectionWithIdAndTitle() throws Exception {
        MainActivity main = home(signUp("9000000004"));
        assertEquals(9, main.gridview.getAdapter().getCount());
        Class<?>[] screens = {Menu_Activity.class, Special_Offer.class, Order_Details.class, Blog_Activity.class,
                Review.class, Project.class, Portfolio.class, Contact_Us.class, Franchise.class};
        for (int cell = 0; cell < 9; cell++) {
            View view = main.gridview.getAdapter().getView(cell, null, main.gridview);
            view.performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[cell].getName(), next.getComponent().getClassName());
            assertEquals(String.valueOf(cell + 1), next.getStringExtra("ID"));
            assertEquals(text(view, R.id.Txt_Menu), next.getStringExtra("TITLE"));
        }
    }

    @Test
    public void foodMenuShowsCategoriesAndReloadsProductsForATappedOne() throws Exception {
        final Menu_Activity menu = open(signUp("9000000005"), 0, Menu_Activity.class);
        assertEquals("Menu", menu.Txt_Title.getText().toString());
        waitForBanner(menu.viewPager, 2);
        final RecyclerView categories = menu.findViewById(R.id.hrlist_recycler_view);
        waitFor(() -> categories.getChildCount() == 3 && menu.gridview.getAdapter() != null
                && menu.gridview.getAdapter().getCount() == 3);
        assertEquals("Chicken Curry", text(menu.gridview.getAdapter().getView(0, null, menu.gridview), R.id.Txt_Menu));
        tap(categories, 1);
        waitFor(() -> menu.gridview.getAdapter() != null && menu.gridview.getAdapter().getCount() == 2);
        assertEquals("Mango Lassi", text(menu.gridview.getAdapter().getView(0, null, menu.gridview), R.id.Txt_Menu));
    }

    @Test
    public void offersListSharesAnOfferToWhatsApp() throws Exception {
        final Special_Offer offers = open(signUp("9000000006"), 1, Special_Offer.class);
        waitForRows(offers.listview, 2);
        final View row = offers.listview.getAdapter().getView(0, null, offers.listview);
        waitFor(() -> ((ImageView) row.findViewById(R.id.Img_about)).getDrawable()
                .getIntrinsicWidth() == 32);
        assertEquals("Promo Code: THALI20", text(row, R.id.Txt_readmore));
        row.findViewById(R.id.Txt_Whatapp).performClick();
        Intent share = shadowOf(offers).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("THALI20"));
    }

    @Test
    public void orderIsPostedWithTheStoredUser() throws Exception {
        final Order_Details order = open(signUp("9000000007"), 2, Order_Details.class);
        waitForBanner(order.viewPager, 2);
        type(order, R.id.Edt_Orderdetails, "Two thalis");
        pickDate(order, R.id.Edt_Orderdate, 2027, 1, 14);
        type(order, R.id.Edt_Location, "Table 4");
        type(order, R.id.Edt_Time, "19:30");
        click(order, R.id.Btn_submit);
        press(alert("Thank you we are received your requirements...!!!"));
        assertTrue(order.isFinishing());
        assertEquals("1", server.orders.get(0).get("fk_account_user_id"));
        assertEquals("2027-02-14", server.orders.get(0).get("order_date"));
    }

    @Test
    public void blogListsSearchesAndOpensDetails() throws Exception {
        final Blog_Activity blog = open(signUp("9000000008"), 3, Blog_Activity.class);
        waitForBanner(blog.viewPager, 2);
        waitForRows(blog.listview, 3);
        waitFor(() -> blog.listview.getChildCount() == 3); // the whole list shows in the scroll view
        type(blog, R.id.Edt_Search, "monsoon");
        assertEquals(1, blog.listview.getAdapter().getCount());
        blog.listview.getAdapter().getView(0, null, blog.listview).findViewById(R.id.Txt_readmore).performClick();
        BlogDetails details = follow(blog, BlogDetails.class);
        assertEquals("Monsoon Special Menu", details.Txt_name.getText().toString());
        assertEquals("2024-02-05", details.Txt_date.getText().toString());
        assertEquals("Blog", details.Txt_Title.getText().toString());
        waitFor(() -> details.Img1.getDrawable() != null);
    }

    /** Gives an answer to the first question on the Give Review tab and returns its row. */
    static View giveReview(Review review, String remark) throws Exception {
        final View_Review give = fragment(review, View_Review.class);
        waitForBanner(give.viewPager, 2);
        waitForRows(give.listview, 2);
        View row = give.listview.getAdapter().getView(0, null, give.listview);
        assertEquals("Downtown Branch", text(row, R.id.Edt_Branch_List));
        row.findViewById(R.id.Red_B).performClick();
        ((TextView) row.findViewById(R.id.Edt_Remark)).setText(remark);
        return row;
    }

    /** Picks a branch in the row's dialog, which is to show the whole list when it opens. */
    static void pickBranch(View row, int branch) throws Exception {
        row.findViewById(R.id.Edt_Branch_List).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // it once opened at half a second
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && ShadowAlertDialog.getLatestAlertDialog().getListView() != null // not the progress dialog
                && ShadowAlertDialog.getLatestAlertDialog().getListView().getChildCount() == 2);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(branch);
    }

    @Test
    public void givenReviewPicksABranchAndIsPosted() throws Exception {
        Review review = open(signUp("9000000009"), 4, Review.class);
        View row = giveReview(review, "Quick and tasty");
        server.delay = 1000; // the branch list takes longer than the dialog once waited
        pickBranch(row, 1);
        server.delay = 0;
        assertEquals("Riverside Branch", text(row, R.id.Edt_Branch_List));
        row.findViewById(R.id.Btn_submit).performClick();
        press(alert(THANKS));
        assertTrue(review.isFinishing());
    }

    @Test
    public void viewReviewsShowsThePostedReview() throws Exception {
        MainActivity main = signUp("9000000010");
        Review review = open(main, 4, Review.class);
        View row = giveReview(review, "Lovely lassi");
        View_Review give = fragment(review, View_Review.class);
        View other = give.listview.getAdapter().getView(1, null, give.listview);
        other.findViewById(R.id.Red_A).performClick(); // another question's answer and branch
        pickBranch(other, 1);
        row.findViewById(R.id.Btn_submit).performClick();
        alert(THANKS);
        Review again = open(main, 4, Review.class);
        Add_Review view = fragment(again, Add_Review.class);
        waitForBanner(view.viewPager, 2);
        waitForRows(view.List_View, 2);
        View posted = view.List_View.getAdapter().getView(1, null, view.List_View);
        assertEquals("Food Quality", text(posted, R.id.Txt_Heading));
        assertEquals("Review :  Good", text(posted, R.id.Txt_Review));
        assertEquals("Remark:  Lovely lassi", text(posted, R.id.Txt_Remark));
        assertEquals("Branch Name :  Downtown Branch", text(posted, R.id.Txt_Branch_Name));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(posted, R.id.Txt_Date));
    }

    @Test
    public void projectsGridOpensTheTappedImageFullScreen() throws Exception {
        final Project project = open(signUp("9000000011"), 5, Project.class);
        waitForBanner(project.viewPager, 3);
        waitFor(() -> project.gridview.getAdapter() != null && project.gridview.getAdapter().getCount() == 3);
        project.gridview.getAdapter().getView(1, null, project.gridview).performClick();
        final Full_Screen full = follow(project, Full_Screen.class);
        assertEquals(1, full.Position);
        assertEquals(3, full.viewPager.getAdapter().getCount());
        assertTrue(full.arr.get(1).endsWith("banner_red.png"));
    }

    @Test
    public void portfolioFullScreenStepsThroughTheImages() throws Exception {
        final Portfolio portfolio = open(signUp("9000000012"), 6, Portfolio.class);
        waitForBanner(portfolio.viewPager, 2);
        waitFor(() -> portfolio.gridview.getAdapter() != null && portfolio.gridview.getAdapter().getCount() == 3);
        portfolio.gridview.getAdapter().getView(0, null, portfolio.gridview).performClick();
        Full_Screen full = follow(portfolio, Full_Screen.class);
        click(full, R.id.button_previous);
        assertEquals("This is first image....!!!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, full.Position);
        click(full, R.id.button_next);
        click(full, R.id.button_next);
        assertEquals(2, full.Position);
        click(full, R.id.button_next);
        assertEquals("This is last image....!!!", ShadowToast.getTextOfLatestToast());
        assertEquals(2, full.Position);
    }

    @Test
    public void contactEntriesOpenTheirInfo() throws Exception {
        final Contact_Us contact = open(signUp("9000000013"), 7, Contact_Us.class);
        waitForBanner(contact.viewPager, 2);
        waitForRows(contact.listview, 2);
        contact.listview.getAdapter().getView(1, null, contact.listview).findViewById(R.id.Txt_readmore).performClick();
        final ContactUsInfo info = follow(contact, ContactUsInfo.class);
        assertEquals("Visit Us", info.Txt_Heading.getText().toString());
        assertEquals("Contact Us", info.Txt_Title.getText().toString());
        waitFor(() -> info.Img1.getDrawable() != null);
    }

    @Test
    public void branchesListUnderAnAdvancingBanner() throws Exception {
        final Franchise franchise = open(signUp("9000000014"), 8, Franchise.class);
        waitForBanner(franchise.viewPager, 2);
        waitForRows(franchise.listview, 2);
        View row = franchise.listview.getAdapter().getView(1, null, franchise.listview);
        assertEquals("Riverside Branch", text(row, R.id.Txt_Heading));
        assertTrue(text(row, R.id.Txt_Email).contains("@"));
        waitFor(() -> franchise.viewPager.getCurrentItem() == 1);
    }

    /** The Timer fields of the screen or its fragments. */
    static List<Timer> timers(Object... owners) throws Exception {
        List<Timer> timers = new ArrayList<>();
        for (Object owner : owners) {
            for (Class<?> type = owner.getClass(); type != Object.class; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    if (field.getType() == Timer.class) {
                        field.setAccessible(true);
                        timers.add((Timer) field.get(owner));
                    }
                }
            }
        }
        return timers;
    }

    /** A cancelled Timer refuses new tasks. */
    static boolean cancelled(Timer timer) {
        try {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 60000);
            return false;
        } catch (IllegalStateException e) {
            return true;
        }
    }

    @Test
    public void homeButtonClosesEverySectionScreenAndStopsItsBanner() throws Exception {
        MainActivity main = signUp("9000000015");
        Class<?>[] screens = {Menu_Activity.class, Special_Offer.class, Order_Details.class, Blog_Activity.class,
                Review.class, Project.class, Portfolio.class, Contact_Us.class, Franchise.class};
        home(main);
        server.delay = 300; // each screen is left before its answers come
        for (int cell = 0; cell < 9; cell++) {
            @SuppressWarnings("unchecked")
            Activity screen = open(main, cell, (Class<Activity>) screens[cell]);
            List<Timer> timers = screen instanceof Review ? timers(fragment((Review) screen, Add_Review.class),
                    fragment((Review) screen, View_Review.class)) : timers(screen);
            click(screen, R.id.Linear_Home);
            assertTrue(screens[cell].getSimpleName(), screen.isFinishing());
            destroy(screen);
            for (Timer timer : timers) {
                assertTrue(screens[cell].getSimpleName(), cancelled(timer));
            }
        }
        final long end = System.currentTimeMillis() + 2000; // the closed screens' answers come in
        waitFor(() -> System.currentTimeMillis() > end);
        Intent gallery = new Intent().putExtra("array_list", new ArrayList<>(Arrays.asList("a", "b")))
                .putExtra("pos", "0");
        Full_Screen full = start(Full_Screen.class, gallery);
        click(full, R.id.home);
        assertTrue(full.isFinishing());
    }
}
