/*
 * Supplies the two pages of the county specialist pager: position 0 builds the hospital location
 * page and position 1 the specialist page. Each tab title is taken from tabTitles at the same
 * index. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen is resumed.
 */
package com.cyleto.healthcare.FindNairobiSpecialists;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class TabNairobiSpecialistsActivityAdapter extends FragmentStatePagerAdapter {

    String tabTitles[] = {"HOSPITALS","SPECIALISTS"};
    Integer tabCount = 2;

    public TabNairobiSpecialistsActivityAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public CharSequence getPageTitle(int position) { return tabTitles[position];
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0: {
                return new LocationNairobiFragment();
            }
            case 1: {
                return new SpecialistsNairobiFragment();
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
