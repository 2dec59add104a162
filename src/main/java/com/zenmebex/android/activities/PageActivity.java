/*
 * Shows one content page of the active gathering. onCreate resolves the feature id, sets the
 * layout and title, and starts a loader whose callbacks query the page provider for that feature's
 * rows. When the query returns, the first row's body gets the gathering's fragment styles and is
 * rendered into the page_body web view. After that, a view is tracked using the screen, title and
 * path built by the three tracking methods.
 */
package com.zenmebex.android.activities;

import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.zenmebex.android.R;
import com.zenmebex.android.data.providers.PageProvider;
import com.zenmebex.android.util.WebViews;

public class PageActivity extends FeatureActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    // Id of this app at the tracking service
    private static final int APP_ID = 0;

    /**
     * Feature id 0 here means the real id is read from the intent in onCreate.
     */
    public PageActivity() {
        super(0, "pages", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The id must be set before super.onCreate and getFeature run; if the intent lacks the
        // extra, it stays 0.
        if (featureId == 0) {
            featureId = getIntent().getLongExtra("feature_id", 0);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_view);
        setTitle(getFeature().getLabel());
        getSupportLoaderManager().initLoader(generateLoaderId(), getIntent().getExtras(), this);
    }

    @Override
    String getTrackingScreen() {
        return String.format("%s/show", featureType);
    }

    @Override
    String getTrackingTitle() {
        return String.format("%s", getTitle());
    }

    @Override
    String getTrackingPath() {
        // Example: gathering 12 and feature 5 give /apps/0/gatherings/12/pages/5.
        return String.format("/apps/%d/gatherings/%d/pages/%d", APP_ID, getActiveGathering().getId(), featureId);
    }

    @Override
    public @NonNull Loader<Cursor> onCreateLoader(int loaderId, Bundle args) {
        String[] projection = new String[] { "_id", "body" };
        return new CursorLoader(this, PageProvider.getContentUri(getActiveGathering().getId()) ,
                projection, "feature_id = ?",
                new String[] { String.valueOf(featureId) }, null);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> cursorLoader, Cursor cursor) {
        // Only the first row is used, and column 1 is body from the projection; an empty result
        // renders nothing but still tracks the view.
        if (cursor.moveToFirst()) {
            WebViews.displayContent(this, R.id.page_body, getGatheringDesign().prependFragmentStyles(cursor.getString(1)));
        }
        trackView();
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        //No cleanup to handle
    }
}
