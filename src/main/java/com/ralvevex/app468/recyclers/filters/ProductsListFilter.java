package com.ralvevex.app468.recyclers.filters;

import android.widget.Filter;

import com.ralvevex.app468.models.shop.ShopProductModel;
import com.ralvevex.app468.recyclers.FilteredProductsListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters products by whether the lowercased, trimmed name contains the lowercased constraint.
 */
public class ProductsListFilter extends Filter {

    private final List<ShopProductModel> mProductsList;
    private final List<ShopProductModel> mFilteredProductsList;

    private final FilteredProductsListAdapter mAdapter;

    public ProductsListFilter(List<ShopProductModel> productsList, FilteredProductsListAdapter adapter) {
        mProductsList = productsList;
        mFilteredProductsList = new ArrayList<>();
        mAdapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        // The same list instance is reused on every pass and handed to the adapter, so clearing it
        // here also empties what the adapter holds until results are published.
        mFilteredProductsList.clear();
        final FilterResults results = new FilterResults();
        String lowerConstraint = constraint.toString().toLowerCase();
        for (ShopProductModel item : mProductsList) {
            if (item.name().toLowerCase().trim().contains(lowerConstraint)) {
                mFilteredProductsList.add(item);
            }
        }
        results.values = mFilteredProductsList;
        results.count = mFilteredProductsList.size();
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // Publishes the shared field rather than results.values; both refer to the same list.
        mAdapter.setList(mFilteredProductsList);
        mAdapter.notifyDataSetChanged();
    }
}
