/*
 * Lists a user's cached course sections in a RecyclerView and drives each section's download
 * through the downloader looked up by the section's vid. onBindViewHolder fills a row from the
 * section's stored percent and total and from the downloader's live state, then hands the
 * downloader to the holder. The holder's three inner listeners push start, speed, progress,
 * failure and success back into the row and into DownloadDatabase under userId. The adapter and
 * its holders share the hasPause and download flags: allDownload sets both, a pause tap clears
 * download, and binds of paused rows read them to decide whether to restart. Selection lives in
 * each CourseSection's checked flag, which allSelect, getCheckedItem and delete read or write.
 */
package com.priroto.cn.ui.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderErrorReason;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderSpeedListener;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderStartListener;
import com.common.utils.res.StringResources;
import com.priroto.cn.R;
import com.priroto.cn.ResourceIds;
import com.priroto.cn.base.BaseApplication;
import com.priroto.cn.component.player.NormalVideoOrientationOption;
import com.priroto.cn.module.Glide;
import com.priroto.cn.ui.course.CourseInfoActivity;
import com.priroto.cn.widget.adapter.BaseRecyclerViewHolder;

import app.core.model.CourseSection;

import app.db.DownloadDatabase;
import app.common.CommonUtils;
import app.core.common.util.Logger;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SectionCacheAdapter extends RecyclerView.Adapter<SectionCacheAdapter.SectionCacheHolder> {

    /**
     * Controls whether each row shows its selection checkbox; bind applies it, so showCheckbox
     * rebinds all rows when it changes.
     */
    private boolean showCheckBox;
    @Nullable
    private OnCacheItemListener onCacheItemListener;
    /**
     * Captured from the parent in onCreateViewHolder, so deleteTask and the holder's broadcasts
     * need at least one holder to have been created first.
     */
    private Context context;
    /**
     * Set by allDownload, by a pause tap, and by the first bind of a paused row that is not
     * restarted; cleared by a failed download through setHasPause(false).
     */
    private boolean hasPause;
    /**
     * True from allDownload until a pause tap on a running row or an explicit setDownload(false).
     */
    private boolean download;
    /**
     * Rows follow this list's order; deleteTask removes from it directly, so callers holding the
     * same list see the removals.
     */
    private LinkedList<CourseSection> caches;
    /**
     * Key for every progress write to the database; chosen once, at construction.
     */
    private String userId;

    public SectionCacheAdapter(@NotNull LinkedList<CourseSection> caches) {
        super();
        // With no user id on the application (null or empty, per TextUtils.isEmpty), the default
        // id is used so progress rows are still keyed to a user.
        if (TextUtils.isEmpty(BaseApplication.Companion.getInstance().getUserId())) {
            this.userId = CommonUtils.getDefaultUserId(BaseApplication.Companion.getInstance());
        } else {
            this.userId = BaseApplication.Companion.getInstance().getUserId();
        }

        this.caches = caches;
    }

    @NotNull
    @Override
    public SectionCacheHolder onCreateViewHolder(@Nullable ViewGroup viewGroup, int viewType) {
        context = viewGroup.getContext();
        final View view = LayoutInflater.from(context).inflate(R.layout.item_section_cache, viewGroup, false);
        final SectionCacheHolder cacheHolder = new SectionCacheHolder(view);
        // The listener is copied into each holder when it is created, so a later
        // setOnCacheItemListener reaches only holders created after that call.
        cacheHolder.setOnListener(onCacheItemListener);
        return cacheHolder;
    }

    @Nullable
    public OnCacheItemListener getOnCacheItemListener() {
        return onCacheItemListener;
    }

    public void setOnCacheItemListener(@Nullable OnCacheItemListener listener) {
        onCacheItemListener = listener;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@Nullable SectionCacheHolder holder, int position) {
        final CourseSection info = caches.get(position);
        String url = info.getAvatar();
        Glide.INSTANCE.with(url, holder.itemView.findViewById(ResourceIds.id.sectionImageView));
        ((TextView) holder.itemView.findViewById(ResourceIds.id.sectionNameTextView)).setText(info.getName());

        ((ProgressBar) holder.itemView.findViewById(ResourceIds.id.pb_progress)).setProgress(info.getPercent());
        holder.itemView.findViewById(ResourceIds.id.isSelectedCheckBox)
                .setVisibility(showCheckBox ? View.VISIBLE : View.GONE);
        ((AppCompatCheckBox) holder.itemView.findViewById(ResourceIds.id.isSelectedCheckBox))
                .setChecked(info.isChecked());
        // Below 99 percent the label shows estimated bytes. At 99 or more, the branch below shows
        // the total alone and marks the row downloaded, so 99 already counts as finished: percent
        // 99 of 2 MB shows "2.0 MB".
        if (info.getPercent() < 99) {
            int total = info.getTotal();
            int current = info.getPercent();
            // The label shows the bytes so far of the total: percent 50 of 2 MB shows "1.0 MB/2.0 MB".
            long downloadedBytes = (long) current * total / 100;
            ((TextView) holder.itemView.findViewById(ResourceIds.id.progressTextView)).setText(
                    Formatter.formatShortFileSize(holder.itemView.getContext(), downloadedBytes) + "/" + Formatter.formatShortFileSize(holder.itemView.getContext(), total));
        }

        // Every downloader lookup in this adapter passes the vid and the argument 3, so bind, tap
        // handling and deleteTask all address a section's downloader the same way.
        PolyvDownloader downloader = PolyvDownloaderManager.getPolyvDownloader(info.getVid(), 3);
        if (info.getPercent() >= 99) {

            ((TextView) holder.itemView.findViewById(ResourceIds.id.downloadState))
                    .setText(StringResources.getString(R.string.downloaded));

            ((TextView) holder.itemView.findViewById(ResourceIds.id.progressTextView))
                    .setText(Formatter.formatShortFileSize(holder.itemView.getContext(), info.getTotal()));

            ((ImageView) holder.itemView.findViewById(ResourceIds.id.iv_start))
                    .setImageResource(R.mipmap.icon_cache_play);

        } else {
            // The state is chosen in order: downloading, then waiting in the manager's queue, then
            // paused. Only the paused case can start a download from bind.
            if (downloader.isDownloading()) {

                ((TextView) holder.itemView.findViewById(ResourceIds.id.downloadState))
                        .setText(StringResources.getString(R.string.downloading));

                ((ImageView) holder.itemView.findViewById(ResourceIds.id.iv_start))
                        .setImageResource(R.mipmap.polyv_btn_dlpause);
            } else {

                if (PolyvDownloaderManager.isWaitingDownload(info.getVid(), 3)) {

                    ((TextView) holder.itemView.findViewById(ResourceIds.id.downloadState))
                            .setText(StringResources.getString(R.string.waited));

                    ((ImageView) holder.itemView.findViewById(ResourceIds.id.iv_start))
                            .setImageResource(R.mipmap.icon_wait);

                } else {

                    ((TextView) holder.itemView.findViewById(ResourceIds.id.downloadState))
                            .setText(StringResources.getString(R.string.paused));

                    ((ImageView) holder.itemView.findViewById(ResourceIds.id.iv_start))
                            .setImageResource(R.mipmap.icon_cache_pause);

                    // Paused items are resumed on rebind only after a bulk download was requested
                    if (hasPause && download) {
                        // Because the start happens inside bind, notifyDataSetChanged after
                        // allDownload restarts paused rows only as each one is bound.
                        downloader.start(holder.itemView.getContext());

                    } else {
                        // hasPause becomes true as soon as any paused row is shown, even with no
                        // tap.
                        hasPause = true;
                    }
                }
            }
        }
        // Listeners are reattached on every bind, so a recycled holder's downloader reports into
        // the views it now shows. The previous holder's callbacks for that downloader are
        // replaced; a downloader whose row was recycled for another section keeps its old
        // callbacks, which no longer touch these views.
        holder.setDownloadListener(downloader, info);
    }

    public void setHasPause(boolean hasPause) {
        this.hasPause = hasPause;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }

    public boolean getHasPause() {
        return hasPause;
    }

    /**
     * Visibility is applied only in bind, so every row is rebound.
     */
    public void showCheckbox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
        notifyDataSetChanged();
    }

    public boolean isDownload() {
        return download;
    }

    /**
     * Both flags are set before notifyDataSetChanged so each paused row starts during its rebind.
     * The flags stay set until a pause tap or setter changes them.
     */
    public void allDownload() {
        hasPause = true;
        download = true;
        notifyDataSetChanged();
    }

    /**
     * Marks every section in the model checked; the rebind then ticks each visible box.
     * onCacheItemListener is not called.
     */
    public void allSelect() {
        for (CourseSection info : caches) {
            info.setChecked(true);
        }
        notifyDataSetChanged();
    }

    @NotNull
    public List<CourseSection> getCheckedItem() {
        List<CourseSection> checkedList = new ArrayList<>();
        for (CourseSection info : caches) {
            if (info.isChecked()) {
                checkedList.add(info);
            }
        }
        return checkedList;
    }

    /**
     * Checked sections are collected first and removed in a second loop, because removing from
     * caches inside its for-each loop would throw ConcurrentModificationException.
     */
    public void delete() {
        List<CourseSection> sectionList = new ArrayList<>();
        for (CourseSection info : caches) {
            if (info.isChecked()) {
                sectionList.add(info);
            }
        }

        for (CourseSection info : sectionList) {
            deleteTask(info);
        }
        notifyDataSetChanged();
    }

    /**
     * Order: drop the row from the list, clear the downloader from the manager and delete its
     * video, then remove the section from the database using the context captured in
     * onCreateViewHolder.
     */
    private void deleteTask(CourseSection sectionInfo) {
        caches.remove(sectionInfo);
        PolyvDownloader downloader = PolyvDownloaderManager.clearPolyvDownload(sectionInfo.getVid(), 3);
        downloader.deleteVideo();
        DownloadDatabase.getInstance(context).deleteSection(sectionInfo);
    }

    @Override
    public int getItemCount() {
        return caches.size();
    }

    /**
     * Called after a checkbox tap has copied the box state into the section, so getCheckedItem
     * already reflects it.
     */
    public interface OnCacheItemListener {
        void onChecked();
    }

    /**
     * Holds the section and downloader it was last bound to; the inner listeners compare against
     * these to tell whether the row still shows their section.
     */
    public final class SectionCacheHolder extends BaseRecyclerViewHolder<CourseSection> {

        @Nullable
        private OnCacheItemListener onListener;
        private CourseSection info;
        private PolyvDownloader downloader;

        public SectionCacheHolder(@NotNull View itemView) {
            super(itemView);
            // Both views route to onClick, which dispatches by view id.
            itemView.findViewById(ResourceIds.id.ivOnClick).setOnClickListener(this);
            itemView.findViewById(ResourceIds.id.isSelectedCheckBox).setOnClickListener(this);
        }


        /**
         * Called at the end of every bind. Storing info and downloader before attaching the
         * listeners makes the listeners' identity checks pass only for the latest binding.
         */
        public void setDownloadListener(@NotNull PolyvDownloader downloader, @NotNull CourseSection info) {
            this.info = info;
            this.downloader = downloader;
            downloader.setPolyvDownloadSpeedListener(new DownloadSpeedListener(downloader));
            downloader.setPolyvDownloadProressListener(new DownloadListener(info));
            downloader.setPolyvDownloadStartListener(new DownloaderStartListener(downloader));
        }

        @Nullable
        public final OnCacheItemListener getOnListener() {
            return this.onListener;
        }

        public final void setOnListener(@Nullable OnCacheItemListener onListener) {
            this.onListener = onListener;
        }

        @Override
        public void onClick(@Nullable View view) {
            super.onClick(view);
            switch (view.getId()) {
                case R.id.isSelectedCheckBox:
                    // The box has already toggled itself when the click arrives, so its state is
                    // copied into the model.
                    info.setChecked(((AppCompatCheckBox) itemView.findViewById(ResourceIds.id.isSelectedCheckBox))
                            .isChecked());
                    if (onListener != null) {
                        onListener.onChecked();
                    }
                    break;

                case R.id.ivOnClick:

                    CharSequence downloadState = ((TextView) itemView.findViewById(ResourceIds.id.downloadState))
                            .getText();
                    // The choice depends on the displayed label. The downloaded label, or a
                    // percent of 100, opens the player; the paused label starts; any other label
                    // (downloading, waiting, a speed such as "120 KB/S", or download failed)
                    // stops.
                    if (downloadState.equals(StringResources.getString(R.string.downloaded))
                            || info.getPercent() >= 100) {

                        CourseInfoActivity.Companion.intentTo(itemView.getContext(), NormalVideoOrientationOption.landScape,
                                info.getCourseId(), info.getVid(), info.getName(), info.getId(), 3, true, true, true);
                    } else if (downloadState.equals(StringResources.getString(R.string.paused))) {

                        // The label becomes waited, not downloading; DownloaderStartListener
                        // switches it to downloading when the download actually begins.
                        downloader.start(itemView.getContext());
                        ((ImageView) itemView.findViewById(ResourceIds.id.iv_start))
                                .setImageResource(R.mipmap.polyv_btn_dlpause);
                        ((TextView) itemView.findViewById(ResourceIds.id.downloadState))
                                .setText(StringResources.getString(R.string.waited));

                    } else {
                        // Pausing any one row clears download, so later binds leave paused rows
                        // paused instead of restarting them.
                        downloader.stop();
                        hasPause = true;
                        download = false;
                        ((ImageView) itemView.findViewById(ResourceIds.id.iv_start))
                                .setImageResource(R.mipmap.polyv_btn_download);
                        ((TextView) itemView.findViewById(ResourceIds.id.downloadState))
                                .setText(StringResources.getString(R.string.paused));

                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("CAN_DOWNLOAD_action"));
                    }
                    break;
                default:
                    break;
            }
        }

        public final class DownloaderStartListener implements IPolyvDownloaderStartListener {
            private final PolyvDownloader downloader;

            public DownloaderStartListener(@NotNull PolyvDownloader downloader) {
                this.downloader = downloader;
            }

            @Override
            public void onStart() {
                // Ignored once the row has been rebound to another downloader.
                if (downloader != SectionCacheHolder.this.downloader) return;
                ((TextView) itemView.findViewById(ResourceIds.id.downloadState))
                        .setText(StringResources.getString(R.string.downloading));

            }
        }

        public final class DownloadSpeedListener implements IPolyvDownloaderSpeedListener {
            private PolyvDownloader downloader;

            public DownloadSpeedListener(@NotNull PolyvDownloader downloader) {
                this.downloader = downloader;
            }

            @Override
            public void onSpeed(int speed) {
                // Callbacks arriving after stop are ignored, so they cannot overwrite the paused
                // label that a tap has just set, and so are those of a row now showing another
                // section.
                if (downloader.isDownloading() && downloader == SectionCacheHolder.this.downloader) {
                    // The speed is formatted as a file size with "/S" appended.
                    String value = Formatter.formatShortFileSize(itemView.getContext(), speed) + "/S";

                    ((TextView) itemView.findViewById(ResourceIds.id.downloadState)).setText(value);
                }
            }
        }

        public final class DownloadListener implements IPolyvDownloaderProgressListener {


            /**
             * Last total reported by onDownload; zero until the first progress callback.
             */
            private long total;
            @NotNull
            private CourseSection info;

            /**
             * Each listener is tied to the section it was created for; the holder's info may move
             * on to another section later.
             */
            public DownloadListener(@NotNull CourseSection info) {
                this.info = info;
            }

            @NotNull
            public final CourseSection getInfo() {
                return this.info;
            }

            public final void setInfo(@NotNull CourseSection info) {
                this.info = info;
            }

            @Override
            public void onDownload(long current, long total) {
                // The total is kept so onDownloadSuccess can show and store the final size without
                // a new progress call. The percent column gets the percentage, not the byte count.
                this.total = total;

                // The database write comes before the identity check. For example, current 512 and
                // total 2048 store 25 percent with total 2048.
                DownloadDatabase.getInstance(BaseApplication.Companion.getInstance())
                        .updateSectionProgress(current * 100 / total, total, info.getId(), userId);
                Logger.debug("adapter current ==> " + current + "\n total ===>" + total);
                // The row may now show another section; only the database hears of this one.
                if (info != SectionCacheHolder.this.info) return;

                // The long division happens before the cast, so progress runs from 0 to 100 while
                // current stays within total.
                int progress = (int) (current * 100 / total);


                ((ProgressBar) itemView.findViewById(ResourceIds.id.pb_progress)).setProgress((progress));
                String progressText = Formatter.formatShortFileSize(itemView.getContext(), current)
                        + "/" + Formatter.formatShortFileSize(itemView.getContext(), total);
                // At 100 percent both sides show the total, for example "2.0 MB/2.0 MB".
                if (progress >= 100) {
                    progressText = Formatter.formatShortFileSize(itemView.getContext(), total) + "/" + Formatter.formatShortFileSize(itemView.getContext(), total);
                }

                ((TextView) itemView.findViewById(ResourceIds.id.progressTextView)).setText(progressText);
            }


            @Override
            public void onDownloadFail(@NotNull PolyvDownloaderErrorReason errorReason) {
                if (info == SectionCacheHolder.this.info)
                    ((TextView) itemView.findViewById(ResourceIds.id.downloadState))
                            .setText(StringResources.getString(R.string.download_fail));
                // Whichever row shows the section, a failure clears hasPause and sends the same
                // broadcast as a pause tap.
                setHasPause(false);
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("CAN_DOWNLOAD_action"));
                Logger.error(errorReason.toString());
            }

            @Override
            public void onDownloadSuccess() {
                // The label change lets a later tap open the player, since onClick treats the
                // downloaded label as finished.
                if (info == SectionCacheHolder.this.info) {
                    ((TextView) itemView.findViewById(ResourceIds.id.downloadState))
                            .setText(StringResources.getString(R.string.downloaded));
                    ((TextView) itemView.findViewById(ResourceIds.id.progressTextView)).setText(Formatter.formatShortFileSize(itemView.getContext(), total));
                }
                // This stores 100 percent against the last reported total, marking the section as
                // finished in the database.
                DownloadDatabase.getInstance(BaseApplication.Companion.getInstance())
                        .updateSectionProgress(100, total, info.getId(), userId);
            }


        }
    }
}
