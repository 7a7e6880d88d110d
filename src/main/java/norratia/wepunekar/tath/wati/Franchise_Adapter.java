/*
 * Supplies one row per branch to a ListView from seven parallel string lists that it keeps by
 * reference. getCount follows the ID list, and getView reads the same index from the other lists
 * to fill five text fields and one Glide-loaded image. Rows are recycled through a ViewHolder
 * stored in each view's tag.
 */
package norratia.wepunekar.tath.wati;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class Franchise_Adapter extends BaseAdapter {
    Activity activity;
    String Heading,Image,Description,date;
    ArrayList<String> Franchise_Id_List = new ArrayList<>();
    ArrayList<String> Franchise_Name_List = new ArrayList<>();
    ArrayList<String> Franchise_Image_List = new ArrayList<>();
    ArrayList<String> Franchise_Address_List = new ArrayList<>();
    ArrayList<String> Franchise_Contact_List = new ArrayList<>();
    ArrayList<String> Franchise_Email_List = new ArrayList<>();
    ArrayList<String> Franchise_Description_List = new ArrayList<>();
    private LayoutInflater layoutInflater = null;

    public Franchise_Adapter(Activity activity, ArrayList<String> Franchise_Id_List, ArrayList<String> Franchise_Name_List,ArrayList<String> Franchise_Image_List,ArrayList<String> Franchise_Address_List,ArrayList<String> Franchise_Contact_List,ArrayList<String> Franchise_Email_List,ArrayList<String> Franchise_Description_List){
        this.activity = activity;
        this.Franchise_Id_List=Franchise_Id_List;
        this.Franchise_Name_List =Franchise_Name_List;
        this.Franchise_Image_List=Franchise_Image_List;
        this.Franchise_Address_List=Franchise_Address_List;
        this.Franchise_Contact_List=Franchise_Contact_List;
        this.Franchise_Email_List=Franchise_Email_List;
        this.Franchise_Description_List=Franchise_Description_List;

        // The inflater comes from the activity, so rows are inflated with the activity's theme.
        layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // getView reads the other six lists at each index below this count, so each of them must
        // be at least as long as the ID list.
        return Franchise_Id_List.size();
    }

    @Override
    public Object getItem(int position) {
        // Neither the item nor its ID carries branch data; both are just the row position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A new view is inflated only when the ListView has none to recycle. A recycled view gets
        // its cached holder back from the tag, which skips the findViewById lookups.
        if (convertView == null)
        {
            convertView = layoutInflater.inflate(R.layout.franchise, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.Txt_Heading.setText(Franchise_Name_List.get(position));
        viewHolder.Txt_Address.setText(Franchise_Address_List.get(position));
        viewHolder.Txt_Contact.setText(Franchise_Contact_List.get(position));
        viewHolder.Txt_Email.setText(Franchise_Email_List.get(position));
        viewHolder.Txt_descr.setText(Franchise_Description_List.get(position));

        // Glide shows a half-resolution thumbnail first, then cross-fades to the full image.
        // Loading into a recycled ImageView replaces any earlier request on that view, so a row
        // does not show a stale image.
        Glide.with(activity).load(Franchise_Image_List.get(position)).thumbnail(0.5f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.Img_about);

        return convertView;
    }
    /**
     * Caches the six child views of one row layout so getView can fill them without searching the
     * tree.
     */
    public class ViewHolder
    {
        TextView Txt_Heading,Txt_Address,Txt_Contact,Txt_Email,Txt_descr;
        ImageView Img_about;

        public ViewHolder(View viewHolder)
        {
            Txt_Heading = (TextView)viewHolder.findViewById(R.id.Txt_Heading);
            Img_about = (ImageView) viewHolder.findViewById(R.id.Img_about);
            Txt_Address = (TextView)viewHolder.findViewById(R.id.Txt_Address);
            Txt_Contact = (TextView)viewHolder.findViewById(R.id.Txt_Contact);
            Txt_Email = (TextView)viewHolder.findViewById(R.id.Txt_Email);
            Txt_descr = (TextView)viewHolder.findViewById(R.id.Txt_descr);
        }
    }
}
