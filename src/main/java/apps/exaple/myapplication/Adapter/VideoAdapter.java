/*
 * Shows video files as a grid of names, narrows them by a name search, and lets each cell rename
 * its file or save it as a favourite. VideoList is the caller's list and FilteredList is what the
 * cells show. The two fields start as the same object, and the filter later swaps in a new list,
 * so a rename has to update both whenever they differ. Binding attaches fresh listeners to each
 * recycled holder, and each listener captures the file at that position. The two listener fields
 * are optional and are checked for null on each use.
 */
package apps.exaple.myapplication.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import apps.exaple.myapplication.DbHandler;
import apps.exaple.myapplication.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of video files by name. Each cell offers Rename and Add to favourites. The search filter
 * narrows the shown cells; positions reported to the listeners index the list the adapter was
 * given.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> implements Filterable {
    LayoutInflater inflater;
    Context context;
    /**
     * This is the list passed to the constructor itself, not a copy, so renames written into it
     * also change the caller's list.
     */
    ArrayList<File> VideoList;
    /**
     * onBindViewHolder and getItemCount read rows from here; it holds either VideoList itself or
     * the last list the filter published.
     */
    ArrayList<File> FilteredList;
    VideoClick videoClick;
    VideoRename videoRename;

    public VideoAdapter(Context context, ArrayList<File> VideoList) {
        this.context = context;
        this.VideoList = VideoList;
        this.FilteredList = VideoList;
        this.inflater = LayoutInflater.from(context);
    }

    public void setVideoClick(VideoClick click) {
        this.videoClick = click;
    }

    public void setVideoRename(VideoRename rename) {
        this.videoRename = rename;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.video_grid_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // position indexes FilteredList, which after a search can differ from the file's place in
        // VideoList.
        final File file = FilteredList.get(position);
        holder.videoName.setText(file.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoClick != null) {
                    // indexOf compares File paths, so the reported index is the file's first place
                    // in VideoList. For example, with VideoList [a, b, c] and the filter showing
                    // only [c], tapping the one cell reports 2, not 0.
                    videoClick.OnViewClick(Uri.fromFile(file), VideoList.indexOf(file));
                }
            }
        });
        holder.rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRenameDialog(file);
            }
        });
        holder.addFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new helper is made on each tap. The UNIQUE path column with CONFLICT_IGNORE
                // keeps a second tap to one stored row, though the toast still shows each time.
                new DbHandler(context).InsertVideo(file.getPath());
                Toast.makeText(context, "Added to favourites", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return FilteredList.size();
    }

    /**
     * Asks for a new name and renames the file on disk, keeping its extension. An empty name is
     * refused.
     */
    private void showRenameDialog(final File file) {
        final EditText input = new EditText(context);
        input.setHint("New name");
        new AlertDialog.Builder(context)
                .setTitle("Rename")
                .setView(input)
                .setPositiveButton("Rename", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = input.getText().toString().trim();
                        if (name.isEmpty()) {
                            Toast.makeText(context, "Enter a name", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // dot > 0 skips names with no dot and names whose only dot comes first, so
                        // ".hidden" gains nothing. "clip.mp4" renamed to "holiday" becomes
                        // "holiday.mp4".
                        int dot = file.getName().lastIndexOf('.');
                        if (dot > 0) {
                            name += file.getName().substring(dot);
                        }
                        File renamed = new File(file.getParentFile(), name);
                        // On failure nothing below runs, so both lists and the listener still hold
                        // the old file.
                        if (!file.renameTo(renamed)) {
                            Toast.makeText(context, "Rename failed", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The index is looked up before either list changes, because afterwards
                        // indexOf(file) would no longer find the old path.
                        int position = VideoList.indexOf(file);
                        VideoList.set(position, renamed);
                        // Before any search both fields are one list, so the set above already
                        // changed what the grid shows. Setting it again would look up an index
                        // that is now gone, get -1, and fail.
                        if (FilteredList != VideoList) {
                            FilteredList.set(FilteredList.indexOf(file), renamed);
                        }
                        notifyDataSetChanged();
                        if (videoRename != null) {
                            videoRename.OnViewClick(position, renamed.getName());
                        }
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    @Override
    public Filter getFilter() {
        return videoFilter;
    }

    /**
     * Keeps the files whose name holds the query, in any case; an empty query keeps them all.
     */
    private Filter videoFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence query) {
            // This runs off the main thread. A query " MP4 " becomes "mp4", which keeps "a.mp4"
            // and "B.Mp4" but drops "c.3gp".
            String pattern = query == null ? "" : query.toString().toLowerCase().trim();
            ArrayList<File> matches = new ArrayList<>();
            // The scan uses VideoList, not FilteredList, so each new query starts from the full
            // list rather than narrowing the last result.
            for (File file : VideoList) {
                if (file.getName().toLowerCase().contains(pattern)) {
                    matches.add(file);
                }
            }
            FilterResults results = new FilterResults();
            results.values = matches;
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence query, FilterResults results) {
            // This runs on the main thread. After it, the field is a different object from
            // VideoList, even when every file matched.
            FilteredList = (ArrayList<File>) results.values;
            notifyDataSetChanged();
        }
    };

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView videoName;
        View options, rename, addFavourite;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            videoName = itemView.findViewById(R.id.video_name);
            options = itemView.findViewById(R.id.video_options);
            rename = itemView.findViewById(R.id.rename);
            addFavourite = itemView.findViewById(R.id.add_favourite);
        }
    }

    /**
     * Receives the tapped file's Uri and its index in the list the adapter was given.
     */
    public interface VideoClick {
        void OnViewClick(Uri uri, int position);
    }

    /**
     * Receives a renamed file's index and its new name.
     */
    public interface VideoRename {
        void OnViewClick(int position, String name);
    }
}
