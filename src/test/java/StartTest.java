import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zentaria.guigeommesh.internal.CsPlugin;
import com.zentaria.util.classes.CsAbstractPlugin.LogLevel;
import com.zentaria.util.logger.FlLogger;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

/** A1: the host starts the plug-in, which hands its log to the host until it is stopped. */
class StartTest {

	@Test
	void pluginLogsToTheHostUntilStopped() throws Exception {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		HostExample host = new HostExample(new PrintStream(buf, true));
		FlLogger.clear();
		CsPlugin.log(LogLevel.WARNING, "drawn");
		IllegalStateException e = new IllegalStateException("broken");
		assertSame(e, assertThrows(IllegalStateException.class, () -> CsPlugin.throwError(e)));
		host.gesture("log");
		assertTrue(buf.toString().contains("WARNING: drawn"), buf.toString());
		assertTrue(buf.toString().contains("ERROR: broken"), buf.toString());

		host.stop();
		CsPlugin.log(LogLevel.WARNING, "after stop");
		assertThrows(IllegalStateException.class, () -> CsPlugin.throwError(new IllegalStateException("late")));
		assertEquals(3, FlLogger.lines().size(), FlLogger.lines().toString());
	}
}
