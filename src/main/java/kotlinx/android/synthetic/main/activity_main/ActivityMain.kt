// The views of layout activity_main, as kotlinx.android.synthetic gives them (plain accessors: the
// compiler plugin is built for the embeddable compiler, which kotlin-maven-plugin does not use).
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import android.support.v7.widget.Toolbar
import android.widget.ProgressBar
import android.widget.RadioGroup
import com.priroto.cn.R

val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)!!
val Activity.progressBar: ProgressBar get() = findViewById(R.id.progressBar)!!
val Activity.mainRadioGroup: RadioGroup get() = findViewById(R.id.mainRadioGroup)!!
