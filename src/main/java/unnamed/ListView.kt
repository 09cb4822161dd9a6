package unnamed

/** A screen that shows a list of models. */
interface ListView<M> {
    fun showItems(items: List<M>)
}

/** A contact medium as its change screen shows it. */
data class ProfileMediaModel(val media: fr.lantabex.pulsar.profile.ui.model.Media)
