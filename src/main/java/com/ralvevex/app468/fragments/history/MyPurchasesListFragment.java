/*
 * Shows a fixed list of purchases, handed in at creation, as a divided vertical list with a
 * placeholder when there are none. The list passes through the arguments Bundle from newInstance
 * to onCreate, which refills mPurchases. onAttach takes the host activity as the click listener.
 * onViewCreated builds a MyPurchasesAdapter over mPurchases with that listener. No adapter
 * reference is kept, and nothing here changes the list after creation.
 */
package com.ralvevex.app468.fragments.history;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app468.R;
import com.ralvevex.app468.models.history.PurchaseModel;
import com.ralvevex.app468.recyclers.MyPurchasesAdapter;
import com.ralvevex.app468.recyclers.decorations.SimpleDividerItemDecoration;
import com.ralvevex.app468.utils.Logger;
import com.ralvevex.app468.views.PlaceholderView;
import com.ralvevex.app468.views.RecyclerViewWithEmptyPlaceholder;

import java.util.ArrayList;
import java.util.List;

/**
 * The purchases page of the profile: the purchases it is given, one row each. A tapped purchase
 * goes to the activity, which must implement OnPurchaseClickedListener.
 */
public class MyPurchasesListFragment extends Fragment {

    private static final String TAG = MyPurchasesListFragment.class.getSimpleName();
    private static final String PURCHASES_EXTRA = "PURCHASES_EXTRA";

    private RecyclerViewWithEmptyPlaceholder mRecycler;
    private PlaceholderView mPlaceholder;

    private OnPurchaseClickedListener mOnPurchaseClickedListener;
    private final List<PurchaseModel> mPurchases = new ArrayList<>();

    /**
     * A null list shows as no purchases.
     */
    public static MyPurchasesListFragment newInstance(List<PurchaseModel> purchases) {
        MyPurchasesListFragment fragment = new MyPurchasesListFragment();
        Bundle args = new Bundle();
        // Copied into an ArrayList so that later adds or removes on the caller's list do not
        // affect this page, and so the Bundle can store it as Serializable; null becomes an empty
        // list, so onCreate's addAll always receives a list.
        args.putSerializable(PURCHASES_EXTRA, purchases != null ? new ArrayList<>(purchases) : new ArrayList<PurchaseModel>());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host without the interface fails here at attach, with a message naming the
            // activity, instead of later when a row is first tapped.
            mOnPurchaseClickedListener = (OnPurchaseClickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement OnPurchaseClickedListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        // Cleared first so the list matches the arguments even if onCreate runs on an instance
        // that already holds entries.
        mPurchases.clear();
        mPurchases.addAll((List<PurchaseModel>) getArguments().getSerializable(PURCHASES_EXTRA));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_my_purchases_list, container, false);
        mRecycler = (RecyclerViewWithEmptyPlaceholder) root.findViewById(R.id.recycler);
        mPlaceholder = (PlaceholderView) root.findViewById(R.id.empty_placeholder);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated, purchases " + mPurchases.size());
        // Nothing is loaded here, so an empty list shows the "no items" text at once.
        mPlaceholder.showText();
        // Fixed size tells RecyclerView that adapter changes do not alter its own dimensions; this
        // page never changes its list after creation anyway.
        mRecycler.setHasFixedSize(true);
        mRecycler.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        mRecycler.setEmptyView(mPlaceholder);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter receives mPurchases itself and the listener set in onAttach, which the
        // framework runs before onViewCreated.
        mRecycler.setAdapter(new MyPurchasesAdapter(mPurchases, mOnPurchaseClickedListener));
    }
}
