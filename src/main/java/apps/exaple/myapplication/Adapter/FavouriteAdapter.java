package apps.exaple.myapplication.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;

import apps.exaple.myapplication.Activity.VideoPlayActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of favourite videos by name, with the video grid's search filter. A tap plays the video;
 * the cells offer no rename or favourite options.
 */
public class FavouriteAdapter extends VideoAdapter {

    public FavouriteAdapter(final Context context, ArrayList<File> FavVideoList) {
        super(context, FavVideoList);
        setVideoClick(new VideoClick() {
            @Override
            public void OnViewClick(Uri uri, int position) {
                context.startActivity(new Intent(context, VideoPlayActivity.class)
                        .putExtra("videoUri", uri.getPath()));
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.options.setVisibility(View.GONE);
    }
}
