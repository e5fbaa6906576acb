/*
 * Empty marker event that AdLoader posts when a full-screen ad closes or is refused.
 */
package ixtevik.hkaj.comg.ad;

public class AdCloseEvent {}
