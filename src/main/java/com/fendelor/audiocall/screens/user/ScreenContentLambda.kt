/*
 * Holds two composable bodies behind one class, with kind choosing between them. Kind 0 draws a
 * pager page that shows a cropped placeholder image only while it is the current page. Any other
 * kind draws the KYC details destination from navigation arguments. The primary and secondary
 * constructor values and the arg2 argument of invoke are cast to different types for each kind, so
 * the caller must pass matching values. arg1 is not read.
 */
package com.fendelor.audiocall.screens.user

import android.os.Bundle
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.serialization.decodeArguments
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.navigation.routes.PayoutRoutes
import com.fendelor.payout.view.KycDetailsScreen

class ScreenContentLambda(
    /**
     * 0: pager page showing a placeholder image
     * otherwise: KycDetails destination
     */
    private val kind: Int,
    private val primary: Any?,
    private val secondary: Any?
) {
    @Composable
    operator fun invoke(
        arg1: Any?,
        arg2: Any?
    ) {
        when (kind) {
            0 -> {
                val pagerState = primary as PagerState
                val onlineNowList = secondary as List<Int>
                val page = arg2 as Int
                val placeHolderId = remember(page) {
                    // The image index runs from 0 to size - 2; for example, with 5 images, page 7
                    // gives 7 % 4 = 3, and remember(page) keeps that index until the page changes.
                    mutableIntStateOf(page % (onlineNowList.size - 1))
                }
                // Non-current pages emit nothing, so only the page the pager has settled on draws
                // an image.
                if (page == pagerState.currentPage) {
                    Box(
                        modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center
                    ) {
                        ImageComposable(
                            modifier = Modifier
                                .size(100.dp)
                                .clip(ConnectoShapes.SquareShape),
                            resId = onlineNowList[placeHolderId.intValue],
                            contentScale = ContentScale.Crop
                        )
                    }
                }
            }
            else -> {
                val navController = primary as NavHostController
                val viewModel = secondary as ConnectoViewModel
                val backStackEntry = arg2 as NavBackStackEntry
                // A null arguments Bundle is replaced by an empty one so decodeArguments always
                // receives a Bundle.
                val arguments = backStackEntry.arguments ?: Bundle()
                // Maps each declared argument name to its NavType, which decodeArguments uses to
                // read typed values out of the Bundle into a KycDetails instance.
                val typeMap = backStackEntry.destination.arguments.mapValues { it.value.type }
                KycDetailsScreen(
                    params = PayoutRoutes.KycRoutes.KycDetails.serializer().decodeArguments(
                        arguments,
                        typeMap
                    ),
                    navController = navController,
                    connectoViewModel = viewModel
                )
            }
        }
    }
}
