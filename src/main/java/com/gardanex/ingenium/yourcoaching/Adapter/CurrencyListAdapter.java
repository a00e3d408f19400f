/*
 * RecyclerView adapter that shows the currency code of each item in currencyList as a text row and
 * reports taps to a listener. It reuses the country row layout and its tvCountry view. A tap calls
 * onItemClickCurrency with the position given at construction, the tapped code and the caller's
 * text view.
 */
package com.gardanex.ingenium.yourcoaching.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.gardanex.ingenium.yourcoaching.Model.response.CurrencyListResponse;
import com.gardanex.ingenium.yourcoaching.R;
import com.gardanex.ingenium.yourcoaching.interfaces.ItemClickTextViewListener;

import java.util.ArrayList;

public class CurrencyListAdapter extends RecyclerView.Adapter<CurrencyListAdapter.ViewHolder> {

    private String type = "";
    private ArrayList<CurrencyListResponse> currencyList;
    private LayoutInflater mInflater;
    private ItemClickTextViewListener mClickListener;
    private Context mContext;
    /**
     * Supplied by the caller and passed on unchanged with each click; onBindViewHolder's parameter
     * of the same name hides it there.
     */
    private int position;
    private AppCompatTextView tv;

    // data is passed into the constructor
    public CurrencyListAdapter(Context context, ArrayList<CurrencyListResponse> currencyList, AppCompatTextView tv, int position) {
        this.mContext = context;
        this.currencyList = currencyList;
        this.tv = tv;
        this.position = position;
        this.mInflater = LayoutInflater.from(context);
    }

    // inflates the row layout from xml when needed
    @Override
    public CurrencyListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_country_name, parent, false);
        return new CurrencyListAdapter.ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null currency code is shown as the text "null" because of the empty-string
        // concatenation.
        holder.tvCountry.setText("" + currencyList.get(position).getCurrencyCode());
    }

    // total number of rows
    @Override
    public int getItemCount() {
        // Reads currencyList directly, so a null list passed to the constructor fails here.
        return currencyList.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        AppCompatTextView tvCountry;

        ViewHolder(View itemView) {
            super(itemView);
            tvCountry = itemView.findViewById(R.id.tvCountry);
            // The holder is its own listener, so each row's text view leads to onClick below.
            tvCountry.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Looks up the code by the holder's current layout position, so recycled rows report
            // their present item; taps are ignored while no listener is set.
            if (mClickListener != null)
                mClickListener.onItemClickCurrency(position, currencyList.get(getLayoutPosition()).getCurrencyCode(), tv);
        }
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickTextViewListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

}
