/*
 * Edits a list of regional prices in a RecyclerView, one row per RegionalPrice, where country,
 * state and currency are picked from dropdown popups and the course and discount prices are typed
 * in. Every edit is written into the matching object in priceArray, and then the whole list is
 * passed to Utility.addPriceToGson. Picking a country starts an asynchronous state request, and
 * its result refills stateList, which any state popup opened later lists. The adapter is the click
 * listener for the list adapters inside its popups, so a pick comes back to onItemClick or
 * onItemClickCurrency with the row position and the text view to update.
 */
package com.gardanex.ingenium.yourcoaching.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardanex.ingenium.yourcoaching.Activity.Backend.RetroClient;
import com.gardanex.ingenium.yourcoaching.Helper.Utility;
import com.gardanex.ingenium.yourcoaching.Model.response.CountryListResponse;
import com.gardanex.ingenium.yourcoaching.Model.response.CurrencyListResponse;
import com.gardanex.ingenium.yourcoaching.Model.response.StateListResponse;
import com.gardanex.ingenium.yourcoaching.Model.response.coursedetail.RegionalPrice;
import com.gardanex.ingenium.yourcoaching.R;
import com.gardanex.ingenium.yourcoaching.interfaces.ItemClickTextViewListener;
import com.gardanex.ingenium.yourcoaching.interfaces.ItemClickViewPositionListener;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegionalPriceAdapter extends RecyclerView.Adapter<RegionalPriceAdapter.ViewHolder> implements ItemClickTextViewListener {

    private ArrayList<CountryListResponse> countryList;
    /**
     * Shared by every row, so any row's state popup lists the states loaded for the country picked
     * most recently, in whichever row that happened.
     */
    private ArrayList<StateListResponse> stateList = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Rows edit these objects in place, and this same list sets the row count and is what gets
     * persisted after each change.
     */
    private ArrayList<RegionalPrice> priceArray;
    /**
     * popupWindow holds whichever dropdown was opened last, including the currency one, because
     * the currency click also stores its result here; onItemClick dismisses through this field.
     */
    private PopupWindow popupWindow, popupWindowCurrency;
    /**
     * The list adapter of the most recently built country or state popup; callStateApi notifies
     * this one when states arrive.
     */
    private CountryListAdapter adapter;
    private String authToken;
    private ArrayList<CurrencyListResponse> currencyList;
    private ItemClickViewPositionListener mClickListener;

    /**
     * All three lists are kept by reference, not copied. The context must be an Activity, because
     * onCreateViewHolder casts it.
     */
    public RegionalPriceAdapter(Context context, ArrayList<CountryListResponse> countryList, ArrayList<RegionalPrice> regionalPricesList, ArrayList<CurrencyListResponse> currencyList, String authToken) {
        this.mContext = context;
        this.countryList = countryList;
        this.priceArray = regionalPricesList;
        this.currencyList = currencyList;
        this.authToken = authToken;
        this.mInflater = LayoutInflater.from(context);
    }


    @NonNull
    @Override
    public RegionalPriceAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This cast is why the adapter only works with an Activity context.
        View focusedView = ((Activity) mContext).getCurrentFocus();
        if (focusedView != null) {  //to clear focus on edittext
            focusedView.clearFocus();
        }
        View view = mInflater.inflate(R.layout.regional_price, parent, false);
        return new RegionalPriceAdapter.ViewHolder(view);

    }


    @Override
    public void onBindViewHolder(@NonNull RegionalPriceAdapter.ViewHolder holder, final int position) {
        holder.tvCountry.setText(priceArray.get(position).getCountryName());
        holder.tvState.setText(priceArray.get(position).getStateName());
        holder.tvCurrency.setText(priceArray.get(position).getCurrencyCode());
        // A rebound holder drops its last bind's watchers before its texts are set.
        holder.etRegionalCoursePrice.removeTextChangedListener(holder.courseWatcher);
        holder.etRegionalDiscountPrice.removeTextChangedListener(holder.discountWatcher);
        // The "" + prefix turns the stored price into text, for example 500 into "500". The
        // watchers were removed above, so these setText calls neither write back nor persist.
        holder.etRegionalCoursePrice.setText("" + priceArray.get(position).getRegionCoursePrice());
        holder.etRegionalDiscountPrice.setText("" + priceArray.get(position).getRegionDiscountPrice());
        // Each bind replaces all three click listeners, so they carry this bind's position and
        // this holder's views.
        holder.tvCountry.setOnClickListener(v -> {
            popupWindow = getPopupWindow(holder.tvCountry, "country", position);
            popupWindow.showAsDropDown(holder.tvCountry, 0, 0);
        });
        holder.tvState.setOnClickListener(v -> {
            popupWindow = getPopupWindow(holder.tvState, "state", position);
            popupWindow.showAsDropDown(holder.tvState, 0, 0);
        });
        holder.tvCurrency.setOnClickListener(v -> {
            popupWindow = getPopupWindowForCurrency(holder.tvCurrency, position);
            popupWindow.showAsDropDown(holder.tvCurrency, 0, 0);
        });
        // The watcher is stored on the holder so that the next bind can remove this exact
        // instance.
        holder.etRegionalDiscountPrice.addTextChangedListener(holder.discountWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied field leaves the stored price at its last value rather than zero. So
                // does text that is not a whole number or is too large for an int.
                if (!s.toString().equalsIgnoreCase("")) {
                    // This watcher is removed when the holder is bound again.
                    try {
                        // For example, " 250 " is trimmed and parses to 250, while "12.5" throws.
                        // The list is saved below even when the parse fails.
                        priceArray.get(position).setRegionDiscountPrice(Integer.parseInt(s.toString().trim()));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // Saves the entire list, not just this row, on every change that leaves text
                    // in the field.
                    Utility.addPriceToGson(mContext, priceArray);
                }
            }
        });
        holder.etRegionalCoursePrice.addTextChangedListener(holder.courseWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().equalsIgnoreCase("")) {
                    try {
                        // Same rules as the discount watcher: empty text is skipped, and a failed
                        // parse keeps the old value but still saves.
                        priceArray.get(position).setRegionCoursePrice(Integer.parseInt(s.toString().trim()));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    Utility.addPriceToGson(mContext, priceArray);
                }
            }
        });
    }

    /**
     * Does nothing but show a toast when Utility.isNetworkConnectedSimple reports no network.
     * Otherwise it sends the token as a Bearer header, so stateList changes only later, in
     * onResponse.
     */
    private void callStateApi(String countryId) {
        if (Utility.isNetworkConnectedSimple(mContext)) {
            RetroClient retroClient = new RetroClient();
            retroClient.getRegionalApiService().getStates("Bearer " + authToken, "application/json", countryId).enqueue(new Callback<ArrayList<StateListResponse>>() {
                @Override
                public void onResponse(Call<ArrayList<StateListResponse>> call, Response<ArrayList<StateListResponse>> response) {
                    // A successful status with a null body is ignored, and the earlier states stay
                    // listed.
                    if (response.body() != null && response.isSuccessful()) {

                        // The list is refilled in place, so a state popup that holds it sees these
                        // items.
                        if (stateList.size() > 0) {
                            stateList.clear();
                        }
                        stateList.addAll(response.body());
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<StateListResponse>> call, Throwable t) {
                    // A failed request leaves stateList as it was and only shows the generic
                    // failure toast.
                    t.printStackTrace();
                    Utility.showToast(mContext, mContext.getResources().getString(R.string.generic_failure_msg));
                }
            });
        } else {
            Utility.showToast(mContext, mContext.getResources().getString(R.string.network_error_generic_msg));
        }
    }

    /**
     * One builder serves both the country and state dropdowns. Any type other than "country" shows
     * stateList, which stays empty until a state response arrives.
     */
    private PopupWindow getPopupWindow(AppCompatTextView et, String type, int position) {
        // Each call builds a new window and RecyclerView, so the field no longer refers to the
        // previous window object.
        popupWindow = new PopupWindow();
        LinearLayoutManager layoutmanager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        @SuppressLint("WrongConstant") RecyclerView rv = new RecyclerView(mContext);
        rv.setLayoutManager(layoutmanager);
        if (type.equalsIgnoreCase("country")) {
            // Only the country form of the CountryListAdapter constructor receives the type
            // string; the state form gets the shared stateList.
            adapter = new CountryListAdapter(mContext, countryList, et, type, position);
            rv.setAdapter(adapter);

            adapter.setClickListener(this);
        } else {
            adapter = new CountryListAdapter(mContext, stateList, et, position);
            rv.setAdapter(adapter);
            adapter.setClickListener(this);
        }
        // The width matches the tapped view's measured width, and the height is a fixed 525
        // pixels.
        popupWindow.setWidth(et.getMeasuredWidth());
        popupWindow.setHeight(525);
        popupWindow.showAtLocation(et, Gravity.NO_GRAVITY, et.getMeasuredWidth(), 0);
        popupWindow.setFocusable(true);
        popupWindow.setContentView(rv);
        return popupWindow;
    }

    /**
     * Built the same way as the country and state dropdown, but kept in popupWindowCurrency, which
     * onItemClickCurrency dismisses after a pick.
     */
    private PopupWindow getPopupWindowForCurrency(AppCompatTextView et, int position) {
        popupWindowCurrency = new PopupWindow();
        LinearLayoutManager layoutmanager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        @SuppressLint("WrongConstant") RecyclerView rv = new RecyclerView(mContext);
        rv.setLayoutManager(layoutmanager);
        CurrencyListAdapter currencyAdapter = new CurrencyListAdapter(mContext, currencyList, et, position);
        rv.setAdapter(currencyAdapter);
        currencyAdapter.setClickListener(this);
        popupWindowCurrency.setWidth(et.getMeasuredWidth());
        popupWindowCurrency.setHeight(525);
        popupWindowCurrency.showAtLocation(et, Gravity.NO_GRAVITY, et.getMeasuredWidth(), 0);
        popupWindowCurrency.setFocusable(true);
        popupWindowCurrency.setContentView(rv);
        return popupWindowCurrency;
    }

    @Override
    public int getItemCount() {
        // The row count follows priceArray, so the list and the displayed rows change together
        // only after a notify call.
        return priceArray.size();
    }


    public void setClickListener(ItemClickViewPositionListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    @Override
    public void onItemClick(int position, String itemName, AppCompatTextView et, String type) {
        et.setText(itemName);
        if (type.equalsIgnoreCase("country")) {
            // The picked country name is sent as the country argument of the state request. Any
            // state already stored for this row is kept.
            callStateApi(itemName);
            priceArray.get(position).setCountryName(itemName);
            Utility.addPriceToGson(mContext, priceArray);
        } else {
            priceArray.get(position).setStateName(itemName);
            Utility.addPriceToGson(mContext, priceArray);
        }
        popupWindow.dismiss();
    }


    @Override
    public void onItemClickCurrency(int position, String itemName, AppCompatTextView et) {
        et.setText(itemName);
        priceArray.get(position).setCurrencyCode(itemName);
        Utility.addPriceToGson(mContext, priceArray);
        popupWindowCurrency.dismiss();
    }

    /**
     * Holds one row's views and the two price watchers added at its last bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        AppCompatTextView tvCountry;
        AppCompatTextView tvState;
        AppCompatEditText etRegionalCoursePrice;
        AppCompatEditText etRegionalDiscountPrice;
        AppCompatTextView tvCurrency;
        /**
         * Both are null until the holder's first bind.
         */
        TextWatcher courseWatcher, discountWatcher;

        ViewHolder(View itemView) {
            super(itemView);
            tvCountry = itemView.findViewById(R.id.tvCountry);
            tvState = itemView.findViewById(R.id.tvState);
            etRegionalCoursePrice = itemView.findViewById(R.id.etRegionalCoursePrice);
            etRegionalDiscountPrice = itemView.findViewById(R.id.etRegionalDiscountPrice);
            tvCurrency = itemView.findViewById(R.id.tvCurrency);
        }

        @Override
        public void onClick(View view) {
            // Reports the current adapter position with an empty name, and only when a listener
            // has been set.
            if (mClickListener != null)
                mClickListener.onItemClick(getAdapterPosition(), "");
        }
    }


}
