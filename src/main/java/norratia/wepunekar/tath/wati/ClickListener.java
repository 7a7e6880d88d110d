/*
 * Callback contract for tap and long-press on an item, passing view and position.
 */
package norratia.wepunekar.tath.wati;

import android.view.View;

public interface ClickListener {
    void onClick(View view, int position);

    void onLongClick(View view, int position);
}
