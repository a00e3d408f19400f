/*
 * Robolectric tests for the country, currency and regional price adapters. Each is hosted in a
 * RecyclerView of a bare activity, and a listener records every pick. They check that rows show
 * their values and that a pick hands back the caller's position and text view. They also check
 * that typed and picked values reach both the RegionalPrice objects and the "regional_prices" JSON
 * in preferences. The rest covers rows staying separate through recycling, states arriving from
 * BackendStandIn after a country pick, and the network error and failure toasts.
 */
package com.gardanex.ingenium.yourcoaching.Adapter;

import static com.gardanex.ingenium.yourcoaching.MainLooper.await;
import static com.gardanex.ingenium.yourcoaching.MainLooper.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardanex.ingenium.yourcoaching.Model.response.CountryListResponse;
import com.gardanex.ingenium.yourcoaching.Model.response.CurrencyListResponse;
import com.gardanex.ingenium.yourcoaching.Model.response.StateListResponse;
import com.gardanex.ingenium.yourcoaching.Model.response.coursedetail.RegionalPrice;
import com.gardanex.ingenium.yourcoaching.R;
import com.gardanex.ingenium.yourcoaching.interfaces.ItemClickTextViewListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class RegionalPricesTest {

    private AppCompatActivity activity;
    private AppCompatTextView field;
    /**
     * Each callback appends an array: onItemClick adds four entries and onItemClickCurrency adds
     * three, so the length shows which one ran.
     */
    private final List<Object[]> picks = new ArrayList<>();
    private final ItemClickTextViewListener listener = new ItemClickTextViewListener() {
        @Override
        public void onItemClick(int position, String itemName, AppCompatTextView tv, String type) {
            picks.add(new Object[]{position, itemName, tv, type});
        }

        @Override
        public void onItemClickCurrency(int position, String itemName, AppCompatTextView tv) {
            picks.add(new Object[]{position, itemName, tv});
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A separate text view handed to the adapters. A pick must hand back this same instance.
        field = new AppCompatTextView(activity);
    }

    private static <T> ArrayList<T> parse(Class<T> type, String json) {
        // getParameterized builds ArrayList<T>, so Gson creates T objects instead of maps. It also
        // reads the single-quoted JSON because fromJson parses leniently.
        return new Gson().fromJson(json, TypeToken.getParameterized(ArrayList.class, type).getType());
    }

    private static ArrayList<CountryListResponse> countries() {
        return parse(CountryListResponse.class, "[{'countryName':'India'},{'countryName':'Canada'}]");
    }

    private static ArrayList<CurrencyListResponse> currencies() {
        return parse(CurrencyListResponse.class, "[{'currencyCode':'INR'},{'currencyCode':'CAD'}]");
    }

    /** Hosts the adapter in a RecyclerView of the activity, as a screen does. */
    private RecyclerView host(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        // Without a layout manager no rows are laid out. idle then runs the pending layout, so
        // getChildAt returns rows.
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // Replaces the earlier content, so only one hosted list is on screen at a time.
        activity.setContentView(list);
        idle();
        return list;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Taps the view and gives the list in the popup that the tap opens. */
    private static RecyclerView open(View view) {
        view.performClick();
        idle();
        // The popup that the tap opens is taken to hold a RecyclerView as its content.
        return (RecyclerView) latestPopup().getContentView();
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private String saved() {
        // Reads the same preferences file and key that Utility.addPriceToGson writes, and gives ""
        // before any save.
        return activity.getSharedPreferences("Mydata", Context.MODE_PRIVATE).getString("regional_prices", "");
    }

    @Test
    public void countryListShowsNamesAndHandsBackTheTappedOne() {
        // The last argument, 4, is the caller's position. Tapping row 1 ("Canada") must hand back
        // {4, "Canada", field, "Country"}, not the row index.
        CountryListAdapter adapter = new CountryListAdapter(activity, countries(), field, "Country", 4);
        adapter.setClickListener(listener);
        RecyclerView list = host(adapter);
        assertEquals("India", text(list.getChildAt(0)));
        list.getChildAt(1).performClick();
        assertArrayEquals(new Object[]{4, "Canada", field, "Country"}, picks.get(0));

        // Built with a list of states and no type string; its rows show the state names.
        RecyclerView states = host(new CountryListAdapter(activity, parse(StateListResponse.class, "[{'stateName':'Goa'}]"), field, 4));
        assertEquals("Goa", text(states.getChildAt(0)));
    }

    @Test
    public void currencyListHandsBackTheTappedCode() {
        // The position 2 must come back unchanged with the tapped code, "CAD".
        CurrencyListAdapter adapter = new CurrencyListAdapter(activity, currencies(), field, 2);
        adapter.setClickListener(listener);
        RecyclerView list = host(adapter);
        assertEquals("INR", text(list.getChildAt(0)));
        list.getChildAt(1).performClick();
        assertArrayEquals(new Object[]{2, "CAD", field}, picks.get(0));
    }

    private ArrayList<RegionalPrice> prices;

    /** One row of RegionalPriceAdapter, with the values that a course brings. */
    private View priceRow() {
        // Kept in a field so the tests can check that the adapter edits these same objects.
        prices = parse(RegionalPrice.class, "[{'countryName':'India','stateName':'Goa','currencyCode':'INR',"
                + "'regionCoursePrice':900,'regionDiscountPrice':700}]");
        return host(new RegionalPriceAdapter(activity, countries(), prices, currencies(), "token")).getChildAt(0);
    }

    @Test
    public void priceRowShowsItsValuesAndSavesATypedPrice() {
        View row = priceRow();
        assertEquals("India", text(row.findViewById(R.id.tvCountry)));
        assertEquals("Goa", text(row.findViewById(R.id.tvState)));
        assertEquals("INR", text(row.findViewById(R.id.tvCurrency)));
        assertEquals("900", text(row.findViewById(R.id.etRegionalCoursePrice)));
        assertEquals("700", text(row.findViewById(R.id.etRegionalDiscountPrice)));

        ((TextView) row.findViewById(R.id.etRegionalDiscountPrice)).setText("650");
        assertEquals(650, prices.get(0).getRegionDiscountPrice());
        assertTrue(saved().contains("\"regionDiscountPrice\":650"));
        // Too large for an int: the prices keep their last values.
        ((TextView) row.findViewById(R.id.etRegionalDiscountPrice)).setText("99999999999");
        ((TextView) row.findViewById(R.id.etRegionalCoursePrice)).setText("99999999999");
        assertEquals(650, prices.get(0).getRegionDiscountPrice());
        assertEquals(900, prices.get(0).getRegionCoursePrice());

        // Tapping tvCurrency opens a list of currencies, and row 1 is "CAD".
        open(row.findViewById(R.id.tvCurrency)).getChildAt(1).performClick();
        assertEquals("CAD", text(row.findViewById(R.id.tvCurrency)));
        assertTrue(saved().contains("\"currencyCode\":\"CAD\""));
    }

    @Test
    public void scrolledRowsKeepTheirOwnPrices() {
        ArrayList<RegionalPrice> rows = new ArrayList<>();
        // Thirty rows, each with course price i and no other values.
        for (int i = 0; i < 30; i++) {
            rows.addAll(parse(RegionalPrice.class, "[{'regionCoursePrice':" + i + "}]"));
        }
        // Scrolling 10000 pixels makes the list recycle and rebind row views. Each object must
        // keep its own price afterwards, so no row's text may be written into another row's
        // object.
        host(new RegionalPriceAdapter(activity, countries(), rows, currencies(), "token")).scrollBy(0, 10000);
        idle();
        for (int i = 0; i < 30; i++) {
            assertEquals(i, rows.get(i).getRegionCoursePrice());
        }
    }

    @Test
    public void pickedCountryIsSavedAndItsStatesComeFromTheBackend() throws Exception {
        // Started before the country pick, so the states request has a server to reach.
        BackendStandIn backend = new BackendStandIn();
        backend.start();
        try {
            View row = priceRow();
            // The row came with its country: its state popup opens before any pick.
            assertEquals(0, open(row.findViewById(R.id.tvState)).getAdapter().getItemCount());
            // Dismissed so that the next tap opens, and latestPopup returns, a new popup.
            latestPopup().dismiss();

            // Row 1 of the country popup is "Canada", the second entry of countries().
            open(row.findViewById(R.id.tvCountry)).getChildAt(1).performClick();
            assertEquals("Canada", text(row.findViewById(R.id.tvCountry)));
            assertEquals("Canada", prices.get(0).getCountryName());
            assertTrue(saved().contains("\"countryName\":\"Canada\""));

            // The reply comes on the main thread; until then the state popup is empty.
            RecyclerView states = await(() -> {
                RecyclerView list = open(row.findViewById(R.id.tvState));
                if (list.getAdapter().getItemCount() > 0) {
                    return list;
                }
                latestPopup().dismiss();
                return null;
            });
            // The server replies with three states. Row 0 is "Alberta", and tapping row 1 picks
            // "Ontario".
            assertEquals(3, states.getAdapter().getItemCount());
            assertEquals("Alberta", text(states.getChildAt(0)));
            states.getChildAt(1).performClick();
            assertEquals("Ontario", text(row.findViewById(R.id.tvState)));
            assertTrue(saved().contains("\"stateName\":\"Ontario\""));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void statesCallShowsItsErrors() throws Exception {
        View row = priceRow();
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        // Keeps the current network so it can be restored below.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network, the country pick shows network_error_generic_msg at once, so no
        // await is needed.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        open(row.findViewById(R.id.tvCountry)).getChildAt(0).performClick();
        assertEquals(activity.getString(R.string.network_error_generic_msg), ShadowToast.getTextOfLatestToast());

        // With the network back but no backend running, the call fails.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        open(row.findViewById(R.id.tvCountry)).getChildAt(1).performClick();
        String failure = activity.getString(R.string.generic_failure_msg);
        // The failure toast comes from a callback, so the test waits for it.
        await(() -> failure.equals(ShadowToast.getTextOfLatestToast()));
    }
}
