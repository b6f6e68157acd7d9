/*
 * Draws a full-screen column with a single "KYC" text, centred both vertically and horizontally.
 */
package com.fendelor.payout.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.navigation.routes.PayoutRoutes
import com.fendelor.payout.viewmodel.KycDetailsViewModel

/**
 * By default, hiltViewModel() gets the KycDetailsViewModel from the nearest ViewModelStoreOwner,
 * which is the back stack entry inside a nav graph. Callers can pass their own instance instead.
 */
@Composable
fun KycDetailsScreen(
    params: PayoutRoutes.KycRoutes.KycDetails,
    navController: NavHostController,
    connectoViewModel: ConnectoViewModel,
    viewModel: KycDetailsViewModel = hiltViewModel(),
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        //Content
        Text(
            text = "KYC",
        )

    }
}
