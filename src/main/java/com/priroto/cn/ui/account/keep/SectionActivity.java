/*
 * Lists the sections of one course, opens course info when a row is tapped, and offers a delete
 * mode with select-all and confirm buttons in a footer. getIntentData stores the course from the
 * intent on the presenter. onInit then reads that course for the title and inflates the footer,
 * and setupListener wires the footer's buttons, so that order is required. loadData asks the
 * presenter for sections, which arrive in callbackSections; that method builds the SingleAdapter
 * and sets up the RecyclerView. The options menu toggles delete mode: its contents follow
 * adapter.isOpenDelete, and confirming sends the checked ids to presenter.deleteSection, while
 * deleteDone removes them from the list.
 */
package com.priroto.cn.ui.account.keep;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priroto.cn.R;
import com.priroto.cn.ResourceIds;
import com.priroto.cn.base.BaseRecyclerViewActivity;
import com.priroto.cn.bean.MultipleCourseBean;
import com.priroto.cn.bean.Section;
import com.priroto.cn.ui.course.CourseInfoActivity;
import com.priroto.cn.widget.adapter.BaseRecyclerViewHolder;
import com.priroto.cn.widget.adapter.DividerItemDecoration;
import com.common.utils.res.StringResources;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public final class SectionActivity extends BaseRecyclerViewActivity<SectionPresenter>
        implements ISectionView {
    /**
     * Holder that exposes SECTION_KEY to code building intents for this screen.
     */
    public static final SectionActivity.Companion Companion;
    // Intent extra key of the course whose sections are listed
    @NotNull
    private static String SECTION_KEY = "SECTION_KEY";
    /**
     * Map from view id to View, created lazily by findCachedView and emptied in onDestroyView.
     */
    private HashMap viewCache;
    /**
     * Stays null until callbackSections builds it. The menu code checks for null, while the
     * delete, cancel and footer handlers require it and throw without it.
     */
    private SingleAdapter adapter;
    /**
     * Footer inflated in onInit. Its collectionBottomView holds the select-all and confirm buttons
     * and is visible only in delete mode.
     */
    private View bottomView;

    /**
     * Enters delete mode. Needs the adapter from callbackSections, so before the sections arrive it
     * does nothing, and the footer from onInit. Invalidating the menu swaps the delete item for the
     * cancel item.
     */
    private final void deleteStyle() {
        if (adapter == null) {
            return;
        } else {
            (adapter).setOpenDelete(true);
            if (adapter == null) {
                throw new NullPointerException();
            } else {
                (adapter).notifyDataSetChanged();

                if (bottomView == null) {
                    throw new NullPointerException();
                } else {
                    ((LinearLayout) ((bottomView).findViewById(ResourceIds.id.collectionBottomView)))
                            .setVisibility(View.VISIBLE);
                    invalidateOptionsMenu();
                }
            }
        }
    }

    @Override
    public void deleteDone() {
        // Lets SingleAdapter.remove drop the deleted rows. callbackSections must have built the
        // adapter first, or this throws.
        if (adapter == null) {
            throw new NullPointerException();
        } else {
            (adapter).remove();
        }
    }

    @Override
    public void getIntentData(@NotNull Intent intent) {
        super.getIntentData(intent);

        if (getPresenter() == null) {
            throw new NullPointerException();
        } else {
            // The course arrives as a Parcelable under SECTION_KEY. It is stored on the presenter
            // here so that onInit can read its title afterwards.
            getPresenter().setCourse((MultipleCourseBean) this.getIntent()
                    .getParcelableExtra(SectionActivity.Companion.getSectionKey()));
        }
    }

    @Override
    public void callbackSections(@NotNull List<Section> sections) {
        // The list is cast to ArrayList, so any other List implementation passed in fails with a
        // ClassCastException.
        this.adapter = new SingleAdapter((ArrayList) sections);
        LinearLayoutManager manager = new LinearLayoutManager((Context) this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        RecyclerView recyclerView = this.getRecyclerView();
        if (recyclerView == null) {
            throw new NullPointerException();
        } else {
            recyclerView.setLayoutManager((RecyclerView.LayoutManager) manager);
            recyclerView = this.getRecyclerView();
            if (recyclerView == null) {
                throw new NullPointerException();
            } else {
                // Rows are separated by the list_item_divider drawable, drawn through
                // DividerItemDecoration.
                recyclerView.addItemDecoration((RecyclerView.ItemDecoration)
                        (new DividerItemDecoration(StringResources.INSTANCE.getDrawable(R.drawable.list_item_divider))));
                recyclerView = this.getRecyclerView();
                if (recyclerView == null) {
                    throw new NullPointerException();
                } else {
                    recyclerView.setAdapter((RecyclerView.Adapter) this.adapter);
                    if (adapter == null) {
                        throw new NullPointerException();
                    } else {
                        (adapter).setOnItemClickListener(
                                (BaseRecyclerViewHolder.OnItemClickListener<Section>)
                                        (new BaseRecyclerViewHolder.OnItemClickListener<Section>() {
                            @Override
                            public void onItemClick(@NotNull Section data) {
                                CourseInfoActivity.Companion companion = CourseInfoActivity.Companion;
                                Context context = (Context) SectionActivity.this;
                                String courseId = data.getCourseId();
                                // A tap opens course info for the section's courseId. A section
                                // without a courseId throws instead of opening an empty screen.
                                if (courseId == null) {
                                    throw new NullPointerException();
                                }
                                companion.openInfo(context, courseId);
                            }
                        }));
                    }
                }
            }
        }
    }

    @Override
    public void loadData() {
        // Requests the sections from the presenter. The list appears only when callbackSections
        // runs with the result.
        if (getPresenter() == null) {
            throw new NullPointerException();
        } else {
            (getPresenter()).getSections();
        }
    }

    @Override
    public View findCachedView(int id) {
        // Same memoizing lookup as a plain view cache: the map is created on first use and filled
        // on each miss.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onInit() {
        // The presenter must already hold the course from getIntentData, because its title is read
        // straight away and a missing course throws.
        super.onInit();
        SectionPresenter presenter = getPresenter();
        if (presenter == null) {
            throw new NullPointerException();
        } else {
            MultipleCourseBean course = presenter.getCourse();
            if (course == null) {
                throw new NullPointerException();
            } else {
                String title = course.getTitle();
                this.setTitle((CharSequence) title);
                // The container is passed only to supply layout params. Because attachToRoot is
                // false, the footer is added through addFootView and not attached here.
                this.bottomView = LayoutInflater.from((Context) this).inflate(
                        R.layout.layout_collection_bottom,
                        (ViewGroup) this.getContainerView(), false);
                if (this.bottomView == null) {
                    throw new NullPointerException();
                } else {
                    this.addFootView(this.bottomView);
                }
            }
        }
    }

    @Override
    public void setupListener() {
        // The footer must already exist from onInit, because both of its buttons are looked up
        // inside it.
        super.setupListener();
        if (this.bottomView == null) {
            throw new NullPointerException();
        } else {
            TextView textView = (TextView) this.bottomView.findViewById(ResourceIds.id.allCheckedView);
            if (textView == null) {
                throw new NullPointerException();
            } else {
                // Select-all marks every row through adapter.allChecked. Tapping it before the
                // sections have loaded throws, because the adapter is still null.
                textView.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        if (SectionActivity.this.adapter == null) {
                            throw new NullPointerException();
                        }
                        SectionActivity.this.adapter.allChecked();
                    }
                }));
                if (this.bottomView == null) {
                    throw new NullPointerException();
                } else {
                    textView = (TextView) this.bottomView.findViewById(ResourceIds.id.sureDeleteView);
                    if (textView == null) {
                        throw new NullPointerException();
                    } else {
                        textView.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
                            @Override
                            public final void onClick(View view) {
                                if (SectionActivity.this.adapter == null) {
                                    throw new NullPointerException();
                                }
                                // adapter.delete returns the checked section ids. An empty list
                                // means nothing was selected, so the presenter is not called.
                                List<String> checkedIds = SectionActivity.this.adapter.delete();
                                if (!((Collection) checkedIds).isEmpty()) {
                                    if (getPresenter() == null) {
                                        throw new NullPointerException();
                                    }
                                    (getPresenter()).deleteSection(checkedIds);
                                }

                            }
                        }));
                    }
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(@Nullable Menu menu) {
        MenuInflater menuInflater;
        // Before the adapter exists, or outside delete mode, the menu falls through to
        // menu_delete. Only an open delete mode inflates menu_cancel instead.
        if (this.adapter != null) {
            if (this.adapter == null) {
                throw new NullPointerException();
            }

            if ((this.adapter).isOpenDelete()) {

                if (this.adapter == null) {
                    throw new NullPointerException();
                } else {

                    if ((this.adapter).isOpenDelete()) {
                        menuInflater = this.getMenuInflater();

                        if (menuInflater == null) {
                            throw new NullPointerException();
                        } else {
                            menuInflater.inflate(R.menu.menu_cancel, menu);
                        }
                    }

                    return super.onCreateOptionsMenu(menu);
                }
            }
        }

        menuInflater = this.getMenuInflater();
        if (menuInflater == null) {
            throw new NullPointerException();
        } else {
            menuInflater.inflate(R.menu.menu_delete, menu);
            return super.onCreateOptionsMenu(menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@Nullable MenuItem item) {
        if (item == null) {
            throw new NullPointerException();
        } else {
            // Delete enters delete mode and cancel leaves it. The method returns true for every
            // item, including any other id.
            if (item.getItemId() == R.id.menu_delete) {
                this.deleteStyle();
            } else if (item.getItemId() == R.id.menu_cancel) {
                this.cancelStyle();
            }

            return true;
        }
    }

    /**
     * Leaves delete mode: it clears the flag and the selection via cancelDelete, redraws the rows,
     * hides the footer, and rebuilds the menu back to menu_delete. It needs the adapter and the
     * footer, or it throws.
     */
    private final void cancelStyle() {
        if (this.adapter == null) {
            throw new NullPointerException();
        } else {
            (this.adapter).setOpenDelete(false);
            if (this.adapter == null) {
                throw new NullPointerException();
            } else {
                (this.adapter).cancelDelete();
                if (this.adapter == null) {
                    throw new NullPointerException();
                } else {
                    (this.adapter).notifyDataSetChanged();

                    if (this.bottomView == null) {
                        throw new NullPointerException();
                    } else {
                        ((LinearLayout) (this.bottomView.findViewById(ResourceIds.id.collectionBottomView)))
                                .setVisibility(View.GONE);
                        this.invalidateOptionsMenu();
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Empties the view cache so cached views are not reused after the view is destroyed. A
        // cache that was never created is skipped.
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    @NotNull
    public SectionPresenter onCreatePresenter() {
        return new SectionPresenter((ISectionView) this);
    }

    static {
        // Creates the single Companion instance when the class is initialized.
        Companion = new Companion();
    }

    public static final class Companion {
        private Companion() {
        }

        @NotNull
        public final String getSectionKey() {
            // Key under which callers put the course Parcelable that getIntentData reads.
            return SectionActivity.SECTION_KEY;
        }
    }
}
