/*
 * Shows hospital visits as rows, one per index across five parallel string lists handed in by the
 * caller. onCreateViewHolder inflates the row layout, and each ViewHolder finds its five text
 * views once. onBindViewHolder then copies element "position" of every list into those views. The
 * row count comes from the hospital-name list alone, so the other four lists must be at least as
 * long.
 */
package com.cyleto.healthcare.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyleto.healthcare.R;

import java.util.ArrayList;

/**
 * One row per hospital visit: hospital, date, scheme, who was treated and the amount.
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

    /**
     * The lists are kept by reference, and row i reads element i of each one.
     */
    private ArrayList<String> hospitalName, dateVisited, scheme, dependantType, visitAmount;
    private Context mContext;

    public RecyclerViewAdapter(Context context, ArrayList<String> hospitalName, ArrayList<String> dateVisited,
                               ArrayList<String> scheme, ArrayList<String> dependantType, ArrayList<String> visitAmount) {
        this.mContext = context;
        this.hospitalName = hospitalName;
        this.dateVisited = dateVisited;
        this.scheme = scheme;
        this.dependantType = dependantType;
        this.visitAmount = visitAmount;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // still passed so the layout's size attributes apply.
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_hospital_visits, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvHospitalName.setText(hospitalName.get(position));
        holder.tvDateVisited.setText(dateVisited.get(position));
        holder.tvScheme.setText(scheme.get(position));
        holder.tvDependantType.setText(dependantType.get(position));
        holder.tvVisitAmount.setText(visitAmount.get(position));
    }

    @Override
    public int getItemCount() {
        // Only hospitalName sets the count: with 3 names but 2 amounts, binding row 2 throws
        // IndexOutOfBoundsException.
        return hospitalName.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvHospitalName, tvDateVisited, tvScheme, tvDependantType, tvVisitAmount;

        public ViewHolder(View itemView) {
            super(itemView);
            // Finding the views once here lets a recycled row be rebound without searching its
            // layout again.
            tvHospitalName = itemView.findViewById(R.id.tvHospitalNameVisit);
            tvDateVisited = itemView.findViewById(R.id.tvDateVisited);
            tvScheme = itemView.findViewById(R.id.tvSchemeVisit);
            tvDependantType = itemView.findViewById(R.id.tvDependantTypeVisit);
            tvVisitAmount = itemView.findViewById(R.id.tvVisitAmount);
        }
    }
}
