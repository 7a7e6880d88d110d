/*
 * Adapts five parallel string lists to a grid, one cell per index. getCount follows the Id list,
 * so every other list needs at least as many entries, or getView throws IndexOutOfBoundsException.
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

/**
 * Product grid over parallel lists: cell i shows name, price, description and image of index i.
 */
public class Grid_Adapter1 extends BaseAdapter {
    Activity activity;
    ArrayList<String> Id, Name, Image, Price, Description;

    public Grid_Adapter1(Activity activity, ArrayList<String> Id, ArrayList<String> Name, ArrayList<String> Image,
                         ArrayList<String> Price, ArrayList<String> Description) {
        this.activity = activity;
        this.Id = Id;
        this.Name = Name;
        this.Image = Image;
        this.Price = Price;
        this.Description = Description;
    }

    @Override
    public int getCount() {
        return Id.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed as an Integer, rather than any row data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class Holder {
        TextView Txt_Menu, Txt_Price, Txt_Description;
        ImageView Img_Menu;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row and looks up its views again; convertView is not reused
        // and the Holder is not kept on the view.
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Holder holder = new Holder();
        View rowView = layoutInflater.inflate(R.layout.grid_items1, null);
        holder.Txt_Menu = (TextView) rowView.findViewById(R.id.Txt_Menu);
        holder.Txt_Price = (TextView) rowView.findViewById(R.id.Txt_Price);
        holder.Txt_Description = (TextView) rowView.findViewById(R.id.Txt_Description);
        holder.Img_Menu = (ImageView) rowView.findViewById(R.id.Img_Menu);
        holder.Txt_Menu.setText(Name.get(position));
        // The price gets a rupee prefix, so "250" shows as "Rs. 250".
        holder.Txt_Price.setText("Rs. " + Price.get(position));
        holder.Txt_Description.setText(Description.get(position));
        // Glide is bound to the activity, so its loads stop along with the activity's lifecycle.
        Glide.with(activity).load(Image.get(position)).into(holder.Img_Menu);
        return rowView;
    }
}
