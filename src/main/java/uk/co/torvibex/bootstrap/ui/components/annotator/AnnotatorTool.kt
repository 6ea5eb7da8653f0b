package uk.co.torvibex.bootstrap.ui.components.annotator

/**
 * Represents the available annotation tools
 */
enum class AnnotatorTool {
    /**
     * Freehand is the default tool in AnnotatorState.
     */
    Freehand,
    Line,
    Rectangle,
    Circle,
}
