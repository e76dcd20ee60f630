package br.field7.internacional.custom;

import br.field7.internacional.model.ResponseServiceAccess;
import br.field7.internacional.model.ResponseSocietyAccess;

/**
 * Listener to Receive information of all access 
 * to services
 * 
 */
public interface OnServiceAccessComplete {

	/**
	 * Receive the response after execute access
	 * 
	 * @param response Object of response
	 */
	void accessComplete(ResponseServiceAccess response);

	/**
	 * Receive the response after execute checkin access
	 * 
	 * @param response Object of response
	 */
	void accessSocietyComplete(ResponseSocietyAccess response);

}// OnServiceAccessComplete
