/*
 * Fills the home grid with one cell per category from three parallel lists of IDs, names and image
 * URLs. Each cell shows its name and a Glide-loaded image. A click opens the screen chosen by the
 * cell's position, 0 to 8, and passes that category's ID and name as the "ID" and "TITLE" extras
 * that screens such as Franchise read. Clicks on cells past position 8 open nothing.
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

public class Grid_Adapter extends BaseAdapter {

    LayoutInflater layoutInflater;
    Context context;
    ArrayList<String> Category_Id_List = new ArrayList<>();
    ArrayList<String> Category_Name_List = new ArrayList<>();
    ArrayList<String> Category_Image_List = new ArrayList<>();

    public Grid_Adapter(Context context,ArrayList<String> Category_Id_List,ArrayList<String> Category_Name_List,ArrayList<String> Category_Image_List) {
        this.context = context;
        this.Category_Id_List = Category_Id_List;
        this.Category_Name_List = Category_Name_List;
        this.Category_Image_List = Category_Image_List;
    }

    @Override
    public int getCount() {
        // Cell count follows the ID list. The name and image lists are read at the same positions,
        // so they must be at least as long.
        return Category_Id_List.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object or stable ID is exposed; the click handling works from the position
        // alone.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public class Holder {
        TextView tv;
        ImageView img;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The inflater is looked up again and a new cell is inflated on every call, so convertView
        // is never reused and each cell gets a fresh Holder.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Holder holder = new Holder();
        View rowView;
        rowView = layoutInflater.inflate(R.layout.grid_items, null);
        holder.tv = (TextView) rowView.findViewById(R.id.Txt_Menu);
        holder.img = (ImageView) rowView.findViewById(R.id.Img_Menu);
        holder.tv.setText(Category_Name_List.get(position));

        Glide.with(context).load(Category_Image_List.get(position)).thumbnail(0.5f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.img);

        // Each cell gets its own listener, which captures the final position parameter.
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target screen depends only on list order, not on the category ID. If the
                // categories arrive in a different order, a given name opens a different screen.
                if(position==0)
                {
                    Intent intent=new Intent(context,Menu_Activity.class);
                    intent.putExtra("ID",Category_Id_List.get(position));
                    intent.putExtra("TITLE",Category_Name_List.get(position));
                    context.startActivity(intent);
                }
                else if(position==1)
                {
                    Intent intent=new Intent(context,Special_Offer.class);
                    intent.putExtra("ID",Category_Id_List.get(position));
                    intent.putExtra("TITLE",Category_Name_List.get(position));
                    context.startActivity(intent);
                }
                else if(position==2)
                {
                    Intent intent=new Intent(context,Order_Details.class);
                    intent.putExtra("ID",Category_Id_List.get(position));
                    intent.putExtra("TITLE",Category_Name_List.get(position));
                    context.startActivity(intent);
                }
                else if(position==3)
                {
                    Intent intent=new Intent(context,Blog_Activity.class);
                    intent.putExtra("ID",Category_Id_List.get(position));
                    intent.putExtra("TITLE",Category_Name_List.get(position));
                    context.startActivity(intent);
                }
                else if(position==4)
                {
                    Intent intent=new Intent(context,Review.class);
                    intent.putExtra("ID",Category_Id_List.get(position));
                    intent.putExtra("TITLE",Category_Name_List.get(position));
                    context.startActivity(intent);
                }
                else if(position==5)
                {
                    Intent intent=new Intent(context,Project.class);
                    intent.putExtra("ID",Category_Id_List.get(position));
                    intent.putExtra("TITLE",Category_Name_List.get(position));
                    context.startActivity(intent);
                }
                else if(position==6)
                {
                    Intent intent=new Intent(context,Portfolio.class);
                    intent.putExtra("ID",Category_Id_List.get(position));
                    intent.putExtra("TITLE",Category_Name_List.get(position));
                    context.startActivity(intent);
                }
                else if(position==7)
                {
                    Intent intent=new Intent(context,Contact_Us.class);
                    intent.putExtra("ID",Category_Id_List.get(position));
                    intent.putExtra("TITLE",Category_Name_List.get(position));
                    context.startActivity(intent);
                }
                else if(position==8)
                {
                    // Franchise sends this ID as "menuid" in its banner request and shows this
                    // name as its title.
                    Intent intent=new Intent(context,Franchise.class);
                    intent.putExtra("ID",Category_Id_List.get(position));
                    intent.putExtra("TITLE",Category_Name_List.get(position));
                    context.startActivity(intent);
                }
            }
        });
        return rowView;
    }
}
