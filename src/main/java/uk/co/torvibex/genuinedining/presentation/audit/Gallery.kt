/*
 * Shows a list of image URIs as a full-screen, swipeable gallery on a black background, with a
 * back button and a delete button in the top bar. Gallery owns the pager state, and its page count
 * is read from the images list, so the pager follows the list as the caller changes it. Delete
 * passes the current page index back to the caller, which is expected to remove that image and
 * recompose with the shorter list. When the list becomes empty, the screen calls the back callback
 * itself, and PagerIndicators draws one dot per image once there is more than one.
 */
package uk.co.torvibex.genuinedining.presentation.audit

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import io.sentry.compose.SentryModifier.sentryTag
import uk.co.torvibex.bootstrap.ui.theme.Margin
import uk.co.torvibex.genuinedining.R
import uk.co.torvibex.genuinedining.presentation.ui.components.BackButton
import uk.co.torvibex.genuinedining.presentation.ui.theme.GenuineDiningTheme

@Composable
fun Gallery(
    images: List<Uri>,
    initialPage: Int = 0,
    onBackClick: () -> Unit = {},
    onDeleteClick: (Int) -> Unit = {},
) {
    // Nothing left to show, so leave the gallery.
    if (images.isEmpty()) {
        // The Unit key makes this run once each time the empty branch enters composition, not on
        // every recomposition. A list that refills and then empties again starts it once more.
        LaunchedEffect(Unit) {
            onBackClick()
        }
    }
    // initialPage is only used when the state is first created. The pageCount lambda is read again
    // on each use, so deleting an image shrinks the pager without building a new state.
    val pagerState = rememberPagerState(
        initialPage = initialPage,
        pageCount = { images.size },
    )
    Scaffold(
        modifier = Modifier.sentryTag("Gallery"),
        topBar = {
            TopAppBar(
                title = { },
                modifier = Modifier.sentryTag("Gallery"),
                navigationIcon = {
                    BackButton(onBackClick)
                },
                actions = {
                    val onDelete = remember(onDeleteClick, pagerState) {
                        { onDeleteClick(pagerState.currentPage) }
                    }
                    IconButton(
                        onClick = onDelete,
                        modifier = Modifier.sentryTag("Gallery"),
                    ) {
                        Icon(
                            painterResource(R.drawable.ic_bin_filled),
                            contentDescription = null,
                            modifier = Modifier.size(Margin.LARGE),
                        )
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    actionIconContentColor = GenuineDiningTheme.colors.white,
                ),
            )
        },
        containerColor = GenuineDiningTheme.colors.black,
    ) { contentPadding ->
        Box(
            modifier = Modifier
                .sentryTag("Gallery")
                .padding(contentPadding),
            contentAlignment = Alignment.TopStart,
        ) {
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.sentryTag("Gallery"),
            ) {
                // `it` is the page index and stays below pageCount, which is images.size.
                AsyncImage(
                    model = images[it],
                    contentDescription = null,
                    modifier = Modifier
                        .sentryTag("Gallery")
                        .fillMaxSize(),
                )
            }
            // A single image needs no position marker, so the dots are shown only from two images
            // up.
            if (images.size > 1) {
                PagerIndicators(
                    count = images.size,
                    currentPage = pagerState.currentPage,
                )
            }
        }
    }
}

/**
 * The BoxScope receiver is what allows align(BottomCenter), which pins the row to the bottom of
 * the gallery's Box.
 */
@Composable
fun BoxScope.PagerIndicators(count: Int, currentPage: Int) {
    // The outer padding keeps the tinted pill away from the screen edge. The inner padding sits
    // inside the background, so it adds space between the pill's edge and the dots.
    Row(
        modifier = Modifier.sentryTag("PagerIndicators")
            .padding(Margin.MEDIUM)
            .background(
                GenuineDiningTheme.colors.black.copy(alpha = .1f),
                shape = RoundedCornerShape(Margin.MEDIUM),
            )
            .padding(horizontal = Margin.SMALL, vertical = Margin.X_SMALL)
            .align(Alignment.BottomCenter),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        repeat(count) {
            // For example, with count 3 and currentPage 1, the middle dot is white and the other
            // two are grey.
            val color = if (currentPage == it) {
                GenuineDiningTheme.colors.white
            } else {
                GenuineDiningTheme.colors.grey
            }
            // The padding comes before clip and background, so the gap around each 8dp dot stays
            // uncoloured.
            Box(
                modifier = Modifier
                    .padding(Margin.XX_SMALL)
                    .clip(CircleShape)
                    .background(color)
                    .size(8.dp),
            )
        }
    }
}

@Preview
@Composable
private fun Preview() {
    GenuineDiningTheme {
        // Three entries is more than one, so the preview also shows the indicator row.
        Gallery(
            images = listOf(Uri.EMPTY, Uri.EMPTY, Uri.EMPTY),
        )
    }
}
