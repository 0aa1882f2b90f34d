/*
 * Feeds earned rewards into a RecyclerView, one inflated row per item, and reports taps through a
 * callback the caller supplies. The owner assigns the public list and calls a notify method
 * itself, and each bind reads the current point unit from the repository.
 */
package com.ralnezo.sdk.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnezo.sdk.Gad;
import com.ralnezo.sdk.R;
import com.ralnezo.sdk.model.Reward;

import java.util.List;
import java.util.Objects;

/**
 * Rows of my rewards: the offer's title and the points it gave.
 */
public class RewardAdapter extends RecyclerView.Adapter<RewardAdapter.Holder> {

    public interface Callback {
        void onClick(View view, Reward reward);
    }

    /**
     * Null until the owner assigns it; getItemCount reports zero rows until then.
     */
    public List<Reward> rewards;
    private final Callback callback;

    public RewardAdapter(Callback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gad_item_reward, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Reward reward = rewards.get(position);
        holder.title.setText(reward.getAdvertisement().getTitle());
        // The unit is read from the repository at bind time, so rows show the latest unit.
        // Objects.toString makes a null unit empty text instead of the word null, e.g. 500 points
        // are formatted with no unit.
        holder.point.setText(holder.itemView.getContext().getString(
                R.string.gad_point, reward.getPoint(), Objects.toString(Gad.getRepository().getPointUnit(), "")));
        // Rebound on every bind because holders are reused; the lambda captures this row's reward.
        holder.itemView.setOnClickListener(v -> callback.onClick(v, reward));
    }

    @Override
    public int getItemCount() {
        return rewards == null ? 0 : rewards.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView point;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            point = view.findViewById(R.id.point);
        }
    }
}
