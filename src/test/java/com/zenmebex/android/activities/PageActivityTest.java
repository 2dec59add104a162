/*
 * Runs PageActivity under Robolectric against gathering 12. start seeds a page for feature 5 and a
 * feature row, launches with the ids as extras, and waits for the tracking log line. It then
 * checks the title, the logged screen, title and path, and what was loaded into the page WebView.
 */
package com.zenmebex.android.activities;

import static com.zenmebex.android.data.providers.ProvidersTest.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.zenmebex.android.R;
import com.zenmebex.android.data.providers.DesignProvider;
import com.zenmebex.android.data.providers.FeatureProvider;
import com.zenmebex.android.data.providers.PageProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PageActivityTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    private WebView start(long featureId, String title) throws InterruptedException {
        // This page always belongs to feature 5, so start(6, ...) launches a feature that has no
        // page.
        resolver.insert(PageProvider.getContentUri(12), values("feature_id", 5, "body", "<p>Hall A</p>"));
        // The label given here is what the activity title must match.
        resolver.insert(FeatureProvider.getContentUri(12), values("_id", featureId, "label", title));
        // Both ids are put as long, because getLongExtra returns 0 for an extra of another type.
        final Intent intent = new Intent().putExtra("feature_id", featureId).putExtra("gathering_id", 12L);
        final PageActivity activity = Robolectric.buildActivity(PageActivity.class, intent).setup().get();
        // The page is loaded off the main thread
        for (int i = 0; i < 200 && ShadowLog.getLogsForTag("FeatureActivity").isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(title, activity.getTitle());
        // For feature 5 the path ends in /gatherings/12/pages/5, so the id goes into both the path
        // and the row read.
        assertEquals(String.format("screen pages/show, title %s, path /apps/0/gatherings/12/pages/%d", title, featureId),
                ShadowLog.getLogsForTag("FeatureActivity").get(0).msg);
        return activity.findViewById(R.id.page_body);
    }

    @Test
    public void showsTheFeaturePageAfterTheDesignStylesAndTracksIt() throws InterruptedException {
        // Inserted before launch, so the styles go in front of the body.
        resolver.insert(DesignProvider.getContentUri(12), values("styles", "p{color:red}"));
        // A page for feature 4 shows that the body is picked by feature_id, not by first row.
        resolver.insert(PageProvider.getContentUri(12), values("feature_id", 4, "body", "<p>Other</p>"));
        assertEquals("<style>p{color:red}</style><p>Hall A</p>", shadowOf(start(5, "Venue")).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void aFeatureWithNoPageStaysBlankAndIsStillTracked() throws InterruptedException {
        // With no page, nothing is loaded, yet start still asserts the title and the tracking
        // line.
        assertNull(shadowOf(start(6, "Map")).getLastLoadDataWithBaseURL());
    }
}
