package com.priroto.cn.widget.list;

/** The course's program list: only its selection listener is used (by ProgramAdapter's hosts). */
public final class ProgramListView {

    private ProgramListView() {
    }

    public interface OnProgramSelectedListener<T> {
        void onProgramSelected(T program);
    }
}
