/*
 * Two checks on the shop's categories screen. One leaves the app just after the categories screen
 * opens and expects the category names once it is back. The other copies the backend's default
 * data with only the first category kept and runs the backend on that copy. It then checks that
 * the shop goes straight to that category's products and that back returns to the news feed.
 */
package com.ralvevex.app468.fragments.shop;

import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvevex.app468.R;
import com.ralvevex.app468.TestApp;
import com.ralvevex.app468.activities.MenuActivity;
import com.ralvevex.app468.fragments.feed.NewsFeedFragment;
import com.ralvevex.stub.BackendServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;

/**
 * A shop with a single category skips the list of categories: the shop opens that category's
 * products, and back leaves the shop rather than showing a list of one. Categories still loading
 * when the app is left load when it is back.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopCategoriesFragmentTest {

    /**
     * Holds the edited data file; the rule deletes it after each test.
     */
    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    @Test
    public void categoriesStillLoadingWhenTheAppIsLeftLoadOnReturn() {
        TestApp.setSubscriptionPaid();
        ActivityController<MenuActivity> app = TestApp.startAppController();
        final MenuActivity activity = app.get();
        final View root = activity.getWindow().getDecorView();
        TestApp.clickText(root, activity.getString(R.string.SHOP));
        TestApp.waitFor(() -> ShopJobTest.current(activity) instanceof ShopCategoriesFragment);

        // Stops and restarts the activity as if the app were left and reopened.
        app.pause().stop().start().resume();

        TestApp.waitFor(() -> TestApp.texts(root).contains("Clothes"));
    }

    @Test
    public void aSingleCategoryOpensItsProductsAndBackLeavesTheShop() throws IOException {
        JsonObject data = new JsonParser().parse(new String(
                Files.readAllBytes(new File(BackendServer.DEFAULT_DATA).toPath()), "UTF-8")).getAsJsonObject();
        JsonArray categories = data.getAsJsonArray("shopCategories");
        // Removing index 1 until one entry is left keeps the first category; an array of one or
        // none is left as it is.
        while (categories.size() > 1) {
            categories.remove(1);
        }
        File dataFile = mFolder.newFile();
        Files.write(dataFile.toPath(), data.toString().getBytes("UTF-8"));

        // withBackend serves the edited file while the lambda runs, so the categories the app
        // loads come from it.
        TestApp.withBackend(dataFile, () -> {
            TestApp.setSubscriptionPaid();
            final MenuActivity activity = TestApp.startApp();
            final View root = activity.getWindow().getDecorView();
            TestApp.clickText(root, activity.getString(R.string.SHOP));
            TestApp.waitFor(() -> ShopJobTest.current(activity) instanceof ProductListFragment
                    && TestApp.texts(root).contains("Cotton T-shirt"));
            // The title is the single category's name.
            assertEquals("Clothes", activity.getTitle().toString());

            // Back goes to the news feed, with no list of one category in between.
            activity.onBackPressed();
            TestApp.waitFor(() -> ShopJobTest.current(activity) instanceof NewsFeedFragment);
        });
    }
}
