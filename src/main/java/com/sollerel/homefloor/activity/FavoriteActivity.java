/*
 * Fills the gallery grid from the string set of favourite image paths kept in preferences under
 * SP_FAVORITE.
 */
package com.sollerel.homefloor.activity;

import android.os.Bundle;

import com.sollerel.homefloor.R;
import com.sollerel.homefloor.utils.StaticValue;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/** The favourite pictures, in a gallery's grid; with none, it says so. */
public class FavoriteActivity extends GalleryActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        grid.setEmptyView(findViewById(R.id.empty));
    }

    @Override
    protected List<String> getImagePaths() {
        // The list follows the set's iteration order, not the order paths were added; a missing
        // key gives an empty list, so the empty view shows.
        return new ArrayList<>(Prefs.getStringSet(StaticValue.SP_FAVORITE, new HashSet<String>()));
    }
}
