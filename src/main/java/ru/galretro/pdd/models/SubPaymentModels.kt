package ru.galretro.pdd.models

/** The answer to a web subscription payment (acquire, getSubPayment): the same shape as a one-off payment. */
typealias SubpaymentResponse = RawPaymentResponse

/** A web subscription product (getSubProducts): the product part of a subscription. */
typealias SubproductResponse = SubscriptionResponse
