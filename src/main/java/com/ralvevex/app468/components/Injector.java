/*
 * Declares the Dagger component that wires the app's shared objects and fills the @Inject fields
 * of activities, fragments and one service. The listed modules form the graph. SharedPreferences
 * feeds the account, brand, settings and currency managers and MarketingPopupConfig.
 * AccountManager and the HTTP Cache feed the OkHttpClient, which builds Retrofit together with
 * Gson, and Retrofit builds the RalveVexApi proxy that RequestManager wraps. Because the component
 * is @Singleton, each @Singleton provider runs once per component instance, and every injected
 * target shares those results. A target's injected fields stay null until its matching inject
 * overload has been called.
 */
package com.ralvevex.app468.components;

import com.ralvevex.app468.activities.BaseActivity;
import com.ralvevex.app468.activities.FullscreenImageActivity;
import com.ralvevex.app468.activities.FullscreenImageGalleryActivity;
import com.ralvevex.app468.activities.FullscreenVideoPlayerActivity;
import com.ralvevex.app468.activities.MenuActivity;
import com.ralvevex.app468.activities.SplashActivity;
import com.ralvevex.app468.components.modules.AccountManagerModule;
import com.ralvevex.app468.components.modules.AppBrandManagerModule;
import com.ralvevex.app468.components.modules.AppModule;
import com.ralvevex.app468.components.modules.AppSettingsManagerModule;
import com.ralvevex.app468.components.modules.CurrenciesModule;
import com.ralvevex.app468.components.modules.MarketingPopupConfigModule;
import com.ralvevex.app468.components.modules.MyCartManagerModule;
import com.ralvevex.app468.components.modules.RequestManagerModule;
import com.ralvevex.app468.components.modules.RestModule;
import com.ralvevex.app468.components.modules.ServerApiModule;
import com.ralvevex.app468.components.modules.SharedPreferencesModule;
import com.ralvevex.app468.fragments.AboutUsFragment;
import com.ralvevex.app468.fragments.account.ForgetPasswordFragment;
import com.ralvevex.app468.fragments.account.LoginFragment;
import com.ralvevex.app468.fragments.account.MyAccountFragment;
import com.ralvevex.app468.fragments.account.MySettingsFragment;
import com.ralvevex.app468.fragments.account.SignInFragment;
import com.ralvevex.app468.fragments.account.UserAccountFragment;
import com.ralvevex.app468.fragments.booking.BookingChooseStaffFragment;
import com.ralvevex.app468.fragments.booking.BookingScheduleFragment;
import com.ralvevex.app468.fragments.booking.BookingServiceFragment;
import com.ralvevex.app468.fragments.booking.BookingServiceItemsFragment;
import com.ralvevex.app468.fragments.booking.BookingSummaryFragment;
import com.ralvevex.app468.fragments.booking.calendar.HourPickerFragment;
import com.ralvevex.app468.fragments.booking.calendar.MonthViewPagerFragment;
import com.ralvevex.app468.fragments.feed.CommentsFragment;
import com.ralvevex.app468.fragments.feed.FeedLikesFragment;
import com.ralvevex.app468.fragments.feed.NewsFeedFragment;
import com.ralvevex.app468.fragments.feed.ReportFeedFragment;
import com.ralvevex.app468.fragments.feed.UserFeedFragment;
import com.ralvevex.app468.fragments.gallery.GalleryAlbumsFragment;
import com.ralvevex.app468.fragments.gallery.GalleryItemPagerFragment;
import com.ralvevex.app468.fragments.gallery.GalleryItemsFragment;
import com.ralvevex.app468.fragments.history.InfoSubProductsDialogFragment;
import com.ralvevex.app468.fragments.profile.MyProfileFragment;
import com.ralvevex.app468.fragments.profile.UserProfileFragment;
import com.ralvevex.app468.fragments.shop.AddSubproductsDialogFragment;
import com.ralvevex.app468.fragments.shop.FinalizePurchaseFragment;
import com.ralvevex.app468.fragments.shop.FinalizePurchaseFragment2;
import com.ralvevex.app468.fragments.shop.MyCartFragment;
import com.ralvevex.app468.fragments.shop.ProductDetailsFragment;
import com.ralvevex.app468.fragments.shop.ProductListFragment;
import com.ralvevex.app468.fragments.shop.RemoveSubproductsDialogFragment;
import com.ralvevex.app468.fragments.shop.ShopCategoriesFragment;
import com.ralvevex.app468.gcm.RegistrationIntentService;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {
        AccountManagerModule.class,
        AppBrandManagerModule.class,
        AppSettingsManagerModule.class,
        MarketingPopupConfigModule.class,
        AppModule.class,
        RequestManagerModule.class,
        RestModule.class,
        ServerApiModule.class,
        SharedPreferencesModule.class,
        MyCartManagerModule.class,
        CurrenciesModule.class
})
public interface Injector {
    // Dagger picks the overload by the argument's static type and sets the @Inject fields of that
    // type and its supertypes. An object passed as a supertype therefore keeps its own subclass
    // fields unset.
    void inject(BaseActivity activity);
    void inject(FullscreenImageActivity activity);
    void inject(FullscreenImageGalleryActivity activity);
    void inject(FullscreenVideoPlayerActivity activity);
    void inject(MenuActivity activity);
    void inject(SplashActivity activity);

    // A new fragment or activity that declares @Inject fields needs its own overload under its
    // concrete type. Without one, only a supertype overload can accept it, and that overload
    // leaves the new class's fields null.
    void inject(AboutUsFragment fragment);
    void inject(ForgetPasswordFragment fragment);
    void inject(LoginFragment fragment);
    void inject(MyAccountFragment fragment);
    void inject(MySettingsFragment fragment);
    void inject(SignInFragment fragment);
    void inject(UserAccountFragment fragment);

    // Overload order and grouping carry no meaning to Dagger, so entries can be regrouped freely.
    void inject(BookingChooseStaffFragment fragment);
    void inject(BookingScheduleFragment fragment);
    void inject(BookingServiceFragment fragment);
    void inject(BookingServiceItemsFragment fragment);
    void inject(BookingSummaryFragment fragment);
    void inject(HourPickerFragment fragment);
    void inject(MonthViewPagerFragment fragment);

    void inject(CommentsFragment fragment);
    void inject(FeedLikesFragment fragment);
    void inject(NewsFeedFragment fragment);
    void inject(ReportFeedFragment fragment);
    void inject(UserFeedFragment fragment);

    void inject(GalleryAlbumsFragment fragment);
    void inject(GalleryItemPagerFragment fragment);
    void inject(GalleryItemsFragment fragment);

    void inject(InfoSubProductsDialogFragment fragment);

    void inject(MyProfileFragment fragment);
    void inject(UserProfileFragment fragment);

    void inject(AddSubproductsDialogFragment fragment);
    void inject(FinalizePurchaseFragment2 fragment);
    void inject(FinalizePurchaseFragment fragment);
    void inject(MyCartFragment fragment);
    void inject(ProductDetailsFragment fragment);
    void inject(ProductListFragment fragment);
    void inject(RemoveSubproductsDialogFragment fragment);
    void inject(ShopCategoriesFragment fragment);

    // This lets the service receive the same singleton instances the screens receive.
    void inject(RegistrationIntentService service);
}
