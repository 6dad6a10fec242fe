/*
 * Supplies the two dependant pages: position 0 builds the list of existing dependants and position
 * 1 the add form. Each title comes from tabTitles at the same index. Every getItem call returns a
 * new fragment, and with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen is resumed.
 */
package com.cyleto.healthcare.HomeDependantPages;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class TabDependantsActivityAdapter extends FragmentStatePagerAdapter {

        String tabTitles[] = {"View Dependants","Add Dependant"};
        Integer tabCount = 2;

        public TabDependantsActivityAdapter(FragmentManager fm) {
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
                case 1: {
                    return new AddDependantFragment();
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
