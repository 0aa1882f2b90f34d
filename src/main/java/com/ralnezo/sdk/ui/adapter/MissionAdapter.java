/*
 * Feeds submitted missions into a RecyclerView. It inflates one row layout per item and reports
 * taps through a callback the caller supplies. The owner assigns the public list and must then
 * call a notify method itself, because the adapter never notifies on its own.
 */
package com.ralnezo.sdk.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnezo.sdk.R;
import com.ralnezo.sdk.model.Mission;

import java.util.List;

/**
 * Rows of my missions: the offer's title, the answer sent and the number of photos.
 */
public class MissionAdapter extends RecyclerView.Adapter<MissionAdapter.Holder> {

    public interface Callback {
        void onClick(View view, Mission mission);
    }

    /**
     * Null until the owner assigns it; getItemCount treats null as empty, so the adapter can be
     * attached before any data arrives.
     */
    public List<Mission> missions;
    private final Callback callback;

    public MissionAdapter(Callback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gad_item_mission, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Mission mission = missions.get(position);
        holder.title.setText(mission.getAdvertisement().getTitle());
        holder.answer.setText(mission.getAnswer());
        // Example: photos 2 is passed as the argument of the gad_mission_photos format string.
        holder.photos.setText(holder.itemView.getContext().getString(R.string.gad_mission_photos, mission.getPhotos()));
        // The listener is set again on every bind because holders are reused for other rows; the
        // lambda captures this row's mission.
        holder.itemView.setOnClickListener(v -> callback.onClick(v, mission));
    }

    @Override
    public int getItemCount() {
        return missions == null ? 0 : missions.size();
    }

    /**
     * Looks up the three text views once per inflated row instead of on every bind.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView answer;
        final TextView photos;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            answer = view.findViewById(R.id.answer);
            photos = view.findViewById(R.id.photos);
        }
    }
}
