/*
 * Checked exception that the connectors throw when MINA setup, filter removal or handler setup
 * fails, usually wrapping the underlying cause.
 */
package com.welrarix.godu.gapi.exception;

public class GapiException extends Exception {

	private static final long serialVersionUID = 6493692703301003745L;

	public GapiException(){
		super();
	}
	
	public GapiException(String msg){
		super(msg);
	}
	
	public GapiException(String msg, Throwable cause){
		super(msg, cause);
	}
	
	public GapiException(Throwable cause){
		super(cause);
	}
}
