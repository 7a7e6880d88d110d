/*
 * Binds the parallel blog lists to list rows: each row shows title, date, description and a
 * Glide-loaded image, and its read-more text opens BlogDetails with that entry's fields and the
 * screen title. The constructor stores the given list references, so later changes to those lists
 * show through. getCount follows the id list, so the other four lists must be at least as long.
 * Rows are recycled through a ViewHolder kept in each view's tag.
 */
package norratia.wepunekar.tath.wati;

import android.app.Activity;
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

public class Blog_Adapter extends BaseAdapter {

    Activity activity;
    ArrayList<String> Blog_Id_List = new ArrayList<String>();
    ArrayList<String> Blog_Name_List = new ArrayList<String>();
    ArrayList<String> Blog_Description_List = new ArrayList<String>();
    ArrayList<String> Blog_Image_List = new ArrayList<String>();
    ArrayList<String> Blog_Date_List = new ArrayList<String>();
    private LayoutInflater layoutInflater = null;
    /**
     * Heading, date, Description and Image are written by a read-more click just before the intent
     * is built, so they hold the last clicked entry's values.
     */
    String Heading,date,Description,Image,TITLE;

    public Blog_Adapter(Activity activity, ArrayList<String> Blog_Id_List,ArrayList<String> Blog_Name_List,ArrayList<String> Blog_Description_List,ArrayList<String> Blog_Image_List
            ,ArrayList<String> Blog_Date_List,String TITLE) {
        this.activity = activity;
        this.Blog_Id_List = Blog_Id_List;
        this.Blog_Name_List = Blog_Name_List;
        this.Blog_Description_List = Blog_Description_List;
        this.Blog_Image_List = Blog_Image_List;
        this.Blog_Date_List = Blog_Date_List;
        this.TITLE = TITLE;
        layoutInflater = (LayoutInflater) this.activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return Blog_Id_List.size();
    }

    /**
     * Returns the position itself, not an entry; callers needing data must index the lists.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row inflates the layout and caches its views in a ViewHolder tag; a recycled row
        // reuses the tag, so every field below is set again to replace the previous entry's
        // content.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.blog, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.Txt_Heading.setText(Blog_Name_List.get(position));
        viewHolder.Txt_Date.setText(Blog_Date_List.get(position));
        viewHolder.Txt_descr.setText(Blog_Description_List.get(position));
        // Glide first shows a thumbnail at half the target size, cross-fades to the full image and
        // caches both the source and the resized result on disk.
        Glide.with(activity).load(Blog_Image_List.get(position))
                .thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(viewHolder.Img_about);
        // A new listener is set on every bind so a recycled row opens the entry at its current
        // position, not the one it showed before.
        viewHolder.Txt_readmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Heading = Blog_Name_List.get(position);
                date = Blog_Date_List.get(position);
                Description = Blog_Description_List.get(position);
                Image = Blog_Image_List.get(position);
                Intent intent = new Intent(activity,BlogDetails.class);
                intent.putExtra("Heading",Heading);
                intent.putExtra("date",date);
                intent.putExtra("Description",Description);
                intent.putExtra("Image",Image);
                intent.putExtra("TITLE",TITLE);
                activity.startActivity(intent);
            }
        });
        return convertView;
    }
    /**
     * Holds the row's five views, looked up once when the row is inflated.
     */
    public class ViewHolder {
        TextView Txt_Heading,Txt_Date,Txt_readmore,Txt_descr;
        ImageView Img_about;

        public ViewHolder(View view) {
            Txt_Heading = (TextView) view.findViewById(R.id.Txt_Heading);
            Img_about = (ImageView) view.findViewById(R.id.Img_about);
            Txt_Date = (TextView) view.findViewById(R.id.Txt_Date);
            Txt_readmore = (TextView) view.findViewById(R.id.Txt_readmore);
            Txt_descr = (TextView) view.findViewById(R.id.Txt_descr);

        }
    }
}
