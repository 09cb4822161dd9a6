/*
 * Lists the two tax-residency choices of the residency interstitial, each with a French label.
 */
package fr.lantabex.pulsar.profile.ui.interstitial.residencytax;

import org.jetbrains.annotations.NotNull;

public enum ResidencyCountry {
  FRANCE("france"),
  OTHER("autre pays");

  @NotNull
  private final String libelle;

  ResidencyCountry(String libelle) {
    this.libelle = libelle;
  }
}
