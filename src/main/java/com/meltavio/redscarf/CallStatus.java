package com.meltavio.redscarf;

/**
 * 
 * Enumeration class of call states
 *
 */
enum CallStatus {
	/**
	 * REFUESD is not assigned by any of the call updaters.
	 */
	CANCED, NORMAL, REFUESD, BEREFUESD, UNANSWERED, OFFLINE, NORESPONSE,BUSY
}
