/*
 * RecyclerView adapter that shows either a country list or a state list as rows of single text
 * items and reports taps to a listener. The mode comes from type: only the value "country"
 * (ignoring case) uses countryList, and every other value, including the default empty string,
 * uses stateList. Binding, counting and clicks all make that same check, so the list chosen by the
 * constructor must match the mode. A tap sends the caller's position, the tapped name, the
 * caller's text view and type to the listener.
 */
package com.gardanex.ingenium.yourcoaching.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.gardanex.ingenium.yourcoaching.Model.response.CountryListResponse;
import com.gardanex.ingenium.yourcoaching.Model.response.StateListResponse;
import com.gardanex.ingenium.yourcoaching.R;
import com.gardanex.ingenium.yourcoaching.interfaces.ItemClickTextViewListener;

import java.util.ArrayList;

public class CountryListAdapter extends RecyclerView.Adapter<CountryListAdapter.ViewHolder> {

    /**
     * Empty by default, which selects state mode; only the country constructor changes it.
     */
    private String type = "";
    private ArrayList<CountryListResponse> countryList;
    private ArrayList<StateListResponse> stateList;
    private LayoutInflater mInflater;
    private ItemClickTextViewListener mClickListener;
    private Context mContext;
    /**
     * Not a row index: it is given by the caller and passed on unchanged with every click, and
     * onBindViewHolder's parameter of the same name hides it there.
     */
    private int position;
    private AppCompatTextView tv;

    // data is passed into the constructor
    public CountryListAdapter(Context context, ArrayList<StateListResponse> stateList, AppCompatTextView tv, int position) {
        this.mContext = context;
        this.stateList = stateList;
        this.tv = tv;
        this.position = position;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Shows countryList only when type is "country"; any other value makes the methods read
     * stateList, which this constructor does not set.
     */
    public CountryListAdapter(Context context, ArrayList<CountryListResponse> countryList, AppCompatTextView tv,String type, int position) {
        this.mContext = context;
        this.countryList = countryList;
        this.tv = tv;
        this.type = type;
        this.position = position;
        this.mInflater = LayoutInflater.from(context);
    }

    // inflates the row layout from xml when needed
    @Override
    public CountryListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_country_name, parent, false);
        return new CountryListAdapter.ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if(type.equalsIgnoreCase("country")) {
            // The empty-string concatenation means a null name is shown as the text "null" rather
            // than throwing.
            holder.tvCountry.setText("" + countryList.get(position).getCountryName());
        } else {
            holder.tvCountry.setText("" + stateList.get(position).getStateName());
        }
    }

    // total number of rows
    @Override
    public int getItemCount() {
        if(type.equalsIgnoreCase("country")){
            // The row count comes from the same list that onBindViewHolder and the click handler
            // read, so the three stay in step.
            return countryList.size();
        } else {
            return stateList.size();
        }
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tvCountry;

        ViewHolder(View itemView) {
            super(itemView);
            tvCountry = itemView.findViewById(R.id.tvCountry);
            // getLayoutPosition gives the row the holder shows now, so a recycled holder reports
            // the name of its current row, not of the row it was created for.
            tvCountry.setOnClickListener((View view) -> {
                if(type.equalsIgnoreCase("country")) {
                    // Taps before setClickListener is called, or with a null listener, are
                    // ignored.
                    if (mClickListener != null)
                        mClickListener.onItemClick(position, countryList.get(getLayoutPosition()).getCountryName(), tv,type);
                } else {
                    if (mClickListener != null)
                        mClickListener.onItemClick(position, stateList.get(getLayoutPosition()).getStateName(), tv,type);
                }
            });
        }
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickTextViewListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

}
