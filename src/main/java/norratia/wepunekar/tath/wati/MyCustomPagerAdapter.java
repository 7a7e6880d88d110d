/*
 * Supplies a ViewPager with one center-cropped ImageView per URL. Glide loads each image when the
 * pager asks for that page, and the view is removed when the pager drops the page.
 */
package norratia.wepunekar.tath.wati;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Banner carousel: one page per image URL. The package's own PagerAdapter (Review's tabs) shadows
 * the support class, hence the full name.
 */
public class MyCustomPagerAdapter extends android.support.v4.view.PagerAdapter {
    Context context;
    ArrayList<String> images;

    public MyCustomPagerAdapter(Context context, ArrayList<String> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so a page matches its key
        // only by identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(images.get(position)).into(imageView);
        // The view must be added to the container here, because the pager does not add it on its
        // own.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
