package unnamed

import androidx.annotation.LayoutRes

/**
 * One row of an [EntryAdapter]: its model, the layout it is drawn with (which is also its view
 * type), and how the model is put into that layout.
 */
abstract class BaseItem<M>(val model: M, @LayoutRes val layoutRes: Int) {

    abstract fun bind(holder: ViewHolder)
}
