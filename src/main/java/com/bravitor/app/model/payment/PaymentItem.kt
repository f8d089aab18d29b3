/*
 * Display text for one payment item; only note may be omitted.
 */
package com.bravitor.app.model.payment

data class PaymentItem(
  val mainTitle:String,
  val itemTitle: String,
  val itemSubtitle:String,
  val priceLeftText: String,
  val priceRightText: String,
  val note:String? = null
)
