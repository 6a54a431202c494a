import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zentaria.gui.ViewManager;
import com.zentaria.guigeommesh.draw.actions.DrawCurveSegmentAction.DrawCurveType;
import com.zentaria.renderer.server.mouse.MouseActionGuiHandler;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.concurrent.Callable;

/** Runs gestures through the example host's wiring, as a user would, and returns what the host printed. */
final class Gestures {

	// The drawing's curve types take the sketch mode once, when first used: here, with the settings off, so that
	// every test sees them outside sketch mode whatever order the tests run in.
	static {
		DrawCurveType.values();
	}

	private Gestures() {
	}

	/**
	 * The example host, printing to out. What the stand-in keeps from one host to the next (the dialogs' answer
	 * and file, the active mouse behaviour) is cleared first, so that no test sees another's.
	 */
	static HostExample host(OutputStream out) throws Exception {
		ViewManager.setNextAnswer(null);
		ViewManager.setNextFile(null);
		MouseActionGuiHandler active = MouseActionGuiHandler.getActive();
		if (active != null) {
			active.removeMouseBehavior();
		}
		return new HostExample(new PrintStream(out, true));
	}

	static String run(String... lines) throws Exception {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		HostExample host = host(buf);
		for (String line : lines) {
			host.gesture(line);
		}
		host.stop();
		return buf.toString();
	}

	/** The body's result with the settings on ("NAME" or "NAME=VALUE" for the system property zentaria.NAME); they are cleared after. */
	static <T> T with(String[] settings, Callable<T> body) throws Exception {
		for (String s : settings) System.setProperty("zentaria." + s.split("=")[0], s.contains("=") ? s.split("=")[1] : "true");
		try {
			return body.call();
		} finally {
			for (String s : settings) System.clearProperty("zentaria." + s.split("=")[0]);
		}
	}

	/** The gestures' output in geometry sketch mode. */
	static String sketch(String... lines) throws Exception {
		return with(new String[] {"geomsketch"}, () -> run(lines));
	}

	static void assertHas(String out, String... parts) {
		for (String part : parts) {
			assertTrue(out.contains(part), part + " in\n" + out);
		}
	}

	/** The models the "tree" gestures printed, in order. */
	static String[] trees(String out) {
		String[] parts = out.split("> tree\n");
		String[] trees = new String[parts.length - 1];
		for (int i = 1; i < parts.length; i++) {
			trees[i - 1] = parts[i].split("\n> ")[0];
		}
		return trees;
	}
}
