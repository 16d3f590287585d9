/*
 * Lists PPT pages in a RecyclerView, loading each image with Glide and a placeholder, and forwards
 * taps on a row's share and save views to one PPTActionListener with that row's PPT.
 */
package com.priroto.cn.ui.course;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.priroto.cn.R;
import com.priroto.cn.bean.PPT;

import java.util.ArrayList;

/** The course's PPT pages, each with a share and a save action. */
public class PPTAdapter extends RecyclerView.Adapter<PPTAdapter.PPTHolder> {

    /**
     * Implemented by the owner to act on a tapped page; either call receives the PPT of the tapped
     * row.
     */
    public interface PPTActionListener {
        void onShare(PPT bean);

        void onSave(PPT bean);
    }

    /**
     * Held as given; getItemCount reads its current size.
     */
    private final ArrayList<PPT> ppts;
    private PPTActionListener listener;

    public PPTAdapter(ArrayList<PPT> ppts) {
        this.ppts = ppts;
    }

    public void setPPTActionListener(PPTActionListener listener) {
        this.listener = listener;
    }

    @Override
    public PPTHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PPTHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ppt, parent, false));
    }

    @Override
    public void onBindViewHolder(PPTHolder holder, int position) {
        // Final so the click handlers below can capture the PPT bound to this position.
        final PPT ppt = ppts.get(position);
        Glide.with(holder.itemView.getContext()).load(ppt.getImage()).placeholder(R.mipmap.place_holder_bg).into(holder.imageView);
        // Handlers are set anew on each bind, so a recycled holder reports its current PPT; the
        // listener is read at click time, so one set after binding still applies.
        holder.shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set a tap does nothing.
                if (listener != null) {
                    listener.onShare(ppt);
                }
            }
        });
        holder.saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSave(ppt);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return ppts.size();
    }

    static class PPTHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final View shareView;
        final View saveView;

        PPTHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.pptImageView);
            shareView = itemView.findViewById(R.id.pptShareView);
            saveView = itemView.findViewById(R.id.pptSaveView);
        }
    }
}
