/*
 * Shows a grid of folder names, each with a count of the MediaList files whose parent directory
 * has that name, and passes a tapped row's position to the IFolClick listener. Searching goes
 * through the Filter: performFiltering matches file names from MediaList, not folder names, and
 * publishResults stores the matching names and opens a dialog listing them. The folder grid itself
 * always comes from FolderList, which filtering does not change.
 */
package apps.exaple.myapplication.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import apps.exaple.myapplication.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.ViewHolder> implements Filterable {
    LayoutInflater inflater;
    Context context;
    public ArrayList<String> FolderList = new ArrayList<>();
    public ArrayList<File> searchListString = new ArrayList<>();
    public ArrayList<File> MediaList = new ArrayList<>();
    IFolClick iFolclick;
    /**
     * Scratch counter shared by every bind; onBindViewHolder resets it to zero after each use.
     */
    int count = 0;


    public FolderAdapter(Context context, ArrayList<String> FolderList, ArrayList<File> MediaList) {
        this.context = context;
        this.FolderList = FolderList;
        this.inflater = LayoutInflater.from(context);
        this.MediaList = MediaList;


    }

    public void setIFolclick(IFolClick click) {
        this.iFolclick = click;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.video_folder_grid_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.fName.setText(FolderList.get(position));
        // Scans all of MediaList per bind: folder "Camera" with /a/Camera/1.mp4 and
        // /b/Camera/2.mp4 shows "2 videos".
        for (int i = 0; i < MediaList.size(); i++) {
            if (FolderList.get(position).equals(MediaList.get(i).getParentFile().getName())) {
                count++;
            }
        }
        holder.fCount.setText(count + " videos");
        // Without this reset the next row's count would start from this row's total.
        count = 0;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iFolclick != null) {
                    // The position is the index into FolderList captured when the row was bound.
                    iFolclick.onViewClick(position);

                } else
                    Toast.makeText(context, "Somthing wrong with your device", Toast.LENGTH_SHORT).show();

            }
        });

    }

    @Override
    public int getItemCount() {
        return FolderList.size();
    }

    @Override
    public Filter getFilter() {
        return videoFilter;
    }


    /**
     * Filter runs performFiltering on a worker thread and publishResults on the UI thread.
     */
    private Filter videoFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            ArrayList<String> matches = new ArrayList<>();

            if (constraint == null || constraint.length() == 0) {
                Toast.makeText(context, " Empty", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    // Case-insensitive substring match after trimming: " Cat" becomes "cat" and
                    // matches "Big_Cat.mp4".
                    String filterPattern = constraint.toString().toLowerCase().trim();
                    for (File item : MediaList) {
                        if (item.getName().toLowerCase().contains(filterPattern)) {
                            matches.add(item.getName());
                        } else {
                            Toast.makeText(context, "Item Not Match", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    // An exception ends the scan; the matches gathered so far are still returned.
                    Log.e("Search Adapter", "performFiltering: " + e.getMessage());
                }
            }

            FilterResults results = new FilterResults();
            // An empty or null query returns an empty list, so publishResults clears
            // searchListString and opens no dialog.
            results.values = matches;

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            try {
                // Clearing first keeps only the latest query's matches.
                searchListString.clear();
                searchListString.addAll((List) results.values);
                // performFiltering runs off the UI thread, so all matches are shown together in a
                // dialog here, on the UI thread, after the scan.
                if (constraint != null && constraint.length() > 0) {
                    setSearchDialogListView((List) results.values);
                }
            } catch (Exception e) {
                Log.e("Search Result", "publishResults: " + e.getMessage());
            }
            // Rebinds every folder row, which recounts each folder's videos.
            notifyDataSetChanged();
        }

    };

    /**
     * Builds a new dialog on every call; earlier dialogs stay open until the user dismisses them.
     */
    public void setSearchDialogListView(List<String> listSearch) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.search_dialog);
        dialog.setTitle("searchList");
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        dialog.getWindow().setGravity(Gravity.CENTER);
        ListView listView = dialog.findViewById(R.id.search_list);
        // simple_list_item_1 shows each entry's toString() in its text1 view.
        ArrayAdapter adapter = new ArrayAdapter(dialog.getContext().getApplicationContext(), android.R.layout.simple_list_item_1, android.R.id.text1, listSearch);
        listView.setAdapter(adapter);
        notifyDataSetChanged();
    }

    public void setSearchDialog(ArrayList<File> listSearch) {

    }


    /**
     * Receives the tapped row's index in FolderList.
     */
    public interface IFolClick {
        void onViewClick(int i);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView fName, fCount;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            fName = itemView.findViewById(R.id.fName);
            fCount = itemView.findViewById(R.id.fCount);

        }
    }


}
