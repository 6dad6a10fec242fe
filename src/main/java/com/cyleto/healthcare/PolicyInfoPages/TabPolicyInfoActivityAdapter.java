/*
 * Feeds a ViewPager a single "DEPENDANTS" tab holding a fresh ViewDependantsFragment. getCount,
 * the title array and the cases in getItem have to stay in step: a position the array or the
 * switch lacks yields an exception or a null page.
 */
package com.cyleto.healthcare.PolicyInfoPages;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.cyleto.healthcare.HomeDependantPages.ViewDependantsFragment;

public class TabPolicyInfoActivityAdapter extends FragmentStatePagerAdapter {

        String tabTitles[] = {"DEPENDANTS"};
        Integer tabCount = 1;

        public TabPolicyInfoActivityAdapter(FragmentManager fm) {
            // Only the visible page is moved to RESUMED; the others stop at STARTED.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public CharSequence getPageTitle(int position) { return tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0: {
                    return new ViewDependantsFragment();
                }
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return tabCount;
        }

}
