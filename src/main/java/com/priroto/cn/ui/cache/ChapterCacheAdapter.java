/*
 * Shows cached chapters in a RecyclerView, binding each row from the ChapterCacheBean at its
 * position and handing that bean to the click listener set on the adapter. Each holder looks up
 * its three views once, and binding fills them and loads the image through the app's Glide object.
 */
package com.priroto.cn.ui.cache;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.utils.res.StringResources;
import com.priroto.cn.R;
import com.priroto.cn.bean.ChapterCacheBean;
import com.priroto.cn.module.Glide;
import com.priroto.cn.widget.adapter.BaseRecyclerViewHolder;

import java.util.ArrayList;

/** The downloaded chapters: image, name and "n cached of m"; a tap reports the chapter. */
public final class ChapterCacheAdapter extends RecyclerView.Adapter<ChapterCacheAdapter.ChapterCacheHolder> {
    /**
     * Held as given, not copied; getItemCount reads its size each time, so changes the owner makes
     * show once the adapter is notified.
     */
    private final ArrayList<ChapterCacheBean> chapters;
    private BaseRecyclerViewHolder.OnItemClickListener<ChapterCacheBean> onItemClickListener;

    public ChapterCacheAdapter(ArrayList<ChapterCacheBean> chapters) {
        this.chapters = chapters;
    }

    public void setOnItemClickListener(BaseRecyclerViewHolder.OnItemClickListener<ChapterCacheBean> listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public ChapterCacheHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChapterCacheHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chapter_cache, parent, false));
    }

    @Override
    public void onBindViewHolder(ChapterCacheHolder holder, int position) {
        ChapterCacheBean chapter = chapters.get(position);
        holder.nameView.setText(chapter.getName());
        // The format string gets the cached count first and the chapter's section total second,
        // e.g. caches 2 and sections 5.
        holder.cachesView.setText(StringResources.format(R.string.chapter_caches, chapter.getCaches(), chapter.getSections()));
        if (chapter.getImage() != null) {
            Glide.INSTANCE.with(chapter.getImage(), holder.imageView);
        }
        // Rebound on every bind so a recycled holder reports the chapter now at its position; a
        // listener set after binding reaches a row only once it is bound again.
        holder.setOnItemClickListener(onItemClickListener, chapter);
    }

    @Override
    public int getItemCount() {
        return chapters.size();
    }

    static final class ChapterCacheHolder extends BaseRecyclerViewHolder<ChapterCacheBean> {
        final ImageView imageView;
        final TextView nameView;
        final TextView cachesView;

        ChapterCacheHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.chapterImageView);
            nameView = itemView.findViewById(R.id.chapterNameTextView);
            cachesView = itemView.findViewById(R.id.chapterCachesTextView);
        }
    }
}
