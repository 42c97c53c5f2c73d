/*
 * Binds each DrawerItem's name and image into a drawer row and forwards taps and theme-switch
 * toggles to the listeners given through setIclick and setSwitchClick. Only the row at position 1
 * shows the switch; its initial checked state comes from the "available" flag in the "THEME"
 * preferences. When no listener is set, a tap or toggle shows a toast instead.
 */
package apps.exaple.myapplication.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import apps.exaple.myapplication.Model.DrawerItem;
import apps.exaple.myapplication.R;

import java.util.List;

public class DrawerAdapter extends RecyclerView.Adapter<DrawerAdapter.ViewHolder> {
    LayoutInflater inflater;
    Context context;
    List<DrawerItem> drawerItemList;
    Iclick iclick;
    switchClick switchClick;
    SharedPreferences preferences;


    public DrawerAdapter(Context context, List<DrawerItem> drawerItemList) {
        this.context = context;
        this.drawerItemList = drawerItemList;
        this.inflater = LayoutInflater.from(context);
    }

    public void setIclick(Iclick click) {
        this.iclick = click;
    }

    public void setSwitchClick(switchClick click) {
        switchClick = click;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.draweritem_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Read on every bind; the switch is only ever set to checked here, never cleared, so an
        // unchecked state comes only from the view's own state.
        preferences=context.getSharedPreferences("THEME",Context.MODE_PRIVATE);
        if (preferences.getBoolean("available",false)) {
            holder.themeSwitch.setChecked(true);
        }
        holder.itemName.setText(drawerItemList.get(position).getItemName());
        holder.icon.setImageResource(drawerItemList.get(position).getImage());
        // Position 1 is fixed as the theme row; GONE hides the switch on every other row without
        // reserving its space.
        if (position == 1) {
            holder.themeSwitch.setVisibility(View.VISIBLE);
        } else {
            holder.themeSwitch.setVisibility(View.GONE);
        }
        // Replaces the listener on each bind, so a recycled holder reports to the current
        // switchClick.
        holder.themeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (switchClick != null) {
                    switchClick.setSwitchClick(isChecked);
                } else
                    Toast.makeText(context, "Somthing wrong with your device", Toast.LENGTH_SHORT).show();
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iclick != null) {
                    // Passes the position captured at bind time, which indexes drawerItemList.
                    iclick.onViewClick(position);
                } else
                    Toast.makeText(context, "Somthing wrong with your device", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return drawerItemList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView itemName;
        ImageView icon;
        Switch themeSwitch;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemName = itemView.findViewById(R.id.title);
            icon = itemView.findViewById(R.id.icon);
            themeSwitch=itemView.findViewById(R.id.theme);

        }
    }

    /**
     * Receives the tapped row's index in drawerItemList.
     */
    public interface Iclick {
        void onViewClick(int pos);
    }

    /**
     * Receives the switch's new checked state on each toggle.
     */
    public interface switchClick {
        void setSwitchClick(boolean isChecked);
    }
}
