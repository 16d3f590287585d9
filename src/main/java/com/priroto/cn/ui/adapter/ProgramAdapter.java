/*
 * Lists programs as text rows whose colour follows the selected state through a colour state list.
 * Selection is a vid string: setSelectedVid stores it and redraws. findProgram looks up a section
 * with that vid and selects it on the way. When binding, every section whose vid matches is
 * marked. Only section rows take clicks; other rows have their listener cleared.
 */
package com.priroto.cn.ui.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priroto.cn.R;
import com.priroto.cn.bean.Program;
import com.priroto.cn.widget.list.ProgramListView;

import java.util.ArrayList;

/** The course's programs on the TV remote: chapters as headings, sections to tap; the playing one is selected. */
public class ProgramAdapter extends RecyclerView.Adapter<ProgramAdapter.ProgramHolder> {

    private final ArrayList<Program> programs;
    /**
     * Null means nothing is selected, since binding calls equals on the program's vid and that
     * never matches null.
     */
    private String selectedVid;
    private ProgramListView.OnProgramSelectedListener<Program> onProgramSelectedListener;

    public ProgramAdapter(ArrayList<Program> programs) {
        this.programs = programs;
    }

    /** The section program with this vid (it becomes the selected one), or null. */
    public Program findProgram(String vid) {
        for (Program program : programs) {
            if (program.isSection() && vid != null && vid.equals(program.getVid())) {
                setSelectedVid(vid);
                return program;
            }
        }
        return null;
    }

    public void setSelectedVid(String vid) {
        selectedVid = vid;
        notifyDataSetChanged();
    }

    public void setOnProgramSelectedListener(ProgramListView.OnProgramSelectedListener<Program> listener) {
        onProgramSelectedListener = listener;
    }

    @Override
    public int getItemCount() {
        return programs.size();
    }

    @Override
    public ProgramHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView nameView = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text, parent, false);
        // Set once per created holder; setSelected on each bind then switches the colour.
        nameView.setTextColor(ContextCompat.getColorStateList(parent.getContext(), R.color.cast_selected_text));
        return new ProgramHolder(nameView);
    }

    @Override
    public void onBindViewHolder(ProgramHolder holder, int position) {
        final Program program = programs.get(position);
        TextView nameView = (TextView) holder.itemView;
        nameView.setText(program.getName());
        // A row is selected only when it is a section with a non-null vid equal to selectedVid, so
        // sections sharing one vid are all selected.
        nameView.setSelected(program.isSection() && program.getVid() != null && program.getVid().equals(selectedVid));
        if (program.isSection()) {
            nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time, so the listener may be set after binding.
                    if (onProgramSelectedListener != null) {
                        onProgramSelectedListener.onProgramSelected(program);
                    }
                }
            });
        } else {
            // Clears a listener left over from a section row this holder showed before.
            nameView.setOnClickListener(null);
        }
    }

    static class ProgramHolder extends RecyclerView.ViewHolder {
        ProgramHolder(View itemView) {
            super(itemView);
        }
    }
}
