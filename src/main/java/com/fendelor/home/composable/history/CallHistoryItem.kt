/*
 * Renders one entry of a paged creator call history list as a composable run inside a lazy list
 * item scope. Date entries become a gray header, and every other entry becomes a card with avatar,
 * name, duration and time, followed by a footer chosen by subtype: a stored rating, a five-star
 * picker with a Submit button, or a report reason. Selection mode comes from the shared state's
 * selectedItems. While that set is non-empty, checkboxes appear and taps toggle selection through
 * viewModel.onClick instead of opening the call. Star taps go to viewModel.rate, and the filled
 * stars are read back from state.starClicked keyed by call id, so the picker only changes once the
 * view model writes that map.
 */
package com.fendelor.home.composable.history

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.composable.WidthSpacer
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.extensions.clickableRipple
import com.fendelor.data.local.profile.CreatorCallHistoryUiData
import com.fendelor.data.local.profile.selectionItem
import com.fendelor.data.state.profile.CreatorCallHistoryState
import com.fendelor.home.R
import com.fendelor.home.viewmodel.profile.creator.CreatorCallHistoryViewModel
import com.fendelor.utilities.Log
import java.util.Locale

/**
 * Holds the paged items, the state holder and the view model so the same instance can draw any
 * index.
 */
internal class CallHistoryItem(
	private val items: LazyPagingItems<CreatorCallHistoryUiData>,
	private val stateHolder: State<CreatorCallHistoryState>,
	private val viewModel: CreatorCallHistoryViewModel,
) {

	@OptIn(ExperimentalFoundationApi::class)
	@Composable
	operator fun LazyItemScope.invoke(index: Int) {
		val state = stateHolder.value
		// A null item is a placeholder that has not loaded yet, and nothing is drawn for that
		// slot. Indexing also tells the paging library which position is on screen, which drives
		// page loads.
		val item = items[index] ?: return
		val selectedResult = state.selectedItems
		// Keyed on the item and the selection set, so the checkbox state is rebuilt whenever
		// either changes. Without the key it would keep its first value.
		val checkedState = remember(item, selectedResult) {
			// Checked when this item's selection key is already in the selected set.
			mutableStateOf(item.selectionItem() in selectedResult)
		}
		when (item) {
			is CreatorCallHistoryUiData.Date -> {
				Text(
					text = item.date,
					modifier = Modifier.padding(
						start = 8.dp,
						top = 4.dp,
						bottom = 4.dp,
					),
					color = ComposeColor.Gray,
					style = MaterialTheme.typography.titleSmall,
				)
			}

			else -> {
				Row(
					horizontalArrangement = Arrangement.Start,
					verticalAlignment = Alignment.CenterVertically,
				) {
					// The checkbox only shows while at least one item is selected, so the first
					// selection has to come from a long press on the card.
					if (selectedResult.isNotEmpty()) {
						Checkbox(checked = checkedState.value, onCheckedChange = {
							viewModel.onClick(item)
						}, colors = CheckboxDefaults.colors(
							checkedColor = ComposeColor.White,
							uncheckedColor = ComposeColor.Secondary,
							checkmarkColor = ComposeColor.Secondary,
						)
						)
					}
					// A long press always toggles selection. A plain tap toggles selection only
					// while something is selected, and otherwise opens the call. The check reads
					// stateHolder.value at tap time rather than the state captured when the row
					// was composed.
					Column(
						modifier = Modifier
							.fillMaxWidth()
							.background(ComposeColor.White, ConnectoShapes.ShapeMedium)
							.clip(ConnectoShapes.ShapeMedium)
							.combinedClickable(
								onLongClick = {
									viewModel.onClick(item)
								},
								onClick = {
									if (stateHolder.value.selectedItems.isNotEmpty()) {
										viewModel.onClick(item)
									} else {
										viewModel.openCall(item)
									}
								},
							)
							.padding(
								start = 16.dp,
								top = 12.dp,
								end = 16.dp,
								bottom = 16.dp,
							),
						verticalArrangement = Arrangement.spacedBy(12.dp),
						horizontalAlignment = Alignment.Start,
					) {
						Row(
							horizontalArrangement = Arrangement.spacedBy(12.dp),
							verticalAlignment = Alignment.CenterVertically,
						) {
							ImageComposable(
								modifier = Modifier
									.size(48.dp)
									.clip(ConnectoShapes.SquareShape),
								model = item.avatar,
							)
							// weight with fill = false lets the text column take at most the width
							// left beside the avatar without being stretched to fill it.
							Column(
								modifier = Modifier
									.weight(1F, false)
									.fillMaxWidth(),
								verticalArrangement = Arrangement.spacedBy(4.dp),
								horizontalAlignment = Alignment.Start,
							) {
								Text(
									text = item.name,
									color = ComposeColor.Black,
									style = MaterialTheme.typography.titleSmall,
								)
								Row(
									horizontalArrangement = Arrangement.spacedBy(4.dp),
									verticalAlignment = Alignment.CenterVertically,
								) {
									Text(
										text = item.duration,
										color = ComposeColor.Gray,
										style = MaterialTheme.typography.bodySmall,
									)
									// A 2dp square dot that separates the duration from the time.
									Box(
										modifier = Modifier
											.size(2.dp)
											.background(ComposeColor.Slate, ConnectoShapes.SquareShape),
									)
									Text(
										text = item.time,
										color = ComposeColor.Gray,
										style = MaterialTheme.typography.bodySmall,
									)
								}
							}
						}
						Divider()
						// The footer under the divider depends on the subtype. Other subtypes show
						// only the divider.
						when (item) {
							is CreatorCallHistoryUiData.CallSummaryRated -> {
								Row(
									verticalAlignment = Alignment.Top,
								) {
									// Shows the stored rating value followed by a filled star
									// icon.
									Text(
										"You rated ${item.rate}",
										color = ComposeColor.Gray,
										modifier = Modifier.padding(start = 12.dp),
										style = MaterialTheme.typography.bodyMedium,
									)
									WidthSpacer(4F)
									ImageComposable(
										modifier = Modifier
											.size(16.dp),
										model = R.drawable.star_filled,
									)
								}
							}

							is CreatorCallHistoryUiData.CallSummaryRating -> {
								Row(
									modifier = Modifier
										.fillMaxWidth()
										.padding(start = 12.dp),
									horizontalArrangement = Arrangement.SpaceBetween,
									verticalAlignment = Alignment.Top,
								) {
									// Uses callId unless it equals -1, in which case it falls back
									// to chatCallId. For example, callId -1 and chatCallId 42 give
									// 42. Keyed on both ids so a recycled row recomputes it.
									val callId = remember(item.callId, item.chatCallId) {
										mutableLongStateOf(
											if (item.callId != -1L) item.callId else item.chatCallId
										)
									}
									// Uses the same -1 test to pick "CALL" or "CHAT". Locale.ROOT
									// keeps the uppercasing independent of the device locale.
									val callType = remember(item.callId, item.chatCallId) {
										mutableStateOf((if (item.callId != -1L) "call" else "chat").uppercase(Locale.ROOT))
									}
									Row(
										horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally),
										verticalAlignment = Alignment.Top,
									) {
										val starClicked = stateHolder.value.starClicked[callId.longValue]
										Log.d("TAG", "CreatorCallHistoryScreen: ${starClicked} ${callId.longValue}")
										// Star i runs from 0 to 4 and is filled when the stored
										// index is at least i. For example, a stored 2 fills stars
										// 0, 1 and 2, and a missing entry falls back to -1 so none
										// are filled. The zero-based i is passed to rate.
										repeat(5) { i ->
											ImageComposable(
												modifier = Modifier
													.size(20.dp)
													.clickableRipple {
														viewModel.rate(callId.longValue, i, callType.value)
													},
												model = if ((stateHolder.value.starClicked[callId.longValue] ?: -1) >= i) R.drawable.star_filled else R.drawable.star_empty,
											)
										}
									}

									// Submit appears only after a star has been picked for this
									// id, meaning starClicked has an entry for it.
									if (stateHolder.value.starClicked[callId.longValue] != null) {
										Box(
											modifier = Modifier
												.weight(1F, false)
												.background(
													ComposeColor.Secondary,
													ConnectoShapes.SquareShape
												)
												.clickableRipple {
													// Sends the same id and type that rate used for this
													// row.
													viewModel.submitRating(callId.longValue, callType.value)
												}
												.padding(horizontal = 12.dp, vertical = 4.dp),
											contentAlignment = Alignment.Center,
										) {
											Text(
												"Submit",
												color = ComposeColor.White,
												style = MaterialTheme.typography.bodySmall,
											)
										}
									}
								}
							}

							is CreatorCallHistoryUiData.CallSummaryReported -> {
								// The report reason is cut to one line with an ellipsis.
								Text(
									item.reason,
									color = ComposeColor.Error,
									modifier = Modifier.padding(horizontal = 12.dp),
									overflow = TextOverflow.Ellipsis,
									maxLines = 1,
									style = MaterialTheme.typography.bodyMedium,
								)
							}

							else -> {}
						}
					}
				}
			}
		}
	}
}
