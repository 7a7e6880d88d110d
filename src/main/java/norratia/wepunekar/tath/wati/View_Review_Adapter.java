/*
 * Binds review rows to list items from eight parallel string lists, with one field per list at the
 * same position. getCount follows Review_Id_List only, so every other list must be at least as
 * long or getView throws. getView inflates review_list only when there is no view to reuse, keeps
 * its child views in a ViewHolder stored as the view's tag, then fills the texts and loads the
 * image with Glide.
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

import java.util.ArrayList;

public class View_Review_Adapter extends BaseAdapter {
    Activity activity;
    ArrayList<String> Review_Id_List;
    ArrayList<String> Review_Title_List;
    ArrayList<String> Review_Description_List;
    ArrayList<String> Review_Image_List;
    ArrayList<String> Review_Option_List;
    ArrayList<String> Review_Remark_List;
    ArrayList<String> Review_Branch_List;
    ArrayList<String> Review_Date_List;
    private LayoutInflater layoutInflater = null;

    public View_Review_Adapter(Activity a, ArrayList<String> Review_Id_List, ArrayList<String> Review_Title_List,
                               ArrayList<String> Review_Description_List, ArrayList<String> Review_Image_List,
                               ArrayList<String> Review_Option_List, ArrayList<String> Review_Remark_List
            , ArrayList<String> Review_Branch_List, ArrayList<String> Review_Date_List) {
        // The lists are kept by reference and not copied, so the caller's later changes to them
        // show up on the next getView.
        activity = a;
        this.Review_Id_List = Review_Id_List;
        this.Review_Title_List = Review_Title_List;
        this.Review_Description_List = Review_Description_List;
        this.Review_Image_List = Review_Image_List;
        this.Review_Option_List = Review_Option_List;
        this.Review_Remark_List = Review_Remark_List;
        this.Review_Branch_List = Review_Branch_List;
        this.Review_Date_List = Review_Date_List;

        layoutInflater = (LayoutInflater) activity.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The row count comes from the id list alone; the ids themselves are never displayed.
        return Review_Id_List.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself and not the row's data, so callers get an Integer index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder;
        if (convertView == null) {
            // The layout is inflated with a null parent, so layout parameters on the item layout's
            // root are not applied.
            vi = layoutInflater.inflate(R.layout.review_list, null);

            holder = new ViewHolder(vi);
            vi.setTag(holder);
        } else {
            // A recycled view already carries its holder, so findViewById runs once per inflated
            // view and not once per row.
            holder = (ViewHolder) vi.getTag();
        }

        holder.Txt_Heading.setText(Review_Title_List.get(position));
        // The "" + prefix turns a null entry into the text "null" instead of passing null to
        // setText.
        holder.Txt_Description.setText("" + Review_Description_List.get(position));
        holder.Txt_Date.setText("" + Review_Date_List.get(position));
        // Glide ties the load to the activity's lifecycle and replaces whatever image the recycled
        // view last showed.
        Glide.with(activity).load(Review_Image_List.get(position)).into(holder.Img_about);
        // The remark, branch and review texts get fixed labels; the review text comes from
        // Review_Option_List.
        holder.Txt_Remark.setText("Remark:  " + Review_Remark_List.get(position));
        holder.Txt_Branch_Name.setText("Branch Name :  " + Review_Branch_List.get(position));
        holder.Txt_Review.setText("Review :  " + Review_Option_List.get(position));
        return vi;
    }

    /**
     * Holds the seven child views of one inflated item, so getView can rebind them without
     * searching the layout again.
     */
    public class ViewHolder {
        TextView Txt_Heading, Txt_Date, Txt_Description, Txt_Remark, Txt_Branch_Name, Txt_Review;
        ImageView Img_about;

        public ViewHolder(View view) {
            Txt_Heading = (TextView) view.findViewById(R.id.Txt_Heading);
            Img_about =(ImageView) view.findViewById(R.id.Img_about);
            Txt_Date = (TextView) view.findViewById(R.id.Txt_Date);
            Txt_Description = (TextView) view.findViewById(R.id.Txt_Description);
            Txt_Remark = (TextView) view.findViewById(R.id.Txt_Remark);
            Txt_Branch_Name = (TextView) view.findViewById(R.id.Txt_Branch_Name);
            Txt_Review = (TextView) view.findViewById(R.id.Txt_Review);
        }
    }
}
