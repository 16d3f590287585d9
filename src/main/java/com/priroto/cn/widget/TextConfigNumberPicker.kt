package com.priroto.cn.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker

/** The number picker of the intention popup. */
class TextConfigNumberPicker(context: Context, attrs: AttributeSet?) : NumberPicker(context, attrs)
