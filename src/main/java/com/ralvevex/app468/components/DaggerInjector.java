/*
 * Wires the app's shared services into its activities, fragments, dialogs and registration
 * service. The Builder collects the module objects. It fills in a default for every module except
 * AppModule, then calls the private constructor, which runs initialize once. initialize first
 * builds a chain of caching providers, each fed by providers created before it. It then builds one
 * members injector per target type, each given only the providers that type needs. Each inject
 * overload just forwards to its injector, so every target sees the single service instances held
 * by this DaggerInjector.
 */
package com.ralvevex.app468.components;

import android.app.Application;
import android.app.IntentService;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.ralvevex.app468.activities.BaseActivity;
import com.ralvevex.app468.activities.BaseActivity_MembersInjector;
import com.ralvevex.app468.activities.FullscreenImageActivity;
import com.ralvevex.app468.activities.FullscreenImageActivity_MembersInjector;
import com.ralvevex.app468.activities.FullscreenImageGalleryActivity;
import com.ralvevex.app468.activities.FullscreenImageGalleryActivity_MembersInjector;
import com.ralvevex.app468.activities.FullscreenVideoPlayerActivity;
import com.ralvevex.app468.activities.FullscreenVideoPlayerActivity_MembersInjector;
import com.ralvevex.app468.activities.MenuActivity;
import com.ralvevex.app468.activities.MenuActivity_MembersInjector;
import com.ralvevex.app468.activities.SplashActivity;
import com.ralvevex.app468.activities.SplashActivity_MembersInjector;
import com.ralvevex.app468.components.modules.AccountManagerModule;
import com.ralvevex.app468.components.modules.AccountManagerModule_ProvideAccountManagerFactory;
import com.ralvevex.app468.components.modules.AppBrandManagerModule;
import com.ralvevex.app468.components.modules.AppBrandManagerModule_ProvideAppBrandManagerFactory;
import com.ralvevex.app468.components.modules.AppModule;
import com.ralvevex.app468.components.modules.AppModule_ProvidesApplicationContextFactory;
import com.ralvevex.app468.components.modules.AppModule_ProvidesApplicationFactory;
import com.ralvevex.app468.components.modules.AppSettingsManagerModule;
import com.ralvevex.app468.components.modules.AppSettingsManagerModule_ProvideAppSettingsManagerFactory;
import com.ralvevex.app468.components.modules.CurrenciesModule;
import com.ralvevex.app468.components.modules.CurrenciesModule_ProvideCurrenciesManagerFactory;
import com.ralvevex.app468.components.modules.MarketingPopupConfigModule;
import com.ralvevex.app468.components.modules.MarketingPopupConfigModule_ProvideSharePopupConfigFactory;
import com.ralvevex.app468.components.modules.MyCartManagerModule;
import com.ralvevex.app468.components.modules.MyCartManagerModule_ProvideMyCartManagerFactory;
import com.ralvevex.app468.components.modules.RequestManagerModule;
import com.ralvevex.app468.components.modules.RequestManagerModule_ProvidesRequestManagerFactory;
import com.ralvevex.app468.components.modules.RestModule;
import com.ralvevex.app468.components.modules.RestModule_ProvideGsonFactory;
import com.ralvevex.app468.components.modules.RestModule_ProvideImageDownloaderFactory;
import com.ralvevex.app468.components.modules.RestModule_ProvideOkHttpCacheFactory;
import com.ralvevex.app468.components.modules.RestModule_ProvideOkHttpClientFactory;
import com.ralvevex.app468.components.modules.RestModule_ProvidePicassoFactory;
import com.ralvevex.app468.components.modules.RestModule_ProvideRetrofitFactory;
import com.ralvevex.app468.components.modules.ServerApiModule;
import com.ralvevex.app468.components.modules.ServerApiModule_ProvidesRalveVexApiFactory;
import com.ralvevex.app468.components.modules.SharedPreferencesModule;
import com.ralvevex.app468.components.modules.SharedPreferencesModule_ProvideSharedPreferencesFactory;
import com.ralvevex.app468.components.network.RalveVexApi;
import com.ralvevex.app468.components.network.ImageDownloader;
import com.ralvevex.app468.components.network.RequestManager;
import com.ralvevex.app468.components.stats.MarketingPopupConfig;
import com.ralvevex.app468.fragments.AboutUsFragment;
import com.ralvevex.app468.fragments.AboutUsFragment_MembersInjector;
import com.ralvevex.app468.fragments.account.ForgetPasswordFragment;
import com.ralvevex.app468.fragments.account.ForgetPasswordFragment_MembersInjector;
import com.ralvevex.app468.fragments.account.LoginFragment;
import com.ralvevex.app468.fragments.account.LoginFragment_MembersInjector;
import com.ralvevex.app468.fragments.account.MyAccountFragment;
import com.ralvevex.app468.fragments.account.MyAccountFragment_MembersInjector;
import com.ralvevex.app468.fragments.account.MySettingsFragment;
import com.ralvevex.app468.fragments.account.MySettingsFragment_MembersInjector;
import com.ralvevex.app468.fragments.account.SignInFragment;
import com.ralvevex.app468.fragments.account.SignInFragment_MembersInjector;
import com.ralvevex.app468.fragments.account.UserAccountFragment;
import com.ralvevex.app468.fragments.account.UserAccountFragment_MembersInjector;
import com.ralvevex.app468.fragments.booking.BookingChooseStaffFragment;
import com.ralvevex.app468.fragments.booking.BookingChooseStaffFragment_MembersInjector;
import com.ralvevex.app468.fragments.booking.BookingScheduleFragment;
import com.ralvevex.app468.fragments.booking.BookingServiceFragment;
import com.ralvevex.app468.fragments.booking.BookingServiceFragment_MembersInjector;
import com.ralvevex.app468.fragments.booking.BookingServiceItemsFragment;
import com.ralvevex.app468.fragments.booking.BookingSummaryFragment;
import com.ralvevex.app468.fragments.booking.BookingSummaryFragment_MembersInjector;
import com.ralvevex.app468.fragments.booking.calendar.HourPickerFragment;
import com.ralvevex.app468.fragments.booking.calendar.HourPickerFragment_MembersInjector;
import com.ralvevex.app468.fragments.booking.calendar.MonthViewPagerFragment;
import com.ralvevex.app468.fragments.booking.calendar.MonthViewPagerFragment_MembersInjector;
import com.ralvevex.app468.fragments.feed.CommentsFragment;
import com.ralvevex.app468.fragments.feed.CommentsFragment_MembersInjector;
import com.ralvevex.app468.fragments.feed.FeedLikesFragment;
import com.ralvevex.app468.fragments.feed.FeedLikesFragment_MembersInjector;
import com.ralvevex.app468.fragments.feed.NewsFeedFragment;
import com.ralvevex.app468.fragments.feed.NewsFeedFragment_MembersInjector;
import com.ralvevex.app468.fragments.feed.ReportFeedFragment;
import com.ralvevex.app468.fragments.feed.ReportFeedFragment_MembersInjector;
import com.ralvevex.app468.fragments.feed.UserFeedFragment;
import com.ralvevex.app468.fragments.feed.UserFeedFragment_MembersInjector;
import com.ralvevex.app468.fragments.gallery.GalleryAlbumsFragment;
import com.ralvevex.app468.fragments.gallery.GalleryAlbumsFragment_MembersInjector;
import com.ralvevex.app468.fragments.gallery.GalleryItemPagerFragment;
import com.ralvevex.app468.fragments.gallery.GalleryItemPagerFragment_MembersInjector;
import com.ralvevex.app468.fragments.gallery.GalleryItemsFragment;
import com.ralvevex.app468.fragments.gallery.GalleryItemsFragment_MembersInjector;
import com.ralvevex.app468.fragments.history.InfoSubProductsDialogFragment;
import com.ralvevex.app468.fragments.history.InfoSubProductsDialogFragment_MembersInjector;
import com.ralvevex.app468.fragments.profile.MyProfileFragment;
import com.ralvevex.app468.fragments.profile.MyProfileFragment_MembersInjector;
import com.ralvevex.app468.fragments.profile.UserProfileFragment;
import com.ralvevex.app468.fragments.profile.UserProfileFragment_MembersInjector;
import com.ralvevex.app468.fragments.shop.AddSubproductsDialogFragment;
import com.ralvevex.app468.fragments.shop.AddSubproductsDialogFragment_MembersInjector;
import com.ralvevex.app468.fragments.shop.FinalizePurchaseFragment;
import com.ralvevex.app468.fragments.shop.FinalizePurchaseFragment2;
import com.ralvevex.app468.fragments.shop.FinalizePurchaseFragment2_MembersInjector;
import com.ralvevex.app468.fragments.shop.FinalizePurchaseFragment_MembersInjector;
import com.ralvevex.app468.fragments.shop.MyCartFragment;
import com.ralvevex.app468.fragments.shop.MyCartFragment_MembersInjector;
import com.ralvevex.app468.fragments.shop.ProductDetailsFragment;
import com.ralvevex.app468.fragments.shop.ProductDetailsFragment_MembersInjector;
import com.ralvevex.app468.fragments.shop.ProductListFragment;
import com.ralvevex.app468.fragments.shop.ProductListFragment_MembersInjector;
import com.ralvevex.app468.fragments.shop.RemoveSubproductsDialogFragment;
import com.ralvevex.app468.fragments.shop.RemoveSubproductsDialogFragment_MembersInjector;
import com.ralvevex.app468.fragments.shop.ShopCategoriesFragment;
import com.ralvevex.app468.fragments.shop.ShopCategoriesFragment_MembersInjector;
import com.ralvevex.app468.gcm.RegistrationIntentService;
import com.ralvevex.app468.gcm.RegistrationIntentService_MembersInjector;
import com.ralvevex.app468.models.tools.CurrenciesManager;
import com.ralvevex.app468.models.tools.MyCartManager;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Implements Injector by holding one MembersInjector per target type and one Provider per shared
 * service. Within one DaggerInjector every target that asks for a service gets the same instance.
 * Two DaggerInjector objects built separately share none of their services, because each runs its
 * own initialize with its own ScopedProvider wrappers.
 */
@SuppressWarnings("unchecked")
public final class DaggerInjector implements Injector {
  /**
   * Fills the fields BaseActivity declares from the popup-config and brand-manager providers. The
   * menu, splash, image-gallery and video-player injectors are created on top of it, so the base
   * fields are filled for those activities as well.
   */
  private MembersInjector<BaseActivity> baseActivityMembersInjector;

  /**
   * Receives more services than any other target here: request, image, currency, account,
   * settings, cart, preferences and popup config. That is eight providers on top of the
   * base-activity fields.
   */
  private MembersInjector<MenuActivity> menuActivityMembersInjector;

  private MembersInjector<SplashActivity> splashActivityMembersInjector;

  /**
   * Built over a no-op for AppCompatActivity rather than over the BaseActivity injector, so
   * injecting through it sets only the image downloader.
   */
  private MembersInjector<FullscreenImageActivity> fullscreenImageActivityMembersInjector;

  private MembersInjector<FullscreenImageGalleryActivity>
      fullscreenImageGalleryActivityMembersInjector;

  private MembersInjector<FullscreenVideoPlayerActivity>
      fullscreenVideoPlayerActivityMembersInjector;

  /**
   * Built over a no-op for IntentService, so only the request manager and account manager are set
   * on the service.
   */
  private MembersInjector<RegistrationIntentService> registrationIntentServiceMembersInjector;

  /**
   * This and the fragment injectors below start from a no-op for the support Fragment or
   * DialogFragment base. Only the fields the fragment class itself declares are filled.
   */
  private MembersInjector<NewsFeedFragment> newsFeedFragmentMembersInjector;

  private MembersInjector<UserFeedFragment> userFeedFragmentMembersInjector;

  private MembersInjector<CommentsFragment> commentsFragmentMembersInjector;

  private MembersInjector<FeedLikesFragment> feedLikesFragmentMembersInjector;

  private MembersInjector<ReportFeedFragment> reportFeedFragmentMembersInjector;

  private MembersInjector<GalleryAlbumsFragment> galleryAlbumsFragmentMembersInjector;

  private MembersInjector<GalleryItemsFragment> galleryItemsFragmentMembersInjector;

  private MembersInjector<GalleryItemPagerFragment> galleryItemPagerFragmentMembersInjector;

  private MembersInjector<BookingChooseStaffFragment> bookingChooseStaffFragmentMembersInjector;

  private MembersInjector<BookingServiceFragment> bookingServiceFragmentMembersInjector;

  private MembersInjector<BookingSummaryFragment> bookingSummaryFragmentMembersInjector;

  private MembersInjector<MonthViewPagerFragment> monthViewPagerFragmentMembersInjector;

  private MembersInjector<HourPickerFragment> hourPickerFragmentMembersInjector;

  /**
   * Uses the DialogFragment no-op as its base, like the add and remove subproduct dialogs.
   */
  private MembersInjector<InfoSubProductsDialogFragment>
      infoSubProductsDialogFragmentMembersInjector;

  private MembersInjector<MyProfileFragment> myProfileFragmentMembersInjector;

  private MembersInjector<UserProfileFragment> userProfileFragmentMembersInjector;

  private MembersInjector<ShopCategoriesFragment> shopCategoriesFragmentMembersInjector;

  private MembersInjector<ProductListFragment> productListFragmentMembersInjector;

  private MembersInjector<AddSubproductsDialogFragment> addSubproductsDialogFragmentMembersInjector;

  private MembersInjector<RemoveSubproductsDialogFragment>
      removeSubproductsDialogFragmentMembersInjector;

  private MembersInjector<ProductDetailsFragment> productDetailsFragmentMembersInjector;

  private MembersInjector<MyCartFragment> myCartFragmentMembersInjector;

  private MembersInjector<FinalizePurchaseFragment> finalizePurchaseFragmentMembersInjector;

  /**
   * Receives only the settings manager, unlike FinalizePurchaseFragment, which also gets account
   * and request managers.
   */
  private MembersInjector<FinalizePurchaseFragment2> finalizePurchaseFragment2MembersInjector;

  private MembersInjector<MyAccountFragment> myAccountFragmentMembersInjector;

  private MembersInjector<SignInFragment> signInFragmentMembersInjector;

  private MembersInjector<LoginFragment> loginFragmentMembersInjector;

  private MembersInjector<ForgetPasswordFragment> forgetPasswordFragmentMembersInjector;

  private MembersInjector<UserAccountFragment> userAccountFragmentMembersInjector;

  private MembersInjector<MySettingsFragment> mySettingsFragmentMembersInjector;

  private MembersInjector<AboutUsFragment> aboutUsFragmentMembersInjector;

  /**
   * Cached Application from AppModule. It is the root that both SharedPreferences and the OkHttp
   * cache are built from.
   */
  private Provider<Application> providesApplicationProvider;

  /**
   * Single SharedPreferences built from the Application. Five manager providers read it, and the
   * menu activity, news feed and comments screens take it directly.
   */
  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  /**
   * Popup configuration built from SharedPreferences. It is handed to BaseActivity, MenuActivity
   * and AboutUsFragment.
   */
  private Provider<MarketingPopupConfig> provideSharePopupConfigProvider;

  /**
   * Brand manager built from SharedPreferences. It reaches the base activity, the splash screen
   * and many feed, gallery, booking and shop fragments.
   */
  private Provider<AppBrandManager> provideAppBrandManagerProvider;

  /**
   * Gson depends only on RestModule. Here it is consumed only by the Retrofit factory.
   */
  private Provider<Gson> provideGsonProvider;

  /**
   * Account manager built from SharedPreferences. It is also an input of the OkHttp client, so a
   * network request pulls in the account manager too.
   */
  private Provider<AccountManager> provideAccountManagerProvider;

  /**
   * OkHttp response cache created from the Application through RestModule.
   */
  private Provider<Cache> provideOkHttpCacheProvider;

  /**
   * HTTP client built from the account manager and the cache. Both of these must be assigned
   * before this provider is created.
   */
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  /**
   * Retrofit instance combining Gson for conversion with the shared OkHttp client.
   */
  private Provider<Retrofit> provideRetrofitProvider;

  /**
   * API interface object created from Retrofit; the request manager is its only consumer here.
   */
  private Provider<RalveVexApi> providesRalveVexApiProvider;

  /**
   * End of the network chain: RequestManager ← RalveVexApi ← Retrofit ← (Gson, OkHttpClient ←
   * (AccountManager, Cache)). The first get() on it builds each link that does not exist yet.
   */
  private Provider<RequestManager> providesRequestManagerProvider;

  /**
   * Context from AppModule, kept apart from the Application provider; only Picasso is built from
   * it.
   */
  private Provider<Context> providesApplicationContextProvider;

  /**
   * Picasso built from the application Context; its only consumer here is the image downloader.
   */
  private Provider<Picasso> providePicassoProvider;

  /**
   * Image downloader wrapping the cached Picasso instance. Most screens that show pictures take
   * it.
   */
  private Provider<ImageDownloader> provideImageDownloaderProvider;

  /**
   * Currency manager built from SharedPreferences.
   */
  private Provider<CurrenciesManager> provideCurrenciesManagerProvider;

  /**
   * App settings manager built from SharedPreferences.
   */
  private Provider<AppSettingsManager> provideAppSettingsManagerProvider;

  /**
   * Cart manager needing nothing but its module. It is injected into MenuActivity,
   * ProductListFragment and ProductDetailsFragment, so all three share one cart.
   */
  private Provider<MyCartManager> provideMyCartManagerProvider;

  /**
   * Private, so the only way in is Builder.build, which always passes the fully defaulted builder.
   */
  private DaggerInjector(Builder builder) {
    // Checked only when the JVM runs with assertions enabled; build never passes null anyway.
    assert builder != null;
    // All fields are set here, so every inject method can be called as soon as build returns.
    initialize(builder);
  }

  /**
   * Entry point: set at least appModule on the returned Builder, then call build.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here. Each factory receives the provider fields by value at the moment it is
   * created, so a provider must be assigned before any line that passes it on. If two steps are
   * swapped, a null is captured and fails only at injection time.
   */
  private void initialize(final Builder builder) {

    // ScopedProvider keeps the first value the wrapped factory returns and hands back that same
    // object on every later get(). Nothing is created here; the Application is fetched on first
    // use.
    this.providesApplicationProvider =
        ScopedProvider.create(AppModule_ProvidesApplicationFactory.create(builder.appModule));

    // Reads providesApplicationProvider, so it must follow the line above. Every preference-backed
    // manager below in turn reads this field.
    this.provideSharedPreferencesProvider =
        ScopedProvider.create(
            SharedPreferencesModule_ProvideSharedPreferencesFactory.create(
                builder.sharedPreferencesModule, providesApplicationProvider));

    // Needs the preferences provider from the step above; the field name and factory name differ,
    // but both refer to MarketingPopupConfig.
    this.provideSharePopupConfigProvider =
        ScopedProvider.create(
            MarketingPopupConfigModule_ProvideSharePopupConfigFactory.create(
                builder.marketingPopupConfigModule, provideSharedPreferencesProvider));

    // Also depends only on SharedPreferences, so it could sit anywhere after the preferences step.
    this.provideAppBrandManagerProvider =
        ScopedProvider.create(
            AppBrandManagerModule_ProvideAppBrandManagerFactory.create(
                builder.appBrandManagerModule, provideSharedPreferencesProvider));

    // Uses the popup-config and brand providers, so it must come after both. It must also precede
    // the menu, splash, gallery and video injectors, which take it as their base.
    this.baseActivityMembersInjector =
        BaseActivity_MembersInjector.create(
            MembersInjectors.<AppCompatActivity>noOp(),
            provideSharePopupConfigProvider,
            provideAppBrandManagerProvider);

    this.provideGsonProvider =
        ScopedProvider.create(RestModule_ProvideGsonFactory.create(builder.restModule));

    // Assigned before the OkHttp client step, because that factory takes this provider as an
    // argument.
    this.provideAccountManagerProvider =
        ScopedProvider.create(
            AccountManagerModule_ProvideAccountManagerFactory.create(
                builder.accountManagerModule, provideSharedPreferencesProvider));

    // Built from the Application provider, not the Context provider.
    this.provideOkHttpCacheProvider =
        ScopedProvider.create(
            RestModule_ProvideOkHttpCacheFactory.create(
                builder.restModule, providesApplicationProvider));

    // Account manager and cache are both already assigned at this point.
    this.provideOkHttpClientProvider =
        ScopedProvider.create(
            RestModule_ProvideOkHttpClientFactory.create(
                builder.restModule, provideAccountManagerProvider, provideOkHttpCacheProvider));

    // Gson and the client are both set above.
    this.provideRetrofitProvider =
        ScopedProvider.create(
            RestModule_ProvideRetrofitFactory.create(
                builder.restModule, provideGsonProvider, provideOkHttpClientProvider));

    // Depends on Retrofit only; the RequestManager step below depends on this one.
    this.providesRalveVexApiProvider =
        ScopedProvider.create(
            ServerApiModule_ProvidesRalveVexApiFactory.create(
                builder.serverApiModule, provideRetrofitProvider));

    // Last link of the network chain. Every screen that talks to the server receives this
    // provider.
    this.providesRequestManagerProvider =
        ScopedProvider.create(
            RequestManagerModule_ProvidesRequestManagerFactory.create(
                builder.requestManagerModule, providesRalveVexApiProvider));

    // Must precede the Picasso step, which reads it.
    this.providesApplicationContextProvider =
        ScopedProvider.create(AppModule_ProvidesApplicationContextFactory.create(builder.appModule));

    // Picasso depends on Context and precedes the image downloader.
    this.providePicassoProvider =
        ScopedProvider.create(
            RestModule_ProvidePicassoFactory.create(
                builder.restModule, providesApplicationContextProvider));

    // After this, every provider used by the target injectors exists, so the order of the injector
    // steps below only matters relative to baseActivityMembersInjector.
    this.provideImageDownloaderProvider =
        ScopedProvider.create(
            RestModule_ProvideImageDownloaderFactory.create(builder.restModule, providePicassoProvider));

    this.provideCurrenciesManagerProvider =
        ScopedProvider.create(
            CurrenciesModule_ProvideCurrenciesManagerFactory.create(
                builder.currenciesModule, provideSharedPreferencesProvider));

    this.provideAppSettingsManagerProvider =
        ScopedProvider.create(
            AppSettingsManagerModule_ProvideAppSettingsManagerFactory.create(
                builder.appSettingsManagerModule, provideSharedPreferencesProvider));

    // Has no provider inputs, so no earlier step is required for it.
    this.provideMyCartManagerProvider =
        ScopedProvider.create(
            MyCartManagerModule_ProvideMyCartManagerFactory.create(builder.myCartManagerModule));

    // Must come after the base-activity injector and after all eight providers it is given.
    // Injecting a MenuActivity triggers creation of every service in these chains that does not
    // yet exist.
    this.menuActivityMembersInjector =
        MenuActivity_MembersInjector.create(
            baseActivityMembersInjector,
            providesRequestManagerProvider,
            provideImageDownloaderProvider,
            provideCurrenciesManagerProvider,
            provideAccountManagerProvider,
            provideAppSettingsManagerProvider,
            provideMyCartManagerProvider,
            provideSharedPreferencesProvider,
            provideSharePopupConfigProvider);

    // Splash screen fields: request, currencies, brand and settings, plus the base-activity
    // fields.
    this.splashActivityMembersInjector =
        SplashActivity_MembersInjector.create(
            baseActivityMembersInjector,
            providesRequestManagerProvider,
            provideCurrenciesManagerProvider,
            provideAppBrandManagerProvider,
            provideAppSettingsManagerProvider);

    // The no-op base means BaseActivity's popup-config and brand fields are not filled by this
    // injector.
    this.fullscreenImageActivityMembersInjector =
        FullscreenImageActivity_MembersInjector.create(
            MembersInjectors.<AppCompatActivity>noOp(), provideImageDownloaderProvider);

    // Built on the base-activity injector, so popup config and brand are filled along with the
    // image downloader.
    this.fullscreenImageGalleryActivityMembersInjector =
        FullscreenImageGalleryActivity_MembersInjector.create(
            baseActivityMembersInjector, provideImageDownloaderProvider);

    this.fullscreenVideoPlayerActivityMembersInjector =
        FullscreenVideoPlayerActivity_MembersInjector.create(
            baseActivityMembersInjector, provideImageDownloaderProvider);

    // The service injector uses the IntentService no-op and receives the request and account
    // managers.
    this.registrationIntentServiceMembersInjector =
        RegistrationIntentService_MembersInjector.create(
            MembersInjectors.<IntentService>noOp(),
            providesRequestManagerProvider,
            provideAccountManagerProvider);

    // News feed takes five services, including SharedPreferences directly.
    this.newsFeedFragmentMembersInjector =
        NewsFeedFragment_MembersInjector.create(
            MembersInjectors.<Fragment>noOp(),
            providesRequestManagerProvider,
            provideImageDownloaderProvider,
            provideAppBrandManagerProvider,
            provideAppSettingsManagerProvider,
            provideSharedPreferencesProvider);

    this.userFeedFragmentMembersInjector =
        UserFeedFragment_MembersInjector.create(
            MembersInjectors.<Fragment>noOp(),
            provideAppBrandManagerProvider,
            providesRequestManagerProvider);

    this.commentsFragmentMembersInjector =
        CommentsFragment_MembersInjector.create(
            MembersInjectors.<Fragment>noOp(),
            providesRequestManagerProvider,
            provideImageDownloaderProvider,
            provideSharedPreferencesProvider);

    this.feedLikesFragmentMembersInjector =
        FeedLikesFragment_MembersInjector.create(
            MembersInjectors.<Fragment>noOp(),
            providesRequestManagerProvider,
            provideImageDownloaderProvider);

    // Report screen needs only the request manager.
    this.reportFeedFragmentMembersInjector =
        ReportFeedFragment_MembersInjector.create(
            MembersInjectors.<Fragment>noOp(), providesRequestManagerProvider);

    this.galleryAlbumsFragmentMembersInjector =
        GalleryAlbumsFragment_MembersInjector.create(
            MembersInjectors.<Fragment>noOp(),
            providesRequestManagerProvider,
            provideImageDownloaderProvider);

    this.galleryItemsFragmentMembersInjector =
        GalleryItemsFragment_MembersInjector.create(
            MembersInjectors.<Fragment>noOp(),
            providesRequestManagerProvider,
            provideImageDownloaderProvider);

    // Gallery pager takes images, brand and requests, in that argument order.
    this.galleryItemPagerFragmentMembersInjector =
        GalleryItemPagerFragment_MembersInjector.create(
            MembersInjectors.<Fragment>noOp(),
            provideImageDownloaderProvider,
            provideAppBrandManagerProvider,
            providesRequestManagerProvider);

    this.bookingChooseStaffFragmentMembersInjector =
        BookingChooseStaffFragment_MembersInjector.create(
            MembersInjectors.<Fragment>noOp(),
            provideAppBrandManagerProvider,
            providesRequestManagerProvider,
            provideImageDownloaderProvider);

    // Booking service screen needs only the request manager; the month and hour pickers below are
    // the same.
    this.bookingServiceFragmentMembersInjector =
        BookingServiceFragment_MembersInjector.create(
            MembersInjectors.<Fragment>noOp(), providesRequestManagerProvider);

    this.bookingSummaryFragmentMembersInjector =
        BookingSummaryFragment_MembersInjector.create(
            MembersInjectors.<Fragment>noOp(),
            providesRequestManagerProvider,
            provideImageDownloaderProvider);

    this.monthViewPagerFragmentMembersInjector =
        MonthViewPagerFragment_MembersInjector.create(
            MembersInjectors.<Fragment>noOp(), providesRequestManagerProvider);

    this.hourPickerFragmentMembersInjector =
        HourPickerFragment_MembersInjector.create(
            MembersInjectors.<Fragment>noOp(), providesRequestManagerProvider);

    // Dialog injectors use the DialogFragment no-op; this one takes settings, images, currencies
    // and account.
    this.infoSubProductsDialogFragmentMembersInjector =
        InfoSubProductsDialogFragment_MembersInjector.create(
            MembersInjectors.<DialogFragment>noOp(),
            provideAppSettingsManagerProvider,
            provideImageDownloaderProvider,
            provideCurrenciesManagerProvider,
            provideAccountManagerProvider);

    this.myProfileFragmentMembersInjector =
        MyProfileFragment_MembersInjector.create(
            MembersInjectors.<Fragment>noOp(),
            providesRequestManagerProvider,
            provideImageDownloaderProvider,
            provideAppSettingsManagerProvider);

    this.userProfileFragmentMembersInjector =
        UserProfileFragment_MembersInjector.create(
            MembersInjectors.<Fragment>noOp(),
            providesRequestManagerProvider,
            provideImageDownloaderProvider);

    this.shopCategoriesFragmentMembersInjector =
        ShopCategoriesFragment_MembersInjector.create(
            MembersInjectors.<Fragment>noOp(),
            providesRequestManagerProvider,
            provideImageDownloaderProvider,
            provideAppBrandManagerProvider);

    // Product list gets the shared cart manager, so items it adds are seen by the cart screens
    // through the same object.
    this.productListFragmentMembersInjector =
        ProductListFragment_MembersInjector.create(
            MembersInjectors.<Fragment>noOp(),
            provideAppBrandManagerProvider,
            providesRequestManagerProvider,
            provideImageDownloaderProvider,
            provideMyCartManagerProvider);

    // Add-subproducts dialog takes only the image downloader.
    this.addSubproductsDialogFragmentMembersInjector =
        AddSubproductsDialogFragment_MembersInjector.create(
            MembersInjectors.<DialogFragment>noOp(), provideImageDownloaderProvider);

    this.removeSubproductsDialogFragmentMembersInjector =
        RemoveSubproductsDialogFragment_MembersInjector.create(
            MembersInjectors.<DialogFragment>noOp(),
            provideAppSettingsManagerProvider,
            provideImageDownloaderProvider);

    this.productDetailsFragmentMembersInjector =
        ProductDetailsFragment_MembersInjector.create(
            MembersInjectors.<Fragment>noOp(),
            provideImageDownloaderProvider,
            provideMyCartManagerProvider,
            provideAppBrandManagerProvider);

    // Cart screen reads the account and currency managers along with images.
    this.myCartFragmentMembersInjector =
        MyCartFragment_MembersInjector.create(
            MembersInjectors.<Fragment>noOp(),
            provideImageDownloaderProvider,
            provideAccountManagerProvider,
            provideCurrenciesManagerProvider);

    this.finalizePurchaseFragmentMembersInjector =
        FinalizePurchaseFragment_MembersInjector.create(
            MembersInjectors.<Fragment>noOp(),
            provideAppSettingsManagerProvider,
            provideAccountManagerProvider,
            providesRequestManagerProvider);

    // Only the settings manager is injected here.
    this.finalizePurchaseFragment2MembersInjector =
        FinalizePurchaseFragment2_MembersInjector.create(
            MembersInjectors.<Fragment>noOp(), provideAppSettingsManagerProvider);

    // Account screen needs only the account manager.
    this.myAccountFragmentMembersInjector =
        MyAccountFragment_MembersInjector.create(
            MembersInjectors.<Fragment>noOp(), provideAccountManagerProvider);

    this.signInFragmentMembersInjector =
        SignInFragment_MembersInjector.create(
            MembersInjectors.<Fragment>noOp(),
            providesRequestManagerProvider,
            provideAccountManagerProvider);

    this.loginFragmentMembersInjector =
        LoginFragment_MembersInjector.create(
            MembersInjectors.<Fragment>noOp(),
            providesRequestManagerProvider,
            provideAccountManagerProvider);

    this.forgetPasswordFragmentMembersInjector =
        ForgetPasswordFragment_MembersInjector.create(
            MembersInjectors.<Fragment>noOp(), providesRequestManagerProvider);

    // User account screen receives requests, images, account and currencies.
    this.userAccountFragmentMembersInjector =
        UserAccountFragment_MembersInjector.create(
            MembersInjectors.<Fragment>noOp(),
            providesRequestManagerProvider,
            provideImageDownloaderProvider,
            provideAccountManagerProvider,
            provideCurrenciesManagerProvider);

    this.mySettingsFragmentMembersInjector =
        MySettingsFragment_MembersInjector.create(
            MembersInjectors.<Fragment>noOp(),
            providesRequestManagerProvider,
            provideAccountManagerProvider,
            provideCurrenciesManagerProvider);

    // Last injector built; it also takes the popup config, like BaseActivity and MenuActivity.
    this.aboutUsFragmentMembersInjector =
        AboutUsFragment_MembersInjector.create(
            MembersInjectors.<Fragment>noOp(),
            providesRequestManagerProvider,
            provideImageDownloaderProvider,
            provideAppBrandManagerProvider,
            provideSharePopupConfigProvider);
  }

  /**
   * Each inject overload forwards the target to the matching injector field; those fields are
   * never null once the constructor returns.
   */
  @Override
  public void inject(BaseActivity baseActivity) {
    baseActivityMembersInjector.injectMembers(baseActivity);
  }

  @Override
  public void inject(MenuActivity menuActivity) {
    menuActivityMembersInjector.injectMembers(menuActivity);
  }

  @Override
  public void inject(SplashActivity splashActivity) {
    splashActivityMembersInjector.injectMembers(splashActivity);
  }

  @Override
  public void inject(FullscreenImageActivity fullscreenImageActivity) {
    fullscreenImageActivityMembersInjector.injectMembers(fullscreenImageActivity);
  }

  @Override
  public void inject(FullscreenImageGalleryActivity fullscreenImageGalleryActivity) {
    fullscreenImageGalleryActivityMembersInjector.injectMembers(fullscreenImageGalleryActivity);
  }

  @Override
  public void inject(FullscreenVideoPlayerActivity fullscreenVideoPlayerActivity) {
    fullscreenVideoPlayerActivityMembersInjector.injectMembers(fullscreenVideoPlayerActivity);
  }

  @Override
  public void inject(RegistrationIntentService registrationIntentService) {
    registrationIntentServiceMembersInjector.injectMembers(registrationIntentService);
  }

  @Override
  public void inject(NewsFeedFragment newsFeedFragment) {
    newsFeedFragmentMembersInjector.injectMembers(newsFeedFragment);
  }

  @Override
  public void inject(UserFeedFragment userFeedFragment) {
    userFeedFragmentMembersInjector.injectMembers(userFeedFragment);
  }

  @Override
  public void inject(CommentsFragment commentsFragment) {
    commentsFragmentMembersInjector.injectMembers(commentsFragment);
  }

  @Override
  public void inject(FeedLikesFragment feedLikesFragment) {
    feedLikesFragmentMembersInjector.injectMembers(feedLikesFragment);
  }

  @Override
  public void inject(ReportFeedFragment reportFeedFragment) {
    reportFeedFragmentMembersInjector.injectMembers(reportFeedFragment);
  }

  @Override
  public void inject(GalleryAlbumsFragment galleryAlbumsFragment) {
    galleryAlbumsFragmentMembersInjector.injectMembers(galleryAlbumsFragment);
  }

  @Override
  public void inject(GalleryItemsFragment galleryItemsFragment) {
    galleryItemsFragmentMembersInjector.injectMembers(galleryItemsFragment);
  }

  @Override
  public void inject(GalleryItemPagerFragment galleryItemPagerFragment) {
    galleryItemPagerFragmentMembersInjector.injectMembers(galleryItemPagerFragment);
  }

  @Override
  public void inject(BookingChooseStaffFragment bookingChooseStaffFragment) {
    bookingChooseStaffFragmentMembersInjector.injectMembers(bookingChooseStaffFragment);
  }

  @Override
  public void inject(BookingServiceFragment bookingServiceFragment) {
    bookingServiceFragmentMembersInjector.injectMembers(bookingServiceFragment);
  }

  /**
   * No injector is stored for this type. The no-op sets nothing, so calling this leaves the
   * fragment unchanged.
   */
  @Override
  public void inject(BookingServiceItemsFragment bookingServiceItemsFragment) {
    MembersInjectors.<BookingServiceItemsFragment>noOp().injectMembers(bookingServiceItemsFragment);
  }

  /**
   * Same as the overload above: the no-op fills no field on BookingScheduleFragment.
   */
  @Override
  public void inject(BookingScheduleFragment bookingScheduleFragment) {
    MembersInjectors.<BookingScheduleFragment>noOp().injectMembers(bookingScheduleFragment);
  }

  @Override
  public void inject(BookingSummaryFragment bookingSummaryFragment) {
    bookingSummaryFragmentMembersInjector.injectMembers(bookingSummaryFragment);
  }

  @Override
  public void inject(MonthViewPagerFragment monthViewPagerFragment) {
    monthViewPagerFragmentMembersInjector.injectMembers(monthViewPagerFragment);
  }

  @Override
  public void inject(HourPickerFragment hourPickerFragment) {
    hourPickerFragmentMembersInjector.injectMembers(hourPickerFragment);
  }

  @Override
  public void inject(InfoSubProductsDialogFragment infoSubProductsDialogFragment) {
    infoSubProductsDialogFragmentMembersInjector.injectMembers(infoSubProductsDialogFragment);
  }

  @Override
  public void inject(MyProfileFragment myProfileFragment) {
    myProfileFragmentMembersInjector.injectMembers(myProfileFragment);
  }

  @Override
  public void inject(UserProfileFragment userProfileFragment) {
    userProfileFragmentMembersInjector.injectMembers(userProfileFragment);
  }

  @Override
  public void inject(ShopCategoriesFragment shopCategoriesFragment) {
    shopCategoriesFragmentMembersInjector.injectMembers(shopCategoriesFragment);
  }

  @Override
  public void inject(ProductListFragment productListFragment) {
    productListFragmentMembersInjector.injectMembers(productListFragment);
  }

  @Override
  public void inject(AddSubproductsDialogFragment addSubproductsDialogFragment) {
    addSubproductsDialogFragmentMembersInjector.injectMembers(addSubproductsDialogFragment);
  }

  @Override
  public void inject(RemoveSubproductsDialogFragment removeSubproductsDialogFragment) {
    removeSubproductsDialogFragmentMembersInjector.injectMembers(removeSubproductsDialogFragment);
  }

  @Override
  public void inject(ProductDetailsFragment productDetailsFragment) {
    productDetailsFragmentMembersInjector.injectMembers(productDetailsFragment);
  }

  @Override
  public void inject(MyCartFragment myCartFragment) {
    myCartFragmentMembersInjector.injectMembers(myCartFragment);
  }

  @Override
  public void inject(FinalizePurchaseFragment finalizePurchaseFragment) {
    finalizePurchaseFragmentMembersInjector.injectMembers(finalizePurchaseFragment);
  }

  @Override
  public void inject(FinalizePurchaseFragment2 finalizePurchaseFragment2) {
    finalizePurchaseFragment2MembersInjector.injectMembers(finalizePurchaseFragment2);
  }

  @Override
  public void inject(MyAccountFragment myAccountFragment) {
    myAccountFragmentMembersInjector.injectMembers(myAccountFragment);
  }

  @Override
  public void inject(SignInFragment signInFragment) {
    signInFragmentMembersInjector.injectMembers(signInFragment);
  }

  @Override
  public void inject(LoginFragment loginFragment) {
    loginFragmentMembersInjector.injectMembers(loginFragment);
  }

  @Override
  public void inject(ForgetPasswordFragment forgetPasswordFragment) {
    forgetPasswordFragmentMembersInjector.injectMembers(forgetPasswordFragment);
  }

  @Override
  public void inject(UserAccountFragment userAccountFragment) {
    userAccountFragmentMembersInjector.injectMembers(userAccountFragment);
  }

  @Override
  public void inject(MySettingsFragment mySettingsFragment) {
    mySettingsFragmentMembersInjector.injectMembers(mySettingsFragment);
  }

  @Override
  public void inject(AboutUsFragment aboutUsFragment) {
    aboutUsFragmentMembersInjector.injectMembers(aboutUsFragment);
  }

  /**
   * Collects module objects for build. A module not given by the caller gets a new default
   * instance; the exception is AppModule, which has no default.
   */
  public static final class Builder {
    /**
     * Set either by its setter or by build's default; after build, every field here is non-null.
     */
    private AccountManagerModule accountManagerModule;

    private AppBrandManagerModule appBrandManagerModule;

    private AppSettingsManagerModule appSettingsManagerModule;

    private MarketingPopupConfigModule marketingPopupConfigModule;

    private AppModule appModule;

    private RequestManagerModule requestManagerModule;

    private RestModule restModule;

    private ServerApiModule serverApiModule;

    private SharedPreferencesModule sharedPreferencesModule;

    private MyCartManagerModule myCartManagerModule;

    private CurrenciesModule currenciesModule;

    /**
     * Private so instances come only from DaggerInjector.builder().
     */
    private Builder() {}

    /**
     * Fills missing modules, then creates the component. The defaults are stored back in the
     * builder, so a second build reuses those module objects. That second build still gets new
     * providers, and therefore different service instances.
     */
    public Injector build() {
      if (accountManagerModule == null) {
        this.accountManagerModule = new AccountManagerModule();
      }
      if (appBrandManagerModule == null) {
        this.appBrandManagerModule = new AppBrandManagerModule();
      }
      if (appSettingsManagerModule == null) {
        this.appSettingsManagerModule = new AppSettingsManagerModule();
      }
      if (marketingPopupConfigModule == null) {
        this.marketingPopupConfigModule = new MarketingPopupConfigModule();
      }
      // AppModule is the only module without a default. Without it, build throws before any
      // provider exists, for example when builder().build() is called with nothing set.
      if (appModule == null) {
        throw new IllegalStateException("appModule must be set");
      }
      if (requestManagerModule == null) {
        this.requestManagerModule = new RequestManagerModule();
      }
      if (restModule == null) {
        this.restModule = new RestModule();
      }
      if (serverApiModule == null) {
        this.serverApiModule = new ServerApiModule();
      }
      if (sharedPreferencesModule == null) {
        this.sharedPreferencesModule = new SharedPreferencesModule();
      }
      if (myCartManagerModule == null) {
        this.myCartManagerModule = new MyCartManagerModule();
      }
      if (currenciesModule == null) {
        this.currenciesModule = new CurrenciesModule();
      }
      // Passes this builder; initialize reads the module fields directly.
      return new DaggerInjector(this);
    }

    /**
     * Every setter rejects null with a NullPointerException naming the module, so a null can never
     * overwrite a module that is already set. Each returns this for chaining.
     */
    public Builder accountManagerModule(AccountManagerModule accountManagerModule) {
      if (accountManagerModule == null) {
        throw new NullPointerException("accountManagerModule");
      }
      this.accountManagerModule = accountManagerModule;
      return this;
    }

    public Builder appBrandManagerModule(AppBrandManagerModule appBrandManagerModule) {
      if (appBrandManagerModule == null) {
        throw new NullPointerException("appBrandManagerModule");
      }
      this.appBrandManagerModule = appBrandManagerModule;
      return this;
    }

    public Builder appSettingsManagerModule(AppSettingsManagerModule appSettingsManagerModule) {
      if (appSettingsManagerModule == null) {
        throw new NullPointerException("appSettingsManagerModule");
      }
      this.appSettingsManagerModule = appSettingsManagerModule;
      return this;
    }

    public Builder marketingPopupConfigModule(MarketingPopupConfigModule marketingPopupConfigModule) {
      if (marketingPopupConfigModule == null) {
        throw new NullPointerException("marketingPopupConfigModule");
      }
      this.marketingPopupConfigModule = marketingPopupConfigModule;
      return this;
    }

    /**
     * The one setter that must be called before build, since it supplies both the Application and
     * the Context providers.
     */
    public Builder appModule(AppModule appModule) {
      if (appModule == null) {
        throw new NullPointerException("appModule");
      }
      this.appModule = appModule;
      return this;
    }

    public Builder requestManagerModule(RequestManagerModule requestManagerModule) {
      if (requestManagerModule == null) {
        throw new NullPointerException("requestManagerModule");
      }
      this.requestManagerModule = requestManagerModule;
      return this;
    }

    /**
     * RestModule backs six providers: Gson, the cache, the client, Retrofit, Picasso and the image
     * downloader.
     */
    public Builder restModule(RestModule restModule) {
      if (restModule == null) {
        throw new NullPointerException("restModule");
      }
      this.restModule = restModule;
      return this;
    }

    public Builder serverApiModule(ServerApiModule serverApiModule) {
      if (serverApiModule == null) {
        throw new NullPointerException("serverApiModule");
      }
      this.serverApiModule = serverApiModule;
      return this;
    }

    public Builder sharedPreferencesModule(SharedPreferencesModule sharedPreferencesModule) {
      if (sharedPreferencesModule == null) {
        throw new NullPointerException("sharedPreferencesModule");
      }
      this.sharedPreferencesModule = sharedPreferencesModule;
      return this;
    }

    public Builder myCartManagerModule(MyCartManagerModule myCartManagerModule) {
      if (myCartManagerModule == null) {
        throw new NullPointerException("myCartManagerModule");
      }
      this.myCartManagerModule = myCartManagerModule;
      return this;
    }

    public Builder currenciesModule(CurrenciesModule currenciesModule) {
      if (currenciesModule == null) {
        throw new NullPointerException("currenciesModule");
      }
      this.currenciesModule = currenciesModule;
      return this;
    }
  }
}
