// The views of layout base_recyclerview in a fragment, as kotlinx.android.synthetic gives them (plain
// accessors: the compiler plugin is built for the embeddable compiler, which kotlin-maven-plugin does not use).
package kotlinx.android.synthetic.main.base_recyclerview

import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.widget.ProgressBar
import android.widget.TextView
import com.priroto.cn.R

val Fragment.progressBar: ProgressBar get() = view!!.findViewById(R.id.progressBar)!!
val Fragment.emptyView: TextView get() = view!!.findViewById(R.id.emptyView)!!
val Fragment.recycler: RecyclerView get() = view!!.findViewById(R.id.recycler)!!
