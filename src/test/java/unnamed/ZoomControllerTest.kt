package unnamed

import android.hardware.camera2.CameraCharacteristics
import android.util.Range
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** Camera zoom: the camera's zoom-ratio range where it has one (else its digital zoom); switching zoom off resets it and clears focus. */
@RunWith(RobolectricTestRunner::class)
class ZoomControllerTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun zoomRangeComesFromTheCamera() {
        val ratio = ZoomController(CameraControl(),
            CameraProperties().with(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE, Range(0.5f, 8f))) { it.run() }
        assertTrue(ratio.zoomImpl is ZoomRatioImpl)
        assertEquals(8f, ratio.zoomImpl.maxZoomRatio)
        val digital = ZoomController(CameraControl(),
            CameraProperties().with(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 4f)) { it.run() }
        assertEquals(4f, digital.zoomImpl.maxZoomRatio)
        assertEquals(1f, digital.zoomImpl.minZoomRatio)
    }

    @Test
    fun switchingZoomOffResetsItOnce() {
        val camera = CameraControl()
        val zoom = ZoomController(camera, CameraProperties(), { it.run() })
        zoom.setEnabled(false)
        assertEquals(0, camera.focusClears)
        zoom.setEnabled(true)
        zoom.setEnabled(false)
        zoom.setEnabled(false)
        assertEquals(1, camera.focusClears)
    }
}
