/*
 * Shows a transaction's merchant on a map view that the fragment creates and drives through its
 * lifecycle. A drawing call made before the map is ready is held as a pending action that runs
 * when the map arrives, and later calls draw at once. Each draw clears the map and places one
 * titled marker with the camera centred on it.
 */
package fr.lantabex.pulsar.accounts.ui.transaction.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import unnamed.Color
import unnamed.GeoPoint

/** The merchant of a transaction on a map: a marker with its name and address, centred on it. */
class MapFragment : Fragment() {

    private var map: GoogleMap? = null
    /**
     * Only the latest call made before the map is ready is kept; an earlier one is overwritten.
     */
    private var pending: (GoogleMap) -> Unit = {}
    private var mapView: MapView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        MapView(inflater.context).also { view ->
            mapView = view
            // The map view follows the fragment's lifecycle; it hands out its map once created.
            view.onCreate(savedInstanceState)
            view.getMapAsync { googleMap ->
                map = googleMap
                pending(googleMap)
            }
        }

    override fun onStart() {
        super.onStart()
        mapView?.onStart()
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    override fun onPause() {
        // Teardown reaches the map view before the fragment's own callback, the reverse of the
        // setup order.
        mapView?.onPause()
        super.onPause()
    }

    override fun onStop() {
        mapView?.onStop()
        super.onStop()
    }

    override fun onDestroyView() {
        mapView?.onDestroy()
        mapView = null
        super.onDestroyView()
    }

    /** Shows the merchant; [latLng] places it when its position is known ([isPosition]). */
    fun showMap(name: String, address: String, color: Color, isPosition: Boolean, latLng: GeoPoint?) {
        withMap { googleMap ->
            googleMap.clear()
            // Without a known position the map is only cleared, but the name and address are still
            // kept for updatePosition.
            if (isPosition && latLng != null) place(googleMap, name, address, latLng)
            lastMerchant = name to address
        }
    }

    /** Places the merchant found later. */
    fun updatePosition(latLng: GeoPoint) {
        withMap { googleMap ->
            googleMap.clear()
            // Falls back to empty strings when showMap has not drawn yet, which gives a marker
            // with an empty title.
            val (name, address) = lastMerchant ?: ("" to "")
            place(googleMap, name, address, latLng)
        }
    }

    private var lastMerchant: Pair<String, String>? = null

    private fun place(googleMap: GoogleMap, name: String, address: String, point: GeoPoint) {
        val position = LatLng(point.latitude, point.longitude)
        // Empty parts are left out of the title, so a merchant with no address gets just its name,
        // with no dash.
        googleMap.addMarker(MarkerOptions().position(position).title(listOf(name, address).filter { it.isNotEmpty() }.joinToString(" — ")))
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, ZOOM))
    }

    private fun withMap(action: (GoogleMap) -> Unit) {
        map?.let(action) ?: run { pending = action }
    }

    private companion object {
        const val ZOOM = 16f
    }
}
