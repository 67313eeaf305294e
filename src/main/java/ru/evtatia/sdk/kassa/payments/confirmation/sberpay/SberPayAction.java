/*
 * Empty abstract base for SberPay action types; it declares no members.
 */
package ru.evtatia.sdk.kassa.payments.confirmation.sberpay;

public abstract class SberPayAction {
}
