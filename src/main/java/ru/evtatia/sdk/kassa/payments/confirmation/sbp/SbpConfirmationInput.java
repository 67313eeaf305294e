/*
 * Holds one dependencies reference set at construction for SBP confirmation.
 */
package ru.evtatia.sdk.kassa.payments.confirmation.sbp;

import d5.j_2;

public final class SbpConfirmationInput {

  public final j_2 dependencies;

  public SbpConfirmationInput(j_2 dependencies) {
    this.dependencies = dependencies;
  }
}
