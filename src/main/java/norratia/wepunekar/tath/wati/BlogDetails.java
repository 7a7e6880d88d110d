/*
 * Shows one blog entry from the launching intent's extras. The heading, date and description are
 * rendered as HTML, the screen title is shown as plain text, and the image is loaded by Glide.
 * Tapping Linear_Home finishes the activity.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class BlogDetails extends AppCompatActivity {
	TextView Txt_Title;
	TextView Txt_name,Txt_date,Txt_descr;
	String Hotel_Code, TITLE, Heading, date, Description, Image;

	ImageView Img1;
	LinearLayout Linear_Home;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blog_details);
		Window window = this.getWindow();
		// setStatusBarColor only takes effect when the translucent-status flag is cleared and the
		// window draws the system bar backgrounds, so these two calls must come first.
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(this.getResources().getColor(R.color.button));

		Hotel_Code = "13";

		Txt_Title = (TextView) findViewById(R.id.Txt_Title);

		Linear_Home = (LinearLayout) findViewById(R.id.Linear_Home);

		Linear_Home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		Txt_name = (TextView) findViewById(R.id.Txt_name);
		Txt_date = (TextView) findViewById(R.id.Txt_date);
		Txt_descr = (TextView) findViewById(R.id.Txt_descr);
		Img1 = (ImageView) findViewById(R.id.Img1);

		Intent intent = getIntent();
		// The extra keys are case-sensitive, and the sender must use exactly "Heading", "date",
		// "Description", "Image" and "TITLE".
		Heading = intent.getStringExtra("Heading");
		date = intent.getStringExtra("date");
		Description = intent.getStringExtra("Description");
		Image = intent.getStringExtra("Image");
		TITLE = intent.getStringExtra("TITLE");

		Txt_name.setText(Html.fromHtml(Heading));
		Txt_date.setText(Html.fromHtml(date));
		Txt_descr.setText(Html.fromHtml(Description));
		// Concatenating with an empty string turns a missing TITLE extra into the text "null"
		// instead of passing null to setText.
		Txt_Title.setText(""+TITLE);

		// A half-resolution thumbnail is shown first, and the full image fades in over it. Both
		// the source and the resized results are kept in Glide's disk cache.
		Glide .with(BlogDetails.this)
				.load(Image)
				.thumbnail(0.5f)
				.crossFade()
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.into(Img1);
	}
}
