/*
 * Shows category names in a RecyclerView and forwards a tapped category to a listener taken from
 * the parent fragment in onCreate. The fragment owns one category list and gives it to the adapter
 * by reference. Because of that, setCategories works both before and after the view exists: it
 * refills the list and notifies the adapter only when one is present. The adapter is rebuilt for
 * each new view and dropped in onDestroyView, while the list outlives the view.
 */
package com.ralvevex.app468.fragments.booking;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvevex.app468.R;
import com.ralvevex.app468.models.booking.BookingCategoryModel;
import com.ralvevex.app468.recyclers.decorations.SimpleDividerItemDecoration;
import com.ralvevex.app468.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the booking categories of the picked staff member and reports a tapped one to the parent
 * fragment, which must implement OnServiceCategoryClickedListener.
 */
public class BookingServiceCategoriesFragment extends Fragment {

    private static final String TAG = BookingServiceCategoriesFragment.class.getSimpleName();

    private RecyclerView mRecycler;
    /**
     * Non-null only between onViewCreated and onDestroyView. setCategories treats it as the sign
     * that a list is on screen.
     */
    private RecyclerView.Adapter mAdapter;

    /**
     * The adapter holds this list by reference; setCategories refills it in place.
     */
    private final List<BookingCategoryModel> mCategories = new ArrayList<>();

    private OnServiceCategoryClickedListener mOnServiceCategoryClickedListener;

    public static BookingServiceCategoriesFragment newInstance() {
        BookingServiceCategoriesFragment fragment = new BookingServiceCategoriesFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The parent must implement the listener. A null parent passes the cast and leaves the
     * listener null, and the adapter is given that null.
     */
    private void onParentAttachFragment(Fragment parent) {
        try {
            mOnServiceCategoryClickedListener = (OnServiceCategoryClickedListener) parent;
        } catch (ClassCastException e) {
            throw new ClassCastException(parent.toString() + " must implement OnServiceCategoryClickedListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        onParentAttachFragment(getParentFragment());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_booking_service_categories, container, false);
        mRecycler = (RecyclerView) root.findViewById(R.id.categories_recycler);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // Tells the recycler that content changes never resize the recycler itself, so it can skip
        // re-measuring on updates.
        mRecycler.setHasFixedSize(true);
        mRecycler.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter receives the fragment's own list, not a copy, so later setCategories calls
        // reach it without a new adapter.
        mAdapter = new CategoriesAdapter(mCategories, mOnServiceCategoryClickedListener);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, setCategories stops notifying a recycler that no longer exists. The list is
        // kept and shown again by the next view's adapter.
        mAdapter = null;
    }

    /**
     * May come before the view exists (the parent calls it right after an asynchronous commit):
     * the categories are kept and shown when the adapter is made. The list is copied, so the
     * caller may pass the same list again after changing it.
     */
    public void setCategories(List<BookingCategoryModel> categories) {
        // categories must not be null, because size() is called on it before anything else.
        Logger.v(TAG, "setCategories, " + categories.size());
        mCategories.clear();
        mCategories.addAll(categories);
        if (mAdapter != null) {
            // A full refresh is used because the whole list was replaced, so any number of rows
            // may differ.
            mAdapter.notifyDataSetChanged();
        }
    }

    private static class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.ViewHolder> {

        private final List<BookingCategoryModel> mList;
        private final OnServiceCategoryClickedListener mListener;

        CategoriesAdapter(List<BookingCategoryModel> list, OnServiceCategoryClickedListener listener) {
            mList = list;
            mListener = listener;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.booking_service_category_item, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The model is captured as final for the click listener. Each tap reports the category
            // bound at that moment, and rebinding a recycled row replaces the listener.
            final BookingCategoryModel category = mList.get(position);
            holder.mNameView.setText(category.name());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onServiceCategoryClicked(category);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Read from the shared list on each call, so after setCategories plus
            // notifyDataSetChanged the row count follows the new contents.
            return mList.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {

            final TextView mNameView;

            ViewHolder(View root) {
                super(root);
                // The name view is looked up once per holder and reused on every bind of that row.
                mNameView = (TextView) root.findViewById(R.id.category_name);
            }
        }
    }
}
