/*
 * Base adapter for lists of ShopProductModel that can be narrowed by a text constraint through a
 * ProductsListFilter. Subclasses supply the view holders and read items through
 * getProductByPosition.
 */
package com.ralvevex.app468.recyclers;

import android.support.v7.widget.RecyclerView;

import com.ralvevex.app468.models.shop.ShopProductModel;
import com.ralvevex.app468.recyclers.filters.ProductsListFilter;

import java.util.List;

public abstract class FilteredProductsListAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
    
    private List<ShopProductModel> mProducts;
    private final ProductsListFilter mFilter;
    
    public FilteredProductsListAdapter(List<ShopProductModel> products) {
        mProducts = products;
        // The filter receives the starting list and this adapter, so it can push results back to
        // the adapter.
        mFilter = new ProductsListFilter(products, this);
    }
    
    /**
     * Swaps the list that getItemCount and getProductByPosition read. No change notification is
     * sent here.
     */
    public void setList(List<ShopProductModel> productModels) {
        mProducts = productModels;
    }
    
    public void filterList(String constraint) {
        mFilter.filter(constraint);
    }
    
    protected ShopProductModel getProductByPosition(int position) {
        return mProducts.get(position);
    }
    
    @Override
    public int getItemCount() {
        return mProducts.size();
    }
}
