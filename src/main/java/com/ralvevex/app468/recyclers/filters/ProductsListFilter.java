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
    private List<ShopProductModel> mFilteredProductsList;

    private final FilteredProductsListAdapter mAdapter;

    public ProductsListFilter(List<ShopProductModel> productsList, FilteredProductsListAdapter adapter) {
        mProductsList = productsList;
        mFilteredProductsList = new ArrayList<>();
        mAdapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        // Each pass fills a new list, so the list the adapter holds is not changed off the UI
        // thread.
        mFilteredProductsList = new ArrayList<>();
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
        // Publishes this pass's results.values; the field may already hold a later pass's list.
        mAdapter.setList((List<ShopProductModel>) results.values);
        mAdapter.notifyDataSetChanged();
    }
}
