// Plain stand-in for the host program's plug-in base class CsAbstractPlugin: the host starts and
// stops a plug-in through start and stop, and what the plug-in logs goes to the host's log (FlLogger).
package com.zentaria.util.classes;

import com.zentaria.util.logger.FlLogger;

public abstract class CsAbstractPlugin {

	public enum LogLevel {
		ERROR, WARNING
	}

	public final void start() throws Exception {
		doStart();
	}

	public final void stop() throws Exception {
		doStop();
	}

	protected abstract void internalLoadLib(String pathName) throws Exception;

	protected abstract void doStart() throws Exception;

	protected abstract void doStop() throws Exception;

	protected void internalLog(LogLevel level, String msg, Throwable t) {
		FlLogger.log(level.name(), t == null ? msg : msg + " (" + t + ")");
	}
}
