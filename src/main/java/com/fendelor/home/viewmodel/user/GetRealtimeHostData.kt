/*
 * Fetches real-time creator data for the current realTimeCounter and stores the whole response as
 * timerConfig, plus its creator list as realItemList when that list is present.
 */
package com.fendelor.home.viewmodel.user

import com.fendelor.utilities.Log

class GetRealtimeHostData (
     private val viewModel: UserHomeViewModel
)  {
    suspend operator fun invoke(){
        val counter = viewModel.state.value.realTimeCounter

        viewModel.homeRepo.getRealTimeCreatorData(counter)
            .onSuccess { response ->
                if (response != null) {
                    // A null creator list keeps the previous realItemList, while timerConfig is
                    // still replaced.
                    response.creatorDta?.let { creatorDta ->
                        viewModel.updateState {
                            copy(realItemList = creatorDta)
                        }

                        Log.d("UserHomeViewModel", "getRealtimeHostData: calling logImpression")
                    }
                    viewModel.updateState {
                        copy(timerConfig = response)
                    }
                }
            }
            .onFailure {
                viewModel.updateState {
                    copy(currentState = currentState.copy())
                }
            }

        // Logs the list as it stands after the request, whether or not the request succeeded.
        Log.d("UserHomeViewModel", "getRealtimeHostData: ${viewModel.state.value.realItemList}")
    }
}
