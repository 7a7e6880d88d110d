/*
 * Supplies a ViewPager with two review tabs, the review list at position 0 and the review form at
 * position 1, each created with an empty argument Bundle. The page count comes from the caller;
 * only positions 0 and 1 produce fragments, so it should not exceed 2.
 */
package norratia.wepunekar.tath.wati;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class PagerAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;
    String r,s,id;
    public PagerAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }
    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                View_Review tab1 = new View_Review();
                Bundle bundle = new Bundle();
                tab1.setArguments(bundle);
                return tab1;
            case 1:
                Add_Review tab2 = new Add_Review();
                Bundle bundle2 = new Bundle();
                tab2.setArguments(bundle2);
                return tab2;
            default:
                return null;
        }
    }
    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
