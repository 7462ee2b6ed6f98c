/*
 * Lets the user report one feed item by picking one of three reasons and pressing a button.
 * newInstance stores the feed id in the arguments, onAttach takes the brand color source from the
 * host activity, and ButterKnife binds the button and radio list in onCreateView.
 * onActivityCreated injects the RequestManager and then styles the button in the brand color. A
 * click checks that an option is selected and sends a ReportModel with the feed id and option
 * index. On success it shows a toast and pops the back stack; on failure it shows an error toast
 * and stays on this screen.
 */
package com.ralvevex.app468.fragments.feed;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app468.MainApplication;
import com.ralvevex.app468.R;
import com.ralvevex.app468.components.network.RequestManager;
import com.ralvevex.app468.components.network.ResponseSubscriber;
import com.ralvevex.app468.components.network.RetrofitException;
import com.ralvevex.app468.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app468.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app468.models.feed.ReportModel;
import com.ralvevex.app468.utils.ErrorHelper;
import com.ralvevex.app468.utils.Logger;

import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

public class ReportFeedFragment extends Fragment implements OnDrawerOptionEnabled {
    
    public static final String TAG = ReportFeedFragment.class.getSimpleName();
    
    /**
     * Argument key written by newInstance and read back in onReportClicked.
     */
    private static final String FEED_ID_EXTRA = "FEED_ID_EXTRA";
    
    public static ReportFeedFragment newInstance(int feedId) {
        ReportFeedFragment fragment = new ReportFeedFragment();
        Bundle args = new Bundle();
        args.putInt(FEED_ID_EXTRA, feedId);
        fragment.setArguments(args);
        return fragment;
    }
    
    @BindView(R.id.report_button) TextView mReportButton;
    /**
     * The order of these ids fixes each button's index, and that index is sent as the report
     * reason.
     */
    @BindViews({R.id.report_option_1, R.id.report_option_2, R.id.report_option_3})
    List<AppCompatRadioButton> mRadioButtons;
    
    private BrandColorProvider mBrandColorProvider;
    
    @Inject RequestManager mRequestManager;
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        
        // The styling methods below read the brand color through this reference, so a host without
        // the interface fails here, at attach.
        try {
            mBrandColorProvider = (BrandColorProvider)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
    }
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_report_feed, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
    }
    
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");
        ((MainApplication)getActivity().getApplication()).getInjector().inject(this);
        
        // Styling uses the color source saved in onAttach and the button bound in onCreateView,
        // and both are always set before this method runs.
        mReportButton.setBackground(reportButtonBg());
        mReportButton.setTextColor(reportButtonTextColor());
    }

    /**
     * Both shapes get a 3-pixel stroke in the brand color, and only the pressed shape is also
     * filled with it; focus reuses the pressed look.
     */
    private StateListDrawable reportButtonBg() {
        StateListDrawable states = new StateListDrawable();
        GradientDrawable normalDrawable = (GradientDrawable)getResources().getDrawable(R.drawable.bordered_button_normal);
        normalDrawable.setStroke(3, mBrandColorProvider.provideBrandColor());
        GradientDrawable pressedDrawable = (GradientDrawable)getResources().getDrawable(R.drawable.bordered_button_pressed);
        pressedDrawable.setStroke(3, mBrandColorProvider.provideBrandColor());
        pressedDrawable.setColor(mBrandColorProvider.provideBrandColor());
        // StateListDrawable picks the first entry whose states match, so the empty state set must
        // come last as the fallback.
        states.addState(new int[] {android.R.attr.state_pressed}, pressedDrawable);
        states.addState(new int[] {android.R.attr.state_focused}, pressedDrawable);
        states.addState(new int[] {}, normalDrawable);
        return states;
    }
    
    private ColorStateList reportButtonTextColor() {
        // ColorStateList also uses the first matching row: a disabled button gets white, an
        // enabled pressed or focused one gets white over the filled background, and an idle
        // enabled one falls through to the brand color.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled}, // disabled
                new int[]{android.R.attr.state_pressed}, // pressed
                new int[]{android.R.attr.state_focused}, // focused
                new int[]{android.R.attr.state_enabled} // enabled
        };

        int[] colors = new int[]{
                Color.WHITE, // disabled
                Color.WHITE, // pressed
                Color.WHITE, // focused
                mBrandColorProvider.provideBrandColor() // enabled
        };

        return new ColorStateList(states, colors);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        getActivity().setTitle(R.string.REPORT_POST);
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.v(TAG, "onStop");
        // Runs on each stop; a report already sent is not sent again on restart, and the user must
        // press the button again.
        mRequestManager.unSubscribeAll();
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }
    
    /**
     * True as soon as any button in the list is checked; an empty list gives false.
     */
    private boolean isSomethingChosen() {
        boolean chosen = false;
        for (AppCompatRadioButton button : mRadioButtons) {
            if (button.isChecked()) {
                chosen = true;
                break;
            }
        }
        return chosen;
    }
    
    /**
     * Returns the list position of the first checked button, or -1 when none is checked; for
     * example, with only report_option_2 checked the result is 1.
     */
    private int getChosenIndex() {
        int index = -1;
        for (int counter = 0; counter < mRadioButtons.size(); counter++) {
            if (mRadioButtons.get(counter).isChecked()) {
                index = counter;
                break;
            }
        }
        return index;
    }
    
    @OnClick(R.id.report_button)
    public void onReportClicked() {
        Logger.v(TAG, "onReportClicked");
        
        // This guard means getChosenIndex below never returns -1 here, so the reason is 0, 1 or 2.
        if (!isSomethingChosen()) {
            Toast.makeText(getContext(), R.string.REPORT_PLEASE_CHOOSE, Toast.LENGTH_SHORT).show();
            return;
        }
        
        int feedId = getArguments().getInt(FEED_ID_EXTRA);
        int reason = getChosenIndex();
        
        ReportModel model = new ReportModel(feedId, reason);
        
        // On success the fragment removes itself through popBackStack and returns to the previous
        // screen; on error the selection stays so the user can press the button again.
        mRequestManager.reportFeed(model, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "reportFeed, onSuccess");
                Toast.makeText(getContext(), R.string.FEED_WAS_REPORTED, Toast.LENGTH_SHORT).show();
                getFragmentManager().popBackStack();
            }

            @Override
            public void onError(RetrofitException responseException, @StringRes Integer errorTitleId, String errorMsg) {
                Logger.v(TAG, "reportFeed, onError");
                ErrorHelper.showToast(getContext(), errorTitleId, errorMsg);
            }
        });
    }

}
