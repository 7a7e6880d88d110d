/*
 * Fills a list or grid with one row per category, showing the name from Cat_Name and the image
 * from Cat_Image loaded by Glide. Tapping a row opens Full_Screen with the tapped image, the whole
 * image list, the position and the title, so the full-screen view can page through every image.
 */
package norratia.wepunekar.tath.wati;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class Portfalio_Adapter extends BaseAdapter {
String TITLE;
LayoutInflater layoutInflater;
Context context;
ArrayList<String> Cat_Id,Cat_Name,Cat_Image;
    /**
     * The three lists are indexed by the same position; getCount uses Cat_Id's size, so Cat_Name
     * and Cat_Image must be at least that long.
     */
    public Portfalio_Adapter(Context context,ArrayList<String> Cat_Id,ArrayList<String> Cat_Name,ArrayList<String> Cat_Image,String TITLE) {
        this.context = context;
        this.Cat_Id=Cat_Id;
        this.Cat_Name=Cat_Name;
        this.Cat_Image=Cat_Image;
        this.TITLE=TITLE;

    }
    @Override
    public int getCount() {
        return Cat_Id.size();
    }

    /**
     * getItem and getItemId return null and 0 for every position, so callers must index the lists
     * directly.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the recycled view argument is not reused.
        layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Holder holder = new Holder();
        final View rowView;
        rowView = layoutInflater.inflate(R.layout.portfolio, null);
        // find the text and image views in xml layout
        holder.tv = (TextView)rowView.findViewById(R.id.Txt_Menu);
        holder.img=(ImageView)rowView.findViewById(R.id.Img_Menu);
        holder.tv.setText(Cat_Name.get(position));
        // Glide first shows a half-size thumbnail, fades in the full image, and caches both the
        // source and the resized result on disk.
        Glide.with(context).load(Cat_Image.get(position))
                .thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.img);
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                System.out.println("######Position======"+position);

                // The position travels as a String, so the receiving activity must parse it back
                // to a number.
                String POS = String.valueOf(position);
                Intent intent = new Intent(context, Full_Screen.class);
                intent.putExtra("Image_Path", Cat_Image.get(position));
                // Passed as a Serializable extra, the whole list lets the full-screen view reach
                // the other images.
                intent.putExtra("array_list", Cat_Image);
                intent.putExtra("pos", POS);
                intent.putExtra("TITLE",TITLE);
                context.startActivity(intent);
            }
        });
        return rowView;
    }
    /**
     * Groups the two views for one getView call only; it is not stored as a view tag.
     */
    public class Holder {
        TextView tv;
        ImageView img;
    }
}
