/*
 * Wraps the Stripe Android SDK in one shared helper that takes a user through card payment for a
 * subscription. initCustomerSession starts a customer session whose ephemeral-key provider fetches
 * the key and session data from the app backend. initPaymentSession then builds a payment session
 * whose listener records the chosen card. onActivityResult handles two cases: a card selection,
 * which leads to a backend subscription request, or the end of a 3-D Secure confirmation started
 * by confirmPayment. Results reach the caller through the nullable callback properties, so set
 * them before starting either flow.
 */
package com.bravitor.app.helper

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.annotation.Keep
import com.bravitor.app.App
import com.bravitor.app.api.AppApi
import com.bravitor.app.model.payment.PaymentItem
import com.bravitor.app.model.payment.UserPaymentSession
import com.bravitor.app.response.isSuccess
import com.stripe.android.ApiResultCallback
import com.stripe.android.CustomerSession
import com.stripe.android.EphemeralKeyUpdateListener
import com.stripe.android.PaymentAuthConfig
import com.stripe.android.PaymentConfiguration
import com.stripe.android.PaymentIntentResult
import com.stripe.android.PaymentSession
import com.stripe.android.PaymentSessionConfig
import com.stripe.android.PaymentSessionData
import com.stripe.android.Stripe
import com.stripe.android.model.ConfirmPaymentIntentParams
import com.stripe.android.model.PaymentMethod
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * getInstance keeps one shared instance. Its Stripe client is built with STRIPE_KEY at
 * construction, so the key chosen then stays for that instance's lifetime.
 */
class StripeHelper {
    private val stripe: Stripe
    var errorCallback: ((String) -> Unit)? = null
    var processingCallback: ((String, String, Boolean) -> Unit)? = null
    var dismissCallback: (() -> Unit)? = null
    /**
     * The arguments are the outcome type, a payment-method value, a backend secret or data string,
     * and the payment item. Any of the last three may be null, depending on the outcome.
     */
    var resultCallback: ((StripCallbackType, String?, String?, PaymentItem?) -> Unit)? = null
    /**
     * Reading this before initPaymentSession has run throws UninitializedPropertyAccessException,
     * so presentPaymentMethodSelection and onActivityResult depend on that call.
     */
    private lateinit var paymentSession: PaymentSession
    /**
     * Set by the payment-session listener when a non-Google-Pay method is chosen and cleared by
     * endCustomerSession. The selection branch of onActivityResult reads it after a 2-second wait.
     */
    var paymentMethod: PaymentMethod? = null
    /**
     * Filled from the backend response inside EphemeralKeyProvider and reset to null by
     * initCustomerSession. Callers can read it but cannot set it.
     */
    var userPaymentSession: UserPaymentSession? = null
        private set


    init {
        stripe = Stripe(App.instance.applicationContext, STRIPE_KEY)
    }

    companion object StripeHandle {
        private lateinit var mInstance: StripeHelper
        /**
         * When true, the next initPaymentSession rebuilds the payment session even if one exists,
         * and that call clears the flag again.
         */
        private var resetFlag = false;


        /**
         * Becomes true on the first getInstance call, and nothing here sets it back.
         */
        private var helperActive = false
        fun isActive(): Boolean {
            return helperActive
        }

        fun getInstance(): StripeHelper {
            // On first use, the global PaymentConfiguration gets the same key as the Stripe
            // client. CustomerSession and PaymentSession read that global configuration, so both
            // use the same key.
            if (!::mInstance.isInitialized) {
                //initialise stripe keys
                PaymentConfiguration.init(
                    App.instance.applicationContext,
                    STRIPE_KEY
                )

                mInstance = StripeHelper()
            }
            helperActive = true

            return mInstance
        }

        /**
         * Evaluated once, on first read, so a later change to paymentCountry does not switch keys.
         * Only the exact value "us" selects usKey; any other value, such as "US", gets defaultKey.
         */
        val STRIPE_KEY: String by lazy {
            when (App.payModel.paymentCountry) {
                "us" -> usKey
                else -> defaultKey
            }
        }

        fun setResetFlag(value: Boolean) {
            resetFlag = value
        }

        private val defaultKey =
            "YOUR_STRIPE_PUBLISHABLE_KEY"
        private val usKey =
            "YOUR_STRIPE_US_PUBLISHABLE_KEY"
    }

    @Keep
    enum class StripCallbackType {
        customerSuccess,
        paymentSessionInit,
        subscriptionSuccess,
        subscriptionSuccessWithVerification,
        verifyPayment,
    }


    /**
     * Applies a process-wide 3DS2 configuration and then starts confirmation. The outcome arrives
     * later in onActivityResult through stripe.onPaymentResult.
     */
    fun confirmPayment(activity: ComponentActivity, paymentMethodId: String, clientSecret: String) {
        // bring up the payment authentication UI
        val uiCustomization =
            PaymentAuthConfig.Stripe3ds2UiCustomization.Builder()
                .setLabelCustomization(
                    PaymentAuthConfig.Stripe3ds2LabelCustomization.Builder().setTextFontSize(12)
                        .build()
                )
                .build()

        PaymentAuthConfig.init(
            PaymentAuthConfig.Builder()
                .set3ds2Config(
                    PaymentAuthConfig.Stripe3ds2Config.Builder()
                        .setTimeout(60)
                        .setUiCustomization(uiCustomization)
                        .build()
                ).build()
        )

        stripe.confirmPayment(
            activity, ConfirmPaymentIntentParams.createWithPaymentMethodId(
                paymentMethodId = paymentMethodId, clientSecret = clientSecret,
            )
        )
    }

    /**
     * Declared inner so it can write userPaymentSession and fire the enclosing helper's callbacks.
     */
    inner class EphemeralKeyProvider : com.stripe.android.EphemeralKeyProvider {

        override fun createEphemeralKey(
            apiVersion: String,
            keyUpdateListener: EphemeralKeyUpdateListener
        ) {
            Timber.d("createEphemeralKey: $apiVersion")

            // GlobalScope.launch with no dispatcher runs on Dispatchers.Default, so these
            // callbacks do not arrive on the main thread.
            GlobalScope.launch {
                // A network or parsing failure becomes null here and ends up in the failure branch
                // below.
                val res = try {
                    AppApi.getInstance()
                        .getEphemeralKeys(apiVersion, App.payModel.paymentCountry)
                } catch (e: Throwable) {
                    null
                }

                val userSession = try {
                    // If data is not a UserPaymentSession, the cast throws ClassCastException,
                    // which is caught and turned into null.
                    res?.data as UserPaymentSession?
                } catch (e: Throwable) {
                    null
                }

                Timber.d("createEphemeralKeysApi: $res")
                // Stored even when null, so a failed fetch wipes out earlier session data.
                userPaymentSession = userSession

                if (userSession?.ephemeralKeyJson.isNotNullOrBlank()) {
                    keyUpdateListener.onKeyUpdate(userSession!!.ephemeralKeyJson)

                    resultCallback?.invoke(
                        StripCallbackType.customerSuccess,
                        userSession.paymentMethod,
                        userSession.clientSecret,
                        null
                    )
                } else {
                    val message = "Something went wrong Please try again later!"
                    // The SDK listener gets code 0 and the generic text. The caller gets the
                    // backend msg when it is non-blank; for example, an empty msg turns into null
                    // and falls back to the generic text.
                    keyUpdateListener.onKeyUpdateFailure(0, message)
                    errorCallback?.invoke(
                        res?.msg?.run { if (isNullOrBlank()) null else this }
                            ?: message
                    )
                }
            }
        }
    }

    fun initCustomerSession(activity: ComponentActivity) {
        // Cleared so that paymentSessionInit cannot report the previous customer's data before the
        // new key arrives.
        userPaymentSession = null
        CustomerSession.initCustomerSession(
            activity, EphemeralKeyProvider()
        )
    }

    /**
     * Card only, with no shipping steps and no Google Pay; the user may delete saved cards.
     */
    private fun buildSessionConfig(): PaymentSessionConfig {
        return PaymentSessionConfig.Builder()
            .setShippingInfoRequired(false)
            .setShippingMethodsRequired(false)
            .setPaymentMethodTypes(listOf(PaymentMethod.Type.Card))
            .setShouldShowGooglePay(false)
            .setCanDeletePaymentMethods(true)
            .build()
    }

    fun initPaymentSession(activity: ComponentActivity) {
        Timber.d("initPaymentSession")
        // If a session already exists and no reset was requested, the current data is reported at
        // once and the existing session is kept.
        if (::paymentSession.isInitialized && !resetFlag) {
            resultCallback?.invoke(
                StripCallbackType.paymentSessionInit,
                userPaymentSession?.paymentMethod,
                userPaymentSession?.clientSecret, userPaymentSession?.paymentItem
            )
            return
        }

        resetFlag = false
        paymentSession = PaymentSession(activity, buildSessionConfig())

        paymentSession.init(object : PaymentSession.PaymentSessionListener {

            override fun onCommunicatingStateChanged(isCommunicating: Boolean) {
                Timber.d("onCommunicatingStateChanged: $isCommunicating")

                // Fires each time communication stops, reporting whatever userPaymentSession
                // holds. The values are null if the key fetch has not finished yet.
                if (!isCommunicating) {
                    resultCallback?.invoke(
                        StripCallbackType.paymentSessionInit,
                        userPaymentSession?.paymentMethod,
                        userPaymentSession?.clientSecret, userPaymentSession?.paymentItem
                    )
                }
            }

            override fun onError(errorCode: Int, errorMessage: String) {
                Timber.e(errorMessage, errorCode)
                errorCallback?.invoke(errorMessage)
            }

            override fun onPaymentSessionDataChanged(data: PaymentSessionData) {
                Timber.d("onPaymentSessionDataChanged: $data")
                Timber.d("onPaymentSessionDataChanged: isPaymentReadyToCharge: ${data.isPaymentReadyToCharge}")
                // A Google Pay selection leaves paymentMethod unchanged; the session config turns
                // Google Pay off anyway.
                if (!data.useGooglePay) {
                    paymentMethod = data.paymentMethod
                }
            }
        })
    }

    fun endCustomerSession() {
        try {
            // Any failure is ignored, so paymentMethod is still cleared.
            CustomerSession.endCustomerSession()
        } catch (e: Throwable) {
        }

        paymentMethod = null
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        Timber.d("onActivityResult => requestCode: $requestCode, resultCode: $resultCode, data: $intent")
        // A null intent produces no callback at all.
        intent?.run {
            // Handle the result of the payment method selection
            if (paymentSession.handlePaymentData(requestCode, resultCode, this)) {
                processingCallback?.invoke(
                    "Please wait Processing Selected Payment Method!",
                    "Processing",
                    false
                )

                GlobalScope.launch {
                    // short wait before requesting the subscription
                    delay(2000)

                    // Null here means the listener had not delivered a card within the 2000 ms
                    // wait.
                    if (paymentMethod == null) {
                        errorCallback?.invoke("Error processing payment!")
                        return@launch
                    }

                    val response = AppApi.getInstance().getSubscription(
                        id = paymentMethod!!.id!!,
                        App.payModel.paymentCountry
                    )

                    // A successful response with non-blank data becomes verifyPayment and carries
                    // that data as the third argument. A successful response with blank data means
                    // the subscription finished directly.
                    if (response.isSuccess) {
                        if (response.data.isNotNullOrBlank())
                            resultCallback?.invoke(
                                StripCallbackType.verifyPayment,
                                paymentMethod?.id,
                                response.data,
                                null
                            )
                        else
                            resultCallback?.invoke(
                                StripCallbackType.subscriptionSuccess,
                                paymentMethod?.id,
                                null, null
                            )
                    } else {
                        errorCallback?.invoke("Error processing payment!")
                    }
                }
            } else if (stripe.onPaymentResult(requestCode, this,
                    object : ApiResultCallback<PaymentIntentResult> {
                        override fun onSuccess(result: PaymentIntentResult) {
                            // onSuccess can still carry a failed authentication, so
                            // lastPaymentError is checked. Its message is used, or a fallback when
                            // the message is null.
                            if (result.intent.lastPaymentError != null)
                                errorCallback?.invoke(
                                    result.intent.lastPaymentError?.message ?: "Error verifying payment!"
                                )
                            else
                                resultCallback?.invoke(
                                    StripCallbackType.subscriptionSuccessWithVerification, null,
                                    null, null
                                )
                            Timber.d("result: $result")
                        }

                        override fun onError(e: Exception) {
                            Timber.e(e)
                            errorCallback?.invoke("Payment verification error!")
                        }
                    })
                ) {
            } else {
                // Reached when the result came from neither method selection nor payment
                // confirmation.
                errorCallback?.invoke("Payment process error! or Payment method not selected!")
            }
        }
    }

    /**
     * Opens the card-selection screen, and its result comes back through onActivityResult.
     * initPaymentSession must have run first.
     */
    fun presentPaymentMethodSelection() {
        paymentSession.presentPaymentMethodSelection(null)
    }
}
