package unnamed

/** Something the camera's text recognition found in a frame, which a GraphicOverlay may draw. */
interface OcrItem
