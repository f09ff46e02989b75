/*
 * Shows one picture, loaded by Picasso from the "image_path" extra, under a toolbar titled with
 * "file_name". A play button passes both extras on to PuzzleActivity. A star button toggles the
 * path in the favourites string set stored through Prefs under SP_FAVORITE. The star's look comes
 * from that stored set, both at start and after each toggle, through showFavorite, which needs
 * btnFavorite to have been found first.
 */
package com.sollerel.homefloor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.sollerel.homefloor.R;
import com.sollerel.homefloor.utils.StaticValue;
import com.pixplicity.easyprefs.library.Prefs;
import com.squareup.picasso.Picasso;

import java.util.HashSet;
import java.util.Set;

public class ImagePreiviewActivity extends AppCompatActivity {

    ImageButton btnFavorite;
    /**
     * Start as "" and are replaced in onCreate by the extras, which are null when the intent lacks
     * them.
     */
    private String imagePath = "";
    private String fileName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        imagePath = getIntent().getStringExtra("image_path");
        fileName = getIntent().getStringExtra("file_name");

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(fileName);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        ImageView image = findViewById(R.id.image);
        // Loading is asynchronous, so the animated placeholder shows until the picture arrives.
        Picasso.with(this).load(imagePath).placeholder(R.drawable.progress_animation).into(image);

        findViewById(R.id.btn_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent a = new Intent(ImagePreiviewActivity.this, PuzzleActivity.class);
                a.putExtra("image_path", imagePath);
                a.putExtra("file_name", fileName);
                startActivity(a);
            }
        });
        btnFavorite = findViewById(R.id.btn_favorite);
        btnFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edits a copy, so the stored set is only ever replaced through putStringSet
                // below.
                Set<String> favorites = new HashSet<>(Prefs.getStringSet(StaticValue.SP_FAVORITE, new HashSet<String>()));
                // remove returns true only when the path was already there, so one click adds it
                // and the next click removes it.
                if (!favorites.remove(imagePath)) {
                    favorites.add(imagePath);
                }
                Prefs.putStringSet(StaticValue.SP_FAVORITE, favorites);
                // The star is redrawn from the set just written, so it matches what is stored.
                showFavorite(favorites.contains(imagePath));
            }
        });
        // On opening, the star reflects whether this path is already a favourite.
        showFavorite(Prefs.getStringSet(StaticValue.SP_FAVORITE, new HashSet<String>()).contains(imagePath));
    }

    private void showFavorite(boolean favorite) {
        // The platform's big star drawables: on for a favourite, off otherwise.
        btnFavorite.setImageResource(favorite ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
