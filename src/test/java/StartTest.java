import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.zentaria.guigeommesh.internal.CsPlugin;
import com.zentaria.util.classes.CsAbstractPlugin.LogLevel;

import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.Test;

/** A1: the host starts the plug-in, which hands its log to the host until it is stopped. */
class StartTest {

	@Test
	void pluginLogsToTheHostUntilStopped() throws Exception {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		HostExample host = Gestures.host(buf);
		CsPlugin.log(LogLevel.WARNING, "drawn");
		IllegalStateException e = new IllegalStateException("broken");
		assertSame(e, assertThrows(IllegalStateException.class, () -> CsPlugin.throwError(e)));
		host.gesture("log");
		Gestures.assertHas(buf.toString(), "INFO: plug-in started", "WARNING: drawn", "ERROR: broken");

		host.gesture("stop");
		CsPlugin.log(LogLevel.WARNING, "after stop");
		assertThrows(IllegalStateException.class, () -> CsPlugin.throwError(new IllegalStateException("late")));
		host.stop();
		host.gesture("log");
		// what the plug-in logs after the stop no longer reaches the host, which logs that it stopped
		String log = buf.toString().substring(buf.toString().lastIndexOf("> log"));
		assertFalse(log.contains("after stop") || log.contains("late"), log);
		Gestures.assertHas(log, "INFO: plug-in stopped: " + CsPlugin.class.getName());
	}
}
