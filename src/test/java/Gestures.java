import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** Runs gestures through the example host's wiring, as a user would, and returns what the host printed. */
final class Gestures {

	private Gestures() {
	}

	static String run(String... lines) throws Exception {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		HostExample host = new HostExample(new PrintStream(buf, true));
		for (String line : lines) {
			host.gesture(line);
		}
		host.stop();
		return buf.toString();
	}
}
