package app.support;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages follow the order of addFragment calls. getCount is the list size, so an index outside
 * 0..size-1 makes getItem throw.
 */
public final class FragmentListPagerAdapter extends BaseFragmentPagerAdapter {
    public final List<Fragment> fragments = new ArrayList<>();

    public FragmentListPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        Intrinsics.b(fragmentManager, "fragmentManager");
    }

    @Override
    public Fragment getItem(int i) {
        return this.fragments.get(i);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    public final void addFragment(Fragment fragment) {
        Intrinsics.b(fragment, "fragment");
        this.fragments.add(fragment);
    }
}
