/*
 * Runs the in-app subscription flow for the home screen. It decides when to prompt a restricted
 * user who has no active purchase, takes them through checkout via StripeHelper, and stores a
 * user's payment fields encrypted in preferences. Control runs from the prompt dialog into
 * startPurchaseProcess, then through StripeHelper's result callbacks to either a payment method
 * chooser or a subscribe bottom sheet. Each of those hands the chosen action back to StripeHelper.
 * The shared StripeHelper holds the flow state, and its callbacks are replaced on every purchase
 * start.
 */
package com.bravitor.app.helper

import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.bravitor.app.App
import com.bravitor.app.R
import com.bravitor.app.activities.HomeActivity
import com.bravitor.app.databinding.PaymentLayoutBinding
import com.bravitor.app.model.PayModel
import com.bravitor.app.model.UserModel
import com.bravitor.app.model.payment.PaymentItem
import com.bravitor.app.provider.Bdjfldjfkjsoiuer
import com.google.gson.Gson
import de.mrapp.android.bottomsheet.BottomSheet
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AppBillingHelper(context: Context) {

    private val className: String = AppBillingHelper::class.java.simpleName

    companion object {

        /**
         * Built on first access from the application context, so it never holds an Activity; every
         * later access reuses it.
         */
        val instance: AppBillingHelper by lazy {
            AppBillingHelper(App.instance.applicationContext)
        }

        /**
         * Copies the four payment fields into a PayModel, serialises it with Gson and stores the
         * encrypted JSON. A null model leaves the stored payment untouched, but App.clearPayModel
         * runs in both cases.
         */
        fun syncUserPayment(model: UserModel?) {
            if (model != null) {
                val currentPayModel = PayModel()
                currentPayModel.expireDate = model.expireDate;
                currentPayModel.purchaseActive = model.purchaseActive;
                currentPayModel.tubeExpireDate = model.tubeExpireDate;
                currentPayModel.userId = model.userId;
                // Without the key library the model cannot be stored, so the user stays unpaid.
                App.instance.prefs.payment = try { Crypto.encrypt(
                    Bdjfldjfkjsoiuer.iv,
                    Bdjfldjfkjsoiuer.salt, Gson().toJson(currentPayModel)
                ) } catch (e: IllegalStateException) { null };

            }
            App.clearPayModel()
        }
    }

    fun showProPromptIfNeeded(activity: HomeActivity) {
        // Skips the prompt when the app is unrestricted, restricted to YouTube only, or already
        // purchased.
        if (!App.isRestricted || App.appConfig.restrictedToYoutube || App.isPurchaseActive) return

        val prefs = App.instance.prefs

        if (prefs.isProPromptSuppressed()) return

        val lastPromptTime = prefs.getLastProPromptTime()
        // Zero means no time was ever recorded. The first call only records the current time, so a
        // new user is never prompted on that call.
        if (lastPromptTime == 0L) {
            prefs.recordLastProPromptTime()
            return
        }

        // Prompt at most once a day
        val now = Date().time
        val oneDayMillis = 24 * 60 * 60 * 1000L
        // Example: last prompt at 10:00 and now 09:59 the next day gives 86,340,000 ms, which is
        // below 86,400,000, so nothing happens.
        if (now - lastPromptTime >= oneDayMillis) {
            // The time is recorded before the cutoff check, so the 24-hour window restarts even
            // when the dialog is not shown.
            prefs.recordLastProPromptTime()
            if (!AppHelper.isBeforeJune8Cutoff()) {
                showProPromptDialog(activity)
            }
        }
    }

    /**
     * Installs every StripeHelper callback before initCustomerSession runs, so that no callback fires
     * before its handler exists. The helper is shared, so each call replaces the handlers set by
     * an earlier call.
     */
    fun startPurchaseProcess(activity: HomeActivity) {
        // The loader is not cancelable. Only a later callback hides it.
        activity.showLoader(
            "Loading Payment Info",
            false,
            "Loading",
        )
        val stripeHelper = StripeHelper.getInstance();
        stripeHelper.errorCallback = {
            activity.lifecycleScope.launch(Dispatchers.Main) {
                showToast(activity, it, 1)
                activity.hideLoader()
            }
        }
        stripeHelper.dismissCallback = {
            activity.hideLoader();
        }
        stripeHelper.processingCallback = { title, subtitle, cancelable ->
            activity.showLoader(
                title,
                cancelable,
                subtitle,
            )
        }
        stripeHelper.resultCallback = { callbackType, data, subscriberSecret, paymentItem ->
            when (callbackType) {
                StripeHelper.StripCallbackType.customerSuccess -> {
                    activity.lifecycleScope.launch(Dispatchers.Main) {
                        // A customer session succeeding triggers the payment session. Its outcome
                        // comes back here as paymentSessionInit.
                        stripeHelper.initPaymentSession(activity);
                    }
                }

                StripeHelper.StripCallbackType.paymentSessionInit -> {
                    activity.hideLoader();
                    activity.lifecycleScope.launch(Dispatchers.Main) {
                        if (null == paymentItem) {
                            showToast(activity, "Error getting payment info!", 1)
                            return@launch
                        }
                        // Both values being present means an earlier payment is pending
                        // confirmation, so the chooser can offer to continue it. Otherwise the
                        // user goes straight to the subscribe sheet.
                        if (isNotNullOrBlank(data) && isNotNullOrBlank(subscriberSecret)) {
                            activity.hideLoader();
                            showPaymentMethodChooser(activity, data, subscriberSecret, paymentItem)
                        } else showSubscribeSheet(activity, paymentItem) {
                            stripeHelper.presentPaymentMethodSelection();
                        }
                    }
                }

                StripeHelper.StripCallbackType.subscriptionSuccess -> {
                    activity.hideLoader();
                    showToast(
                        activity,
                        "Thanks for purchase. Please restart app to verify purchase!",
                        1
                    );
                }

                StripeHelper.StripCallbackType.verifyPayment -> {
                    activity.hideLoader();
                    showToast(activity, "Payment verification required!", 1)
                    // Only a toast appears unless both the data and the secret are present.
                    if (null != data && subscriberSecret != null) {
                        stripeHelper.confirmPayment(activity, data, subscriberSecret);
                    }
                }

                StripeHelper.StripCallbackType.subscriptionSuccessWithVerification -> {
                    activity.hideLoader();
                    showToast(
                        activity,
                        "Payment verified! Thanks for purchase!",
                        1
                    );
                }

                else -> {}
            }
        };
        // Starts the chain, so it must stay after every callback assignment.
        stripeHelper.initCustomerSession(activity)
    }

    /**
     * The dialog cannot be dismissed by tapping outside. Buy closes it and restarts the purchase
     * flow on the same activity, and Later only closes it.
     */
    private fun showProPromptDialog(activity: HomeActivity): AlertDialog {
        val dialogView: View = activity.layoutInflater.inflate(R.layout.pro_prompt_dialog, null)
        val dialog = AlertDialog.Builder(activity)
            .setView(dialogView)
            .create()
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(false)

        dialogView.findViewById<View>(R.id.buy_button)?.setOnClickListener {
            dialog.cancel()
            startPurchaseProcess(activity)
        }
        dialogView.findViewById<View>(R.id.later_button)?.setOnClickListener {
            dialog.cancel()
        }

        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WRAP_CONTENT)
        dialog.show()
        return dialog
    }

    private fun showSubscribeSheet(
        activity: ComponentActivity,
        item: PaymentItem,
        onSubscribe: () -> Unit
    ) {
        // Debug builds apply R.style.BottomSheet; release builds use the library's default style.
        val bottomSheetDialog = if (App.instance.isDebugMode) {
            BottomSheet.Builder(
                activity, R.style.BottomSheet
            )
        } else {
            BottomSheet.Builder(activity)
        };

        val view = PaymentLayoutBinding.inflate(activity.layoutInflater);
        bottomSheetDialog.setView(view.root)
        bottomSheetDialog.create().apply {
            // The sheet is shown before the binding receives the item and the button listener.
            show()
            view.setItem(item);
            // The subscribe action runs before the sheet is cancelled.
            view.subscribeButton.setOnClickListener {
                onSubscribe.invoke();
                cancel()
            };
        };
    }

    private fun showPaymentMethodChooser(
        activity: ComponentActivity,
        data: String?,
        subscriberSecret: String?,
        paymentItem: PaymentItem,
    ) {
        val builder = if (App.instance.isDebugMode) {
            BottomSheet.Builder(
                activity, R.style.BottomSheet
            )
        } else {
            BottomSheet.Builder(activity)
        }

        // These ids are what the item click listener compares against, so they must match it.
        builder.addItem(1, "Pay With Card")
        // When called from paymentSessionInit this condition is already true, so the continue
        // option is always offered on that path.
        if (isNotNullOrBlank(data) && isNotNullOrBlank(subscriberSecret)) {
            builder.addItem(2, "Continue Last Payment (Pending For Confirmation)")
        }

        builder.setOnItemClickListener(AdapterView.OnItemClickListener { _, _, _, id ->
            if (id == 1L) {
                showSubscribeSheet(activity, paymentItem) {
                    StripeHelper.getInstance().presentPaymentMethodSelection();
                }
            } else if (id == 2L) {
                val stripHelper = StripeHelper.getInstance();
                // The non-null assertions rely on item 2 existing only when both values are
                // non-blank.
                stripHelper.confirmPayment(activity, data!!, subscriberSecret!!)
            }

        }).create().show()
    }
}
