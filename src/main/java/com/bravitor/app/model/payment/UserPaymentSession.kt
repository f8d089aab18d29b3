/*
 * Pairs an item with its ephemeral key JSON; secret and method default to null.
 */
package com.bravitor.app.model.payment

data class UserPaymentSession(
  val ephemeralKeyJson:String,
  val paymentItem: PaymentItem,
  val clientSecret:String? = null,
  val paymentMethod: String? = null
)
