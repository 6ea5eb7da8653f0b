/*
 * Holds an image annotator's state: a base image, an optional bitmap of drawn strokes, an undoable
 * list of annotations, and the current tool and color. The list, tool, color and output size are
 * Compose snapshot state, so composables that read them update when they change. getBitmap
 * combines the base image, scaled to the size given to setBitmapSize, with the stroke bitmap on
 * top. The size starts at 0 by 0, so setBitmapSize must be given a non-zero size before getBitmap
 * is called.
 */
package uk.co.torvibex.bootstrap.ui.components.annotator

import android.graphics.Bitmap
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.ImageBitmapConfig
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.IntSize

/**
 * Control the state of the annotator
 */
class AnnotatorState(
    val imageBitmap: ImageBitmap,
) {
    private var annotationBitmap: ImageBitmap? = null

    /**
     * Fills every pixel of the base image in place, which needs a mutable backing bitmap.
     */
    fun setBackgroundColor(color: Color) {
        imageBitmap.asAndroidBitmap().apply {
            eraseColor(color.toArgb())
        }
    }

    fun setAnnotationBitmap(bitmap: ImageBitmap) {
        annotationBitmap = bitmap
    }

    fun getAnnotationBitmap(): ImageBitmap? = annotationBitmap

    private val bitmapSize = mutableStateOf(IntSize(0, 0))

    private val mutableAnnotations: MutableList<Annotation> = mutableStateListOf()
    val annotations: List<Annotation>
        get() = mutableAnnotations

    private val undoneAnnotations: MutableList<Annotation> = mutableStateListOf()

    private var currentTool by mutableStateOf(AnnotatorTool.Freehand)
    val tool: AnnotatorTool
        get() = currentTool

    private var currentColor by mutableStateOf(Color.Red)
    var color: Color
        get() = currentColor
        set(value) { currentColor = value }

    fun setBitmapSize(size: IntSize) {
        bitmapSize.value = size
    }

    fun changeTool(tool: AnnotatorTool) {
        currentTool = tool
    }

    /**
     * Undone annotations remain available to redo after an add until clearUndo is called.
     */
    fun addAnnotation(annotation: Annotation) {
        mutableAnnotations.add(annotation)
    }

    fun clearAnnotations() {
        // Wipes the drawn strokes so that getBitmap no longer shows them, then clears the redo
        // list so the cleared work cannot come back.
        annotationBitmap?.asAndroidBitmap()?.apply {
            eraseColor(Color.Transparent.toArgb())
        }
        mutableAnnotations.clear()
        clearUndo()
    }

    fun clearUndo() {
        undoneAnnotations.clear()
    }

    fun canUndo(): Boolean = mutableAnnotations.isNotEmpty()

    fun canRedo(): Boolean = undoneAnnotations.isNotEmpty()

    /**
     * Undo and redo both take from the end of a list, so the newest item moves first; for example,
     * with [a, b], undo gives [a] with b undone, and redo gives back [a, b].
     */
    fun undo() {
        if (mutableAnnotations.isNotEmpty()) {
            mutableAnnotations.last().also { lastStroke ->
                mutableAnnotations.remove(lastStroke)
                undoneAnnotations.add(lastStroke)
            }
        }
    }

    fun redo() {
        if (undoneAnnotations.isNotEmpty()) {
            undoneAnnotations.last().also { lastStroke ->
                undoneAnnotations.removeAt(undoneAnnotations.lastIndex)
                mutableAnnotations.add(lastStroke)
            }
        }
    }

    fun getBitmap(): Bitmap {
        val size = bitmapSize.value
        val output = ImageBitmap(
            width = size.width,
            height = size.height,
            config = ImageBitmapConfig.Argb8888,
        )

        val canvas = Canvas(output)
        // Stretches the whole base image into the output size at the origin.
        canvas.drawImageRect(
            image = imageBitmap,
            dstSize = size,
            paint = Paint(),
        )

        // The stroke bitmap is drawn unscaled at the top-left, so it only lines up when it has the
        // same pixel size as the output.
        annotationBitmap?.also { annotationBitmap ->
            canvas.drawImage(annotationBitmap, Offset.Zero, Paint())
        }

        return output.asAndroidBitmap()
    }
}
