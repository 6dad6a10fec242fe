/*
 * Feeds hospital names and facility types into a ListView and filters them by name as the user
 * types. The adapter keeps two lists: the caller's list, which it displays and rewrites on each
 * filter, and a private copy of the full set taken at construction. filter clears the displayed
 * list and refills it from the copy, then tells the ListView to redraw.
 */
package com.cyleto.healthcare.FindHospitalPage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyleto.healthcare.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ListViewAdapter extends BaseAdapter {
    /**
     * The caller's own list object, not a copy; filter clears and refills it, so the caller sees
     * the filtered entries at the same positions.
     */
    private List<HospitalNames> hospitalNamesList = null;
    /**
     * Full snapshot taken in the constructor, used as the source for every filter pass.
     */
    private ArrayList<HospitalNames> arraylist;
    Context mContext;
    LayoutInflater inflater;

    public ListViewAdapter(Context context, List<HospitalNames> hospitalNamesList) {
        mContext = context;
        this.hospitalNamesList = hospitalNamesList;
        inflater = LayoutInflater.from(mContext);
        this.arraylist = new ArrayList<HospitalNames>();
        this.arraylist.addAll(hospitalNamesList);
    }

    public class ViewHolder {
        TextView name;
        TextView facilityType;
    }

    @Override
    public int getCount() {
        return hospitalNamesList.size();
    }

    @Override
    public HospitalNames getItem(int position) {
        return hospitalNamesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        // Rows are inflated once and reused; the holder stored in the tag saves repeated view
        // lookups.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_hospital_list, null);

            // Locate the TextViews in item_hospital_list.xml
            holder.name = view.findViewById(R.id.tvHospitalNameListMaps);
            holder.facilityType = view.findViewById(R.id.tvHospitalDetailsListMaps);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Set the results into TextViews
        holder.name.setText(hospitalNamesList.get(position).getHospitalName());
        holder.facilityType.setText(hospitalNamesList.get(position).getFacilityTpe());

        return view;
    }

    // Filter the list by hospital name
    public void filter(String charText) {
        // Matching is a case-insensitive substring test, e.g. "gen" matches "Kenyatta General"; an
        // empty query restores every entry.
        charText = charText.toLowerCase(Locale.getDefault());
        hospitalNamesList.clear();
        if (charText.length() == 0) {
            hospitalNamesList.addAll(arraylist);
        } else {
            for (HospitalNames hospital : arraylist) {
                if (hospital.getHospitalName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    hospitalNamesList.add(hospital);
                }
            }
        }
        notifyDataSetChanged();
    }

}
