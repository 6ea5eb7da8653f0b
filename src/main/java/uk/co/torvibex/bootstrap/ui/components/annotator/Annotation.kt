/*
 * Models shapes drawn by the annotator as subclasses of an open base class, each holding its own
 * geometry and a Color.
 */
package uk.co.torvibex.bootstrap.ui.components.annotator

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path

open class Annotation {
    data class Circle(val center: Offset, val radius: Float, val color: Color) :
        Annotation()

    /**
     * A copy() of this data class shares the same Path object rather than duplicating it.
     */
    data class Freehand(val path: Path, val color: Color) : Annotation()
    data class Line(val start: Offset, val end: Offset, val color: Color) :
        Annotation()

    data class Rectangle(val rect: Rect, val color: Color) : Annotation()
}
