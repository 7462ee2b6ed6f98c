/*
 * Shows the feed list with pull-to-refresh, plus a composer that posts text with an optional
 * picture or video. The pick buttons go through a storage permission check to a picker activity,
 * and onActivityResult previews the chosen file. The send button enters attemptCommentPosting,
 * which uploads each pending file and re-enters itself until postFeed can send the text with the
 * returned server names; after that the form is cleared and the list reloaded. The composer state
 * lives in mComment and in the Uri and server-name pairs for picture and video, which these steps
 * share and reset together. The host activity must implement every interface cast in onAttach, and
 * injected fields are usable only from onActivityCreated onward, after the view is built.
 */
package com.ralvevex.app468.fragments.feed;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app468.Configuration;
import com.ralvevex.app468.MainApplication;
import com.ralvevex.app468.R;
import com.ralvevex.app468.activities.VideoTrimmerActivity;
import com.ralvevex.app468.asynctasks.VideoCompressionAsyncTask;
import com.ralvevex.app468.components.AppBrandManager;
import com.ralvevex.app468.components.AppSettingsManager;
import com.ralvevex.app468.components.network.ImageDownloader;
import com.ralvevex.app468.components.network.ImageDownloaderProvider;
import com.ralvevex.app468.components.network.ProgressResponseSubscriber;
import com.ralvevex.app468.components.network.RequestManager;
import com.ralvevex.app468.components.network.ResponseSubscriber;
import com.ralvevex.app468.components.network.RetrofitException;
import com.ralvevex.app468.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app468.fragments.interfaces.OnAttemptShowRateDialog;
import com.ralvevex.app468.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app468.fragments.interfaces.OnFeedCommentsClickedListener;
import com.ralvevex.app468.fragments.interfaces.OnFeedLikeToggledListener;
import com.ralvevex.app468.fragments.interfaces.OnFeedLikesClickedListener;
import com.ralvevex.app468.fragments.interfaces.OnFeedPhotoClickedListener;
import com.ralvevex.app468.fragments.interfaces.OnFeedReportClickedListener;
import com.ralvevex.app468.fragments.interfaces.OnOpenProfileClickedListener;
import com.ralvevex.app468.models.feed.FeedModel;
import com.ralvevex.app468.models.feed.NewFeedModel;
import com.ralvevex.app468.models.files.UploadedFileModel;
import com.ralvevex.app468.models.templates.TemplateProvider;
import com.ralvevex.app468.recyclers.decorations.SimpleDividerItemDecoration;
import com.ralvevex.app468.utils.BitmapUtils;
import com.ralvevex.app468.utils.ErrorHelper;
import com.ralvevex.app468.utils.ImagePicker;
import com.ralvevex.app468.utils.Logger;
import com.ralvevex.app468.utils.MultiplyClickPreventor;
import com.ralvevex.app468.utils.ShareHelper;
import com.ralvevex.app468.utils.SoftKeyboardUtils;
import com.ralvevex.app468.utils.UriHelper;
import com.ralvevex.app468.utils.Utils;
import com.ralvevex.app468.utils.VideoPicker;
import com.ralvevex.app468.video.processing.VideoMetadataHelper;
import com.ralvevex.app468.video.processing.VideoTranscoder;
import com.ralvevex.app468.views.FeedView;
import com.ralvevex.app468.views.PlaceholderView;
import com.ralvevex.app468.views.RecyclerViewWithEmptyPlaceholder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

public class NewsFeedFragment extends Fragment implements
        OnDrawerOptionEnabled, FeedView.OnShareClickedListener,
        ImageDownloaderProvider, SwipeRefreshLayout.OnRefreshListener, TextWatcher {

    /**
     * Persisted flag that forces a reload when the fragment next starts. setRefreshOnNextStart
     * writes it, onActivityCreated reads it, and requestFeedList resets it to false before every
     * fetch.
     */
    private static final String REFRESH_ON_NEXT_START_PREF  = "REFRESH_ON_NEXT_START_PREF";

    public final static String TAG = NewsFeedFragment.class.getSimpleName();

    /**
     * Permission request code, delivered to onRequestPermissionsResult. It shares the value 0 with
     * REQUEST_IMAGE_PICKER without conflict, because permission results and activity results come
     * back through separate callbacks.
     */
    private final static int WRITE_EXTERNAL_STORAGE_PERM_REQUEST = 0;

    /**
     * Activity request codes dispatched in onActivityResult. A video picker result may lead on to
     * the trimmer, whose result comes back under its own code.
     */
    private static final int REQUEST_IMAGE_PICKER = 0;
    private static final int REQUEST_VIDEO_PICKER = 1;
    private static final int REQUEST_VIDEO_TRIMMER = 2;

    /**
     * Saved-state keys for the pickers' camera output files, so that a pick still open when the
     * fragment is re-created reaches the new instance.
     */
    private static final String IMAGE_CAMERA_URI_STATE = "IMAGE_CAMERA_URI_STATE";
    private static final String VIDEO_CAMERA_URI_STATE = "VIDEO_CAMERA_URI_STATE";

    @Inject
    SharedPreferences mSharedPreferences;
    @Inject
    AppSettingsManager mAppSettingsManager;
    @Inject
    RequestManager mRequestManager;
    @Inject
    ImageDownloader mImageDownloader;
    @Inject
    AppBrandManager mAppBrandManager;

    @BindView(R.id.comment_container) LinearLayout mCommentContainer;
    @BindView(R.id.comment_pic_container) FrameLayout mUserPicContainer;
    @BindView(R.id.comment_pic) ImageView mUserPicView;
    @BindView(R.id.comment_text) EditText mCommentView;
    @BindView(R.id.swipe_refresh) SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler) RecyclerViewWithEmptyPlaceholder mRecycler;
    @BindView(R.id.send_image) ImageView mSendImage;
    @BindView(R.id.send_text) TextView mSendText;
    @BindView(R.id.empty_placeholder) PlaceholderView mPlaceholder;

    private OnFeedCommentsClickedListener mOnFeedCommentsClickedListener;
    private OnFeedLikesClickedListener mOnFeedLikesClickedListener;
    private OnFeedLikeToggledListener mOnFeedLikeToggledListener;
    private OnFeedReportClickedListener mOnFeedReportClickedListener;
    private OnFeedPhotoClickedListener mOnFeedPhotoClickedListener;
    private OnOpenProfileClickedListener mOnOpenProfileClickedListener;
    private OnAttemptShowRateDialog mOnAttemptShowRateDialog;
    private BrandColorProvider mBrandColorProvider;
    private TemplateProvider mTemplateProvider;

    private RecyclerView.Adapter mAdapter;
    /**
     * Created in the constructor and handed to the adapter, so it is refilled in place rather than
     * replaced. It outlives the view, which lets a re-created view show the old items without a
     * fetch.
     */
    private List<FeedModel> mFeedList;
    /**
     * Actions for the single outstanding storage permission request. Each attempt overwrites both,
     * and onRequestPermissionsResult runs one of them and clears it.
     */
    private Runnable mOnWriteStorageGrantedRunnable = null;
    private Runnable mOnWriteStorageDeniedRunnable = null;

    /**
     * Trimmed text of the comment field, kept current by afterTextChanged.
     */
    private String mComment;
    /**
     * Server-side name of the uploaded picture; null means the picture at mCommentPicUri still has
     * to be uploaded.
     */
    private String mCommentImageName;
    private Uri mCommentPicUri;

    /**
     * Same pairing for video: a Uri with a null name is a video not yet uploaded.
     */
    private String mCommentVideoName;
    private Uri mCommentVideoUri;

    private ProgressDialog mPostingProgressDialog;
    /**
     * Set when send is pressed and used only to log how long posting took.
     */
    private long mCommentPostingStartTime;

    private ImagePicker mImagePicker;
    private ShareHelper mShareHelper;
    private VideoPicker mVideoPicker;
    private VideoCompressionAsyncTask mVideoCompressionAsyncTask;

    public NewsFeedFragment() {
        mFeedList = new ArrayList<>();
    }

    public static NewsFeedFragment newInstance() {
        NewsFeedFragment fragment = new NewsFeedFragment();
        Bundle args = new Bundle();
        // Empty arguments bundle; the fragment reads no arguments.
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Static, so other components can request a reload through the same preference without an
     * instance. apply writes asynchronously.
     */
    public static void setRefreshOnNextStart(SharedPreferences sharedPreferences, boolean doRefresh) {
        sharedPreferences.edit().putBoolean(REFRESH_ON_NEXT_START_PREF, doRefresh).apply();
    }

    /**
     * Defaults to false when the flag was never written.
     */
    private boolean shouldRefreshOnStart() {
        return mSharedPreferences.getBoolean(REFRESH_ON_NEXT_START_PREF, false);
    }

    /**
     * Binds every collaborator to the host activity by casting it. An activity lacking any of the
     * interfaces fails at attach time with a ClassCastException stating the requirement, instead
     * of failing later at first use.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
        try {
            mOnFeedCommentsClickedListener = (OnFeedCommentsClickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement OnFeedCommentsClickedListener");
        }
        try {
            mOnFeedLikesClickedListener = (OnFeedLikesClickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement OnFeedLikesClickedListener");
        }
        try {
            mOnFeedLikeToggledListener = (OnFeedLikeToggledListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement OnFeedLikeToggledListener");
        }
        try {
            mOnFeedPhotoClickedListener = (OnFeedPhotoClickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement OnOpenPhotoListener");
        }
        try {
            mOnOpenProfileClickedListener = (OnOpenProfileClickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement OnOpenProfileClickedListener");
        }
        try {
            mOnFeedReportClickedListener = (OnFeedReportClickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement OnFeedReportClickedListener");
        }
        try {
            mOnAttemptShowRateDialog = (OnAttemptShowRateDialog) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement OnAttemptShowRateDialog");
        }
        try {
            mTemplateProvider = (TemplateProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement TemplateProvider");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        // Inflated without attaching to container, since the fragment manager adds the returned
        // root. ButterKnife fills the bound fields and click handlers before onViewCreated touches
        // any of them.
        View root = inflater.inflate(R.layout.fragment_news_feed, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated, mCommentPicUri " + mCommentPicUri + ", mCommentVideoUri " + mCommentVideoUri);
        mCommentView.addTextChangedListener(this);
        mPlaceholder.setColor(mBrandColorProvider.provideBrandColor());
        mRecycler.setHasFixedSize(true);
        mRecycler.addItemDecoration(new SimpleDividerItemDecoration(getActivity(), R.drawable.feed_recycler_divider));
        mRecycler.setEmptyView(mPlaceholder);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(layoutManager);
        // The template's adapter shares mFeedList by reference and receives this fragment for the
        // share and image-downloader interfaces it implements.
        mAdapter = mTemplateProvider.provideTemplate().getFeedAdapter(getContext(), mFeedList, null, null,
                mOnOpenProfileClickedListener, mBrandColorProvider, this, mOnFeedLikeToggledListener,
                mOnFeedCommentsClickedListener, mOnFeedLikesClickedListener, mOnFeedPhotoClickedListener,
                mOnFeedReportClickedListener, this);
        mRecycler.setAdapter(mAdapter);
        mRefreshLayout.setColorSchemeColors(mBrandColorProvider.provideBrandColor());
        mRefreshLayout.setOnRefreshListener(this);

        // If the fragment instance kept a picked picture while only its view was rebuilt, the
        // preview is restored here.
        if (mCommentPicUri != null) {
            showCommentPic(mCommentPicUri);
        }

        // A new dialog is made for each view, bound to the current context, since the show and
        // dismiss helpers use it unconditionally.
        initPostingProgress();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.v(TAG, "onActivityResult, intent " + data);

        // Only RESULT_OK is acted on; a cancelled or any other result code leaves the composer
        // unchanged.
        switch (resultCode) {
            case Activity.RESULT_OK:
                Logger.v(TAG, "onActivityResult, RESULT_OK");
                switch (requestCode) {
                    case REQUEST_IMAGE_PICKER:
                        Logger.v(TAG, "REQUEST_IMAGE_PICKER");
                        // Relies on mImagePicker set in openImagePicker, or restored in
                        // onActivityCreated when the fragment was recreated while the picker was
                        // open.
                        String imagePath = mImagePicker.getCompressedImageFromResult(
                                getContext(), resultCode, data, null, null);
                        Logger.v(TAG, "onActivityResult, imagePath " + imagePath);
                        showCommentPic(Uri.fromFile(new File(imagePath)));
                        break;
                    case REQUEST_VIDEO_PICKER:
                        Logger.v(TAG, "REQUEST_VIDEO_PICKER");
                        String videoPath = mVideoPicker.getCompressedVideoFromResult(
                                getContext(), resultCode, data);
                        Logger.v(TAG, "onActivityResult, videoPath " + videoPath);
                        // The code treats the duration as milliseconds, and integer division
                        // truncates. For example, 15999 gives 15 and the video is attached
                        // directly, while 16000 gives 16 and the video goes to the trimmer.
                        int durationSec = VideoMetadataHelper.getDuration(videoPath) / 1000;
                        Logger.v(TAG, "onActivityResult, durationSec " + durationSec);
                        if (durationSec > 15) {
                            // start trimmer activity
                            Uri videoUri = Uri.fromFile(new File(videoPath));
                            VideoTrimmerActivity.startForResult(this, REQUEST_VIDEO_TRIMMER, videoUri);
                        } else {
                            setCommentVideoUri(videoPath);
                        }
                        break;
                    case REQUEST_VIDEO_TRIMMER:
                        Logger.v(TAG, "REQUEST_VIDEO_TRIMMER");
                        // The trimmer returns its output file as the intent data, and its path
                        // replaces the untrimmed video as the attachment.
                        Uri trimmedUri = data.getData();
                        Logger.v(TAG, "onActivityResult, trimmedUri " + trimmedUri.getPath());
                        setCommentVideoUri(trimmedUri.getPath());
                        break;
                }
                break;
            case Activity.RESULT_CANCELED:
                Logger.v(TAG, "onActivityResult, RESULT_CANCELED");
                break;
        }
    }

    /**
     * Shows the video's thumbnail in the shared preview slot and records the video's file Uri.
     * mCommentPicUri is left as it is, so a picture picked earlier is still uploaded first when
     * sending.
     */
    private void setCommentVideoUri(String videoPath) {
        Logger.v(TAG, "setCommentVideoUri, " + videoPath);
        Bitmap thumbBitmap = BitmapUtils.getThumbnailFromVideo(videoPath);
        mUserPicContainer.setVisibility(View.VISIBLE);
        mUserPicView.setImageBitmap(thumbBitmap);
        mCommentVideoUri = Uri.fromFile(new File(videoPath));
    }

    /**
     * Stores the Uri before loading it, so onViewCreated can show it again; the picture is
     * displayed straight from its local Uri.
     */
    private void showCommentPic(Uri photoUri) {
        Logger.v(TAG, "showCommentPic, " + photoUri.toString());
        mCommentPicUri = photoUri;

        mUserPicContainer.setVisibility(View.VISIBLE);
        mUserPicView.setImageURI(mCommentPicUri);
    }

    /**
     * Opens the picker at once when storage permission is held. Otherwise it stores the picker
     * launch and a denial toast in the runnable fields and requests permission, and
     * onRequestPermissionsResult runs one of them.
     */
    private void attemptGettingImage() {
        Logger.v(TAG, "attemptGettingImage");
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(getActivity(),
                permission) != PackageManager.PERMISSION_GRANTED) {
            Logger.v(TAG, "attemptGettingImage, do request permission");
            mOnWriteStorageGrantedRunnable = new Runnable() {
                @Override
                public void run() {
                    openImagePicker();
                }
            };
            mOnWriteStorageDeniedRunnable = new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getActivity(), R.string.PERMISSION_STORAGE_TO_PICK, Toast.LENGTH_LONG).show();
                }
            };
            requestPermissions(new String[] { permission }, WRITE_EXTERNAL_STORAGE_PERM_REQUEST);
        }
        else {
            Logger.v(TAG, "attemptGettingImage, permission granted");
            openImagePicker();
        }
    }

    private void openImagePicker() {
        Logger.v(TAG, "openImagePicker");
        // A fresh picker is created for each pick. onActivityResult uses this same instance, or
        // one restored with its camera file, to read the result.
        mImagePicker = new ImagePicker();
        Intent chooseImageIntent = mImagePicker.getPickImageIntent(getContext());
        if (chooseImageIntent != null) {
            startActivityForResult(chooseImageIntent, REQUEST_IMAGE_PICKER);
        }
    }

    @OnClick(R.id.pick_gallery_photo_btn)
    public void onPickGalleryPhotoClicked() {
        Logger.v(TAG, "onPickGalleryPhotoClicked");
        attemptGettingImage();
    }

    @OnClick(R.id.pick_gallery_video_btn)
    public void onPickGalleryVideoClicked() {
        Logger.v(TAG, "onPickGalleryVideoClicked");
        attemptGettingVideo();
    }

    /**
     * Same permission flow as attemptGettingImage, with openVideoPicker on grant and a
     * video-specific message on denial.
     */
    private void attemptGettingVideo() {
        Logger.v(TAG, "attemptGettingVideo");
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(getActivity(),
                permission) != PackageManager.PERMISSION_GRANTED) {
            Logger.v(TAG, "attemptGettingVideo, do request permission");
            mOnWriteStorageGrantedRunnable = new Runnable() {
                @Override
                public void run() {
                    openVideoPicker();
                }
            };
            mOnWriteStorageDeniedRunnable = new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getActivity(), R.string.PERMISSION_STORAGE_TO_VIDEO_PICK, Toast.LENGTH_LONG).show();
                }
            };
            requestPermissions(new String[] { permission }, WRITE_EXTERNAL_STORAGE_PERM_REQUEST);
        }
        else {
            Logger.v(TAG, "attemptGettingVideo, permission granted");
            openVideoPicker();
        }
    }

    private void openVideoPicker() {
        Logger.v(TAG, "openVideoPicker");
        mVideoPicker = new VideoPicker();
        Intent chooseVideoIntent = mVideoPicker.getPickVideoIntent(getContext());
        // A null intent from the picker means nothing is launched and no result arrives.
        if (chooseVideoIntent != null) {
            startActivityForResult(chooseVideoIntent, REQUEST_VIDEO_PICKER);
        }
    }

    /**
     * Tapping the preview removes the attachment. Both Uris and any server names already obtained
     * are dropped, so the next send posts text only unless a new file is picked.
     */
    @OnClick(R.id.comment_pic_container)
    public void onUserPicClicked() {
        Logger.v(TAG, "onUserPicClicked");
        mUserPicContainer.setVisibility(View.GONE);
        mCommentPicUri = null;
        mCommentImageName = null;

        mCommentVideoUri = null;
        mCommentVideoName = null;
    }

    @OnClick(R.id.send_button)
    public void onSendButtonClicked() {
        Logger.v(TAG, "onSendButtonClicked");
        SoftKeyboardUtils.hideKeyboard(getActivity());

        // The timer starts before posting, so the elapsed time logged in onCommentPosted covers
        // every upload and the feed post.
        mCommentPostingStartTime = System.currentTimeMillis();
        attemptCommentPosting();
    }

    private void initPostingProgress() {
        Logger.v(TAG, "initPostingProgress");
        mPostingProgressDialog = new ProgressDialog(getContext());
        // Cancelable, so the user can close it. No cancel listener is set, so closing it does not
        // stop the running upload from this code.
        mPostingProgressDialog.setCancelable(true);
        mPostingProgressDialog.setMax(100);
        mPostingProgressDialog.setProgress(0);
        // Horizontal style with a maximum of 100 matches the percent values that the upload
        // subscribers pass to setProgress.
        mPostingProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mPostingProgressDialog.setMessage("Comment is posting");
    }

    private void showPostingProgress() {
        Logger.v(TAG, "showPostingProgress");
        // The guard lets both the picture and the video upload of one send call this without
        // showing the dialog twice.
        if (!mPostingProgressDialog.isShowing()) {
            mPostingProgressDialog.show();
        }
    }

    private void dismissPostingProgress() {
        Logger.v(TAG, "dismissPostingProgress");

        // Progress is reset only when a visible dialog is dismissed, so the next upload starts the
        // bar from 0.
        if (mPostingProgressDialog.isShowing()) {
            mPostingProgressDialog.dismiss();
            mPostingProgressDialog.setProgress(0);
        }
    }

    /**
     * A state machine re-entered after each upload succeeds. The text must be present first. Then
     * the picture is uploaded, then the video, transcoded first. Once every attached file has a
     * server name, the feed item is posted. Each upload's onSuccess calls this again.
     */
    private void attemptCommentPosting() {
        Logger.v(TAG, "attemptCommentPosting, " + "mCommentPicUri " + mCommentPicUri + ", mCommentImageName " + mCommentImageName);
        Logger.v(TAG, "attemptCommentPosting, " + "mCommentVideoUri " + mCommentVideoUri + ", mCommentVideoName " + mCommentVideoName);

        // Example: text plus a picture and no video. The first call finds the picture unnamed and
        // uploads it; its onSuccess sets mCommentImageName and calls back in, and this time
        // nothing is left to upload, so the feed is posted. If Utils.isEmpty reports the trimmed
        // text empty, the toast is shown and no upload starts.
        boolean isCommentEmpty = Utils.isEmpty(mComment);
        boolean shouldUploadPicture = (mCommentPicUri != null && mCommentImageName == null);
        boolean shouldUploadVideo = mCommentVideoUri != null && mCommentVideoName == null;

        if (isCommentEmpty) {
            Toast.makeText(getContext(), R.string.PLEASE_TYPE_A_COMMENT, Toast.LENGTH_SHORT).show();
        } else if (shouldUploadPicture) {
            Logger.v(TAG, "attemptCommentPosting, postImage");
            // The picked Uri is resolved to a real file path and rewritten as a file Uri before
            // uploadImage receives it.
            mCommentPicUri = Uri.fromFile(new File(Utils.getRealImagePathFromURI(getContext(), mCommentPicUri)));
            postImage();
        } else if (shouldUploadVideo) {
            Logger.v(TAG, "attemptCommentPosting, startCompressionTask");
            startCompressionTask();
        } else {
            // Either name may be null when that file was not attached. With a video, the image
            // name holds the thumbnail name set by postVideo.
            NewFeedModel newFeedModel = new NewFeedModel();
            newFeedModel.setText(mComment);
            newFeedModel.setImageName(mCommentImageName);
            newFeedModel.setVideoName(mCommentVideoName);
            postFeed(newFeedModel);
        }
    }

    /**
     * Transcodes the attached video on a background task and uploads the result. The progress
     * dialog appears only once postVideo starts.
     */
    private void startCompressionTask() {
        Logger.v(TAG, "startCompressionTask");

        // Deletes leftovers from an earlier run at the fixed transcode output paths before a new
        // transcode writes there.
        clearCachedVideos();

        String inputVideoPath = UriHelper.contentUriToFilePath(getContext(), mCommentVideoUri);
        mVideoCompressionAsyncTask = new VideoCompressionAsyncTask(getContext(), inputVideoPath,
                new VideoTranscoder.TranscodeResultListener() {
                    @Override
                    public void onSuccess(String transcodedPath) {
                        Logger.v(TAG, "startCompressionTask, onSuccess, " + transcodedPath);
                        // postVideo uploads the smaller file. The source Uri stays, so a retry
                        // after a failed upload transcodes again what clearCachedVideos leaves.
                        postVideo(Uri.fromFile(new File(transcodedPath)));
                    }

                    // A transcode failure ends the chain without uploading; the video stays
                    // attached, so pressing send again retries the transcode.
                    @Override
                    public void onFailure(String error) {
                        Logger.v(TAG, "startCompressionTask, onFailure, " + error);
                        dismissPostingProgress();
                        Toast.makeText(getContext(), "Video processing failed: " + error, Toast.LENGTH_SHORT).show();
                    }
                });
        mVideoCompressionAsyncTask.execute();
    }

    private void postImage() {
        Logger.v(TAG, "postImage, mCommentPicUri " + mCommentPicUri);
        showPostingProgress();
        // Upload progress arrives as percents and drives the dialog bar. onSuccess records the
        // first returned file name and re-enters the posting chain, while onError ends the chain
        // with a toast and keeps the text and picture for another try.
        mRequestManager.uploadImage(mCommentPicUri, new ProgressResponseSubscriber<List<UploadedFileModel>>() {
            @Override
            public void onProgress(int percents) {
                Logger.v(TAG, "uploadImage, onProgress " + percents);
                mPostingProgressDialog.setProgress(percents);
            }

            @Override
            public void onSuccess(List<UploadedFileModel> response) {
                Logger.v(TAG, "uploadImage, onSuccess");
                // A null or empty response records no name and does not re-enter the chain.
                if (response != null && !response.isEmpty()) {
                    mCommentImageName = response.get(0).fileName();
                    attemptCommentPosting();
                }
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                Logger.v(TAG, "uploadImage, onError");
                dismissPostingProgress();
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        });
    }

    private void postVideo(Uri videoUri) {
        Logger.v(TAG, "postVideo, videoUri " + videoUri);
        showPostingProgress();
        // Uploads the transcoded file, not mCommentVideoUri, and the server name of the first
        // returned file becomes the video name.
        mRequestManager.uploadVideo(videoUri, new ProgressResponseSubscriber<List<UploadedFileModel>>() {
            @Override
            public void onProgress(int percents) {
                Logger.v(TAG, "uploadVideo, onProgress " + percents);
                mPostingProgressDialog.setProgress(percents);
            }

            @Override
            public void onSuccess(List<UploadedFileModel> response) {
                Logger.v(TAG, "uploadVideo, onSuccess");
                if (response != null && !response.isEmpty()) {
                    UploadedFileModel fileModel = response.get(0);
                    mCommentVideoName = fileModel.fileName();
                    // The server's thumbnail name overwrites mCommentImageName, so the posted item
                    // carries the video's thumbnail as its image.
                    mCommentImageName = fileModel.thumbnail();

                    // The upload succeeded, so the transcoded and rotated temporary files are
                    // removed before the chain continues.
                    clearCachedVideos();
                    attemptCommentPosting();
                }
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "uploadVideo, onError");
                dismissPostingProgress();
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        });
    }

    /**
     * Deletes the two fixed-path working files from Configuration if they exist; the delete
     * results are not checked.
     */
    private void clearCachedVideos() {
        Logger.v(TAG, "clearCachedVideos");
        File transcoded = new File(Configuration.TRANSCODED_VIDEO_PATH);
        if (transcoded.exists()) {
            transcoded.delete();
        }
        File rotated = new File(Configuration.ROTATED_VIDEO_PATH);
        if (rotated.exists()) {
            rotated.delete();
        }
    }

    private void postFeed(NewFeedModel newFeedModel) {
        Logger.v(TAG, "postFeed, " + newFeedModel);
        // On success the whole send finishes in onCommentPosted. On error the dialog closes and
        // the composer keeps its text and uploaded names, so another send posts without uploading
        // again.
        mRequestManager.postFeed(newFeedModel, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "postFeed, onSuccess");
                onCommentPosted();
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                Logger.v(TAG, "postFeed, onError");
                dismissPostingProgress();
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        });
    }

    private void onCommentPosted() {
        Logger.v(TAG, "onCommentPosted");
        Toast.makeText(getActivity(), R.string.COMMENT_WAS_POSTED, Toast.LENGTH_SHORT).show();
        // Dividing by 1000f keeps the fraction: a start 2500 ms earlier logs 2.5 seconds.
        float elapsedTimeSec = (System.currentTimeMillis() - mCommentPostingStartTime) / 1000f;
        Logger.v(TAG, "onCommentPosted, elapsed time " + elapsedTimeSec);
        dismissPostingProgress();
        // The form is cleared before the reload so the next send starts from an empty state, and
        // the rate dialog is attempted only after a successful post.
        clearCommentView();
        requestFeedList();

        mOnAttemptShowRateDialog.attemptShowRateDialog();
    }

    /**
     * Resets every composer field and hides the preview. Clearing the EditText also fires
     * afterTextChanged, which sets mComment to an empty string before it is set to null below.
     */
    private void clearCommentView() {
        mCommentView.getText().clear();
        SoftKeyboardUtils.hideKeyboard(getActivity());
        mUserPicContainer.setVisibility(View.GONE);
        mCommentPicUri = null;
        mCommentImageName = null;

        mCommentVideoUri = null;
        mCommentVideoName = null;

        mComment = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.v(TAG, "onRequestPermissionsResult, requestCode[" + requestCode + "]");
        // Any pending share helper gets the result first, whatever the request code, and is then
        // dropped, so it sees only the next permission result.
        if (mShareHelper != null) {
            mShareHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
            mShareHelper = null;
        }
        switch (requestCode) {
            case WRITE_EXTERNAL_STORAGE_PERM_REQUEST:
                // An empty grantResults, as when the request is interrupted, counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (mOnWriteStorageGrantedRunnable != null) {
                        mOnWriteStorageGrantedRunnable.run();
                        mOnWriteStorageGrantedRunnable = null;
                    }
                } else {
                    if (mOnWriteStorageDeniedRunnable != null) {
                        mOnWriteStorageDeniedRunnable.run();
                        mOnWriteStorageDeniedRunnable = null;
                    }
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        getActivity().setTitle(R.string.NEWS_FEED);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // Stops in-flight UI work when leaving the screen: the refresh spinner is stopped, a
        // running share task and a video transcode are cancelled, and the posting dialog is
        // closed.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.destroyDrawingCache();
            mRefreshLayout.clearAnimation();
        }

        if (mShareHelper != null) {
            mShareHelper.attemptCancelTask();
        }

        if (mVideoCompressionAsyncTask != null && !mVideoCompressionAsyncTask.isCancelled()) {
            mVideoCompressionAsyncTask.cancel(true);
        }
        dismissPostingProgress();
        SoftKeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.v(TAG, "onStop");
        // Drops all request subscriptions, so upload and feed callbacks that would touch views
        // stop after the fragment leaves the screen.
        mRequestManager.unSubscribeAll();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.v(TAG, "onSaveInstanceState");
        // Only the pickers' camera output Uris are saved, and each key is written only when that
        // picker exists.
        if (mImagePicker != null) {
            outState.putParcelable(IMAGE_CAMERA_URI_STATE, mImagePicker.getCameraOutputUri());
        }
        if (mVideoPicker != null) {
            outState.putParcelable(VIDEO_CAMERA_URI_STATE, mVideoPicker.getCameraOutputUri());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);
        Logger.v(TAG, "onActivityCreated, savedInstanceState[" + savedInstanceState + "], feedCount[" +
                mFeedList.size() + "], mShouldRefreshFeedList[" + shouldRefreshOnStart() +"]");
        // Both pickers are rebuilt from saved state even when no pick was open; a missing key
        // yields a null Uri.
        if (savedInstanceState != null) {
            mImagePicker = new ImagePicker(savedInstanceState.<Uri>getParcelable(IMAGE_CAMERA_URI_STATE));
            mVideoPicker = new VideoPicker(savedInstanceState.<Uri>getParcelable(VIDEO_CAMERA_URI_STATE));
        }
        // A fragment that still holds items only rebinds them to the new adapter, unless the
        // preference requested a reload.
        if (mFeedList.isEmpty() || shouldRefreshOnStart()) {
            requestFeedList();
        } else {
            onFeedReceived();
        }
        // The composer row is hidden when the stored settings do not allow posting.
        boolean canUserPost = mAppSettingsManager.restore().canUserPostFeed();
        mCommentContainer.setVisibility(canUserPost ? View.VISIBLE : View.GONE);

        mSendText.setTextColor(mBrandColorProvider.provideBrandColor());
        mSendImage.setBackgroundColor(mBrandColorProvider.provideBrandColor());
    }

    private void requestFeedList() {
        Logger.v(TAG, "requestFeedList");
        // The reload flag is cleared before the request, so it stays cleared even when the fetch
        // fails.
        setRefreshOnNextStart(mSharedPreferences, false);
        mRequestManager.getFeedList(new ResponseSubscriber<List<FeedModel>>() {
            @Override
            public void onSuccess(List<FeedModel> response) {
                Logger.v(TAG, "getFeedList, onSuccess");
                mRefreshLayout.setRefreshing(false);
                mPlaceholder.showText();

                // A null body keeps the current items. A non-null one replaces them in the shared
                // list, so the adapter's notify sees the change.
                if (response != null) {
                    mFeedList.clear();
                    mFeedList.addAll(response);
                    prefetchFeedImages();
                    onFeedReceived();
                }
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                Logger.v(TAG, "getFeedList, onError");
                mRefreshLayout.setRefreshing(false);
                mPlaceholder.showText();
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
                // On error the adapter is still notified, which redraws the existing items.
                onFeedReceived();
            }
        });
    }

    private void prefetchFeedImages() {
        Logger.v(TAG, "prefetchFeedImages");
        // Asks the downloader to prefetch each item's image name as soon as the list arrives.
        for (FeedModel feed : mFeedList) {
            mImageDownloader.prefetchArtyGeekImage(feed.imageName());
        }
    }

    private void onFeedReceived() {
        Logger.v(TAG, "onFeedReceived");
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean isDrawerEnabled() {
        return true;
    }

    @Override
    public void onShareClicked(View shareView, FeedModel model) {
        Logger.v(TAG, "onShareClicked");
        // The share view is guarded against repeat taps, and the helper is kept in mShareHelper so
        // that permission results and onPause can reach it.
        MultiplyClickPreventor.prevent(shareView);
        mShareHelper = new ShareHelper(this, model.text(), model.imageName(),
                model.videoName(), mRequestManager, mAppBrandManager);
        mShareHelper.share();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        // Trimmed on every edit, so whitespace-only text is stored as an empty string.
        mComment = s.toString().trim();
    }

    @Override
    public ImageDownloader getImageDownloader() {
        // Exposes the injected downloader to the adapter; it is null if called before
        // onActivityCreated.
        return mImageDownloader;
    }

    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        // The swipe gesture reloads from the server, and both request callbacks stop the spinner.
        requestFeedList();
    }
}
