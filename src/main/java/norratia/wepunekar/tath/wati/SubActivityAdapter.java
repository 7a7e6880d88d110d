/*
 * Backs a RecyclerView of category cards built from three parallel lists of ids, names and image
 * URLs, with one card highlighted at a time. Each bind sets the card's name, loads its image with
 * Glide, and colours it red on grey when its position equals selected_item, or black on white
 * otherwise. Tapping a card stores its position and rebinds every card, which clears the old
 * highlight.
 */
package norratia.wepunekar.tath.wati;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class SubActivityAdapter extends RecyclerView.Adapter<SubActivityAdapter.SubActivityViewHolder> {
    private final LayoutInflater inflater;
    //our List of String...
    ArrayList<String> Id = new ArrayList<>();
    ArrayList<String> Cat_Name = new ArrayList<>();
    ArrayList<String> Cat_Image = new ArrayList<>();
    private Activity activity;
    /**
     * Position of the highlighted card. It starts at 0, so the first card is highlighted before
     * any tap. It holds a position, not an id, so it points at another category if the lists
     * change.
     */
    int selected_item = 0;
    //our Constructor...
    public SubActivityAdapter(Activity activity,ArrayList<String> Id, ArrayList<String> Cat_Name,  ArrayList<String> Cat_Image) {
        this.activity=activity;
        this.Id=Id;
        this.Cat_Name=Cat_Name;
        this.Cat_Image=Cat_Image;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public SubActivityViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = inflater.inflate(R.layout.custom_card, parent, false);

        SubActivityViewHolder subActivityViewHolder = new SubActivityViewHolder(view);
        //return our view holder...
        return subActivityViewHolder;
    }

    @Override
    public void onBindViewHolder(SubActivityViewHolder holder, final int position) {
        //set our values....
        holder.title.setText(Cat_Name.get(position));
        holder.Linear_Filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured at bind time. notifyDataSetChanged rebinds all
                // visible cards so that exactly one shows the highlight.
                selected_item = position;
                notifyDataSetChanged();
            }
        });
        // After a tap on the third card, selected_item is 2: that card gets a #FFE1E0E0 background
        // and red text, and the others get white with black text. Both branches set both colours
        // because a recycled holder still carries its previous card's colours.
        if(position == selected_item){
            holder.Linear_Filter.setBackgroundColor(Color.parseColor("#FFE1E0E0"));
            holder.title.setTextColor(Color.parseColor("#ff0000"));
        }else {
            holder.Linear_Filter.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.title.setTextColor(Color.parseColor("#000000"));
        }
        // thumbnail(0.5f) shows a half-resolution version first. DiskCacheStrategy.ALL keeps both
        // the source and the resized image on disk.
        Glide.with(activity)
                .load(Cat_Image.get(position))
                .thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.Category_Image);
    }

    /**
     * Only the id list sets the count. Names and images are read at the same index, so those lists
     * must be at least as long.
     */
    @Override
    public int getItemCount() {
        //return the list size..
        return Id.size();
    }

    //our View Holder like ViewHolder in ListView...
    class SubActivityViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView Category_Image;
        LinearLayout Linear_Filter,Linear;
        public SubActivityViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.card_text);
            Category_Image = (ImageView) itemView.findViewById(R.id.Category_Image);
            Linear_Filter = (LinearLayout) itemView.findViewById(R.id.Linear_Filter);
            Linear = (LinearLayout) itemView.findViewById(R.id.Linear);
        }
    }
}
