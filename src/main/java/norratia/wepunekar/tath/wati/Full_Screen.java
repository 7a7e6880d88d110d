/*
 * Opens a list of image URLs from the "array_list" extra, starting at the index given as a string
 * in the "pos" extra. The list and start index go to MyCustomPagerAdapter1 for a ViewPager, and
 * the same list also drives a single ImageView. The shared Position field tracks the current image
 * there, and previous/next buttons move it within 0 to SIZE-1. Each step reloads the image with
 * Glide, and a toast shows when an edge is reached.
 */
package norratia.wepunekar.tath.wati;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class Full_Screen extends AppCompatActivity {
    TextView Txt_Title;
    LinearLayout Linear_Home;
    String Image_Path,TITLE,pos;
    TouchImageView imgDisplay;
    ViewPager viewPager;
    MyCustomPagerAdapter1 myCustomPagerAdapter;
    ArrayList<String> arr = new ArrayList<>();
    /**
     * SIZE is the list length and bounds the next button. Position is the index shown in
     * imageSwitcher.
     */
    int Position,SIZE;
    private ImageView imageSwitcher;
    private Button buttonPrevious;
    private Button buttonNext;
    private int currentIndex;
    int height,width;
    int Count;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full__screen);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.button));

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        height = displaymetrics.heightPixels;
        width = displaymetrics.widthPixels;

        Txt_Title = (TextView) findViewById(R.id.Txt_Title);
        Linear_Home = (LinearLayout) findViewById(R.id.home);
        Linear_Home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        Bundle b = getIntent().getExtras();
        if(b!=null)
        {
            // SIZE is set only when the intent carries extras. It stays 0 otherwise.
            arr = b.getStringArrayList("array_list");
            SIZE = arr.size();
        }

        final Intent in = getIntent();
        Image_Path = in.getStringExtra("Image_Path");
        TITLE = in.getStringExtra("TITLE");
        pos = in.getStringExtra("pos");
        // "pos" arrives as a string and is parsed into the index used by both the pager and
        // imageSwitcher.
        Position = Integer.parseInt(pos);
        System.out.println("######Position1======" + pos);

        myCustomPagerAdapter = new MyCustomPagerAdapter1(Full_Screen.this, arr, Position);
        viewPager.setAdapter(myCustomPagerAdapter);

        imageSwitcher = (ImageView) findViewById(R.id.imageSwitcher);
        buttonPrevious = (Button) findViewById(R.id.button_previous);
        buttonNext = (Button) findViewById(R.id.button_next);

        Glide.with(this).load(arr.get(Position)).thumbnail(0.5f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(imageSwitcher);

        buttonPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is decremented first and then checked. At index 0, a press gives -1,
                // which is undone below, so Position stays 0 and the toast appears.
                Position = Position - 1;
                if (Position >= 0) {
                    Glide.with(Full_Screen.this).load(arr.get(Position)).thumbnail(0.5f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(imageSwitcher);
                } else {
                    // stay on the first image
                    Position = Position + 1;
                    Toast.makeText(getApplicationContext(), "This is first image....!!!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At the last image the increment overshoots and is undone. For example, with SIZE
                // 5 and Position 4, a press gives 5, which is not below 5, so Position goes back
                // to 4.
                Position = Position + 1;
                if (Position < SIZE) {
                    Glide.with(Full_Screen.this).load(arr.get(Position)).thumbnail(0.5f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(imageSwitcher);
                } else {
                    // stay on the last image
                    Position = Position - 1;
                    Toast.makeText(getApplicationContext(), "This is last image....!!!", Toast.LENGTH_SHORT).show();
                }
            }

        });
    }
}
