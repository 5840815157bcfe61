package io

import android.view.View

// View helpers the Kotlin views and holders import from this package.

fun View.onClick(onClick: (View) -> Unit) = ViewClicks.setOnClick(this, onClick)

fun View.show() {
    visibility = View.VISIBLE
}

// Hidden views take no space (GONE), as the banners swap one view for another in place.
fun View.hide() {
    visibility = View.GONE
}
