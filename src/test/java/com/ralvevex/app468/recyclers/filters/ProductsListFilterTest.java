/*
 * Feeds three parsed products to a ProductsListAdapter, with its other constructor arguments 0 or
 * null. It filters either through the adapter's filterList or through a ProductsListFilter driven
 * by hand. filterList results arrive later, so those tests wait for the count to change before
 * asserting. The hand-driven test calls performFiltering and publishResults itself to keep
 * computing results apart from showing them.
 */
package com.ralvevex.app468.recyclers.filters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvevex.app468.TestApp;
import com.ralvevex.app468.models.shop.ShopProductModel;
import com.ralvevex.app468.recyclers.FilteredProductsListAdapter;
import com.ralvevex.app468.recyclers.ProductsListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The search box of a product list: what is typed narrows the product list's adapter to the
 * products whose names contain it, whatever the letters' case.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductsListFilterTest {

    private List<ShopProductModel> mProducts;
    private FilteredProductsListAdapter mAdapter;

    @Before
    public void setUp() {
        mProducts = new Gson().fromJson(
                "[{\"id\": 1, \"name\": \"Cotton T-shirt\"}, {\"id\": 2, \"name\": \"Rain Jacket\"},"
                        + " {\"id\": 3, \"name\": \"Silk shirt\"}]",
                new TypeToken<List<ShopProductModel>>() { }.getType());
        // "SHIRT" matches Cotton T-shirt and Silk shirt, and "jacket" matches only Rain Jacket.
        mAdapter = new ProductsListAdapter(mProducts, 0, null, null, null, null, null, null, null, null, null);
    }

    @Test
    public void typedTextInCapitalsFindsTheProductsContainingIt() {
        mAdapter.filterList("SHIRT");
        // Waits for any change from 3 rather than for 2, so a wrong count fails the assertion
        // below instead of timing out.
        TestApp.waitFor(() -> mAdapter.getItemCount() != 3);

        assertEquals(2, mAdapter.getItemCount());
    }

    @Test
    public void theShownResultsStayWhileTheNextOnesAreFiltered() {
        // A second filter on the same list and adapter, so only its publishResults calls change
        // what the adapter shows.
        ProductsListFilter filter = new ProductsListFilter(mProducts, mAdapter);
        filter.publishResults("shirt", filter.performFiltering("shirt"));
        assertEquals(2, mAdapter.getItemCount());

        // Android filters on a worker thread and publishes the results on the UI thread after.
        filter.performFiltering("jacket");
        // Computing the "jacket" results alone leaves both shirt rows shown.
        assertEquals(2, mAdapter.getItemCount());

        filter.publishResults("jacket", filter.performFiltering("jacket"));
        assertEquals(1, mAdapter.getItemCount());
    }

    @Test
    public void anEmptySearchShowsEveryProductAgain() {
        mAdapter.filterList("jacket");
        TestApp.waitFor(() -> mAdapter.getItemCount() == 1);

        mAdapter.filterList("");
        // Waiting for any change away from 1 lets the assertion report whatever count came back.
        TestApp.waitFor(() -> mAdapter.getItemCount() != 1);

        assertEquals(3, mAdapter.getItemCount());
    }
}
