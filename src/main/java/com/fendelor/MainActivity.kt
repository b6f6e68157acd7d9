package com.fendelor

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.fendelor.agoraaudiocall.manager.DisplayOverOtherAppsManager
import com.fendelor.analytics.manager.ADIdManager
import com.fendelor.analytics.manager.AnalyticManager
import com.fendelor.analytics.manager.NeuronetManager
import com.fendelor.auth.AuthManager
import com.fendelor.auth.PriraDorManager
import com.fendelor.auth.TrueCallManager
import com.fendelor.commonui.composable.bottomSheet.DownloadingUpdateSheet
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.data.local.auth.PriraDorCommonMapper
import com.fendelor.data.sideEffect.AppSideEffect
import com.fendelor.data.state.ConnectoState
import com.fendelor.domain.webSocket.SocketManager
import com.fendelor.home.viewmodel.user.UserHomeBaseViewModel
import com.fendelor.utilities.Log
import com.fendelor.utilities.activityProvider.ActivityProvider
import com.fendelor.utilities.annotations.CustomAppUpdateType
import com.fendelor.utilities.common.deeplink.DeeplinkValidator
import com.fendelor.utilities.manager.DataStoreManager
import com.fendelor.utilities.manager.ExoPlayerManager
import com.fendelor.utilities.network.NetworkManager
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get

/**
 * The launcher and the target of deep links and notification taps. It hosts the compose tree, the sign-in
 * callbacks, the in-app update check and the phone-number picker.
 */
@AndroidEntryPoint(FragmentActivity::class)
class MainActivity : Hilt_MainActivity() {

    @Inject lateinit var trueCallManagerProvider: dagger.Lazy<TrueCallManager>
    @Inject lateinit var analyticManagerProvider: dagger.Lazy<AnalyticManager>
    @Inject lateinit var deeplinkValidatorProvider: dagger.Lazy<DeeplinkValidator>
    @Inject lateinit var advertisementProvider: dagger.Lazy<ADIdManager>
    @Inject lateinit var socketManagerProvider: dagger.Lazy<SocketManager>
    @Inject lateinit var dataStoreManagerProvider: dagger.Lazy<DataStoreManager>
    @Inject lateinit var exoPlayerManagerProvider: dagger.Lazy<ExoPlayerManager>
    @Inject lateinit var neuronetManagerProvider: dagger.Lazy<NeuronetManager>
    @Inject lateinit var networkManagerProvider: dagger.Lazy<NetworkManager>
    @Inject lateinit var displayOverOtherAppsManagerProvider: dagger.Lazy<DisplayOverOtherAppsManager>
    @Inject lateinit var authManagerProvider: dagger.Lazy<AuthManager>
    @Inject lateinit var priraDorManagerProvider: dagger.Lazy<PriraDorManager>

    val connectoViewModel: ConnectoViewModel by viewModels()

    val userHomeViewModel: Lazy<UserHomeBaseViewModel> = viewModels()

    @Suppress("UNCHECKED_CAST")
    val authManager: Lazy<AuthManager> = lazy(MainActivityLazyLambda(this, 19)) as Lazy<AuthManager>

    @Suppress("UNCHECKED_CAST")
    val socketManager: Lazy<SocketManager> = lazy(MainActivityLazyLambda(this, 4)) as Lazy<SocketManager>

    val analyticManager: AnalyticManager by lazy { MainActivityLazyLambda(this, 1)() as AnalyticManager }

    private val deeplinkValidator: DeeplinkValidator by lazy { MainActivityLazyLambda(this, 2)() as DeeplinkValidator }

    private val dataStoreManager: DataStoreManager by lazy { MainActivityLazyLambda(this, 13)() as DataStoreManager }

    var appUpdateManager: AppUpdateManager? = null

    var appUpdateInfo: AppUpdateInfo? = null

    var intentSenderLauncher: ActivityResultLauncher<IntentSenderRequest>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Hilt injects the fields here, so nothing above may read a provider before this call.
        super.onCreate(savedInstanceState)
        get<ActivityProvider>().mainActivity = this
        intentSenderLauncher = registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult(),
            MainActivityResultListener(this, 0),
        )
        appUpdateManager = AppUpdateManagerFactory.create(this)

        setContent { MainActivityContent(this, 1).invoke() }

        // The PriraDor SDK needs this activity; its callbacks and Truecaller's arrive through AuthManager.
        (MainActivityLazyLambda(this, 20)() as PriraDorManager).init()
        lifecycleScope.launch {
            authManager.value.authCallBackFlow.collect { event ->
                Log.d("MainActivity", "authCallBack: $event")
                when (event) {
                    is AuthManager.AuthCallBack.OnTrueCallerSuccess ->
                        connectoViewModel.loginTrueCaller(event.codeVerifier, event.authorizationCode)
                    is AuthManager.AuthCallBack.PriraDorOTPVerified ->
                        connectoViewModel.loginPriraDor(event.authorizationCode)
                    // The OTP went out: the login screen has put the number in the shared state, and stops its
                    // spinner (back from the OTP screen, it takes a number again).
                    is AuthManager.AuthCallBack.PriraDorInitialized -> connectoViewModel.state.value.let {
                        connectoViewModel.showLoadingError("")
                        connectoViewModel.updateState { copy(deliveryChannel = event.deliveryChannel) }
                        connectoViewModel.postSideEffect(AppSideEffect.NavigateToOtpScreen(it.mobileNumber, it.countryCode))
                    }
                    is AuthManager.AuthCallBack.PriraDorOTPError -> connectoViewModel.setMobileOTPError(event.otpError)
                    // The number refused, or the SDK failed: the login screen stops its spinner and says why.
                    is AuthManager.AuthCallBack.PriraDorPhoneNumberError -> connectoViewModel.showLoadingError(event.phoneNumberError)
                    is AuthManager.AuthCallBack.PriraDorFailed -> connectoViewModel.showLoadingError(PriraDorCommonMapper.genericErrorMessage())
                    // The OTP went by another channel; login_success reports the channel.
                    is AuthManager.AuthCallBack.OTPFallbackTriggered -> connectoViewModel.updateState { copy(deliveryChannel = event.deliveryChannel) }
                    // An OTP read from the SMS: the OTP screen fills it in and verifies it.
                    is AuthManager.AuthCallBack.PriraDorAutoRead -> connectoViewModel.updateState { copy(otp = event.otp) }
                    // No Truecaller sign-in: the login screen offers the phone-number hint instead.
                    is AuthManager.AuthCallBack.OnTrueCallerFailure -> connectoViewModel.updateState { copy(pickPhoneNumber = true) }
                    else -> {}
                }
            }
        }
        lifecycleScope.launch { (MainActivityLazyLambda(this@MainActivity, 3)() as ADIdManager).fetchAndStoreAdId() }

        @Suppress("UNCHECKED_CAST")
        (FirebaseMessaging.getInstance().token as Task<Any?>).addOnCompleteListener(MainActivityResultListener(this, 1))
        @Suppress("UNCHECKED_CAST")
        (FirebaseAnalytics.getInstance(this).appInstanceId as Task<Any?>).addOnCompleteListener(MainActivityResultListener(this, 0))

        // A cleared session (logout, delete, refused refresh) deletes the push token, then the listener clears the app and restarts it at login;
        // a forced update from the server opens the mandatory update sheet.
        lifecycleScope.launch {
            dataStoreManagerProvider.get().globalTrigger.collect {
                @Suppress("UNCHECKED_CAST")
                if (it == -1) (FirebaseMessaging.getInstance().deleteToken() as Task<Any?>).addOnCompleteListener(MainActivityResultListener(this@MainActivity, 2))
                // The server refused this app version (code 4000): the update sheet opens as the mandatory one.
                if (it == -2) connectoViewModel.updateState { copy(customAppUpdateType = CustomAppUpdateType.IMMEDIATE, showUpdateBottomSheet = true) }
            }
        }

        checkForUpdate()
        handleIntent(intent, false)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntent(intent, true)
    }

    override fun onResume() {
        super.onResume()
        (MainActivityLazyLambda(this, 18)() as DisplayOverOtherAppsManager).hideOverlayDialog(this)
    }

    /**
     * A notification tap carries "data" (the deep link) and may ask to dismiss its notification; a
     * browser or app link carries the deep link as the intent's data.
     */
    private fun handleIntent(intent: Intent?, isAppOpen: Boolean) {
        intent ?: return
        if (intent.action == "FORCE_DISMISS_INTENT") {
            val notificationId = intent.getIntExtra("notif_id", -1)
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(notificationId)
        }
        val link: Uri? = intent.data ?: intent.getStringExtra("data")?.let { Uri.parse(it) }
        Log.d("MainActivity", "handleIntent: $link ${intent.extras}")
        // A notification's tap without a link still opens its default screen (a pending chat, say).
        if (link == null && !intent.getBooleanExtra("isFromNotification", false)) return
        val role = dataStoreManager.getData(1, 1) as Int
        val redirection = deeplinkValidator.resolveNavigation(link, role) ?: return
        connectoViewModel.handleNotificationRedirection(redirection, isAppOpen)
    }

    /**
     * The update sheets: the downloading (0) and downloaded (1) sheets follow the Play download; otherwise
     * an open update sheet is the mandatory or the optional update prompt.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun showUpdateSheet(state: ConnectoState) {
        val kind = when {
            state.showUpdatingBottomSheet == 0 -> 4
            state.showUpdatingBottomSheet == 1 -> 3
            !state.showUpdateBottomSheet -> 0
            state.customAppUpdateType == CustomAppUpdateType.IMMEDIATE -> 1
            else -> 2
        }
        when (kind) {
            0 -> {}
            4 -> ModalBottomSheet(onDismissRequest = { MainActivityLazyLambda(this, 8)() }) {
                DownloadingUpdateSheet { MainActivityLazyLambda(this@MainActivity, 12)() }
            }
            else -> ModalBottomSheet(
                onDismissRequest = if (kind == 1) ({}) else ::onOptionalUpdateDismiss,
                content = { MainActivityBottomSheets(this@MainActivity, kind)(this) },
            )
        }
    }

    fun checkForUpdate() {
        val manager = appUpdateManager ?: return
        manager.appUpdateInfo
            .addOnSuccessListener {
                // Play offers the update as optional where it allows the flexible flow; the sheet reads the type.
                val type = if (it.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) CustomAppUpdateType.FLEXIBLE else CustomAppUpdateType.IMMEDIATE
                connectoViewModel.updateState { copy(customAppUpdateType = type) }
                UpdateCheckCallback(this, 0)(it)
            }
            .addOnFailureListener(UpdateFailureListener(this))
    }

    fun completeUpdate() {
        MainActivityLazyLambda(this, 14)()
    }

    fun confirmUpdateFromStore() {
        MainActivityLazyLambda(this, 11)()
    }

    fun confirmOptionalUpdate() {
        MainActivityLazyLambda(this, 10)()
    }

    fun onOptionalUpdateDismiss() {
        MainActivityLazyLambda(this, 7)()
    }

    fun onUpdateAvailableDismiss() {
        MainActivityLazyLambda(this, 9)()
    }

    fun onPickPhoneNumberDismiss() {
        MainActivityLazyLambda(this, 5)()
    }

    fun onPhoneNumberPicked() {
        MainActivityLazyLambda(this, 6)()
    }

    fun onPickPhoneNumberFailure(error: String) {
        UpdateCheckCallback(this, 1)(error)
    }

    suspend fun saveAppInstanceId(task: Task<Any?>) {
        if (task.isSuccessful) {
            (task.result as String?)?.let { dataStoreManager.setData(33, it) }
        }
    }
}
