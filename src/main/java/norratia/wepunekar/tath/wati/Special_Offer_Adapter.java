/*
 * Renders one list row per offer from the six parallel lists passed to its constructor. getView
 * reuses row views through a ViewHolder kept in the view's tag. It fills in the name, discount and
 * promo code, and starts the image load through the shared Volley ImageLoader. It also wires the
 * share button to send the offer as plain text to one fixed app package. The row count comes from
 * the id list, so every other list must be at least as long.
 */
package norratia.wepunekar.tath.wati;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Cache;
import com.android.volley.toolbox.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class Special_Offer_Adapter extends BaseAdapter {

    Activity activity;
    /**
     * The constructor replaces these with the caller's own list objects; Java assignment keeps
     * references, not copies.
     */
    ArrayList<String> Offer_Id_List = new ArrayList<>();
    ArrayList<String> Offer_Name_List = new ArrayList<>();
    ArrayList<String> Offer_Price_List = new ArrayList<>();
    ArrayList<String> Offer_Description_List = new ArrayList<>();
    ArrayList<String> Offer_image_List = new ArrayList<>();
    ArrayList<String> Offer_Promocode_List = new ArrayList<>();
    private LayoutInflater layoutInflater = null;

    public Special_Offer_Adapter(Activity activity, ArrayList<String> offer_Id_List, ArrayList<String> offer_Name_List, ArrayList<String> offer_Price_List, ArrayList<String> offer_Description_List, ArrayList<String> offer_image_List, ArrayList<String> offer_Promocode_List) {
        this.activity = activity;
        this.Offer_Id_List = offer_Id_List;
        this.Offer_Name_List = offer_Name_List;
        this.Offer_Price_List = offer_Price_List;
        this.Offer_Description_List = offer_Description_List;
        this.Offer_image_List = offer_image_List;
        this.Offer_Promocode_List = offer_Promocode_List;
        layoutInflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Only the id list sets the count. A shorter name, price, image or promo list makes
        // getView throw IndexOutOfBoundsException.
        return Offer_Id_List.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, boxed, rather than offer data.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Inflating with a null parent drops the layout params declared on the row's root element.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.special_offer, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.Txt_Heading.setText(Offer_Name_List.get(position));
        // The price field is shown as the discount: a price of "150" reads "Disc: 150  Rs.".
        viewHolder.Txt_Descerption.setText("Disc: "+Offer_Price_List.get(position) + "  Rs.");
        //load the offer image from its url
        makeImageRequest(Offer_image_List.get(position), viewHolder.Img_about);
        viewHolder.Txt_readmore.setText("Promo Code: "+Offer_Promocode_List.get(position));
        // A new listener is set on every bind and replaces the one from the row's previous
        // position, so a recycled row shares the offer now at position.
        viewHolder.Txt_Whatapp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                String OFFER=Offer_Name_List.get(position);
                String DISCOUNT=Offer_Price_List.get(position);
                String PROMOCODE=Offer_Promocode_List.get(position);

                // Html.fromHtml turns markup and entities in each field into plain text: a name of
                // "Buy &amp; Save" becomes "Buy & Save".
                String whatsAppMessage ="Offer: "+ Html.fromHtml(OFFER)+", \n Disc Price:  "+Html.fromHtml(DISCOUNT)+", \n Promo Code  :"+Html.fromHtml(PROMOCODE)+", ";
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, whatsAppMessage);
                sendIntent.setType("text/plain");
                // Naming a package skips the system chooser, so the intent resolves only if that
                // one app is installed.
                sendIntent.setPackage("com.whatsapp");
                activity.startActivity(sendIntent);
            }
        });
        return convertView;
    }

    private void makeImageRequest(final String imageRequest, final ImageView img) {
        ImageLoader imageLoader = AppController.getInstance().getImageLoader();
        // Shows ico_loading while fetching and logo if the request fails. A recycled row drops the
        // request of the offer it showed before.
        if (img.getTag() != null) {
            ((ImageLoader.ImageContainer) img.getTag()).cancelRequest();
        }
        // The ImageLoader container lives in the ImageView's own tag. This is separate from the
        // row view's tag, which holds the ViewHolder.
        img.setTag(imageLoader.get(imageRequest, ImageLoader.getImageListener(img, R.drawable.ico_loading, R.drawable.logo)));
        Cache cache = AppController.getInstance().getRequestQueue().getCache();
        Cache.Entry entry = cache.get(imageRequest);
        if (entry != null) {
            try {
                String data = new String(entry.data, "UTF-8");

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks up a row's child views once per inflated row, so rebinding does not repeat
     * findViewById.
     */
    public class ViewHolder {

        TextView Txt_Heading;
        ImageView Img_about;
        TextView Txt_Descerption;
        TextView Txt_readmore;
        TextView Txt_Whatapp;
        ImageView Img_new;

        public ViewHolder(View v) {
            Txt_Heading = (TextView) v.findViewById(R.id.Txt_Heading);
            Img_about = (ImageView) v.findViewById(R.id.Img_about);
            Txt_Descerption = (TextView) v.findViewById(R.id.Txt_Descerption);
            Txt_readmore = (TextView) v.findViewById(R.id.Txt_readmore);
            Txt_Whatapp=(TextView) v.findViewById(R.id.Txt_Whatapp);
            Img_new=(ImageView) v.findViewById(R.id.Img_new);
        }
    }
}
