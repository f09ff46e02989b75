/*
 * Serves as both adapter and click listener: getView loads each path's picture into a square
 * ImageView, and onItemClick opens ImagePreiviewActivity for the tapped path. The list is kept as
 * it was passed, so the count and the items follow any later change to it.
 */
package com.sollerel.homefloor.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.sollerel.homefloor.R;
import com.sollerel.homefloor.utils.DensityUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

/** The pictures of a gallery or of the favourites, by image path; tapping one opens its preview. */
public class GridAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    private final Activity activity;
    private final List<String> imagePaths;

    public GridAdapter(Activity activity, List<String> imagePaths) {
        this.activity = activity;
        this.imagePaths = imagePaths;
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public Object getItem(int position) {
        return imagePaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The side is 110 dp in pixels, e.g. 220 px at density 2, and serves both as the cell size
        // and as Picasso's target size.
        int size = (int) DensityUtil.dip2px(activity, 110);
        ImageView imageView = (ImageView) convertView;
        // A recycled view already has its layout params, so only a new view needs them.
        if (imageView == null) {
            imageView = new ImageView(activity);
            imageView.setLayoutParams(new GridView.LayoutParams(size, size));
        }
        // Resize then centerCrop fills the square without distortion by cutting off the overflow,
        // and the placeholder shows until the load finishes.
        Picasso.with(activity)
                .load(imagePaths.get(position))
                .placeholder(R.drawable.progress_animation)
                .resize(size, size)
                .centerCrop()
                .into(imageView);
        return imageView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String imagePath = imagePaths.get(position);
        Intent a = new Intent(activity, ImagePreiviewActivity.class);
        a.putExtra("image_path", imagePath);
        a.putExtra("file_name", Uri.parse(imagePath).getLastPathSegment());
        activity.startActivity(a);
    }
}
