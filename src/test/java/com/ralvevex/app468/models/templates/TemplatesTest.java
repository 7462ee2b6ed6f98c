/*
 * Drives MenuActivity under Robolectric with each template type written into the stored brand.
 * setUp marks the subscription paid, and each test starts the app once. startWithTemplate then
 * rewrites the brand through AppBrandManager and builds a fresh activity that reads it. The drawer
 * test maps every expected row label to a fragment class, clicks each row from the bottom up, and
 * waits until the fragment container holds that class. The toolbar test compares the drawer
 * toggle's color filter with one built from the brand color.
 */
package com.ralvevex.app468.models.templates;

import android.app.Application;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.graphics.drawable.DrawerArrowDrawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralvevex.app468.R;
import com.ralvevex.app468.TestApp;
import com.ralvevex.app468.activities.MenuActivity;
import com.ralvevex.app468.components.AppBrandManager;
import com.ralvevex.app468.components.modules.AppBrandManagerModule;
import com.ralvevex.app468.components.modules.AppBrandManagerModule_ProvideAppBrandManagerFactory;
import com.ralvevex.app468.fragments.AboutUsFragment;
import com.ralvevex.app468.fragments.account.MyAccountFragment;
import com.ralvevex.app468.fragments.booking.BookingFragment;
import com.ralvevex.app468.fragments.feed.NewsFeedFragment;
import com.ralvevex.app468.fragments.gallery.GalleryAlbumsFragment;
import com.ralvevex.app468.fragments.shop.ShopCategoriesFragment;
import com.ralvevex.app468.models.settings.AppBrand;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * MenuActivity built with each template the stored brand can name: its drawer, whose rows (the
 * booking row or Flowers' booking item among them) open their screens in the template's font, and
 * the toolbar styling.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplatesTest {

    @Before
    public void setUp() {
        // Runs before every test, so each MenuActivity built below starts from a paid
        // subscription.
        TestApp.setSubscriptionPaid();
    }

    @Test
    public void eachTemplatesDrawerRowsOpenTheirScreens() {
        // Started before any template is stored, because startWithTemplate changes the brand the
        // running app has already stored rather than making one.
        TestApp.startApp();
        // Each pass builds a new activity, so the drawer and fragment state of one template do not
        // carry into the next.
        for (int type : new int[]{AppBrand.Template.DEFAULT, AppBrand.Template.FASHION,
                AppBrand.Template.RESTAURANT, AppBrand.Template.FLOWERS}) {
            final MenuActivity activity = startWithTemplate(type);
            AbstractTemplate template = activity.provideTemplate();
            // Keys are the localized texts the rows show, so a row whose text is no key fails the
            // assertNotNull below. The shop and booking labels are asked from the template itself,
            // and the My settings label maps to MyAccountFragment just as My account does.
            Map<String, Class<?>> screens = new HashMap<>();
            screens.put(activity.getString(R.string.NEWS_FEED), NewsFeedFragment.class);
            screens.put(activity.getString(template.drawerShopTextId()), ShopCategoriesFragment.class);
            screens.put(activity.getString(R.string.PHOTO_GALLERY), GalleryAlbumsFragment.class);
            screens.put(activity.getString(template.drawerBookingTextId()), BookingFragment.class);
            screens.put(activity.getString(R.string.MY_ACCOUNT), MyAccountFragment.class);
            screens.put(activity.getString(R.string.ABOUT_US), AboutUsFragment.class);
            screens.put(activity.getString(R.string.MY_SETTINGS), MyAccountFragment.class);
            // A template with no font name gets no typeface check. Otherwise the typeface is
            // loaded from the asset path the template names and compared with each row's text.
            Typeface font = template.getFontName() == null ? null
                    : Typeface.createFromAsset(activity.getAssets(), template.getFontName());

            final RecyclerView drawer = (RecyclerView) activity.findViewById(R.id.drawer_recycler);
            // Rows are laid out after setup, so the loop waits for the first child before reading
            // the adapter's item count.
            TestApp.waitFor(() -> drawer.getChildCount() > 0);
            Set<String> opened = new HashSet<>();
            // Last row first, so the feed row runs after another screen replaced the feed.
            for (int position = drawer.getAdapter().getItemCount() - 1; position >= 0; position--) {
                // A row's view holder exists only once the row is laid out, hence the scroll and
                // then the wait on the next line.
                drawer.scrollToPosition(position);
                final int row = position;
                TestApp.waitFor(() -> drawer.findViewHolderForAdapterPosition(row) != null);
                View rowView = drawer.findViewHolderForAdapterPosition(row).itemView;
                // A row holds either a booking button or an item text. For the booking row, the
                // button carries the label and takes the click instead of the row view.
                TextView booking = (TextView) rowView.findViewById(R.id.drawer_booking_button);
                TextView text = booking != null ? booking : (TextView) rowView.findViewById(R.id.drawer_item_text);
                if (font != null) {
                    assertEquals(type + " " + text.getText(), font, text.getTypeface());
                }
                // An unknown label maps to null and fails with the template type and the row text
                // in the message.
                final Class<?> screen = screens.get(text.getText().toString());
                assertNotNull(type + " " + text.getText(), screen);
                (booking != null ? booking : rowView).performClick();
                // The click's fragment change is not seen at once, so the test polls until the
                // container holds an instance of the expected class.
                TestApp.waitFor(() -> screen.isInstance(currentFragment(activity)));
                opened.add(text.getText().toString());
            }
            // Both sets are compared, so every label in the map must have appeared on some row.
            // Duplicate row texts count once.
            assertEquals("template " + type, screens.keySet(), opened);
        }
    }

    @Test
    public void fashionToolbarTintsTheDrawerToggleWithTheBrand() {
        TestApp.startApp();
        MenuActivity activity = startWithTemplate(AppBrand.Template.FASHION);
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);

        DrawerArrowDrawable toggle = (DrawerArrowDrawable) toolbar.getNavigationIcon();
        // The expected filter is built fresh, so this holds only through equality of color and
        // mode: SRC_ATOP with exactly the brand color.
        assertEquals(new PorterDuffColorFilter(activity.provideBrandColor(), PorterDuff.Mode.SRC_ATOP),
                toggle.getPaint().getColorFilter());
    }

    /**
     * After the app has started: MenuActivity built again over the stored brand, changed through
     * the app's AppBrandManager to name the template.
     */
    private static MenuActivity startWithTemplate(int templateType) {
        Application app = RuntimeEnvironment.getApplication();
        // Built directly from the module's factory over the default shared preferences, so the
        // activity built below reads the brand written here.
        AppBrandManager brands = AppBrandManagerModule_ProvideAppBrandManagerFactory.create(new AppBrandManagerModule(),
                () -> PreferenceManager.getDefaultSharedPreferences(app)).get();
        Gson gson = new Gson();
        // The round trip through a JsonObject overwrites only templateType and keeps every other
        // stored brand field. restore() must not return null here, since getAsJsonObject on a JSON
        // null throws.
        JsonObject brand = gson.toJsonTree(brands.restore()).getAsJsonObject();
        brand.addProperty("templateType", templateType);
        brands.store(gson.fromJson(brand, AppBrand.class));
        // setup() creates, starts and resumes the activity, so it has read the newly stored brand
        // before it is returned.
        return Robolectric.buildActivity(MenuActivity.class).setup().get();
    }

    private static Fragment currentFragment(MenuActivity activity) {
        // Returns the fragment now in the container, or null when there is none. isInstance(null)
        // is false, so the waits above keep polling.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
}
