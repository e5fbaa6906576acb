/*
 * Empty marker event that AdLoader posts when it refuses an interstitial request.
 */
package ixtevik.hkaj.comg.ad;

public class AdDialogCloseEvent {}
