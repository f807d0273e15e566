/*
 * Serves a fixed set of fragments to a FragmentPagerAdapter. The constructor copies the caller's
 * list, and getCount and getItem read only that copy, so later edits to the caller's list do not
 * reach the pager.
 */
package adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {

    public ArrayList<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);

        this.fragments = new ArrayList<>();
        this.fragments.clear();
        // A null list leaves the copy empty, so getCount returns zero and the pager shows no
        // pages.
        if (fragments != null) {
            this.fragments.addAll(fragments);
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {

        return fragments.get(position);
    }

}
