/*
 * Shows a list of sections with an optional delete mode: while isOpenDelete is true each row shows
 * a checkbox, and clicking it writes the new state into that row's Section. Checked state lives
 * only on the Section objects, so allChecked, cancelDelete, delete and remove all work through it.
 * The adapter holds the list passed to its constructor and edits that same list in place. delete
 * only reads the checked ids, and remove drops the checked rows, so delete must be called first or
 * it finds nothing left to return.
 */
package com.priroto.cn.ui.account.keep;

import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.priroto.cn.R;
import com.priroto.cn.ResourceIds;
import com.priroto.cn.bean.Section;
import com.priroto.cn.widget.adapter.BaseRecyclerViewHolder;
import java.util.ArrayList;
import java.util.List;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SingleAdapter extends RecyclerView.Adapter<SingleAdapter.SingleHolder> {
    private boolean isOpenDelete;
    /**
     * Attached to a row only while the row is being bound, so setting it later reaches only rows
     * that are bound after that.
     */
    @Nullable
    private BaseRecyclerViewHolder.OnItemClickListener<Section> onItemClickListener;
    private ArrayList<Section> sectionList;

    public SingleAdapter(@NotNull ArrayList<Section> arrayList) {
        super();
        this.sectionList = arrayList;
    }

    @Nullable
    public final BaseRecyclerViewHolder.OnItemClickListener<Section> getOnItemClickListener() {
        return this.onItemClickListener;
    }

    public final void setOnItemClickListener(@Nullable BaseRecyclerViewHolder.OnItemClickListener<Section> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Only bind reads this flag and this setter does not call notifyDataSetChanged, so checkboxes
     * appear or hide only when rows are next rebound.
     */
    public final void setOpenDelete(boolean z) {
        this.isOpenDelete = z;
    }

    public final boolean isOpenDelete() {
        return this.isOpenDelete;
    }

    /**
     * Rebinding every row makes the checkboxes show the new state at once.
     */
    public final void allChecked() {
        for (Section section : this.sectionList) {
            section.setChecked(true);
        }
        notifyDataSetChanged();
    }

    /**
     * Clears every check mark but leaves delete mode as it is.
     */
    public final void cancelDelete() {
        for (Section section : this.sectionList) {
            section.setChecked(false);
        }
        notifyDataSetChanged();
    }

    // Drops every checked section from the list
    public final void remove() {
        // Unchecked sections are gathered first and then sectionList is refilled in place; rows A
        // (checked), B, C (checked) leave just [B].
        List<Section> arrayList = new ArrayList<>();
        for (Section next : this.sectionList) {
            if (!next.isChecked()) {
                arrayList.add(next);
            }
        }
        this.sectionList.clear();
        this.sectionList.addAll(arrayList);
        notifyDataSetChanged();
    }

    // Returns the ids of the checked sections
    @NotNull
    public final List<String> delete() {
        // Reads the checked flags without removing anything, and the ids keep list order: checked
        // rows with ids "3" and "8" give ["3","8"], and no checked rows give an empty list.
        List<Section> checked = new ArrayList<>();
        for (Section next : this.sectionList) {
            if (next.isChecked()) {
                checked.add(next);
            }
        }
        List<String> arrayList = new ArrayList<>(checked.size());
        for (Section section : checked) {
            String id = section.getId();
            // One checked section without an id throws, so no partial list is returned.
            if (id == null) {
                throw new NullPointerException();
            }
            arrayList.add(id);
        }
        return arrayList;
    }

    @NotNull
    @Override
    public SingleHolder onCreateViewHolder(@Nullable ViewGroup viewGroup, int i) {
        if (viewGroup == null) {
            throw new NullPointerException();
        }
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_single_collection, viewGroup, false);
        return new SingleHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@Nullable SingleHolder singleHolder, int i) {
        if (singleHolder == null) {
            throw new NullPointerException();
        }
        singleHolder.bind(this.sectionList.get(i));
        // The listener is passed on each bind with this row's section, so a recycled holder is
        // given the section it now shows.
        if (this.onItemClickListener != null) {
            BaseRecyclerViewHolder.OnItemClickListener<Section> onItemClickListener = this.onItemClickListener;
            if (onItemClickListener == null) {
                throw new NullPointerException();
            }
            singleHolder.setOnItemClickListener(onItemClickListener, this.sectionList.get(i));
        }
    }

    @Override
    public int getItemCount() {
        return this.sectionList.size();
    }

    /**
     * An inner class so that bind can read the adapter's delete-mode flag.
     */
    public final class SingleHolder extends BaseRecyclerViewHolder<Section> {
        public SingleHolder(@NotNull View view) {
            super(view);
        }

        /**
         * Holders are recycled, so the name, the visibility and the checked
         * state are all set again on every bind.
         */
        public final void bind(@NotNull final Section section) {
            ((TextView) this.itemView.findViewById(ResourceIds.ViewIds.sectionTextView)).setText(section.getSectionName());
            ((AppCompatCheckBox) this.itemView.findViewById(ResourceIds.ViewIds.deleteCheckBox)).setVisibility(SingleAdapter.this.isOpenDelete() ? View.VISIBLE : View.GONE);
            ((AppCompatCheckBox) this.itemView.findViewById(ResourceIds.ViewIds.deleteCheckBox)).setChecked(section.isChecked());
            // Keep the bean's checked state in sync with the checkbox
            ((AppCompatCheckBox) this.itemView.findViewById(ResourceIds.ViewIds.deleteCheckBox)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The checkbox has already toggled when onClick runs, so isChecked gives the
                    // new state that delete and remove read later.
                    section.setChecked(((AppCompatCheckBox) SingleHolder.this.itemView.findViewById(ResourceIds.ViewIds.deleteCheckBox)).isChecked());
                }
            });
        }
    }
}
