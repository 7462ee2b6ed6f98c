/*
 * Shows a user's profile, chosen by the user id in the fragment's arguments. After injection in
 * onActivityCreated, it requests the profile and, on success, places a UserFeedFragment built from
 * it into the layout's user_feed_fragment container. Errors appear as a toast, and onStop drops
 * all pending requests of the RequestManager.
 */
package com.ralvevex.app468.fragments.profile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app468.MainApplication;
import com.ralvevex.app468.R;
import com.ralvevex.app468.components.network.ImageDownloader;
import com.ralvevex.app468.components.network.ImageDownloaderProvider;
import com.ralvevex.app468.components.network.RequestManager;
import com.ralvevex.app468.components.network.ResponseSubscriber;
import com.ralvevex.app468.components.network.RetrofitException;
import com.ralvevex.app468.fragments.feed.UserFeedFragment;
import com.ralvevex.app468.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app468.models.account.UserProfile;
import com.ralvevex.app468.utils.ErrorHelper;
import com.ralvevex.app468.utils.Logger;

import javax.inject.Inject;

public class UserProfileFragment extends Fragment implements OnDrawerOptionEnabled, ImageDownloaderProvider {

    public static final String TAG = UserProfileFragment.class.getSimpleName();
    /**
     * Argument key for the id of the user whose profile is shown, read in requestUserProfile.
     */
    private static final String USER_ID_EXTRA = "USER_ID_EXTRA";

    @Inject RequestManager mRequestManager;
    @Inject ImageDownloader mImageDownloader;

    /**
     * The id is stored in the arguments, so it survives the fragment being recreated by the
     * system.
     */
    public static UserProfileFragment newInstance(int userId) {
        UserProfileFragment fragment = new UserProfileFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(USER_ID_EXTRA, userId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        // No views are bound here; the only content is the child feed fragment added once the
        // profile arrives.
        View root = inflater.inflate(R.layout.fragment_user_profile, container, false);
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

        MainApplication application = (MainApplication) getActivity().getApplication();
        // Injection must come before requestUserProfile, which uses mRequestManager.
        application.getInjector().inject(this);

        requestUserProfile();
    }

    private void requestUserProfile() {
        Logger.v(TAG, "requestUserProfile");

        // getInt returns 0 when the key is missing, for example if the fragment was created
        // without newInstance.
        int userId = getArguments().getInt(USER_ID_EXTRA);
        mRequestManager.getUserProfile(userId, new ResponseSubscriber<UserProfile>() {
            @Override
            public void onSuccess(UserProfile userProfile) {
                Logger.v(TAG, "getUserProfile, onSuccess");
                // A null profile is ignored, which leaves the feed container empty.
                if (userProfile != null) {
                    onUserProfileReceived(userProfile);
                }
            }

            @Override
            public void onError(RetrofitException retrofitError, @StringRes Integer errorResId, String errorString) {
                Logger.v(TAG, "getUserProfile, onError");
                ErrorHelper.showToast(getContext(), errorResId, errorString);
            }
        });
    }

    private void onUserProfileReceived(UserProfile userProfile) {
        Logger.v(TAG, "onUserProfileReceived, " + userProfile);

        // replace swaps out any feed already in the container, so a repeated response does not
        // stack feeds.
        this.getChildFragmentManager().beginTransaction()
                .replace(R.id.user_feed_fragment, UserFeedFragment.newInstance(userProfile))
                .commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        getActivity().setTitle(R.string.USER_PROFILE);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.v(TAG, "onStop");
        // Drops pending requests, including an unanswered profile request.
        mRequestManager.unSubscribeAll();
    }

    @Override
    public boolean isDrawerEnabled() {
        return true;
    }

    @Override
    public ImageDownloader getImageDownloader() {
        // Hands the injected downloader to the child fragments through ImageDownloaderProvider; it
        // is null until onActivityCreated.
        return mImageDownloader;
    }

}
