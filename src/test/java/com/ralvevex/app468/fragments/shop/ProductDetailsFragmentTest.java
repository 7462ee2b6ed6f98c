/*
 * Checks the photo pager on a product's details. The Glass Vase has three photos, each with an
 * indicator dot, and tapping the shown photo starts the full-screen gallery for a result. The
 * photo chosen in the gallery comes back as the details pager's page. Robolectric only records the
 * started activity, so the test builds the gallery from that intent, finishes it and hands its
 * result back by hand.
 */
package com.ralvevex.app468.fragments.shop;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app468.R;
import com.ralvevex.app468.TestApp;
import com.ralvevex.app468.activities.FullscreenImageGalleryActivity;
import com.ralvevex.app468.activities.MenuActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A product's photos: the details page pages through them with a dot per photo, a tap opens them
 * full screen, and the details page then shows the photo that was last looked at there.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailsFragmentTest {

    @Before
    public void setUp() {
        TestApp.setSubscriptionPaid();
    }

    @Test
    public void theDetailsShowThePhotoLastSeenFullScreen() {
        final MenuActivity activity = TestApp.startApp();
        final View root = activity.getWindow().getDecorView();
        TestApp.clickText(root, activity.getString(R.string.SHOP));
        TestApp.clickText(root, "Gifts");
        TestApp.clickText(root, "Glass Vase");
        TestApp.waitFor(() -> TestApp.shownView(root, R.id.indicator) != null);
        final ViewPager pager = (ViewPager) TestApp.shownView(root, R.id.view_pager);
        // One indicator dot per photo: three.
        assertEquals(3, ((ViewGroup) activity.findViewById(R.id.indicator)).getChildCount());

        // Pages have no size before layout, so the shown page is waited for.
        TestApp.waitFor(() -> shownPage(pager) != null);
        shownPage(pager).findViewById(R.id.photo_item).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        FullscreenImageGalleryActivity gallery = Robolectric.buildActivity(FullscreenImageGalleryActivity.class,
                opened.intent).setup().get();
        ViewPager galleryPager = (ViewPager) gallery.findViewById(R.id.view_pager);
        // The gallery opens at the first photo, the one that was tapped.
        assertEquals(0, galleryPager.getCurrentItem());
        galleryPager.setCurrentItem(2);
        // Android's back ends in finish() after the shared-element transition back.
        gallery.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        // receiveResult passes the gallery's code and data to the details activity as
        // onActivityResult would receive them.
        shadowOf(activity).receiveResult(opened.intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());

        assertEquals(2, pager.getCurrentItem());
    }

    /**
     * ViewPager lays pages side by side and scrolls to the current one, so the shown page is the
     * laid-out child whose left edge equals the scroll; null when none matches yet.
     */
    private static View shownPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getWidth() > 0 && page.getLeft() == pager.getScrollX()) {
                return page;
            }
        }
        return null;
    }
}
