/*
 * Keeps the plugin's one active instance from doStart until doStop, so the static log and
 * throwError methods forward to it while it is started and skip logging when it is not.
 */
package com.zentaria.guigeommesh.internal;

import com.zentaria.util.classes.CsAbstractPlugin;

public class CsPlugin extends CsAbstractPlugin {

	private static CsPlugin instance;
	
	public synchronized static CsPlugin getInstance() {
		return instance;
	}

	@Override
	protected final void internalLoadLib(String pathName) throws Exception {
		System.load(pathName);
	}

	@Override
	protected void doStart() throws Exception {
		instance = this;
	}

	@Override
	protected void doStop() throws Exception {
		instance = null;
	}
	
	public static void log(LogLevel level, String msg) {
		log(level, msg, null);
	}

	public static void log(LogLevel level, String msg, Throwable t) {
		if (instance != null) {
			instance.internalLog(level, msg, t);
		}
	}

	/**
	 * Whether or not the instance exists to log it, e is always rethrown to the caller.
	 */
	public static void throwError(RuntimeException e) {
		if (instance != null) {
			instance.internalLog(LogLevel.ERROR, e.getMessage(), e);
		}
		throw e;
	}

}
