package com.fendelor.commonui.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.Coil
import coil.compose.AsyncImage
import coil.compose.LocalImageLoader
import coil.request.CachePolicy
import coil.request.ImageRequest

@Composable
fun ImageComposable(
    modifier: Modifier,
    model: Any?,
    scale: ContentScale = ContentScale.Fit,
    colorFilter: ColorFilter? = null
) {
    // A new model starts a fresh group, so the remembered request and the image state are rebuilt.
    key(model) {
        val context = LocalContext.current
        // Both cache keys come from model.toString(). Two models with the same string share cached
        // images, and a null model keys as "null". allowHardware(false) gives software bitmaps,
        // whose pixels can be read.
        val imageRequest = remember(model) {
            ImageRequest.Builder(context).data(
                model
            )
                .memoryCacheKey(model.toString())
                .diskCacheKey(model.toString())
                .memoryCachePolicy(CachePolicy.ENABLED)
                .diskCachePolicy(CachePolicy.ENABLED)
                .allowHardware(false)
                .build()
        }

        // This uses the composition's image loader when one is provided. Otherwise it uses the
        // app-wide Coil loader.
        AsyncImage(
            model = imageRequest,
            contentDescription = "src_$model",
            modifier = modifier,
            alignment = Alignment.Center,
            contentScale = scale,
            colorFilter = colorFilter,
            imageLoader = LocalImageLoader.current ?: Coil.imageLoader(
                context
            ),
        )
    }
}
