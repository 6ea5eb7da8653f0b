/*
 * Wraps Material 3 buttons so screens share one rounded shape, colour scheme, callout text style
 * and Sentry tag. Primary and secondary buttons show the disabled state in the same way: the
 * disabled colours are set equal to the enabled ones, and the whole button is faded through an
 * alpha modifier. Each button's content slot runs inside a CompositionLocalProvider, so Text in it
 * picks up the callout style. The back button is a fixed icon button, and the previews render each
 * button style inside the app theme.
 */
package uk.co.torvibex.genuinedining.presentation.ui.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import io.sentry.compose.SentryModifier.sentryTag
import uk.co.torvibex.bootstrap.ui.theme.Margin
import uk.co.torvibex.genuinedining.R
import uk.co.torvibex.genuinedining.presentation.ui.theme.GenuineDiningTheme
import uk.co.torvibex.genuinedining.presentation.ui.theme.GenuineDiningTheme as Theme

/**
 * Filled button. The caller's modifier comes first, and the Sentry tag and the optional fade are
 * chained after it. Padding is the theme's medium margin on every side.
 */
@Composable
fun PrimaryButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    containerColor: Color = Theme.colors.primary,
    contentColor: Color = Theme.colors.white,
    content: @Composable RowScope.() -> Unit,
) {
    Button(
        onClick = onClick,
        modifier =
            modifier
                .sentryTag("PrimaryButton")
                .then(
                    if (!enabled) {
                        // Fades the container and the content together. For example, the primary
                        // colour is drawn at half opacity, since its disabled colour is the same
                        // primary colour.
                        Modifier.alpha(0.5f)
                    } else {
                        // An empty Modifier leaves the chain unchanged when the button is enabled.
                        Modifier
                    },
                ),
        enabled = enabled,
        shape = RoundedCornerShape(Margin.SMALL),
        colors =
            ButtonDefaults.buttonColors(
                containerColor = containerColor,
                contentColor = contentColor,
                disabledContainerColor = containerColor,
                disabledContentColor = contentColor,
            ),
        contentPadding = PaddingValues(Margin.MEDIUM),
    ) {
        // Set inside the button's content slot, so it applies to any Text the caller passes that
        // does not set its own style.
        CompositionLocalProvider(
            LocalTextStyle provides Theme.typography.callout,
        ) {
            content()
        }
    }
}

/**
 * Text-style button with a transparent container by default. It passes no contentPadding, so
 * TextButton's default padding applies. Disabled handling matches PrimaryButton.
 */
@Composable
fun SecondaryButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    contentColor: Color = Theme.colors.primary,
    containerColor: Color = Color.Transparent,
    enabled: Boolean = true,
    content: @Composable RowScope.() -> Unit,
) {
    TextButton(
        onClick = onClick,
        modifier =
            modifier
                .sentryTag("SecondaryButton")
                .then(
                    if (!enabled) {
                        // Same half-opacity rule as PrimaryButton.
                        Modifier.alpha(0.5f)
                    } else {
                        Modifier
                    },
                ),
        enabled = enabled,
        shape = RoundedCornerShape(Margin.SMALL),
        colors =
            ButtonDefaults.textButtonColors(
                containerColor = containerColor,
                contentColor = contentColor,
                disabledContainerColor = containerColor,
                disabledContentColor = contentColor,
            ),
    ) {
        // Gives the secondary content the same callout style as the primary button.
        CompositionLocalProvider(
            LocalTextStyle provides Theme.typography.callout,
        ) {
            content()
        }
    }
}

/**
 * Always enabled and takes no modifier, so callers cannot size or place it. The icon tint is fixed
 * to black, and the content description comes from a string resource.
 */
@Composable
fun BackButton(
    onClick: () -> Unit,
) {
    IconButton(
        onClick = onClick,
        modifier =
            Modifier
                .sentryTag("BackButton"),
        content = {
            Icon(
                ImageVector.vectorResource(R.drawable.arrow_back),
                contentDescription = stringResource(R.string.back),
                tint = Theme.colors.black,
            )
        },
    )
}

/**
 * Rendered inside GenuineDiningTheme so the preview shows the app theme.
 */
@Preview
@Composable
private fun PrimaryButtonPreview() {
    GenuineDiningTheme {
        PrimaryButton(
            onClick = {},
        ) {
            Text("Text")
        }
    }
}

@Preview
@Composable
private fun SecondaryButtonPreview() {
    GenuineDiningTheme {
        // With the transparent default container, only the primary-coloured label is visible.
        SecondaryButton(
            onClick = {},
        ) {
            Text("Text")
        }
    }
}
