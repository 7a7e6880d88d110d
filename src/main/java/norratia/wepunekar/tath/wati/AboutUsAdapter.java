/*
 * Binds four parallel string lists into list rows, where row N shows heading N and description N
 * as text and image N loaded by Glide. Rows are recycled: a ViewHolder holding the row's child
 * views is stored in the row's tag when the row is first inflated. Tapping a row's read-more view
 * opens ContactUsInfo and passes that row's four values plus the shared TITLE. The row count comes
 * from A_Id alone, so the other three lists must be at least as long, since getView and the click
 * handler index all four by the same position.
 */
package norratia.wepunekar.tath.wati;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class AboutUsAdapter extends BaseAdapter {
	/**
	 * These empty lists are replaced by the constructor's arguments. The adapter keeps references
	 * to the caller's lists rather than copies, so changes the caller makes show up on the next
	 * redraw.
	 */
	ArrayList<String> A_Id = new ArrayList<String>();
	ArrayList<String> A_Heading = new ArrayList<String>();
	ArrayList<String> A_Desc = new ArrayList<String>();
	ArrayList<String> A_Image = new ArrayList<String>();
	
    Activity activity;
    private LayoutInflater layoutInflater = null;
	String TITLE;
    
    public AboutUsAdapter(Activity activity,
    		ArrayList<String> A_Id,
    		ArrayList<String> A_Heading,
    		ArrayList<String> A_Desc,
    		ArrayList<String> A_Image,
    		String TITLE) {
        this.activity = activity;
        this.A_Id = A_Id;
        this.A_Heading = A_Heading;
        this.A_Desc = A_Desc;
        this.A_Image = A_Image;
        this.TITLE = TITLE;
        this.layoutInflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return A_Id.size();
    }
    /**
     * Returns the position itself rather than that row's data, so callers must look values up in
     * the lists by index.
     */
    public Object getItem(int position) {
        return position;
    }
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder {
    	TextView Txt_Heading, Txt_Descerption, Txt_readmore;
        ImageView Img_about;

        public ViewHolder(View baseView) {
            Txt_Heading = (TextView) baseView.findViewById(R.id.Txt_Heading);
            Img_about = (ImageView) baseView.findViewById(R.id.Img_about);
            Txt_Descerption = (TextView) baseView.findViewById(R.id.Txt_Descerption);
            Txt_readmore = (TextView) baseView.findViewById(R.id.Txt_readmore);
        }
    }
    
    public View getView(final int position, View convertView, ViewGroup parent) {
    	final ViewHolder viewHolder;

        // A null convertView means no recycled row is available, so a new row is inflated and its
        // holder is attached as the tag. A recycled row already carries its holder, so
        // findViewById is skipped.
        if (convertView == null) {
            convertView = this.layoutInflater.inflate(R.layout.aboutusitems, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
    	
        viewHolder.Txt_Heading.setText(A_Heading.get(position));
        viewHolder.Txt_Descerption.setText(A_Desc.get(position));
        
        Glide .with(activity)
    	.load(A_Image.get(position))
    	.into(viewHolder.Img_about);
        
        // A new listener is set on every bind, so a recycled row always opens the entry for its
        // current position rather than the position it was first built for.
        viewHolder.Txt_readmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(activity, ContactUsInfo.class);
                i.putExtra("id", A_Id.get(position)); 
                i.putExtra("heading", A_Heading.get(position)); 
                i.putExtra("desc", A_Desc.get(position)); 
                i.putExtra("image", A_Image.get(position));
                i.putExtra("TITLE", TITLE); 
                activity.startActivity(i);
            }
        });
        
		return convertView;
	}
}
