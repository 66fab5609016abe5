package com.calbedor.log.dao;

/**
 * Thrown when the log database cannot be reached or a batch is not saved; the cause is the
 * original error.
 */
public class DataAccessLayerException extends Exception {

	private static final long serialVersionUID = 1L;

	public DataAccessLayerException(Throwable cause) {
		super(cause);
	}
}
