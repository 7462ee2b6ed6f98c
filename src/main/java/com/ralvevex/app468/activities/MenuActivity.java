/*
 * Hosts every in-app screen in one fragment container and turns the fragments' callbacks into the
 * next screen, a request or a cart change. onCreate injects, applies the account language and
 * builds the toolbar, drawer and font from the brand's template. It then shows the news feed, or
 * restores the cart and purchase builder after a recreation. Each back stack change switches the
 * drawer toggle, rebuilds the options menu and may fetch the account. A purchase fills the shared
 * PurchaseRequestBuilder over two screens before makePurchase sends it, and push notifications are
 * routed from the intent extras on first creation only.
 */
package com.ralvevex.app468.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.transition.TransitionInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.ralvevex.app468.MainApplication;
import com.ralvevex.app468.R;
import com.ralvevex.app468.components.AccountManager;
import com.ralvevex.app468.components.AppSettingsManager;
import com.ralvevex.app468.components.network.ImageDownloader;
import com.ralvevex.app468.components.network.RequestManager;
import com.ralvevex.app468.components.network.ResponseSubscriber;
import com.ralvevex.app468.components.network.RetrofitException;
import com.ralvevex.app468.components.stats.MarketingPopupConfig;
import com.ralvevex.app468.fragments.AboutUsFragment;
import com.ralvevex.app468.fragments.account.AccountShowBehavior;
import com.ralvevex.app468.fragments.account.LoggedUserIdProvider;
import com.ralvevex.app468.fragments.account.MyAccountFragment;
import com.ralvevex.app468.fragments.booking.BookingFragment;
import com.ralvevex.app468.fragments.feed.CommentsFragment;
import com.ralvevex.app468.fragments.feed.FeedLikesFragment;
import com.ralvevex.app468.fragments.feed.NewsFeedFragment;
import com.ralvevex.app468.fragments.feed.ReportFeedFragment;
import com.ralvevex.app468.fragments.gallery.GalleryAlbumsFragment;
import com.ralvevex.app468.fragments.gallery.GalleryItemPagerFragment;
import com.ralvevex.app468.fragments.gallery.GalleryItemsFragment;
import com.ralvevex.app468.fragments.history.OnPurchaseClickedListener;
import com.ralvevex.app468.fragments.interfaces.AppSettingsProvider;
import com.ralvevex.app468.fragments.interfaces.OnAddPaymentInfoClickedListener;
import com.ralvevex.app468.fragments.interfaces.OnAttemptShowRateDialog;
import com.ralvevex.app468.fragments.interfaces.OnBackToProductsClickedListener;
import com.ralvevex.app468.fragments.interfaces.OnBookingCompletedListener;
import com.ralvevex.app468.fragments.interfaces.OnCartDoneClickedListener;
import com.ralvevex.app468.fragments.interfaces.OnCategoryPickedListener;
import com.ralvevex.app468.fragments.interfaces.OnConfirmPurchaseClickedListener;
import com.ralvevex.app468.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app468.fragments.interfaces.OnEditProfileClickedListener;
import com.ralvevex.app468.fragments.interfaces.OnFeedCommentsClickedListener;
import com.ralvevex.app468.fragments.interfaces.OnFeedLikeToggledListener;
import com.ralvevex.app468.fragments.interfaces.OnFeedLikesClickedListener;
import com.ralvevex.app468.fragments.interfaces.OnFeedPhotoClickedListener;
import com.ralvevex.app468.fragments.interfaces.OnFeedReportClickedListener;
import com.ralvevex.app468.fragments.interfaces.OnGalleryAlbumPickedListener;
import com.ralvevex.app468.fragments.interfaces.OnGalleryItemPickedListener;
import com.ralvevex.app468.fragments.interfaces.OnMenuCreatedListener;
import com.ralvevex.app468.fragments.interfaces.OnNavigateToFeedListener;
import com.ralvevex.app468.fragments.interfaces.OnOpenPhotoGalleryListener;
import com.ralvevex.app468.fragments.interfaces.OnOpenProfileClickedListener;
import com.ralvevex.app468.fragments.interfaces.OnProductAddedToCartListener;
import com.ralvevex.app468.fragments.interfaces.OnProductDescriptionClickListener;
import com.ralvevex.app468.fragments.interfaces.OnProductRemovedFromCartListener;
import com.ralvevex.app468.fragments.interfaces.OnRegisterDeviceTokenListener;
import com.ralvevex.app468.fragments.interfaces.OnUnregisterDeviceTokenListener;
import com.ralvevex.app468.fragments.profile.MyProfileFragment;
import com.ralvevex.app468.fragments.profile.UserProfileFragment;
import com.ralvevex.app468.fragments.shop.FinalizePurchaseFragment;
import com.ralvevex.app468.fragments.shop.FinalizePurchaseFragment2;
import com.ralvevex.app468.fragments.shop.MyCartFragment;
import com.ralvevex.app468.fragments.shop.ProductDetailsFragment;
import com.ralvevex.app468.fragments.shop.ProductListFragment;
import com.ralvevex.app468.fragments.shop.ShopCategoriesFragment;
import com.ralvevex.app468.gcm.RegistrationIntentService;
import com.ralvevex.app468.models.DrawerItem;
import com.ralvevex.app468.models.NotificationIds;
import com.ralvevex.app468.models.account.Account;
import com.ralvevex.app468.models.feed.FeedModel;
import com.ralvevex.app468.models.feed.ToggleFeedLikeModel;
import com.ralvevex.app468.models.files.ArtygeekFile;
import com.ralvevex.app468.models.gallery.GalleryAlbum;
import com.ralvevex.app468.models.gallery.GalleryItem;
import com.ralvevex.app468.models.history.PurchaseModel;
import com.ralvevex.app468.models.network.DeviceTokenModel;
import com.ralvevex.app468.models.settings.AppBrand;
import com.ralvevex.app468.models.settings.AppSettings;
import com.ralvevex.app468.models.settings.Currency;
import com.ralvevex.app468.models.shop.PurchaseDelivery;
import com.ralvevex.app468.models.shop.PurchasePayment;
import com.ralvevex.app468.models.shop.PurchaseRequestBuilder;
import com.ralvevex.app468.models.shop.PurchaseResponse;
import com.ralvevex.app468.models.shop.ShopCategoryModel;
import com.ralvevex.app468.models.shop.ShopProductModel;
import com.ralvevex.app468.models.templates.AbstractTemplate;
import com.ralvevex.app468.models.templates.TemplateFactory;
import com.ralvevex.app468.models.templates.TemplateProvider;
import com.ralvevex.app468.models.tools.CurrenciesManager;
import com.ralvevex.app468.models.tools.CurrencyProvider;
import com.ralvevex.app468.models.tools.MyCartManager;
import com.ralvevex.app468.models.event.bus.UnauthorizedReceivedEvent;
import com.ralvevex.app468.utils.ActionBarController;
import com.ralvevex.app468.utils.ErrorHelper;
import com.ralvevex.app468.utils.Logger;
import com.ralvevex.app468.utils.Utils;
import com.ralvevex.app468.views.BadgeView;
import com.ralvevex.app468.views.ProgressButton;
import com.ralvevex.app468.views.dialogs.RateDialogHelper;
import com.ralvevex.app468.views.dialogs.ShareDialogHelper;
import com.ralvevex.app468.views.tools.LayoutTraverser;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import okhttp3.ResponseBody;

/**
 * The app's shell: templated toolbar and drawer, the options menu with the cart badge, and the
 * container that shows every screen. Fragments reach it through the interfaces they cast it to.
 */
public class MenuActivity extends BaseActivity implements TemplateProvider, CurrencyProvider,
        AppSettingsProvider, LoggedUserIdProvider, FragmentManager.OnBackStackChangedListener,
        OnNavigateToFeedListener, OnRegisterDeviceTokenListener, OnUnregisterDeviceTokenListener,
        OnEditProfileClickedListener, OnFeedCommentsClickedListener, OnFeedLikesClickedListener,
        OnFeedLikeToggledListener, OnFeedPhotoClickedListener, OnFeedReportClickedListener,
        OnOpenProfileClickedListener, OnAttemptShowRateDialog, OnGalleryAlbumPickedListener,
        OnGalleryItemPickedListener, OnCategoryPickedListener, OnProductAddedToCartListener,
        OnProductRemovedFromCartListener, OnProductDescriptionClickListener,
        OnOpenPhotoGalleryListener, OnCartDoneClickedListener, OnBackToProductsClickedListener,
        OnAddPaymentInfoClickedListener, OnConfirmPurchaseClickedListener,
        OnBookingCompletedListener, OnPurchaseClickedListener {

    private static final String TAG = MenuActivity.class.getSimpleName();

    /**
     * Keys written by createNotificationExtras and read back by routeNotification from the launch
     * intent.
     */
    private static final String NOTIFICATION_ID_EXTRA = "NOTIFICATION_ID_EXTRA";
    private static final String NOTIFICATION_DATA_EXTRA = "NOTIFICATION_DATA_EXTRA";

    @Inject
    RequestManager mRequestManager;
    @Inject
    ImageDownloader mImageDownloader;
    @Inject
    CurrenciesManager mCurrenciesManager;
    @Inject
    AccountManager mAccountManager;
    @Inject
    AppSettingsManager mAppSettingsManager;
    @Inject
    MyCartManager mMyCartManager;
    /**
     * Only handed to NewsFeedFragment.setRefreshOnNextStart when a notification announces a new
     * feed.
     */
    @Inject
    SharedPreferences mSharedPreferences;
    /**
     * Read in onResume for the share dialog and in attemptShowRateDialog for the rate dialog.
     */
    @Inject
    MarketingPopupConfig mMarketingPopupConfig;

    /**
     * Collects one purchase across two screens: products and delivery in onAddPaymentInfoClicked,
     * payment and comment in onConfirmPurchaseClicked. It is saved and restored with the instance
     * state and cleared after a successful purchase.
     */
    private final PurchaseRequestBuilder mPurchaseRequestBuilder = new PurchaseRequestBuilder();
    /**
     * Built lazily by provideTemplate from the stored brand and then kept, so a brand stored later
     * takes effect only in a new activity instance.
     */
    private AbstractTemplate mTemplate;
    private DrawerLayout mDrawer;
    private ActionBarController mActionBarController;
    private BadgeView mCartBadge;
    /**
     * The login screen last opened for a 401, compared with the current fragment so repeated 401s
     * do not stack more login screens.
     */
    private Fragment mUnauthorizedLogin;
    /**
     * Loaded from assets on the first applyTemplateFont call and reused on every later layout
     * pass.
     */
    private Typeface mTemplateTypeface;

    /**
     * The extras a push notification puts on the intent that opens this activity.
     */
    public static Bundle createNotificationExtras(int notificationId, String data) {
        Bundle extras = new Bundle();
        extras.putInt(NOTIFICATION_ID_EXTRA, notificationId);
        extras.putString(NOTIFICATION_DATA_EXTRA, data);
        return extras;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MainApplication) getApplication()).getInjector().inject(this);
        Logger.v(TAG, "onCreate");
        applyAccountLanguage();
        setContentView(R.layout.activity_menu);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mDrawer = (DrawerLayout) findViewById(R.id.menu_activity_root);
        // Both come from the stored brand; provideTemplate falls back to the DEFAULT template when
        // no brand is stored.
        int brandColor = provideBrandColor();
        AbstractTemplate template = provideTemplate();
        // After the drawer toggle has set its icon, so that a template colouring the toolbar's
        // icons colours the toggle too.
        mActionBarController = new ActionBarController(this, mDrawer, toolbar, template);
        template.initToolbarStyle(this, toolbar, brandColor);
        // Window.setStatusBarColor exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(template.statusBarColor(brandColor));
        }
        template.initDrawerContainer((RelativeLayout) findViewById(R.id.drawer_container));
        initDrawer(template, brandColor);
        // Without a font name no layout listener is added and the system font stays everywhere.
        if (template.getFontName() != null) {
            // Rows of lists and screens appear after later layouts, so each layout sets the font
            // on what it shows.
            mDrawer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Walks the whole drawer tree on every global layout; only the typeface itself
                    // is cached.
                    applyTemplateFont(mDrawer);
                }
            });
        }
        // Registered before the first fragment is shown, so the callback from showRootFragment and
        // every later change reach onBackStackChanged.
        getSupportFragmentManager().addOnBackStackChangedListener(this);

        // First creation only: after a recreation the FragmentManager has already restored the
        // screens, so showing the feed again would replace them and the notification would be
        // routed a second time.
        if (savedInstanceState == null) {
            showRootFragment(NewsFeedFragment.newInstance());
            routeNotification(getIntent().getExtras());
        } else {
            // Cart and builder come back from the bundle written in onSaveInstanceState, in the
            // same order.
            mMyCartManager.restoreState(savedInstanceState);
            mPurchaseRequestBuilder.restoreState(savedInstanceState);
            // Called by hand so the toggle and menu match the restored screen without waiting for
            // a back stack change.
            onBackStackChanged();
        }
    }

    /**
     * MySettingsFragment recreates the activity after a language change; the stored account's
     * language is applied here, before any view is inflated.
     */
    private void applyAccountLanguage() {
        // A token without a stored account leaves the system language in place.
        Account account = mAccountManager.isAccountExist() ? mAccountManager.restoreAccount() : null;
        if (account == null || account.settings() == null) {
            return;
        }
        android.content.res.Configuration configuration = getResources().getConfiguration();
        // The locale is built from the language code alone, so no country variant is set.
        configuration.locale = new Locale(account.settings().getLanguageCode());
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
    }

    private void initDrawer(AbstractTemplate template, int brandColor) {
        AppSettings settings = provideAppSettings();
        // Missing settings hide both the shop and the booking entries, as if both were switched
        // off.
        boolean isBookingAvailable = settings != null && settings.isBookingAvailable();
        List<DrawerItem> items = new ArrayList<>();
        items.add(new DrawerItem(template.drawerFeedIcon(), R.string.NEWS_FEED, new Runnable() {
            @Override
            public void run() {
                navigateToFeed();
            }
        }));
        if (settings != null && settings.isShopAvailable()) {
            items.add(new DrawerItem(template.drawerShopIcon(), template.drawerShopTextId(), new Runnable() {
                @Override
                public void run() {
                    showSectionFragment(ShopCategoriesFragment.newInstance());
                }
            }));
        }
        items.add(new DrawerItem(template.drawerGalleryIcon(), R.string.PHOTO_GALLERY, new Runnable() {
            @Override
            public void run() {
                showSectionFragment(GalleryAlbumsFragment.newInstance());
            }
        }));
        // One Runnable serves both places booking can appear: a regular row in items or the
        // separate action handed to the adapter.
        Runnable openBooking = new Runnable() {
            @Override
            public void run() {
                showSectionFragment(BookingFragment.newInstance());
            }
        };
        if (isBookingAvailable && template.isBookingInDrawerItems()) {
            items.add(new DrawerItem(template.drawerBookingIcon(), template.drawerBookingTextId(), openBooking));
        }
        items.add(new DrawerItem(template.drawerMyProfileIcon(), R.string.MY_ACCOUNT, new Runnable() {
            @Override
            public void run() {
                // Login state is read when the row is tapped, not when the drawer is built, so it
                // follows later logins and logouts.
                showSectionFragment(isLoggedIn() ? MyProfileFragment.newInstance()
                        : MyAccountFragment.newInstance(AccountShowBehavior.SHOW_LOGIN));
            }
        }));
        items.add(new DrawerItem(template.drawerAboutIcon(), R.string.ABOUT_US, new Runnable() {
            @Override
            public void run() {
                showSectionFragment(AboutUsFragment.newInstance());
            }
        }));
        items.add(new DrawerItem(template.drawerMyAccountIcon(), R.string.MY_SETTINGS, new Runnable() {
            @Override
            public void run() {
                showSectionFragment(MyAccountFragment.newInstance(AccountShowBehavior.SHOW_MY_SETTINGS));
            }
        }));

        RecyclerView recycler = (RecyclerView) findViewById(R.id.drawer_recycler);
        recycler.setLayoutManager(template.getDrawerLayoutManager(this));
        // The template may return several decorations; each one is added in the returned order.
        for (RecyclerView.ItemDecoration decoration : template.getItemDecorations(this)) {
            recycler.addItemDecoration(decoration);
        }
        // Null when booking is off or already among the rows, so the adapter then gets no separate
        // booking action.
        Runnable bookingRow = isBookingAvailable && !template.isBookingInDrawerItems() ? openBooking : null;
        recycler.setAdapter(template.getDrawerAdapter(items, brandColor, template.drawerBookingTextId(), bookingRow));

        ImageView footerLogo = (ImageView) findViewById(R.id.footer_logo);
        template.initFooterLogo(footerLogo);
        // The footer first gets the template's logo; only a brand with an image name replaces it
        // with the file at brand.localImagePath, R.drawable.logo being passed as the placeholder.
        AppBrand brand = mBaseAppBrandManager.restore();
        if (brand != null && !Utils.isEmpty(brand.imageName())) {
            mImageDownloader.downloadArtyGeekImage(new File(brand.localImagePath(this)), R.drawable.logo, footerLogo);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume: BaseActivity.onPause keeps adding foreground time, so the
        // dialog appears on each resume past the threshold for as long as isShared stays false.
        if (!mMarketingPopupConfig.isShared() && mMarketingPopupConfig.isSessionForShareExpired()) {
            new ShareDialogHelper(this, mMarketingPopupConfig, this, this).show();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Cart and purchase builder live in this activity, not in a fragment, so they are saved
        // here to survive recreation.
        mMyCartManager.saveState(outState);
        mPurchaseRequestBuilder.saveState(outState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Runs again after each supportInvalidateOptionsMenu in onBackStackChanged, so everything
        // below is rebuilt for every screen.
        getMenuInflater().inflate(R.menu.activity_menu, menu);
        int brandColor = provideBrandColor();
        MenuItem cartItem = menu.findItem(R.id.cart_action_item);
        AppSettings settings = provideAppSettings();
        // Hidden without a shop, yet its action view is still set up below, so mCartBadge is set
        // either way.
        cartItem.setVisible(settings != null && settings.isShopAvailable());
        View cartView = MenuItemCompat.getActionView(cartItem);
        mCartBadge = (BadgeView) cartView.findViewById(R.id.cart_badge);
        provideTemplate().initCartIcon((ImageView) cartView.findViewById(R.id.cart_icon), mCartBadge, brandColor);
        cartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on an empty cart opens nothing.
                if (!mMyCartManager.isEmpty()) {
                    showFragment(MyCartFragment.newInstance(mMyCartManager.cart()));
                }
            }
        });
        // The badge view is new after each menu rebuild, so it gets the current count here.
        updateCartBadge();
        View doneView = MenuItemCompat.getActionView(menu.findItem(R.id.done_action_item));
        provideTemplate().initDoneIcon((ImageView) doneView.findViewById(R.id.done_icon), brandColor);

        // The visible screen gets the menu last, so its changes win over the defaults set above.
        Fragment current = currentFragment();
        if (current instanceof OnMenuCreatedListener) {
            ((OnMenuCreatedListener) current).onMenuCreated(menu);
        }
        return true;
    }

    private void updateCartBadge() {
        // Null until the first options menu exists; until then the count only appears at the next
        // onCreateOptionsMenu.
        if (mCartBadge != null) {
            mCartBadge.setCount(mMyCartManager.totalQuantity());
        }
    }

    @Override
    public void onBackStackChanged() {
        Fragment current = currentFragment();
        // A screen that does not implement OnDrawerOptionEnabled, or an empty container, counts as
        // drawer off.
        if (current instanceof OnDrawerOptionEnabled && ((OnDrawerOptionEnabled) current).isDrawerEnabled()) {
            mActionBarController.turnOn();
        } else {
            mActionBarController.turnOff();
        }
        // Makes the menu rebuild, so the new screen's onMenuCreated runs.
        supportInvalidateOptionsMenu();
        // Each screen change is a chance to fetch an account that is still missing.
        attemptLoadAccount();
    }

    /**
     * The login screens store only the token. The account, whose id tells the user's own comments
     * and profile, is fetched when the next screen shows (a screen's onStop cancels requests).
     */
    private void attemptLoadAccount() {
        // Nothing to do without a token or when an account is stored already.
        if (!isLoggedIn() || mAccountManager.isAccountExist()) {
            return;
        }
        mRequestManager.getAccount(new ResponseSubscriber<Account>() {
            @Override
            public void onSuccess(@NonNull Account account) {
                mAccountManager.storeAccount(account);
            }

            @Override
            public void onError(@Nullable RetrofitException error, @StringRes @Nullable Integer errorId, @Nullable String errorMsg) {
                // Failure is only logged; since no account is stored, the next back stack change
                // tries again.
                Logger.v(TAG, "getAccount, onError");
            }
        });
    }

    /**
     * Sets the template's font on every text in the given view tree.
     */
    private void applyTemplateFont(ViewGroup root) {
        // getFontName is non-null here, because the layout listener calling this is added only in
        // that case.
        if (mTemplateTypeface == null) {
            mTemplateTypeface = Typeface.createFromAsset(getAssets(), provideTemplate().getFontName());
        }
        final Typeface typeface = mTemplateTypeface;
        LayoutTraverser.build(new LayoutTraverser.Processor() {
            @Override
            public void process(View view) {
                if (view instanceof TextView) {
                    ((TextView) view).setTypeface(typeface);
                }
            }
        }).traverse(root);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only with the drawer closed does it pop a screen or
        // leave the activity.
        if (mDrawer.isDrawerOpen(GravityCompat.START)) {
            mDrawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    private Fragment currentFragment() {
        // Null while the container is empty, as before the first commit has run.
        return getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Shows a screen with no back stack under it, as the start screen. Not at once: the screen
     * that asks for it stays attached until its callback returns (MySettingsFragment recreates
     * the activity after navigateToFeed).
     */
    private void showRootFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Asynchronous pop, queued before the replace so the two run in that order.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fragmentManager.beginTransaction().replace(R.id.fragment_container, fragment)
                .runOnCommit(new Runnable() {
                    @Override
                    public void run() {
                        // runOnCommit is allowed only for a transaction not added to the back
                        // stack, as this one is. A replace without a back stack entry fires no
                        // back stack change, so toggle and menu are updated from here.
                        onBackStackChanged();
                    }
                }).commit();
        mDrawer.closeDrawer(GravityCompat.START);
    }

    /**
     * A drawer section: the back stack is cleared first, so back returns to the start screen.
     */
    private void showSectionFragment(Fragment fragment) {
        // Immediate, unlike in showRootFragment, so the pop is finished before the replace is
        // queued on top of the start screen.
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        showFragment(fragment);
        mDrawer.closeDrawer(GravityCompat.START);
    }

    /**
     * Screens pop themselves from the back stack, so each one is added to it.
     */
    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * The opened fragment hides its photo overlay when the shared element transition ends.
     */
    private void showFragmentWithSharedImage(Fragment fragment, ImageView sharedImage) {
        // Before API 21, or with no view to share, the screen opens without a transition.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || sharedImage == null) {
            showFragment(fragment);
            return;
        }
        String transitionName = getString(R.string.photo);
        // An existing transition name is kept; addSharedElement still maps the view to
        // R.string.photo, the name the new screen uses.
        if (ViewCompat.getTransitionName(sharedImage) == null) {
            ViewCompat.setTransitionName(sharedImage, transitionName);
        }
        // android.R.transition.move animates bounds and position from the tapped view to the new
        // screen's image.
        fragment.setSharedElementEnterTransition(TransitionInflater.from(this).inflateTransition(android.R.transition.move));
        getSupportFragmentManager().beginTransaction()
                .addSharedElement(sharedImage, transitionName)
                .replace(R.id.fragment_container, fragment)
                .addToBackStack(null)
                .commit();
    }

    private boolean isLoggedIn() {
        // A stored token counts as logged in, even before the account itself has been fetched.
        return mAccountManager.isTokenExist();
    }

    private void showLogin() {
        showFragment(MyAccountFragment.newInstance(AccountShowBehavior.SHOW_LOGIN));
    }

    private void routeNotification(Bundle extras) {
        // Launches that are not from a notification carry no id and are ignored.
        if (extras == null || !extras.containsKey(NOTIFICATION_ID_EXTRA)) {
            return;
        }
        int notificationId = extras.getInt(NOTIFICATION_ID_EXTRA);
        Logger.v(TAG, "routeNotification, " + notificationId);
        // Ids not listed fall through the switch and leave the feed shown.
        switch (notificationId) {
            case NotificationIds.CHANGE_PURCHASE_STATUS_TO_RETURNED_ONLY_BY_CREDIT_CART:
            case NotificationIds.CHANGE_PURCHASE_STATUS_TO_IN_PROGRESS:
            case NotificationIds.CHANGE_PURCHASE_STATUS_TO_DELIVERED:
            case NotificationIds.CHANGE_PURCHASE_STATUS_TO_RETURNED:
                showMyProfile(MyProfileFragment.FocusTab.PURCHASES);
                break;
            case NotificationIds.REMINDER_FOR_BOOKING:
            case NotificationIds.CANCEL_BOOKING:
            case NotificationIds.COMPLETED_BOOKING:
            case NotificationIds.NEW_BOOKING_BY_ADMIN:
                showMyProfile(bookingsTab());
                break;
            case NotificationIds.NEW_FEED_BY_ADMIN_OR_SUPER:
                // Only sets a flag for the feed that onCreate has just queued; no other screen is
                // opened.
                NewsFeedFragment.setRefreshOnNextStart(mSharedPreferences, true);
                break;
        }
    }

    private void showMyProfile(int focusTab) {
        // Without a token the login screen opens instead, and the requested tab is not kept.
        showFragment(isLoggedIn() ? MyProfileFragment.newInstance(focusTab)
                : MyAccountFragment.newInstance(AccountShowBehavior.SHOW_LOGIN));
    }

    /**
     * The bookings tab follows the purchases tab only when MyProfileFragment shows purchases.
     */
    private int bookingsTab() {
        AppSettings settings = provideAppSettings();
        // Example: shop available but prices hidden gives false, so PURCHASES is returned, the
        // value the bookings tab then takes.
        boolean isPurchasesVisible = settings != null && settings.isShopAvailable() && !settings.isPricesHidden();
        return isPurchasesVisible ? MyProfileFragment.FocusTab.BOOKINGS : MyProfileFragment.FocusTab.PURCHASES;
    }

    /**
     * Requests in flight together each answer 401: the login screen is shown once for them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnauthorizedReceived(UnauthorizedReceivedEvent event) {
        Logger.v(TAG, "onUnauthorizedReceived");
        // The stored account is dropped on every 401, repeats included.
        mAccountManager.removeAccount();
        // A new login screen opens only when none was opened for a 401 yet or the user has left
        // it; while it is on top, further 401s open nothing.
        if (mUnauthorizedLogin == null || mUnauthorizedLogin != currentFragment()) {
            mUnauthorizedLogin = MyAccountFragment.newInstance(AccountShowBehavior.SHOW_LOGIN);
            showFragment(mUnauthorizedLogin);
            // Runs the commit now, so currentFragment already returns the new login screen when
            // the next queued 401 event arrives.
            getSupportFragmentManager().executePendingTransactions();
        }
    }

    @Override
    public AbstractTemplate provideTemplate() {
        if (mTemplate == null) {
            AppBrand brand = mBaseAppBrandManager.restore();
            // Without a stored brand the DEFAULT template is used.
            mTemplate = TemplateFactory.create(brand != null ? brand.templateType() : AppBrand.Template.DEFAULT);
        }
        return mTemplate;
    }

    @Override
    public Currency provideCurrency() {
        // Without a stored account, or one without settings, the default currency is returned.
        Account account = mAccountManager.isAccountExist() ? mAccountManager.restoreAccount() : null;
        if (account != null && account.settings() != null) {
            return mCurrenciesManager.findById(account.settings().currencyId());
        }
        return mCurrenciesManager.getDefault();
    }

    @Override
    public AppSettings provideAppSettings() {
        return mAppSettingsManager.restore();
    }

    @Override
    public Integer provideLoggedUserId() {
        // Null until attemptLoadAccount has stored the account, even when a token exists.
        Account account = mAccountManager.isAccountExist() ? mAccountManager.restoreAccount() : null;
        return account != null ? account.id() : null;
    }

    @Override
    public void navigateToFeed() {
        // A root screen, so back from the feed leaves the activity.
        showRootFragment(NewsFeedFragment.newInstance());
    }

    @Override
    public void onRegisterDeviceToken() {
        startService(new Intent(this, RegistrationIntentService.class));
    }

    @Override
    public void onUnregisterDeviceToken() {
        // The token look-up may block on the network, so it runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Uses the sender id from resources; any failure, network errors included, is
                    // only logged and no unregister request is sent.
                    String token = InstanceID.getInstance(MenuActivity.this).getToken(
                            getString(R.string.gcm_defaultSenderId), GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
                    unRegisterDevice(token);
                } catch (Exception e) {
                    Logger.v(TAG, "onUnregisterDeviceToken failed " + e);
                }
            }
        }).start();
    }

    /**
     * Sent from the main thread, after the logout's screen change: a screen that stops drops
     * every pending request (RequestManager.unSubscribeAll).
     */
    private void unRegisterDevice(final String token) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRequestManager.unRegisterDevice(DeviceTokenModel.create(getContentResolver(), token),
                        new ResponseSubscriber<ResponseBody>() {
                            @Override
                            public void onSuccess(@NonNull ResponseBody response) {
                                Logger.v(TAG, "unRegisterDevice, onSuccess");
                            }

                            @Override
                            public void onError(@Nullable RetrofitException error, @StringRes @Nullable Integer errorId, @Nullable String errorMsg) {
                                Logger.v(TAG, "unRegisterDevice, onError");
                            }
                        });
            }
        });
    }

    @Override
    public void onEditProfileClicked() {
        showFragment(MyAccountFragment.newInstance(AccountShowBehavior.SHOW_USER_ACCOUNT));
    }

    @Override
    public void onFeedCommentsClicked(int feedId) {
        showFragment(CommentsFragment.newInstance(feedId));
    }

    @Override
    public void onFeedLikesClickedListener(int feedId) {
        showFragment(FeedLikesFragment.newInstance(feedId));
    }

    /**
     * FeedView has already flipped the like on screen; a failed request flips it back. Without a
     * login the server answers 401, which also opens the login screen.
     */
    @Override
    public void onFeedLikeToggled(final FeedModel feedModel, final RecyclerView.Adapter adapter) {
        // The request carries only the feed id; the current liked state is not sent.
        mRequestManager.toggleFeedLike(new ToggleFeedLikeModel(feedModel.id()), new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(@NonNull ResponseBody response) {
                Logger.v(TAG, "toggleFeedLike, onSuccess");
            }

            @Override
            public void onError(@Nullable RetrofitException error, @StringRes @Nullable Integer errorId, @Nullable String errorMsg) {
                Logger.v(TAG, "toggleFeedLike, onError");
                // Example: shown as liked with 10 likes after the tap, a failure turns it back to
                // not liked with 9.
                boolean isLiked = feedModel.isLiked();
                feedModel.setIsLiked(!isLiked);
                feedModel.setLikesCount(isLiked ? feedModel.likesCount() - 1 : feedModel.likesCount() + 1);
                // Only the adapter is known, not the row position, so the whole list is redrawn.
                adapter.notifyDataSetChanged();
                ErrorHelper.showToast(MenuActivity.this, errorId, errorMsg);
            }
        });
    }

    @Override
    public void onFeedPhotoClicked(ImageView photoImage, FeedModel feedModel) {
        // Videos open the player with both the image and the video name; other items open the
        // zoomable image screen.
        if (feedModel.isVideo()) {
            FullscreenVideoPlayerActivity.start(this, photoImage, feedModel.imageName(), feedModel.videoName());
        } else {
            FullscreenImageActivity.start(this, photoImage, feedModel.imageName());
        }
    }

    @Override
    public void onFeedReportClicked(int id) {
        if (isLoggedIn()) {
            showFragment(ReportFeedFragment.newInstance(id));
        } else {
            showLogin();
        }
    }

    @Override
    public void onOpenProfileClickedListener(int userId) {
        Integer loggedUserId = provideLoggedUserId();
        // A null logged id, when no account is stored yet, opens the other-user profile even for
        // the user's own id.
        if (loggedUserId != null && loggedUserId == userId) {
            showFragment(MyProfileFragment.newInstance());
        } else {
            showFragment(UserProfileFragment.newInstance(userId));
        }
    }

    @Override
    public void attemptShowRateDialog() {
        // Counted on every attempt, even after rating; the dialog shows only while not rated and
        // once the counter reaches its limit.
        mMarketingPopupConfig.incrementTillRateCounter();
        if (!mMarketingPopupConfig.isRated() && mMarketingPopupConfig.isCounterForRateReached()) {
            new RateDialogHelper(this, mMarketingPopupConfig, this, this).show();
        }
    }

    @Override
    public void onGalleryAlbumPicked(GalleryAlbum album) {
        showFragment(GalleryItemsFragment.newInstance(album));
    }

    @Override
    public void onGalleryItemPicked(ImageView photoView, List<GalleryItem> photos, int position) {
        // A copy of the list is passed to newInstance.
        showFragmentWithSharedImage(GalleryItemPagerFragment.newInstance(new ArrayList<>(photos), position), photoView);
    }

    @Override
    public void onCategoryPicked(ShopCategoryModel shopCategory) {
        showFragment(ProductListFragment.newInstance(shopCategory));
    }

    @Override
    public void onPurchaseClicked(PurchaseModel purchase) {
        // A past purchase opens as a product list of that purchase.
        showFragment(ProductListFragment.newInstance(purchase));
    }

    @Override
    public void onProductAddedToCart(ShopProductModel shopProductModel) {
        // The badge is updated at once; the cart itself is saved only with the instance state.
        mMyCartManager.add(shopProductModel);
        updateCartBadge();
    }

    @Override
    public void onProductRemovedFromCart(ShopProductModel shopProductModel) {
        mMyCartManager.remove(shopProductModel);
        updateCartBadge();
    }

    /**
     * Lists pass ADD_TO_CART_TYPE and the cart REMOVE_FROM_CART_TYPE as the last argument.
     */
    @Override
    public void onProductDescriptionClicked(ImageView productImageView, ShopProductModel product, int type) {
        showFragmentWithSharedImage(ProductDetailsFragment.newInstance(product, type), productImageView);
    }

    @Override
    public void onOpenFullscreenPhotoGallery(ImageView photoView, List<ArtygeekFile> photos, int position) {
        // The tapped file decides the screen: a video opens the player, any other file the gallery
        // over the whole list.
        ArtygeekFile file = photos.get(position);
        if (file.isVideo()) {
            FullscreenVideoPlayerActivity.start(this, photoView, file.imageName(), file.videoName());
        } else {
            // Request code 0 with the current container fragment as receiver, so the gallery's
            // last page arrives in that fragment's onActivityResult.
            FullscreenImageGalleryActivity.show(currentFragment(), 0, photoView, photos, position);
        }
    }

    @Override
    public void onCartDoneClicked() {
        if (isLoggedIn()) {
            // The cart as it is now goes to the first finalize step; without a token the login
            // screen opens and the cart is kept.
            showFragment(FinalizePurchaseFragment.newInstance(mMyCartManager.cart()));
        } else {
            showLogin();
        }
    }

    @Override
    public void onBackToProductsClicked() {
        // Pops one screen, the same as pressing back.
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onAddPaymentInfoClicked(List<ShopProductModel> products, PurchaseDelivery delivery) {
        // First half of the request; onConfirmPurchaseClicked sets the second half, after which
        // build sends both.
        mPurchaseRequestBuilder.setProducts(products).setDelivery(delivery);
        showFragment(FinalizePurchaseFragment2.newInstance());
    }

    @Override
    public void onConfirmPurchaseClicked(final ProgressButton button, PurchasePayment payment, String comment) {
        // Overwrites payment and comment from any earlier attempt, so a retry after an error sends
        // the latest values.
        mPurchaseRequestBuilder.setPayment(payment).setComment(comment);
        button.startProgress();
        mRequestManager.makePurchase(mPurchaseRequestBuilder.build(), new ResponseSubscriber<PurchaseResponse>() {
            @Override
            public void onSuccess(@NonNull final PurchaseResponse response) {
                Logger.v(TAG, "makePurchase, onSuccess " + response);
                // Cart and builder are emptied before the success animation starts, so a
                // recreation during it keeps neither.
                mMyCartManager.clear();
                mPurchaseRequestBuilder.clear();
                updateCartBadge();
                button.showSuccess(new ProgressButton.OnAnimationEndListener() {
                    @Override
                    public void onAnimationEnd() {
                        // After the animation the purchases tab replaces the whole back stack; a
                        // redirect URL, if the server sent one, is then opened with ACTION_VIEW
                        // outside the app.
                        showSectionFragment(MyProfileFragment.newInstance(MyProfileFragment.FocusTab.PURCHASES));
                        if (!Utils.isEmpty(response.redirectUrl())) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(response.redirectUrl())));
                        }
                    }
                });
            }

            @Override
            public void onError(@Nullable RetrofitException error, @StringRes @Nullable final Integer errorId, @Nullable final String errorMsg) {
                Logger.v(TAG, "makePurchase, onError");
                // On failure the cart and builder keep their contents; the toast waits until the
                // error animation ends.
                button.showError(new ProgressButton.OnAnimationEndListener() {
                    @Override
                    public void onAnimationEnd() {
                        ErrorHelper.showToast(MenuActivity.this, errorId, errorMsg);
                    }
                });
            }
        });
    }

    @Override
    public void onBookingCompleted() {
        // Same tab choice as for a booking notification, through bookingsTab.
        showSectionFragment(MyProfileFragment.newInstance(bookingsTab()));
    }
}
