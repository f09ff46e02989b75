package com.sollerel.homefloor.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.GridView;

import com.sollerel.homefloor.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GalleryActivity extends AppCompatActivity {

    GridView grid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        grid = findViewById(R.id.grid);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("title"));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // One adapter object serves as the grid's data and as its click listener, so both are
        // replaced together on every resume.
        GridAdapter adapter = new GridAdapter(this, getImagePaths());
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(adapter);
    }

    protected List<String> getImagePaths() {
        String folder = "gallery_" + getIntent().getStringExtra("gallery_id");
        List<String> imagePaths = new ArrayList<>();
        try {
            for (String file : getAssets().list(folder)) {
                imagePaths.add("file:///android_asset/" + folder + "/" + file);
            }
        } catch (IOException e) {
            // On a listing failure the trace is printed and the paths gathered so far are
            // returned, possibly none, so the grid comes up empty instead of the screen failing.
            e.printStackTrace();
        }
        return imagePaths;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
