package unnamed

import androidx.fragment.app.Fragment


/** What the login screen shows while the login starts. */
class LoginLoadingFragment : Fragment(R.layout.login_loading_fragment) {
    companion object {
        @JvmStatic
        fun newInstance(): LoginLoadingFragment = LoginLoadingFragment()
    }
}
