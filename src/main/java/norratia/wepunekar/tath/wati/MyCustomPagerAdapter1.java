/*
 * Supplies zoomable pages: each page is a TouchImageView built with no attributes and filled by
 * Glide from the URL at that index, and it is removed from the container when the pager destroys
 * it.
 */
package norratia.wepunekar.tath.wati;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Full_Screen's pager: one TouchImageView page per image URL. position is the index the screen
 * was opened at.
 */
public class MyCustomPagerAdapter1 extends android.support.v4.view.PagerAdapter {
    Activity activity;
    ArrayList<String> images;
    int position;

    public MyCustomPagerAdapter1(Activity activity, ArrayList<String> images, int position) {
        this.activity = activity;
        this.images = images;
        this.position = position;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Page keys are the views themselves, as instantiateItem returns them.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The position parameter here is the page being built, not the stored field.
        TouchImageView imageView = new TouchImageView(activity, null);
        Glide.with(activity).load(images.get(position)).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
