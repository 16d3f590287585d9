// The views of layout base_recyclerview under a root view, as kotlinx.android.synthetic gives them
// (plain accessors: the compiler plugin is built for the embeddable compiler, which kotlin-maven-plugin does not use).
package kotlinx.android.synthetic.main.base_recyclerview.view

import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import com.priroto.cn.R

val View.recycler: RecyclerView get() = findViewById(R.id.recycler)!!
val View.swipeRefresh: SwipeRefreshLayout get() = findViewById(R.id.swipeRefresh)!!
