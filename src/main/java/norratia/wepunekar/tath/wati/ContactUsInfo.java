/*
 * Shows one entry's title, heading, HTML description and image, all taken from the starting
 * Intent's string extras; tapping the home strip closes the screen.
 */
package norratia.wepunekar.tath.wati;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * Shows one contact entry passed in by AboutUsAdapter.
 */
public class ContactUsInfo extends AppCompatActivity {
    TextView Txt_Title, Txt_Heading, Txt_descr;
    ImageView Img1;
    LinearLayout Linear_Home;
    String Id, Heading, Description, Image, TITLE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us_info);
        Window window = getWindow();
        // Clearing the translucent flag and drawing the system bar background must both happen
        // before setStatusBarColor has any visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.button));

        Txt_Title = (TextView) findViewById(R.id.Txt_Title);
        Txt_Heading = (TextView) findViewById(R.id.Txt_Heading);
        Txt_descr = (TextView) findViewById(R.id.Txt_descr);
        Img1 = (ImageView) findViewById(R.id.Img1);
        Linear_Home = (LinearLayout) findViewById(R.id.Linear_Home);
        Linear_Home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns to whichever screen started this one.
                finish();
            }
        });

        Intent intent = getIntent();
        Id = intent.getStringExtra("id");
        Heading = intent.getStringExtra("heading");
        Description = intent.getStringExtra("desc");
        Image = intent.getStringExtra("image");
        TITLE = intent.getStringExtra("TITLE");

        // Concatenating with an empty string turns an absent TITLE extra into the text "null"
        // instead of passing null.
        Txt_Title.setText("" + TITLE);
        Txt_Heading.setText(Heading);
        // The description is rendered as HTML, so tags sent in it become formatting rather than
        // literal text.
        Txt_descr.setText(Html.fromHtml(Description));
        Glide.with(ContactUsInfo.this).load(Image).into(Img1);
    }
}
