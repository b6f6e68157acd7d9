/*
 * Picks an image source, a scale and a tint from many interchangeable parameters and loads the
 * image through Coil's AsyncImage. The ImageRequest caches in memory and on disk under the
 * source's string form. The request is remembered per source, and the subtree is keyed on it, so a
 * new source rebuilds both. The wrappers at the end forward only modifier and model, plus scale
 * and tint for ResourceImage.
 */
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
    modifier: Modifier = Modifier,
    model: Any? = null,
    scale: ContentScale = ContentScale.Fit,
    colorFilter: ColorFilter? = null,
    // Callers name the image, its scale and its tint in several ways; each is the same input.
    image: Any? = null, resId: Any? = null, id: Any? = null, imageRes: Any? = null,
    imageUrl: Any? = null, imageId: Any? = null, imagePId: Any? = null, drawable: Any? = null,
    src: Any? = null, icon: Any? = null, data: Any? = null, imageInt: Any? = null,
    drawableId: Any? = null, imageType: Any? = null, bitmap: Any? = null, uri: Any? = null,
    imagePath: Any? = null, String: Any? = null, resourceId: Any? = null, value: Any? = null,
    drawableRes: Any? = null, imageResource: Any? = null, imgUrl: Any? = null,
    icResource: Any? = null, url: Any? = null, imageUri: Any? = null,
    contentScale: ContentScale? = null,
    tint: ColorFilter? = null, tintColor: ColorFilter? = null, color: ColorFilter? = null,
) {
    // An explicit model wins; otherwise the first non-null alias in this order is used. For
    // example, with model null and both imageRes and url set, imageRes is chosen because it is
    // listed first. If all are null, the model is null.
    val model = model ?: listOf(
        image, resId, id, imageRes, imageUrl, imageId, imagePId, drawable, src, icon, data,
        imageInt, drawableId, imageType, bitmap, uri, imagePath, String, resourceId, value,
        drawableRes, imageResource, imgUrl, icResource, url, imageUri,
    ).firstOrNull { it != null }
    // contentScale overrides scale, and the tint chain runs colorFilter, tint, tintColor, then
    // color, taking the first non-null.
    val scale = contentScale ?: scale
    val colorFilter = colorFilter ?: tint ?: tintColor ?: color
    // Keying on model discards this subtree's state when the source changes, instead of reusing it
    // for the new image.
    key(model) {
        val context = LocalContext.current
        val imageRequest = remember(model) {
            // Both cache keys come from toString, so two models with equal string forms share
            // cache entries. allowHardware(false) keeps decoded bitmaps out of hardware memory.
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

        // The description embeds the model, giving "src_null" when no source was found. The loader
        // comes from the composition local, falling back to Coil's loader for this context.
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

/** The image under the names other screens call it by. */
@Composable
fun AppImage(modifier: Modifier, model: Any?) = ImageComposable(modifier, model)

@Composable
fun DrawableImage(modifier: Modifier, model: Any?) = ImageComposable(modifier, model)

@Composable
fun ComposableImageView(modifier: Modifier, model: Any?) = ImageComposable(modifier, model)

/**
 * A null scale falls back to Fit, and the values go positionally into scale and colorFilter.
 */
@Composable
fun ResourceImage(
    modifier: Modifier,
    model: Any?,
    scale: ContentScale? = null,
    colorFilter: ColorFilter? = null,
) = ImageComposable(modifier, model, scale ?: ContentScale.Fit, colorFilter)
