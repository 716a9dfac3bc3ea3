/*
 * Checks the two Leanback presenters. CardPresenter shows an ImageItem as a card titled with its
 * upper-cased category, and StringPresenter puts a string into a TextView. A card also swaps its
 * background colour when selected.
 */
package com.brilavia.awesome4k

import android.graphics.drawable.ColorDrawable
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.leanback.widget.ImageCardView
import com.brilavia.common.model.ImageItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PresenterTest {
    /**
     * Cards are shown in the app's Leanback screens.
     */
    private val parent = FrameLayout(ContextThemeWrapper(app, R.style.Theme_Leanback))

    @Test
    fun presentersBindTheirItems() {
        val presenter = CardPresenter()
        val holder = presenter.onCreateViewHolder(parent)
        presenter.onBindViewHolder(holder, ImageItem("nature", "http://localhost:1/nature1.png"))
        val card = holder.view as ImageCardView
        // nature becomes NATURE, and the content line stays empty.
        assertEquals("NATURE", card.titleText)
        assertEquals("", card.contentText)
        // Waits until the card has some main image, even though the url at localhost:1 is not
        // expected to serve one.
        await { card.mainImage != null }

        val strings = StringPresenter()
        val text = strings.onCreateViewHolder(parent)
        strings.onBindViewHolder(text, "City")
        assertEquals("City", (text.view as TextView).text)
    }

    @Test
    fun selectedCardChangesColour() {
        val card = CardPresenter().onCreateViewHolder(parent).view
        fun colour() = (card.background as ColorDrawable).color
        // Selection alone changes the background; no item has to be bound first.
        card.isSelected = true
        assertEquals(ContextCompat.getColor(app, R.color.selected_background), colour())
        card.isSelected = false
        assertEquals(ContextCompat.getColor(app, R.color.default_background), colour())
    }
}
