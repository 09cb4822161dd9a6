package unnamed

import android.content.Context
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

/** The Play in-app review manager of the app. */
class ReviewManagerWrapper(context: Context) {
    val reviewManager: ReviewManager by lazy { ReviewManagerFactory.create(context) }
}
