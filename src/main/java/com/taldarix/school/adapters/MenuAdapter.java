/*
 * Binds a list of MenuItem values to tiles inflated from the menu_item layout. On each bind the
 * holder's image and label are set from the item at that position, and a new click listener is
 * attached that starts the item's target Activity through the adapter's context. The list is kept
 * by reference, not copied, so later changes to it appear only after the adapter is notified.
 */
package com.taldarix.school.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldarix.school.R;
import com.taldarix.school.data.MenuItem;

import java.util.List;

/**
 * Shows the dashboard tiles, each with its menu item's image and name. Tapping a tile starts the
 * Activity class the item names.
 */
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {

    private List<MenuItem> menuItems;
    /**
     * Used both to inflate rows and to start the target Activities, so it has to be a context that
     * can start an Activity.
     */
    private Context context;

    public MenuAdapter(Context context, List<MenuItem> menuItems) {
        this.context = context;
        this.menuItems = menuItems;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.menu_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MenuItem item = menuItems.get(position);

        holder.image.setImageResource(item.getImageResource());
        holder.name.setText(item.getName());

        // The listener is replaced on every bind, so a recycled holder opens the target of the
        // item it now shows, not of an earlier one.
        holder.itemView.setOnClickListener(v -> {
            // An item without a target does nothing when tapped.
            if (item.getTargetActivity() != null) {
                context.startActivity(new Intent(context, item.getTargetActivity()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the list's size on each call, so a null list would throw here.
        return menuItems.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The views are looked up once per holder, so binding a recycled row needs no further
            // findViewById calls.
            image = itemView.findViewById(R.id.menu_item_image);
            name = itemView.findViewById(R.id.menu_item_name);
        }
    }
}
