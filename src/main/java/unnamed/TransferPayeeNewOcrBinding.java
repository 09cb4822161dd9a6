/*
 * Looks up the camera preview, the drawing overlay, the scan frame, the IBAN text and the retry
 * button of the IBAN scan layout, and keeps them in final fields under a FrameLayout root. Both
 * inflate overloads build the layout and pass its root to bind. bind finds each child by id in a
 * fixed order and builds an instance only once all five are found; otherwise it throws, naming the
 * first id it could not find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import fr.lantabex.pulsar.sdk.ocrcamerautils.ui.GraphicOverlay;

/** View binding of layout activity_transfer_payee_new_ocr (as the view-binding generator writes it). */
public final class TransferPayeeNewOcrBinding implements ViewBinding {
    /**
     * Private, and reached only through getRoot(), which narrows the ViewBinding return type to
     * FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final PreviewView previewView;

    @NonNull
    public final GraphicOverlay<?> graphicOverlay;

    @NonNull
    public final View scanFrame;

    @NonNull
    public final TextView ibanText;

    @NonNull
    public final MaterialButton retryButton;

    private TransferPayeeNewOcrBinding(@NonNull FrameLayout rootView, @NonNull PreviewView previewView, @NonNull GraphicOverlay<?> graphicOverlay, @NonNull View scanFrame, @NonNull TextView ibanText, @NonNull MaterialButton retryButton) {
        this.rootView = rootView;
        this.previewView = previewView;
        this.graphicOverlay = graphicOverlay;
        this.scanFrame = scanFrame;
        this.ibanText = ibanText;
        this.retryButton = retryButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TransferPayeeNewOcrBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TransferPayeeNewOcrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false still lets the inflater build the root's layout params from a non-null
        // parent; the root is attached by hand just below.
        View root = inflater.inflate(R.layout.activity_transfer_payee_new_ocr, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TransferPayeeNewOcrBinding bind(@NonNull View rootView) {
        int id;
        // Each id is stored before its lookup, so a break leaves id naming the view that was
        // missing: with previewView and graphicOverlay present but scanFrame absent, id ends as
        // R.id.scanFrame.
        missingId: {
            id = R.id.previewView;
            PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
            if (previewView == null) {
                break missingId;
            }
            id = R.id.graphicOverlay;
            GraphicOverlay<?> graphicOverlay = ViewBindings.findChildViewById(rootView, id);
            if (graphicOverlay == null) {
                break missingId;
            }
            id = R.id.scanFrame;
            View scanFrame = ViewBindings.findChildViewById(rootView, id);
            if (scanFrame == null) {
                break missingId;
            }
            id = R.id.ibanText;
            TextView ibanText = ViewBindings.findChildViewById(rootView, id);
            if (ibanText == null) {
                break missingId;
            }
            id = R.id.retryButton;
            MaterialButton retryButton = ViewBindings.findChildViewById(rootView, id);
            if (retryButton == null) {
                break missingId;
            }
            // The layout's root must be a FrameLayout; any other root type makes this cast throw
            // ClassCastException.
            return new TransferPayeeNewOcrBinding((FrameLayout) rootView, previewView, graphicOverlay, scanFrame, ibanText, retryButton);
        }
        // getResourceName returns the package:id/name form, so the message names the view exactly,
        // e.g. ending in id/scanFrame.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
