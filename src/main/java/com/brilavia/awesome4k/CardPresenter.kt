/*
 * Presents ImageItem objects as Leanback image cards. onCreateViewHolder reads the background
 * colours and the fallback drawable from the parent's context, then builds a focusable card that
 * repaints itself whenever its selection changes. onBindViewHolder fills in the title and starts
 * an asynchronous Glide load into the main image, and onUnbindViewHolder drops the image
 * references. The colours must be read in onCreateViewHolder before updateCardBackgroundColor
 * runs.
 */
package com.brilavia.awesome4k

import android.graphics.drawable.Drawable
import android.util.Log
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.leanback.widget.ImageCardView
import androidx.leanback.widget.Presenter
import com.brilavia.common.model.ImageItem
import com.bumptech.glide.Glide
import kotlin.properties.Delegates

class CardPresenter : Presenter() {
    /**
     * Both colours are reassigned on every onCreateViewHolder call, and Delegates.notNull throws
     * IllegalStateException if one is read before its first assignment.
     */
    private var sSelectedBackgroundColor: Int by Delegates.notNull()
    private var sDefaultBackgroundColor: Int by Delegates.notNull()
    /**
     * Glide shows this drawable when a load fails; it stays null until a view holder has been
     * created.
     */
    private var mDefaultCardImage: Drawable? = null

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        Log.d(TAG, "onCreateViewHolder")
        sDefaultBackgroundColor = ContextCompat.getColor(parent.context, R.color.default_background)
        sSelectedBackgroundColor = ContextCompat.getColor(parent.context, R.color.selected_background)
        mDefaultCardImage = ContextCompat.getDrawable(parent.context, R.drawable.app_icon_your_company)

        val cardView = object : ImageCardView(parent.context) {
            override fun setSelected(selected: Boolean) {
                // Repaints the card on each selection change before the base class records the new
                // state.
                updateCardBackgroundColor(this, selected)
                super.setSelected(selected)
            }
        }

        cardView.isFocusable = true
        cardView.isFocusableInTouchMode = true
        // Paints the default colour at once, so a new card starts out unselected.
        updateCardBackgroundColor(cardView, false)
        return ViewHolder(cardView)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        val wallpaperItem = item as ImageItem
        val cardView = viewHolder.view as ImageCardView
        Log.d(TAG, "onBindViewHolder")

        // The non-null assertion throws if the item has no category.
        cardView.titleText = wallpaperItem.category!!.toUpperCase()
        cardView.contentText = ""
        cardView.setMainImageDimensions(CARD_WIDTH, CARD_HEIGHT)

        // Glide loads the URL asynchronously, crops it to fill the card and swaps in the default
        // drawable on error.
        Glide.with(viewHolder.view.context)
                .load(wallpaperItem.url)
                .centerCrop()
                .error(mDefaultCardImage)
                .into(cardView.mainImageView)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        Log.d(TAG, "onUnbindViewHolder")
        val cardView = viewHolder.view as ImageCardView
        // Remove references to images
        cardView.badgeImage = null
        cardView.mainImage = null
    }

    fun updateCardBackgroundColor(view: ImageCardView, selected: Boolean) {
        // The card and its info area share one colour, so selection recolours the whole card.
        val color = if (selected) sSelectedBackgroundColor else sDefaultBackgroundColor
        view.setBackgroundColor(color)
        view.setInfoAreaBackgroundColor(color)
    }

    companion object {
        private const val TAG = "CardPresenter"

        private const val CARD_WIDTH = 313
        private const val CARD_HEIGHT = 176
    }
}
