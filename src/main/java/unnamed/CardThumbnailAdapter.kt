package unnamed

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

/**
 * The thumbnails of the user's cards on the card check of the enrolment (full size or small); a
 * tap on one picks it.
 */
class CardThumbnailAdapter(
    private val resourceProvider: AppConfig,
    private val isfullScreen: Boolean,
    private val onItemClick: (Int) -> Unit
) : RecyclerView.Adapter<CardThumbnailAdapter.Holder>() {

    private var cards: List<Int> = emptyList()

    class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder = Holder(ImageView(parent.context))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.image.setImageResource(cards[position])
        holder.image.setOnClickListener { onItemClick(position) }
    }

    override fun getItemCount(): Int = cards.size
}
