/*
 * Shows full-screen images one at a time, from a string array and start index passed as intent
 * extras. The buttons only change the position field, within bounds, and then call updateUi, which
 * redraws everything from that field.
 */
package mx.com.dradatro.bancadigital.elektra.pdp.ui

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import ObmeVia.binding.FullViewImageBinding

class FullViewImageActivity : AppCompatActivity() {

    private lateinit var images: Array<String>
    private var position: Int = 0

    private lateinit var binding: FullViewImageBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FullViewImageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Both extras must be present, since a missing bundle throws here. getInt gives 0 when
        // "position" is absent.
        images = intent.extras!!.getStringArray("images") as Array<String>
        position = intent.extras!!.getInt("position")

        updateUi()

        binding.closeButton.setOnClickListener { onBackPressed() }

        binding.nextButton.setOnClickListener {
            // The position stops at the last index, but updateUi still runs, which reloads the
            // same image and resets the zoom.
            if (images.size > position + 1) position++
            updateUi()
        }

        binding.previousButton.setOnClickListener {
            if (position > 0) position--
            updateUi()
        }

    }

    @SuppressLint("SetTextI18n")
    private fun updateUi() {
        Glide.with(baseContext).load(images[position]).into(binding.imageZoom)
        binding.imageZoom.reset()
        // With 3 images at position 0, the counter reads 1/3, next is opaque and previous is
        // dimmed to 0.5. A single image shows 1/1 with the whole bar dimmed.
        if (images.size > 1) {
            binding.navigationBar.alpha = 1f
            // This local shadows the field, so the lines below use this.position.
            val position = "${position + 1}/${images.size}"
            binding.positionTextView.text = position
            binding.nextButton.alpha = if (images.size > this.position + 1) 1f else 0.5f
            binding.previousButton.alpha = if (this.position > 0) 1f else 0.5f
        } else {
            binding.positionTextView.text = "1/1"
            binding.navigationBar.alpha = 0.5f
        }
    }

}
