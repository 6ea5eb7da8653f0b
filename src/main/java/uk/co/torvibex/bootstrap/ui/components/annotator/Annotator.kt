package uk.co.torvibex.bootstrap.ui.components.annotator

import android.view.MotionEvent
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.ImageBitmapConfig
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.input.pointer.RequestDisallowInterceptTouchEvent
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize

/**
 * Canvas for drawing annotations on top of an image.
 *
 * Touch gestures draw with the tool and color currently held in [annotatorState]:
 * freehand strokes, lines, rectangles or circles.
 *
 * @param modifier Modifier to apply to the canvas
 * @param annotatorState State holder for the annotator containing image data and drawing state
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun Annotator(
    modifier: Modifier,
    annotatorState: AnnotatorState
) {
    // Touch events not yet handled in onDraw, in order, each with its position
    val pendingEvents = remember { mutableStateListOf<Pair<AnnotatorMotionEvent, Offset>>() }

    // Track touch positions for drawing
    var currentPosition by remember { mutableStateOf(value = Offset.Unspecified) }
    // Unspecified means no gesture is in progress.
    var previousPosition by remember { mutableStateOf(value = Offset.Unspecified) }

    // Canvas backed by the annotation bitmap, for offscreen rendering
    var drawingCanvas by remember { mutableStateOf<Canvas?>(value = null) }

    // Paint shared by all drawing tools
    val paint = remember {
        Paint()
            .apply {
                // Set in pixels, not density-independent units.
                strokeWidth = 10.0f                  // Line thickness in pixels
                // Stroke style makes rectangles and circles outlines rather than filled shapes.
                style = PaintingStyle.Stroke         // Draw outline only
                strokeCap = StrokeCap.Round          // Rounded line ends
                strokeJoin = StrokeJoin.Round        // Rounded corners
            }
    }

    // The source image to annotate
    val image = remember { annotatorState.imageBitmap }

    // Path being drawn for current stroke
    var path = remember { mutableStateOf<Path?>(value = null) }

    // State for Line drawing
    var linePoints = remember { mutableStateOf<Pair<Offset, Offset>?>(null) }

    // State for Rectangle drawing
    var rectRegion = remember { mutableStateOf<Rect?>(null) }

    // State for Circle drawing (Center, Radius)
    var circleState = remember { mutableStateOf<Pair<Offset, Float>?>(null) }

    // Pointer interop state to prevent parent gesture interception
    val requestDisallowIntercept = remember { RequestDisallowInterceptTouchEvent() }

    // Calculate aspect ratio to maintain image proportions
    val imageAspectRatio = image.width.toFloat() / image.height.toFloat()

    // The touch handler only queues the event kind and position. The shapes are updated in
    // onDraw, which reruns because it reads that queue, and handles every event queued since the
    // last frame.
    Canvas(
        modifier = modifier
            .aspectRatio(ratio = imageAspectRatio)
            .clipToBounds()
            .onSizeChanged(
                onSizeChanged = { size ->
                    val canvasBitmapSize = size.takeUnless {
                        // A zero width or height comes before the first layout. No bitmap is made
                        // for it, since a bitmap needs positive dimensions.
                        it.width == 0 || it.height == 0
                    }
                    canvasBitmapSize?.let {
                        // Each size change replaces the annotation bitmap with an empty one of the
                        // new size.
                        val canvasBitmap = ImageBitmap(
                            width = canvasBitmapSize.width,
                            height = canvasBitmapSize.height,
                            config = ImageBitmapConfig.Argb8888
                        )
                        // Store drawing canvas for offscreen rendering
                        drawingCanvas = Canvas(image = canvasBitmap)
                        // The bitmap matches the canvas size in pixels, so touch coordinates map
                        // one to one into it.
                        annotatorState.setAnnotationBitmap(canvasBitmap)
                        annotatorState.setBitmapSize(canvasBitmapSize)
                    }
                }
            )
            .pointerInteropFilter(
                requestDisallowInterceptTouchEvent = requestDisallowIntercept,
                onTouchEvent = { pointerInputEvent ->
                    // Prevent parent components from intercepting touch events
                    requestDisallowIntercept(true)
                    currentPosition = Offset(
                        x = pointerInputEvent.x,
                        y = pointerInputEvent.y
                    )
                    when (pointerInputEvent.action) {
                        MotionEvent.ACTION_DOWN -> {
                            // Only the event kind is queued. The shape is started in onDraw.
                            pendingEvents += AnnotatorMotionEvent.Down to currentPosition
                        }

                        MotionEvent.ACTION_MOVE -> {
                            pendingEvents += AnnotatorMotionEvent.Move to currentPosition
                        }

                        // A cancelled gesture is finished like a lift, so the shape in progress is
                        // still committed.
                        MotionEvent.ACTION_UP,
                        MotionEvent.ACTION_CANCEL -> {
                            pendingEvents += AnnotatorMotionEvent.Up to currentPosition
                        }

                        else -> Unit
                    }
                    return@pointerInteropFilter true
                }
            ),
        onDraw = {
            // Each touch event is handled in the order it came, at its own position.
            pendingEvents.forEach { (motionEvent, position) ->
                currentPosition = position
                when (motionEvent) {
                    // Start new stroke or shape
                    AnnotatorMotionEvent.Down -> {
                        // Gives the first Move an anchor point. Without it, Move would be skipped.
                        previousPosition = currentPosition
                        when (annotatorState.tool) {
                            // A new path per stroke, starting at the touch point. The committed
                            // annotation keeps its own path object.
                            AnnotatorTool.Freehand -> path.value = Path()
                                .apply {
                                    moveTo(
                                        x = currentPosition.x,
                                        y = currentPosition.y
                                    )
                                }

                            AnnotatorTool.Line -> linePoints.value = currentPosition to currentPosition

                            // Starts as a zero-size rectangle at the touch point. Move then drags the
                            // right and bottom edges.
                            AnnotatorTool.Rectangle -> rectRegion.value = Rect(
                                left = currentPosition.x,
                                top = currentPosition.y,
                                right = currentPosition.x,
                                bottom = currentPosition.y
                            )

                            // The circle starts with radius 0 at the touch point.
                            AnnotatorTool.Circle -> circleState.value = currentPosition to 0.0f
                        }
                    }

                    // Continue current stroke or shape
                    AnnotatorMotionEvent.Move -> {
                        // Moves count only after a Down has set previousPosition. After an Up resets
                        // it, stray Moves are ignored until the next Down.
                        if (previousPosition != Offset.Unspecified) {
                            when (annotatorState.tool) {
                                // Smooths the stroke by using the previous touch point as the control
                                // point and the midpoint to the new point as the end. For example,
                                // previous (10,10) and current (20,30) give control (10,10) and end
                                // (15,20).
                                AnnotatorTool.Freehand -> path.value
                                    ?.quadraticTo(
                                        x1 = previousPosition.x,
                                        previousPosition.y,
                                        x2 = (previousPosition.x + currentPosition.x) / 2,
                                        (previousPosition.y + currentPosition.y) / 2
                                    )

                                // The start stays fixed and only the end follows the finger.
                                AnnotatorTool.Line -> linePoints.value = linePoints.value?.copy(second = currentPosition)

                                AnnotatorTool.Rectangle -> rectRegion.value = rectRegion.value?.copy(
                                    right = currentPosition.x,
                                    bottom = currentPosition.y
                                )

                                AnnotatorTool.Circle -> {
                                    // Relies on the Down branch of the same gesture having set the
                                    // circle state.
                                    val center = circleState.value?.first!!
                                    // Radius is the distance from the center to the finger. For
                                    // example, center (0,0) and finger (30,40) give 50.
                                    val radius = (currentPosition - center).getDistance()
                                    circleState.value = circleState.value?.copy(second = radius)
                                }
                            }
                            previousPosition = currentPosition
                        }
                    }

                    // Finalize and save current stroke or shape
                    AnnotatorMotionEvent.Up -> {
                        when (annotatorState.tool) {
                            AnnotatorTool.Freehand -> path.value?.let {
                                // Closes the gap between the last midpoint and the point where the
                                // finger lifted.
                                it.lineTo(
                                    x = currentPosition.x,
                                    y = currentPosition.y
                                )
                                // Add to annotation history
                                annotatorState.addAnnotation(
                                    Annotation.Freehand(
                                        path = it,
                                        color = annotatorState.color
                                    )
                                )
                                // Clearing the path removes the preview, now that the stroke is in the
                                // annotation list.
                                path.value = null   // Reset for next stroke
                                annotatorState.clearUndo()
                            }

                            AnnotatorTool.Line -> linePoints.value?.let {
                                linePoints.value = it.copy(second = currentPosition)
                                annotatorState.addAnnotation(
                                    Annotation.Line(
                                        start = it.first,
                                        end = currentPosition,
                                        color = annotatorState.color
                                    )
                                )
                                // Clearing removes the preview line, now that it is stored as an
                                // annotation.
                                linePoints.value = null
                                annotatorState.clearUndo()
                            }

                            AnnotatorTool.Rectangle -> rectRegion.value?.let {
                                rectRegion.value = it.copy(
                                    right = currentPosition.x,
                                    bottom = currentPosition.y
                                )
                                annotatorState.addAnnotation(
                                    Annotation.Rectangle(
                                        rect = rectRegion.value!!,
                                        color = annotatorState.color
                                    )
                                )
                                // Clearing removes the preview rectangle, now that it is stored as an
                                // annotation.
                                rectRegion.value = null
                                annotatorState.clearUndo()
                            }

                            AnnotatorTool.Circle -> circleState.value?.let {
                                val center = it.first
                                val radius = (currentPosition - center).getDistance()
                                circleState.value = it.copy(second = radius)
                                annotatorState.addAnnotation(
                                    Annotation.Circle(
                                        center = center,
                                        radius = radius,
                                        color = annotatorState.color
                                    )
                                )
                                // Clearing removes the preview circle, now that it is stored as an
                                // annotation.
                                circleState.value = null
                                annotatorState.clearUndo()
                            }
                        }
                        // Reset positions for next touch interaction
                        currentPosition = Offset.Unspecified
                        // Unspecified here blocks Moves until the next Down sets a fresh start.
                        previousPosition = currentPosition
                    }

                    else -> Unit
                }
            }
            pendingEvents.clear()

            // Draw the base image scaled to canvas size
            drawImage(
                image = image,
                dstSize = IntSize(
                    width = size.width.toInt(),
                    height = size.height.toInt()
                )
            )

            // Draw the bitmap holding the committed annotations
            annotatorState.getAnnotationBitmap()?.let {
                // Drawn at the origin at its own size, which matches the canvas size.
                drawImage(image = it)
            }

            // Render the committed annotations into the annotation bitmap
            annotatorState.annotations
                .forEach { annotation ->
                    when (annotation) {
                        is Annotation.Freehand -> {
                            // The paint is shared, so its color must be set before every draw.
                            // Otherwise it keeps the color of the previous shape.
                            paint.color = annotation.color
                            drawingCanvas?.drawPath(
                                path = annotation.path,
                                paint = paint
                            )
                        }

                        is Annotation.Line -> {
                            paint.color = annotation.color
                            drawingCanvas?.drawLine(
                                p1 = annotation.start,
                                p2 = annotation.end,
                                paint = paint
                            )
                        }

                        is Annotation.Rectangle -> {
                            paint.color = annotation.color
                            drawingCanvas?.drawRect(
                                rect = annotation.rect,
                                paint = paint
                            )
                        }

                        is Annotation.Circle -> {
                            paint.color = annotation.color
                            drawingCanvas?.drawCircle(
                                center = annotation.center,
                                radius = annotation.radius,
                                paint = paint
                            )
                        }

                        else -> Unit
                    }
                }
            // Draw the in-progress stroke or shape directly on screen
            drawContext.canvas.apply {
                // Shapes in progress go to the screen canvas only, not the bitmap. They stay there
                // until the Up branch commits them and clears their state.
                path.value?.let {
                    // Shapes in progress use the current color, which may differ from committed
                    // ones.
                    paint.color = annotatorState.color
                    drawPath(path = it, paint = paint)
                }
                linePoints.value?.let {
                    paint.color = annotatorState.color
                    drawLine(p1 = it.first, p2 = it.second, paint = paint)
                }
                rectRegion.value?.let {
                    paint.color = annotatorState.color
                    drawRect(rect = it, paint = paint)
                }
                circleState.value?.let {
                    paint.color = annotatorState.color
                    drawCircle(center = it.first, radius = it.second, paint = paint)
                }
            }
        }
    )
}

/**
 * The kind of a queued touch event on the annotation canvas: whether the user is starting,
 * continuing, or ending a drawing stroke.
 */
private enum class AnnotatorMotionEvent {
    Idle,  // No active touch interaction
    Down,  // Touch started, beginning new stroke
    Move,  // Touch moved, continuing current stroke
    Up     // Touch ended, completing current stroke
}
