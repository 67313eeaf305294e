/*
 * Holds one dependencies reference set at construction and no other state.
 */
package ru.evtatia.sdk.kassa.payments.confirmation.sberpay;

import d5.j_2;

public final class SberPayInput {

  public final j_2 dependencies;

  public SberPayInput(j_2 dependencies) {
    this.dependencies = dependencies;
  }
}
