import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.zentaria.guigeommesh.internal.CsPlugin;
import com.zentaria.util.classes.CsAbstractPlugin.LogLevel;
import com.zentaria.util.logger.FlLogger;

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
		// nothing is logged after the stop but the host's own line, once
		assertEquals(4, FlLogger.lines().size(), FlLogger.lines().toString());
		assertEquals("INFO: plug-in stopped: " + CsPlugin.class.getName(), FlLogger.lines().get(3));
	}
}
