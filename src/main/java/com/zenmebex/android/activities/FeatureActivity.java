/*
 * Base screen for one feature of a gathering. The gathering id comes from the launching intent,
 * and the feature's label and the gathering's design styles are read through the gathering's
 * content providers. Subclasses supply the three tracking strings, which trackView joins into one
 * log line. getFeature and getGatheringDesign run a fresh query on every call, and nothing is
 * cached.
 */
package com.zenmebex.android.activities;

import android.database.Cursor;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.zenmebex.android.data.models.Feature;
import com.zenmebex.android.data.models.Gathering;
import com.zenmebex.android.data.models.GatheringDesign;
import com.zenmebex.android.data.providers.DesignProvider;
import com.zenmebex.android.data.providers.FeatureProvider;

public abstract class FeatureActivity extends FragmentActivity {

    /**
     * Also used as the loader id and as the _id of the features row that getFeature reads.
     */
    protected long featureId;

    protected final String featureType;

    // Nothing reads it yet
    private final boolean featureFlag;

    public FeatureActivity(long featureId, String featureType, boolean featureFlag) {
        this.featureId = featureId;
        this.featureType = featureType;
        this.featureFlag = featureFlag;
    }

    abstract String getTrackingScreen();

    abstract String getTrackingTitle();

    abstract String getTrackingPath();

    // No tracking service is set up, so the view goes to the log
    void trackView() {
        // For example, with screen pages/show and title Venue, the line begins "screen pages/show,
        // title Venue, path".
        Log.i("FeatureActivity", String.format("screen %s, title %s, path %s", getTrackingScreen(),
                getTrackingTitle(), getTrackingPath()));
    }

    Gathering getActiveGathering() {
        // A missing extra gives 0, so every query goes to the gathering 0 database. The extra must
        // be put as a long, because Bundle also returns the default 0 for an int extra.
        return new Gathering(getIntent().getLongExtra("gathering_id", 0));
    }

    Feature getFeature() {
        // Builds the row URI gatherings/<id>/features/<featureId>. If that row is absent, the
        // Feature's label is null.
        return new Feature(queryFirst(FeatureProvider.getContentUri(getActiveGathering().getId(), featureId), "label"));
    }

    GatheringDesign getGatheringDesign() {
        // Takes whichever designs row the cursor gives first, because the query sets no order.
        return new GatheringDesign(queryFirst(DesignProvider.getContentUri(getActiveGathering().getId()), "styles"));
    }

    int generateLoaderId() {
        // The cast keeps only the low 32 bits, so feature 5 gives loader 5.
        return (int) featureId;
    }

    // The column of the first row, or null when there is none
    private String queryFirst(Uri uri, String column) {
        try (Cursor cursor = getContentResolver().query(uri, new String[] { column }, null, null, null)) {
            // moveToFirst is false on an empty cursor, which gives null. The try-with-resources
            // block closes the cursor in both cases.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
