/*
 * Exposes a TextView's text color as an Int property so that ObjectAnimator can read and write it.
 */
package com.bravitor.app.activities

import android.util.Property
import android.widget.TextView

class TextColorProperty(c1: Class<Int>) : Property<TextView, Int>(c1, "colorPrimaryDark"){
    override fun set(`object`: TextView, value: Int?) {
        `object`.setTextColor(value!!)
    }

    override fun get(obj: TextView): Int {
        return obj.currentTextColor
    }
}
